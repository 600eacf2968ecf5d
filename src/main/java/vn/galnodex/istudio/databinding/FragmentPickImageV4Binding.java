/*
 * Binds the fragment_pick_image_v4 layout: a close button and two LinearLayout rows, with the root
 * itself exposed as layoutRoot. inflate builds the tree and delegates to bind. bind looks up the
 * three children in order and throws for the first one missing.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_pick_image_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentPickImageV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout layoutCamera;

  @NonNull
  public final LinearLayout layoutGallery;

  /**
   * This is the same object that getRoot returns, so the two always refer to one view.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  private FragmentPickImageV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose, @NonNull LinearLayout layoutCamera, @NonNull LinearLayout layoutGallery, @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutCamera = layoutCamera;
    this.layoutGallery = layoutGallery;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickImageV4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are ignored during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickImageV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so bind always receives the layout's root rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_pick_image_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickImageV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layoutCamera;
      LinearLayout layoutCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutCamera == null) {
        break missingId;
      }

      // This is the last lookup. If only layoutGallery is absent, id is R.id.layoutGallery at the
      // break, and the message names it.
      id = R.id.layoutGallery;
      LinearLayout layoutGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutGallery == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // The root is passed twice, once as rootView and once as layoutRoot, so both fields hold the
      // same reference.
      return new FragmentPickImageV4Binding((LinearLayout) rootView, buttonClose, layoutCamera, layoutGallery, layoutRoot);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
