/*
 * Holds typed references to the twelve views of the fragment_user_password_v4 layout, among them
 * two EditTexts, a LinearLayout and the RelativeLayout root. inflate creates the tree without
 * attaching it during inflation, optionally adds it to a parent, and hands it to bind. bind looks
 * each view up in a fixed order and throws on the first one missing. The resulting object has only
 * final fields over one tree and adds no behaviour of its own.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Typed references to the views of fragment_user_password_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentUserPasswordV4Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same instance as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonForgotPassword;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView buttonShow;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutEmail;

  /**
   * Bound to the root view itself rather than a descendant, so it and getRoot() always return the
   * same object.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private FragmentUserPasswordV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonForgotPassword, @NonNull TextView buttonNext, @NonNull ImageView buttonShow, @NonNull EditText editEmail, @NonNull EditText editPassword, @NonNull ImageView imageBackground, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutEmail, @NonNull RelativeLayout layoutRoot, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonNext = buttonNext;
    this.buttonShow = buttonShow;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.imageBackground = imageBackground;
    this.layoutActionbar = layoutActionbar;
    this.layoutEmail = layoutEmail;
    this.layoutRoot = layoutRoot;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentUserPasswordV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPasswordV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, which bind needs. With
    // true, inflate returns parent instead, and bind would search under the wrong root.
    View root = inflater.inflate(R.layout.fragment_user_password_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Attaching happens before bind, so a binding failure below leaves the root already added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the object from an existing tree whose root is a RelativeLayout. Each required id is
   * searched among the root's descendants in turn, and the first absent one ends the labelled
   * block.
   */
  @NonNull
  public static FragmentUserPasswordV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonForgotPassword;
      // findChildViewById's return type follows the assignment, so a view with this id that is not
      // a TextView raises ClassCastException here rather than counting as missing.
      TextView buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonShow;
      ImageView buttonShow = ViewBindings.findChildViewById(rootView, id);
      if (buttonShow == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      // Every listed view is required: if editEmail is found but layoutEmail is not, bind still
      // fails.
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only with all twelve views found; rootView is cast again here and is the same
      // object as layoutRoot.
      return new FragmentUserPasswordV4Binding((RelativeLayout) rootView, buttonBack, buttonForgotPassword, buttonNext, buttonShow, editEmail, editPassword, imageBackground, layoutActionbar, layoutEmail, layoutRoot, textSubtitle, textTitle);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a missing view, yet the exception type is NullPointerException, so a caller
    // that catches failures must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
