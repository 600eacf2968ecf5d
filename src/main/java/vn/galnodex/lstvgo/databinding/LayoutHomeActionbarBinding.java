/*
 * Binds the home action bar layout: a RelativeLayout root with its icon buttons, logo, menu image,
 * a weather icon and text with their containers, and a platform MediaRouteButton. Callers inflate
 * through either inflate overload, or wrap an existing tree with bind. Both routes finish in bind,
 * which looks up ten children in a fixed order and either returns a fully populated binding or
 * throws. Every exposed field is final and non-null once construction succeeds, so callers can use
 * the views without null checks.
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

public final class LayoutHomeActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonCast;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView buttonUtility;

  @NonNull
  public final ImageView imageLogoActionbar;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView imgWeather;

  @NonNull
  public final LinearLayout layoutCastSearch;

  @NonNull
  public final LinearLayout layoutWeather;

  /**
   * Typed as android.app.MediaRouteButton. The view declared under this ID must be that class or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final TextView textWeather;

  private LayoutHomeActionbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonCast, @NonNull ImageView buttonSearch,
      @NonNull ImageView buttonUtility, @NonNull ImageView imageLogoActionbar,
      @NonNull ImageView imageMenu, @NonNull ImageView imgWeather,
      @NonNull LinearLayout layoutCastSearch, @NonNull LinearLayout layoutWeather,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull TextView textWeather) {
    this.rootView = rootView;
    this.buttonCast = buttonCast;
    this.buttonSearch = buttonSearch;
    this.buttonUtility = buttonUtility;
    this.imageLogoActionbar = imageLogoActionbar;
    this.imageMenu = imageMenu;
    this.imgWeather = imgWeather;
    this.layoutCastSearch = layoutCastSearch;
    this.layoutWeather = layoutWeather;
    this.mediaRouteButton = mediaRouteButton;
    this.textWeather = textWeather;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. When attachToParent is true the parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_home_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeActionbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup below stores its ID in id before searching, so on break the exception reports
    // exactly the view that failed. The order of these ten checks decides which view is named when
    // several are absent.
    missingId: {
      id = R.id.buttonCast;
      // findChildViewById infers its return type from the variable, so a view of another class
      // under this ID throws ClassCastException instead of returning null.
      ImageView buttonCast = ViewBindings.findChildViewById(rootView, id);
      if (buttonCast == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.buttonUtility;
      ImageView buttonUtility = ViewBindings.findChildViewById(rootView, id);
      if (buttonUtility == null) {
        break missingId;
      }

      id = R.id.imageLogoActionbar;
      ImageView imageLogoActionbar = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoActionbar == null) {
        break missingId;
      }

      id = R.id.imageMenu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.imgWeather;
      ImageView imgWeather = ViewBindings.findChildViewById(rootView, id);
      if (imgWeather == null) {
        break missingId;
      }

      id = R.id.layoutCastSearch;
      LinearLayout layoutCastSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutCastSearch == null) {
        break missingId;
      }

      id = R.id.layoutWeather;
      LinearLayout layoutWeather = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeather == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.textWeather;
      TextView textWeather = ViewBindings.findChildViewById(rootView, id);
      if (textWeather == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The root cast assumes the layout's top
      // element is a RelativeLayout.
      return new LayoutHomeActionbarBinding((RelativeLayout) rootView, buttonCast, buttonSearch,
          buttonUtility, imageLogoActionbar, imageMenu, imgWeather, layoutCastSearch, layoutWeather,
          mediaRouteButton, textWeather);
    }
    // Example: if buttonCast and buttonSearch are found but buttonUtility is not, id still holds
    // R.id.buttonUtility and the message ends with id/buttonUtility.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
