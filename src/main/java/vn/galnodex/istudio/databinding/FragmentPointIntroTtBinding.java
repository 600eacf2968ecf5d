/*
 * Inflates or wraps the point-intro layout and exposes its back button, action bar, root layout
 * and notice text as final typed fields. inflate builds the tree and passes it to bind. bind looks
 * up each required id in order and either returns a full binding through the private constructor
 * or throws naming the missing id. rootView and layoutRoot end up as the same LinearLayout.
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
 * Typed references to the views of fragment_point_intro_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentPointIntroTtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textNotify;

  private FragmentPointIntroTtBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutRoot, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the object bind was given, cast to LinearLayout, so it is never one of the looked-up
    // children.
    return rootView;
  }

  @NonNull
  public static FragmentPointIntroTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointIntroTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The hard-coded false means the inflater only borrows layout params from parent. Attaching
    // happens through addView, so bind always receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_point_intro_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointIntroTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // The lookup searches the root's descendants and casts the result to the declared type on
      // assignment. A view with this id but a different class throws ClassCastException instead of
      // breaking out.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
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

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // rootView is cast a second time here. The earlier cast to layoutRoot already guarantees
      // this cast succeeds, and both arguments are the same object.
      return new FragmentPointIntroTtBinding((LinearLayout) rootView, buttonBack, layoutActionbar, layoutRoot, textNotify);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // If textNotify is the absent view, the message ends in that id's full resource name, in the
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
