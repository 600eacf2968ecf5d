/*
 * Wraps an inflated activity_point_tt hierarchy: a FrameLayout root with one required FrameLayout
 * child, frameLayoutDialog. inflate creates the views and passes them to bind, which finds the
 * child below the root or throws with its resource name.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of activity_point_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class ActivityPointTtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutDialog;

  private ActivityPointTtBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayoutDialog) {
    this.rootView = rootView;
    this.frameLayoutDialog = frameLayoutDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointTtBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_point_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Done before bind, so a missing id throws with the view already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.frameLayoutDialog;
      // Searches the root's descendants, so the root's own id does not count.
      FrameLayout frameLayoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialog == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityPointTtBinding((FrameLayout) rootView, frameLayoutDialog);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // With only one lookup, id here is always frameLayoutDialog's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
