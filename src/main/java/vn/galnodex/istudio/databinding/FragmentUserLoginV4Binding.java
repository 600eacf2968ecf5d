/*
 * Gives typed access to the views of fragment_user_login_v4, whose top view is a LinearLayout.
 * inflate builds the tree, attaches it to parent only on request, and passes it to bind. bind
 * searches for six children, casts the root as layoutRoot, searches for three more, and then
 * creates the binding or throws for the first id not found. rootView and layoutRoot are always the
 * same LinearLayout.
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
 * Typed references to the views of fragment_user_login_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentUserLoginV4Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root for layoutRoot, so the two fields are one
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Set from the root itself rather than a lookup by id, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so each instance comes from bind after every lookup has succeeded. The constructor
   * stores values without checking them.
   */
  private FragmentUserLoginV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull EditText edtPhone, @NonNull ImageView imageBackground, @NonNull ImageView imageLogo, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutRoot, @NonNull TextView textCount, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.edtPhone = edtPhone;
    this.imageBackground = imageBackground;
    this.imageLogo = imageLogo;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
    this.textCount = textCount;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserLoginV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is detached until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserLoginV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout's top view. Attaching here would return
    // parent instead, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_user_login_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserLoginV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks out of this labelled block, so the constructor runs
    // only with all nine views found.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // id changes before each search, so a break leaves the failing id in place. For example, a
      // missing edtPhone is reported as R.id.edtPhone.
      id = R.id.edtPhone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // textCount, textSubtitle and textTitle are checked only after the root cast. If the root is
      // not a LinearLayout, ClassCastException is raised before any of them is looked for.
      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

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

      // Reached only when all lookups succeeded. The root is cast once more for the private
      // rootView field.
      return new FragmentUserLoginV4Binding((LinearLayout) rootView, buttonBack, buttonNext, edtPhone, imageBackground, imageLogo, layoutActionbar, layoutRoot, textCount, textSubtitle, textTitle);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name of the failing id, as returned by
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
