/*
 * Wraps an inflated activity_handle_notification_tt hierarchy: a RelativeLayout root and three
 * ImageViews. inflate creates the views and passes them to bind. bind finds each image below the
 * root in declaration order and returns the object only when all three exist; otherwise it throws,
 * naming the first missing one.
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

/**
 * Typed references to the views of activity_handle_notification_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class ActivityHandleNotificationTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageBackgroundServer;

  @NonNull
  public final ImageView imageLogoActionbarCenter;

  /**
   * Private, so only bind creates instances, after all lookups have succeeded.
   */
  private ActivityHandleNotificationTtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBackground, @NonNull ImageView imageBackgroundServer, @NonNull ImageView imageLogoActionbarCenter) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageBackgroundServer = imageBackgroundServer;
    this.imageLogoActionbarCenter = imageLogoActionbarCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandleNotificationTtBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandleNotificationTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of the parent; attaching
    // happens next.
    View root = inflater.inflate(R.layout.activity_handle_notification_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a throw leaves the view attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHandleNotificationTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imageBackground;
      // Looks among the root's descendants only, so an id on the root itself is not found.
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.imageBackgroundServer;
      ImageView imageBackgroundServer = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundServer == null) {
        break missingId;
      }

      id = R.id.imageLogoActionbarCenter;
      ImageView imageLogoActionbarCenter = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoActionbarCenter == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ActivityHandleNotificationTtBinding((RelativeLayout) rootView, imageBackground, imageBackgroundServer, imageLogoActionbarCenter);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // If imageBackground and imageLogoActionbarCenter were both missing, the message would name
    // imageBackground, the first one checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
