/*
 * Binds the layout_dialog_image layout to typed fields: a RelativeLayout root, the image views
 * buttonClose and imageView, and the layoutImage container. inflate builds the tree and passes its
 * root to bind, which either returns a full binding or throws, naming the first id it cannot find.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class LayoutDialogImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout layoutImage;

  /**
   * Not looked up: it holds the same root view as rootView.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  private LayoutDialogImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull ImageView imageView,
      @NonNull RelativeLayout layoutImage, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageView = imageView;
    this.layoutImage = layoutImage;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root itself comes back; parent, when given, still
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first of the three lookups that fails breaks out with id still naming it; getting past
    // the block's return means nothing failed.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new LayoutDialogImageBinding((RelativeLayout) rootView, buttonClose, imageView,
          layoutImage, layoutRoot);
    }
    // Example: if only layoutImage is missing, id equals R.id.layoutImage and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
