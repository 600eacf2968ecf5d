/*
 * Maps the geo point result layout fragment_qr_code_result_geo_point to typed fields. These are
 * longitude, latitude and a parameter text, two action views for map and directions, and the
 * shared bottom bar. Either inflate overload inflates the layout and calls bind on the result, and
 * bind may also be used directly with an existing root. bind resolves ids one by one, binds the
 * nested bottom bar, and only then builds the object, so a constructed instance never holds a null
 * view.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_qr_code_result_geo_point.
 */
public final class FragmentQrCodeResultGeoPointBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textLongitude;

  @NonNull
  public final TextView textLatitude;

  @NonNull
  public final TextView textParam;

  @NonNull
  public final TextView buttonMap;

  @NonNull
  public final TextView buttonDirections;

  /**
   * Nested binding for the included bottom bar; reach its views through this field, not through
   * findViewById on the root.
   */
  @NonNull
  public final LayoutResultButtonBottomBinding layoutResultButtonBottom;

  private FragmentQrCodeResultGeoPointBinding(@NonNull NestedScrollView rootView, @NonNull TextView textLongitude, @NonNull TextView textLatitude, @NonNull TextView textParam, @NonNull TextView buttonMap, @NonNull TextView buttonDirections, @NonNull LayoutResultButtonBottomBinding layoutResultButtonBottom) {
    this.rootView = rootView;
    this.textLongitude = textLongitude;
    this.textLatitude = textLatitude;
    this.textParam = textParam;
    this.buttonMap = buttonMap;
    this.buttonDirections = buttonDirections;
    this.layoutResultButtonBottom = layoutResultButtonBottom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeResultGeoPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds getRoot() to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeResultGeoPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the geo point layout's root instead of parent; with
    // attachToParent true the root is added afterwards and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_qr_code_result_geo_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeResultGeoPointBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null lookup breaks out with id naming that view, skipping the
    // constructor call. Longitude is checked before latitude, so a layout lacking both reports
    // textLongitude.
    missingId: {
      id = R.id.textLongitude;
      TextView textLongitude = ViewBindings.findChildViewById(rootView, id);
      if (textLongitude == null) {
        break missingId;
      }

      id = R.id.textLatitude;
      TextView textLatitude = ViewBindings.findChildViewById(rootView, id);
      if (textLatitude == null) {
        break missingId;
      }

      id = R.id.textParam;
      TextView textParam = ViewBindings.findChildViewById(rootView, id);
      if (textParam == null) {
        break missingId;
      }

      id = R.id.buttonMap;
      TextView buttonMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonMap == null) {
        break missingId;
      }

      id = R.id.buttonDirections;
      TextView buttonDirections = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirections == null) {
        break missingId;
      }

      id = R.id.layoutResultButtonBottom;
      // Only existence is checked here; the typed lookup of the bar's children happens in the
      // nested bind call.
      View layoutResultButtonBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultButtonBottomView == null) {
        break missingId;
      }
      LayoutResultButtonBottomBinding layoutResultButtonBottom = LayoutResultButtonBottomBinding.bind(layoutResultButtonBottomView);

      // Constructor argument order matches the field order; the root must be a NestedScrollView or
      // the cast fails.
      return new FragmentQrCodeResultGeoPointBinding((NestedScrollView) rootView, textLongitude, textLatitude, textParam, buttonMap, buttonDirections, layoutResultButtonBottom);
    }
    // Resolves the failed int id to its resource name, for example package:id/buttonDirections, so
    // the message names the view in the layout and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
