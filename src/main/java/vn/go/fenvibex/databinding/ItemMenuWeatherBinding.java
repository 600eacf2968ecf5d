/*
 * Holds typed references to the item_menu_weather views: title and thumbnail, a content container,
 * an icon, name, date, description and temperature labels, and a RecyclerView. Inflating through
 * either overload ends in bind, as does binding an existing tree. bind resolves ten children by ID
 * in a fixed order and returns an immutable instance. If any lookup fails, it throws a
 * NullPointerException naming that view's resource.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout item_menu_weather.
 */
public final class ItemMenuWeatherBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBoxTitle;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTemperature;

  @NonNull
  public final TextView textTemperatureMinMax;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Takes eleven positional arguments, nine of them TextView or ImageView. The order at the call
   * in bind must match this parameter list exactly, or views end up in the wrong fields without
   * any compile error.
   */
  private ItemMenuWeatherBinding(@NonNull LinearLayout rootView, @NonNull TextView textBoxTitle, @NonNull ImageView imageThumbnail, @NonNull LinearLayout layoutContent, @NonNull ImageView imageIcon, @NonNull TextView textName, @NonNull TextView textDate, @NonNull TextView textDescription, @NonNull TextView textTemperature, @NonNull TextView textTemperatureMinMax, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.textBoxTitle = textBoxTitle;
    this.imageThumbnail = imageThumbnail;
    this.layoutContent = layoutContent;
    this.imageIcon = imageIcon;
    this.textName = textName;
    this.textDate = textDate;
    this.textDescription = textDescription;
    this.textTemperature = textTemperature;
    this.textTemperatureMinMax = textTemperatureMinMax;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The caller adds the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the item root. The optional
    // addView below then attaches it, which needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_menu_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, and a null result breaks out of this block. That
    // leaves the failing ID in id for the error message below, and skips the constructor.
    missingId: {
      id = R.id.textBoxTitle;
      TextView textBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBoxTitle == null) {
        break missingId;
      }

      // imageThumbnail and imageIcon are both ImageViews but use separate IDs. The declared
      // variable type drives the cast, so a view of another class under either ID throws
      // ClassCastException at assignment.
      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textTemperature;
      TextView textTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textTemperature == null) {
        break missingId;
      }

      // textTemperatureMinMax is a separate view from textTemperature, so a missing min-max label
      // is reported on its own even when the main temperature exists.
      id = R.id.textTemperatureMinMax;
      TextView textTemperatureMinMax = ViewBindings.findChildViewById(rootView, id);
      if (textTemperatureMinMax == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // This RecyclerView is only found, not configured. Its adapter and layout manager come from
      // callers.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed. At that point, the cast of rootView is
      // the last step that can fail.
      return new ItemMenuWeatherBinding((LinearLayout) rootView, textBoxTitle, imageThumbnail, layoutContent, imageIcon, textName, textDate, textDescription, textTemperature, textTemperatureMinMax, recyclerView);
    }
    // getResourceName maps the failed ID to its resource name for the exception text. For example,
    // a missing recyclerView yields a message ending in that entry's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
