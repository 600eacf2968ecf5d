/*
 * Binds the title text and thumbnail image of the item_menu layout, a LinearLayout root, into
 * public fields. The inflate overloads create the view and hand it to bind, which finds
 * textBoxTitle and then imageThumbnail. The first ID missing raises a NullPointerException naming
 * that ID.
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
 * Typed references to the views of layout item_menu.
 */
public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBoxTitle;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * Reachable only from bind, after both lookups succeed.
   */
  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView textBoxTitle, @NonNull ImageView imageThumbnail) {
    this.rootView = rootView;
    this.textBoxTitle = textBoxTitle;
    this.imageThumbnail = imageThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textBoxTitle;
      TextView textBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBoxTitle == null) {
        break missingId;
      }

      // Checked only after textBoxTitle was found. If both are missing, the error names
      // textBoxTitle.
      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new ItemMenuBinding((LinearLayout) rootView, textBoxTitle, imageThumbnail);
    }
    // id names the lookup that returned null, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
