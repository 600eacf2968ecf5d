/*
 * Gives typed access to the views of the layout_actionbar layout: a RelativeLayout bar with a back
 * control, cast, search and logo images, a framework MediaRouteButton and a title text. inflate
 * creates the tree and passes it to bind, which looks up each required child in order and either
 * returns a populated binding or throws naming the first absent id.
 */
package vn.galnodex.lstvgo.databinding;

import android.app.MediaRouteButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class LayoutActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * buttonBack is a LinearLayout, so the layout must declare a LinearLayout under this id or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout buttonBack;

  @NonNull
  public final ImageView buttonCast;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView imageLogoActionbar;

  /**
   * layoutActionbar is the root itself, filled by a cast in bind rather than a child lookup, so it
   * equals getRoot().
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * This is the framework android.app.MediaRouteButton; a view of another class under this id
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final TextView textActionbarTitle;

  private LayoutActionbarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonBack,
      @NonNull ImageView buttonCast, @NonNull ImageView buttonSearch,
      @NonNull ImageView imageLogoActionbar, @NonNull RelativeLayout layoutActionbar,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull TextView textActionbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCast = buttonCast;
    this.buttonSearch = buttonSearch;
    this.imageLogoActionbar = imageLogoActionbar;
    this.layoutActionbar = layoutActionbar;
    this.mediaRouteButton = mediaRouteButton;
    this.textActionbarTitle = textActionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate against the parent for layout params but attach separately, so the binding's root is
    // always the action bar and not the parent.
    View root = inflater.inflate(R.layout.layout_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionbarBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.buttonBack;
      LinearLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCast;
      ImageView buttonCast = ViewBindings.findChildViewById(rootView, id);
      if (buttonCast == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.imageLogoActionbar;
      ImageView imageLogoActionbar = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoActionbar == null) {
        break missingId;
      }

      // The root doubles as layoutActionbar; the cast sits between lookups, so a wrong root type
      // throws ClassCastException only after the four earlier children were found.
      RelativeLayout layoutActionbar = (RelativeLayout) rootView;

      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.textActionbarTitle;
      TextView textActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTitle == null) {
        break missingId;
      }

      return new LayoutActionbarBinding((RelativeLayout) rootView, buttonBack, buttonCast,
          buttonSearch, imageLogoActionbar, layoutActionbar, mediaRouteButton, textActionbarTitle);
    }
    // id still holds the last id tried, so with mediaRouteButton absent the message ends in
    // id/mediaRouteButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
