/*
 * Wraps an inflated activity_splash_tt hierarchy: a RelativeLayout root with four button
 * TextViews, two ImageViews, three LinearLayouts, a SliderLayout and a version TextView. inflate
 * creates the views and passes them to bind, which looks up all eleven below the root in
 * declaration order. The private constructor runs only when every view is found; otherwise bind
 * throws, naming the first missing id.
 */
package vn.galnodex.istudio.databinding;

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
import com.glide.slider.library.SliderLayout;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of activity_splash_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class ActivitySplashTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonCancelBottom;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageBackgroundServer;

  @NonNull
  public final LinearLayout layoutBottomButton;

  @NonNull
  public final LinearLayout layoutIntro;

  @NonNull
  public final LinearLayout layoutLoading;

  /**
   * From com.glide.slider.library rather than the platform, so the layout must declare that class
   * under this id.
   */
  @NonNull
  public final SliderLayout sliderLayout;

  @NonNull
  public final TextView textVersion;

  /**
   * Private, so instances come only from bind.
   */
  private ActivitySplashTtBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonCancel, @NonNull TextView buttonCancelBottom, @NonNull TextView buttonLogin, @NonNull TextView buttonNext, @NonNull ImageView imageBackground, @NonNull ImageView imageBackgroundServer, @NonNull LinearLayout layoutBottomButton, @NonNull LinearLayout layoutIntro, @NonNull LinearLayout layoutLoading, @NonNull SliderLayout sliderLayout, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonCancelBottom = buttonCancelBottom;
    this.buttonLogin = buttonLogin;
    this.buttonNext = buttonNext;
    this.imageBackground = imageBackground;
    this.imageBackgroundServer = imageBackgroundServer;
    this.layoutBottomButton = layoutBottomButton;
    this.layoutIntro = layoutIntro;
    this.layoutLoading = layoutLoading;
    this.sliderLayout = sliderLayout;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashTtBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the return value is the layout root rather than parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.activity_splash_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Runs before bind, so a missing id throws after the view is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this labeled block, skipping the constructor and reaching the throw.
    missingId: {
      id = R.id.buttonCancel;
      // Searches the root's descendants, not the root itself.
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonCancelBottom;
      TextView buttonCancelBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelBottom == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.imageBackgroundServer;
      ImageView imageBackgroundServer = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundServer == null) {
        break missingId;
      }

      id = R.id.layoutBottomButton;
      LinearLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.layoutIntro;
      LinearLayout layoutIntro = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntro == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      // The result is cast to SliderLayout on assignment, so a different view class under this id
      // throws ClassCastException rather than taking the missing-id path.
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      // This is the last of eleven lookups; reaching it means the ten before all succeeded.
      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every id
      // was found.
      return new ActivitySplashTtBinding((RelativeLayout) rootView, buttonCancel, buttonCancelBottom, buttonLogin, buttonNext, imageBackground, imageBackgroundServer, layoutBottomButton, layoutIntro, layoutLoading, sliderLayout, textVersion);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with buttonLogin and textVersion both missing, the message names buttonLogin,
    // the earlier check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
