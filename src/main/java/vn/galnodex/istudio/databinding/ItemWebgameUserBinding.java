/*
 * Inflates or wraps the item_webgame_user layout and returns one object holding its
 * ConstraintLayout root, an ImageView and three TextViews. Both inflate overloads end in bind,
 * which is the only place views are found. bind looks each id up under the root in a fixed order
 * and stops at the first one that is absent. The root serves twice: as the private root behind
 * getRoot and as the public layoutRoot field, so both always refer to the same object.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of item_webgame_user. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class ItemWebgameUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView textIndex;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPoint;

  /**
   * Private, so bind is the only way to build one, and bind reaches this call only after every
   * lookup has succeeded.
   */
  private ItemWebgameUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgAvatar, @NonNull ConstraintLayout layoutRoot, @NonNull TextView textIndex, @NonNull TextView textName, @NonNull TextView textPoint) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.layoutRoot = layoutRoot;
    this.textIndex = textIndex;
    this.textName = textName;
    this.textPoint = textPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebgameUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are dropped and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebgameUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs. A non-null parent still turns the root's layout_ attributes into
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_webgame_user, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebgameUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If imgAvatar and textName are both absent, the message names imgAvatar, because it is
      // tried first. A view under this id that is not an ImageView throws ClassCastException at
      // this assignment and never reaches the null check.
      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.textIndex;
      TextView textIndex = ViewBindings.findChildViewById(rootView, id);
      if (textIndex == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPoint;
      TextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      return new ItemWebgameUserBinding((ConstraintLayout) rootView, imgAvatar, layoutRoot, textIndex, textName, textPoint);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The name has the form package:id/entry, so a missing textPoint gives a message ending in
    // ":id/textPoint".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
