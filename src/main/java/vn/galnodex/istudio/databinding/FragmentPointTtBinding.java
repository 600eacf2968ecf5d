/*
 * Inflates or wraps the points screen layout and exposes its back button, action bar, the
 * chase-point, intro, history and promotion containers, root layout and two text views as final
 * typed fields. inflate creates the view tree and forwards it to bind. bind resolves each id in a
 * fixed order and either builds the binding through the private constructor or throws. The root
 * LinearLayout is shared between rootView and layoutRoot.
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

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_point_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentPointTtBinding implements ViewBinding {
  /**
   * getRoot returns this field. It holds the same instance as layoutRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChasePoint;

  @NonNull
  public final LinearLayout layoutIntro;

  @NonNull
  public final LinearLayout layoutPointHistory;

  @NonNull
  public final LinearLayout layoutPromotion;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textPoint;

  private FragmentPointTtBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChasePoint, @NonNull LinearLayout layoutIntro, @NonNull LinearLayout layoutPointHistory, @NonNull LinearLayout layoutPromotion, @NonNull LinearLayout layoutRoot, @NonNull TextView textNotify, @NonNull TextView textPoint) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.layoutChasePoint = layoutChasePoint;
    this.layoutIntro = layoutIntro;
    this.layoutPointHistory = layoutPointHistory;
    this.layoutPromotion = layoutPromotion;
    this.layoutRoot = layoutRoot;
    this.textNotify = textNotify;
    this.textPoint = textPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointTtBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment, so the caller has to place
    // getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when parent is given, so the inflater only uses parent for layout
    // params. The addView below does the attaching, and bind gets the layout's root.
    View root = inflater.inflate(R.layout.fragment_point_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, so when several views are
      // missing, the message names the first of them. For example, with layoutIntro and textPoint
      // both absent, only layoutIntro is reported and textPoint is never searched for.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChasePoint;
      LinearLayout layoutChasePoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutChasePoint == null) {
        break missingId;
      }

      id = R.id.layoutIntro;
      LinearLayout layoutIntro = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntro == null) {
        break missingId;
      }

      id = R.id.layoutPointHistory;
      LinearLayout layoutPointHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointHistory == null) {
        break missingId;
      }

      id = R.id.layoutPromotion;
      LinearLayout layoutPromotion = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotion == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textPoint;
      TextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. The four container LinearLayouts share
      // a type, so swapping two of them still compiles and silently binds the wrong views.
      return new FragmentPointTtBinding((LinearLayout) rootView, buttonBack, layoutActionbar, layoutChasePoint, layoutIntro, layoutPointHistory, layoutPromotion, layoutRoot, textNotify, textPoint);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view must catch NullPointerException, because nothing
    // here returns null instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
