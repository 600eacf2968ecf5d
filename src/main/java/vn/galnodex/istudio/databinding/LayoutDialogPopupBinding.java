/*
 * Maps the layout_dialog_popup layout onto one object: a LinearLayout root, five TextViews, a
 * FrameLayout and an ImageView. Either inflate overload hands the inflated root to bind. bind
 * tries seven ids in the declared order and casts the root for layoutRoot after the fourth. The
 * first failure ends the lookup with an exception, so no partly filled binding ever escapes.
 * getRoot and layoutRoot return the same view.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of layout_dialog_popup. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class LayoutDialogPopupBinding implements ViewBinding {
  /**
   * The same object as layoutRoot, kept private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Any TextView subclass under this id, such as a Button, satisfies this type. A view of another
   * class makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView buttonLeft;

  @NonNull
  public final TextView buttonRight;

  @NonNull
  public final FrameLayout frameLayoutDialogtt;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTimeCountDown;

  @NonNull
  public final TextView textTitle;

  private LayoutDialogPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonLeft, @NonNull TextView buttonRight, @NonNull FrameLayout frameLayoutDialogtt, @NonNull ImageView imageView, @NonNull LinearLayout layoutRoot, @NonNull TextView textMessage, @NonNull TextView textTimeCountDown, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.frameLayoutDialogtt = frameLayoutDialogtt;
    this.imageView = imageView;
    this.layoutRoot = layoutRoot;
    this.textMessage = textMessage;
    this.textTimeCountDown = textTimeCountDown;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root instead of the parent. A non-null
    // parent is still used to turn the root's layout_ attributes into LayoutParams.
    View root = inflater.inflate(R.layout.layout_dialog_popup, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Views are checked in this order. With buttonRight and textTitle both absent, the message
      // names buttonRight.
      id = R.id.buttonLeft;
      TextView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      TextView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.frameLayoutDialogtt;
      FrameLayout frameLayoutDialogtt = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialogtt == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // Reached only if the root cast above succeeded. A root of another class fails there, after
      // the first four lookups but before these last three.
      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textTimeCountDown;
      TextView textTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textTimeCountDown == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutRoot.
      return new LayoutDialogPopupBinding((LinearLayout) rootView, buttonLeft, buttonRight, frameLayoutDialogtt, imageView, layoutRoot, textMessage, textTimeCountDown, textTitle);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing textTimeCountDown, for example, yields a message ending in
    // ":id/textTimeCountDown".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
