/*
 * Turns the fragment_livestream_interactive layout into a binding whose public fields point
 * straight at its views. Both inflate overloads end in bind, and bind can also be called alone on
 * a view tree inflated elsewhere. bind looks up eight child IDs in a fixed order and stops at the
 * first one that is absent, so only that ID is reported. When every view is found, the private
 * constructor stores the references, and getRoot hands back the root typed as RelativeLayout.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_livestream_interactive. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentLivestreamInteractiveBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it as its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayoutDialogInteractive;

  @NonNull
  public final FrameLayout frameLayoutInteractive;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutRequireLogin;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentLivestreamInteractiveBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonLogin, @NonNull TextView buttonRegister, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayoutDialogInteractive, @NonNull FrameLayout frameLayoutInteractive, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LinearLayout layoutRequireLogin, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.frameLayout = frameLayout;
    this.frameLayoutDialogInteractive = frameLayoutDialogInteractive;
    this.frameLayoutInteractive = frameLayoutInteractive;
    this.layoutRefresh = layoutRefresh;
    this.layoutRequireLogin = layoutRequireLogin;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivestreamInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // own layout_ attributes such as width and margins are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivestreamInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach set to false. Inflating with true would return parent
    // rather than the layout's root, and bind needs the root. Passing parent still lets the root's
    // layout attributes become parameters that fit it.
    View root = inflater.inflate(R.layout.fragment_livestream_interactive, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivestreamInteractiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the view that failed.
    // For example, if buttonLogin and buttonRegister are found but frameLayout is not, the block
    // exits with id equal to R.id.frameLayout, and the five later views are never searched.
    missingId: {
      id = R.id.buttonLogin;
      // The generic result is cast to TextView on assignment. A view that has this ID but a
      // different type therefore throws ClassCastException here rather than yielding null.
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      TextView buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutDialogInteractive;
      FrameLayout frameLayoutDialogInteractive = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialogInteractive == null) {
        break missingId;
      }

      id = R.id.frameLayoutInteractive;
      FrameLayout frameLayoutInteractive = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutInteractive == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layoutRequireLogin;
      LinearLayout layoutRequireLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequireLogin == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast runs only after every lookup has succeeded. A root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view error.
      return new FragmentLivestreamInteractiveBinding((RelativeLayout) rootView, buttonLogin, buttonRegister, frameLayout, frameLayoutDialogInteractive, frameLayoutInteractive, layoutRefresh, layoutRequireLogin, progressBar);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
