/*
 * Wraps the layout_actionbar_v4 layout: a RelativeLayout root with one ImageView and one TextView
 * found by id. inflate always goes through bind, which checks buttonBack, then textTitleActionBar,
 * and returns a binding only when both exist.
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

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of layout_actionbar_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class LayoutActionbarV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitleActionBar;

  private LayoutActionbarV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView textTitleActionBar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.textTitleActionBar = textTitleActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach. The returned root is detached
    // and carries no LayoutParams from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_actionbar_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionbarV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // When both ids are absent, the exception names buttonBack, since it is tried first.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.textTitleActionBar;
      TextView textTitleActionBar = ViewBindings.findChildViewById(rootView, id);
      if (textTitleActionBar == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A missing child is therefore reported
      // before a root that is not a RelativeLayout, which throws ClassCastException here.
      return new LayoutActionbarV4Binding((RelativeLayout) rootView, buttonBack, textTitleActionBar);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its package:id/entry form, such as one ending in
    // ":id/textTitleActionBar", so the message names the entry rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
