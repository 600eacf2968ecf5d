/*
 * Holds typed references to the fourteen views of the fragment_user_register_v4 layout: three
 * EditTexts, two LinearLayouts, image, text and button views, and the RelativeLayout root. Control
 * runs from inflate, which creates and optionally attaches the tree, to bind. bind resolves every
 * id against that tree and either returns a full object or throws, naming the first missing id. No
 * state is shared beyond the one view tree that all fields point into.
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
 * Typed references to the views of fragment_user_register_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentUserRegisterV4Binding implements ViewBinding {
  /**
   * The inflated root; bind also stores it as layoutRoot, so both fields hold the same
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView buttonShow;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editPlace;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutPlace;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textPolicy;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Private so that only bind, which has already rejected any missing view, can build an instance;
   * the body only assigns fields.
   */
  private FragmentUserRegisterV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull ImageView buttonShow, @NonNull EditText editName, @NonNull EditText editPassword, @NonNull EditText editPlace, @NonNull ImageView imageBackground, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutName, @NonNull LinearLayout layoutPlace, @NonNull RelativeLayout layoutRoot, @NonNull TextView textPolicy, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonShow = buttonShow;
    this.editName = editName;
    this.editPassword = editPassword;
    this.editPlace = editPlace;
    this.imageBackground = imageBackground;
    this.layoutActionbar = layoutActionbar;
    this.layoutName = layoutName;
    this.layoutPlace = layoutPlace;
    this.layoutRoot = layoutRoot;
    this.textPolicy = textPolicy;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  /**
   * Returns the same RelativeLayout as layoutRoot, typed more narrowly than ViewBinding's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attaching; the returned
   * root is detached.
   */
  @NonNull
  public static FragmentUserRegisterV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRegisterV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false on purpose: it makes inflate return the layout's own root, which
    // bind expects, and leaves parent used only for LayoutParams.
    View root = inflater.inflate(R.layout.fragment_user_register_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // A null parent together with attachToParent true fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout with these ids beneath it, whether or not it
   * came from inflate. The lookup order below is also the order in which a missing view is
   * reported.
   */
  @NonNull
  public static FragmentUserRegisterV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById looks through the root's children and their descendants, never the root,
      // and yields null when the root is not a ViewGroup. That makes buttonBack the id reported
      // for such a root.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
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

      id = R.id.editName;
      // With several views of the same class, a view with the wrong id never stands in for
      // another: editName, editPassword and editPlace are each found by their own id.
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPlace;
      EditText editPlace = ViewBindings.findChildViewById(rootView, id);
      if (editPlace == null) {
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

      id = R.id.layoutName;
      // layoutName and layoutPlace share a type but are resolved independently, so each must exist
      // under its own id.
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutPlace;
      LinearLayout layoutPlace = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlace == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textPolicy;
      TextView textPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPolicy == null) {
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

      // Only reached after all thirteen lookups succeeded; casting rootView again gives the same
      // object already held as layoutRoot.
      return new FragmentUserRegisterV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, buttonShow, editName, editPassword, editPlace, imageBackground, layoutActionbar, layoutName, layoutPlace, layoutRoot, textPolicy, textSubtitle, textTitle);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the first missing id only; any later absent views go unreported until
    // this one is fixed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
