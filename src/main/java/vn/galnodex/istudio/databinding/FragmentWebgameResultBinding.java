/*
 * Turns the fragment_webgame_result layout into one object that holds typed references to its root
 * and the five views under it. inflate builds the view tree and hands it to bind, and bind can
 * also be called on a tree that was inflated elsewhere. bind resolves the views one at a time. It
 * then either passes them all to the private constructor or throws, naming the first id it could
 * not resolve. The object stores only view references and changes nothing in the tree.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_webgame_result. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentWebgameResultBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot; bind stores this same object in
   * layoutRoot as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTimeCountDown;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private FragmentWebgameResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose, @NonNull LinearLayout layoutRoot, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView textNotify, @NonNull TextView textTimeCountDown) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
    this.textTimeCountDown = textTimeCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebgameResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout_ attributes get no LayoutParams and nothing is
    // attached; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebgameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build LayoutParams that fit that parent,
    // and leaves attaching to the addView call below.
    View root = inflater.inflate(R.layout.fragment_webgame_result, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebgameResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonClose;
      // The lookups run in a fixed order and stop at the first absent view: with both progressBar
      // and textNotify absent, the message names progressBar.
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // The root cast sits between buttonClose and progressBar. A tree without buttonClose reports
      // that id, but a tree that has it and a non-LinearLayout root fails on the cast before
      // progressBar is checked.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textTimeCountDown;
      TextView textTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textTimeCountDown == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so getRoot() and layoutRoot return the same
      // object; this second cast cannot fail because the first one passed.
      return new FragmentWebgameResultBinding((LinearLayout) rootView, buttonClose, layoutRoot, progressBar, recyclerView, textNotify, textTimeCountDown);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
