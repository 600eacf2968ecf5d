/*
 * Binds the activity_handle_notification layout: inflate ends in bind, which finds the single
 * required imageBackground view under a RelativeLayout root and throws, naming the id, if it is
 * missing.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class ActivityHandleNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference, guaranteed non-null because bind throws instead of constructing
   * without it.
   */
  @NonNull
  public final ImageView imageBackground;

  private ActivityHandleNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBackground) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandleNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent applies no parent layout params, and the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandleNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind receives the inflated root, not parent; a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_handle_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandleNotificationBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way out of this block other than the return is a missing
    // imageBackground.
    missingId: {
      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityHandleNotificationBinding((RelativeLayout) rootView, imageBackground);
    }
    // Reached only when imageBackground is absent; getResourceName turns its id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
