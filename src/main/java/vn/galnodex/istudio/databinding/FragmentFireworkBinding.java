/*
 * Inflates or wraps the fragment_firework layout, whose root is a RelativeLayout, and exposes a
 * Lottie animation view, an icon, a text view and the root as typed final fields. inflate hands
 * the new tree to bind. bind finds three ids in order, casts the root for layoutRoot, and either
 * builds the instance or throws with the first missing id's name.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_firework. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentFireworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animFirework;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textNotify;

  private FragmentFireworkBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView animFirework, @NonNull ImageView imgIcon, @NonNull RelativeLayout layoutRoot, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.animFirework = animFirework;
    this.imgIcon = imgIcon;
    this.layoutRoot = layoutRoot;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFireworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFireworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds layout params without attaching, so the returned view is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_firework, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFireworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.animFirework;
      // Assigning the generic result casts it, so a view with this id that is not a
      // LottieAnimationView throws ClassCastException.
      LottieAnimationView animFirework = ViewBindings.findChildViewById(rootView, id);
      if (animFirework == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter and is also passed as
      // layoutRoot.
      return new FragmentFireworkBinding((RelativeLayout) rootView, animFirework, imgIcon, layoutRoot, textNotify);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
