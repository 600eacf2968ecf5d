/*
 * Turns an inflated view tree into one immutable holder of typed view references: five TextViews
 * and a nested binding for an included layout, all under a NestedScrollView root. Both inflate
 * overloads end in bind. bind looks up each required view by ID below the root, in a fixed order.
 * It either builds the holder or throws, naming the first ID it could not find. After
 * construction, callers only read the public final fields and getRoot.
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
 * Typed references to the views of layout fragment_qr_code_result_wifi.
 */
public final class FragmentQrCodeResultWifiBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed NestedScrollView because bind casts
   * the passed root to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPassword;

  @NonNull
  public final TextView textType;

  @NonNull
  public final TextView textHidden;

  @NonNull
  public final TextView buttonCopy;

  /**
   * Wraps the view found under R.id.layoutResultButtonBottom in that layout's own binding, so its
   * inner views are reached through this field, not through this class.
   */
  @NonNull
  public final LayoutResultButtonBottomBinding layoutResultButtonBottom;

  /**
   * Private, so an instance exists only once bind has found every required view non-null.
   */
  private FragmentQrCodeResultWifiBinding(@NonNull NestedScrollView rootView, @NonNull TextView textName, @NonNull TextView textPassword, @NonNull TextView textType, @NonNull TextView textHidden, @NonNull TextView buttonCopy, @NonNull LayoutResultButtonBottomBinding layoutResultButtonBottom) {
    this.rootView = rootView;
    this.textName = textName;
    this.textPassword = textPassword;
    this.textType = textType;
    this.textHidden = textHidden;
    this.buttonCopy = buttonCopy;
    this.layoutResultButtonBottom = layoutResultButtonBottom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentQrCodeResultWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the returned view is the layout's own root rather than
   * the parent; the parent still supplies layout params. Attaching by hand afterwards means bind
   * always receives that root. When attachToParent is true, parent must be non-null, because
   * addView is called on it.
   */
  @NonNull
  public static FragmentQrCodeResultWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_code_result_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeResultWifiBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out leaves id naming the first
    // missing view. For example, if textName is found but textPassword is not, the loop stops
    // there and the message names textPassword.
    missingId: {
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPassword;
      TextView textPassword = ViewBindings.findChildViewById(rootView, id);
      if (textPassword == null) {
        break missingId;
      }

      id = R.id.textType;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.textHidden;
      TextView textHidden = ViewBindings.findChildViewById(rootView, id);
      if (textHidden == null) {
        break missingId;
      }

      id = R.id.buttonCopy;
      TextView buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.layoutResultButtonBottom;
      View layoutResultButtonBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultButtonBottomView == null) {
        break missingId;
      }
      // Only reached once the included view was found; that class's bind then resolves the views
      // inside it.
      LayoutResultButtonBottomBinding layoutResultButtonBottom = LayoutResultButtonBottomBinding.bind(layoutResultButtonBottomView);

      // The root is cast only after every lookup succeeds, so a missing view is reported before a
      // wrong root class would raise ClassCastException.
      return new FragmentQrCodeResultWifiBinding((NestedScrollView) rootView, textName, textPassword, textType, textHidden, buttonCopy, layoutResultButtonBottom);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
