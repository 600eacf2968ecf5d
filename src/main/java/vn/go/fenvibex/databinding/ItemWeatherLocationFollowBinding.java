/*
 * Holds typed references to the item_weather_location_follow row: a name label and an image view
 * used as a delete control. Either inflate overload builds the tree and calls bind. bind resolves
 * both children by ID, name first, and returns an immutable instance. If a child is missing, it
 * throws a NullPointerException naming the first one not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout item_weather_location_follow.
 */
public final class ItemWeatherLocationFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textName;

  /**
   * Declared as an ImageView, so bind throws ClassCastException if the view with this ID is some
   * other class. No click handling is attached here, so callers add any listener.
   */
  @NonNull
  public final ImageView buttonDelete;

  private ItemWeatherLocationFollowBinding(@NonNull LinearLayout rootView, @NonNull TextView textName, @NonNull ImageView buttonDelete) {
    this.rootView = rootView;
    this.textName = textName;
    this.buttonDelete = buttonDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherLocationFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherLocationFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so it is returned as the row root. The explicit
    // addView then attaches it only when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_weather_location_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherLocationFollowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both children are missing, the message names textName,
    // because its failed lookup ends the block first.
    missingId: {
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      // This runs only after both lookups succeeded. The cast of the root to LinearLayout is the
      // last step that can fail.
      return new ItemWeatherLocationFollowBinding((LinearLayout) rootView, textName, buttonDelete);
    }
    // This is reached only through a break. The ID left in id is turned into its resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
