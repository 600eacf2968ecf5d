/*
 * Inflates or wraps the settings layout and exposes its back button, action bar, change-password,
 * delete-account and logout rows, root layout, scroll view, guide switch and version text as final
 * typed fields. inflate builds the tree and forwards it to bind. bind resolves each id in turn and
 * either creates the binding through the private constructor or throws naming the absent id.
 * rootView and layoutRoot hold the same LinearLayout.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_profile_setup_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentProfileSetupV4Binding implements ViewBinding {
  /**
   * Returned by getRoot and passed alongside layoutRoot; both name the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChangePassword;

  @NonNull
  public final LinearLayout layoutDeleteAccount;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as SwitchCompat, so a platform android.widget.Switch under this id is not a subclass and
   * fails the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchGuide;

  @NonNull
  public final TextView textVersion;

  private FragmentProfileSetupV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChangePassword, @NonNull LinearLayout layoutDeleteAccount, @NonNull LinearLayout layoutLogout, @NonNull LinearLayout layoutRoot, @NonNull NestedScrollView scrollView, @NonNull SwitchCompat switchGuide, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.layoutChangePassword = layoutChangePassword;
    this.layoutDeleteAccount = layoutDeleteAccount;
    this.layoutLogout = layoutLogout;
    this.layoutRoot = layoutRoot;
    this.scrollView = scrollView;
    this.switchGuide = switchGuide;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSetupV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSetupV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout params without attaching.
    // The addView below attaches only when asked, and bind gets the layout's root.
    View root = inflater.inflate(R.layout.fragment_profile_setup_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSetupV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Views are checked in constructor-parameter order. If layoutLogout is the only one missing,
      // the fifth check breaks out with id set to layoutLogout; the root cast and the scrollView,
      // switchGuide and textVersion lookups never run.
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

      id = R.id.layoutChangePassword;
      LinearLayout layoutChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePassword == null) {
        break missingId;
      }

      id = R.id.layoutDeleteAccount;
      LinearLayout layoutDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeleteAccount == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      LinearLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switchGuide;
      SwitchCompat switchGuide = ViewBindings.findChildViewById(rootView, id);
      if (switchGuide == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // rootView and layoutRoot are separate arguments but the same object, and both casts target
      // LinearLayout.
      return new FragmentProfileSetupV4Binding((LinearLayout) rootView, buttonBack, layoutActionbar, layoutChangePassword, layoutDeleteAccount, layoutLogout, layoutRoot, scrollView, switchGuide, textVersion);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is an absent view, so a
    // handler for a narrower type does not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
