/*
 * Wraps an inflated activity_general_v4 hierarchy whose only required child view is frameLayout.
 * inflate creates the views and passes them to bind, which finds frameLayout below the root or
 * throws with its resource name.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of activity_general_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class ActivityGeneralV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivityGeneralV4Binding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_general_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a failed lookup leaves the view attached.
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.frameLayout;
      // Searches the root's descendants only, so an id on the root itself does not count.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityGeneralV4Binding((RelativeLayout) rootView, frameLayout);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // With only one lookup, id here is always frameLayout's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
