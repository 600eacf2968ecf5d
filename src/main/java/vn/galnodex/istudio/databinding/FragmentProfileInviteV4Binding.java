/*
 * Inflates or wraps the invite screen layout and exposes its back button, copy and invite buttons,
 * action bar, chip and invite-count containers, list, scroll view and four text views as final
 * typed fields. inflate creates the tree and passes it to bind. bind checks twelve ids in order
 * and either builds the binding through the private constructor or throws naming the missing one.
 * No field aliases the root here, so the root LinearLayout is reachable only through getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_profile_invite_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentProfileInviteV4Binding implements ViewBinding {
  /**
   * The only reference to the root. bind never looks the root up by id; it only casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  /**
   * buttonCopy and buttonInvite are typed as TextView, so the views under these ids must be
   * TextView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView buttonCopy;

  @NonNull
  public final TextView buttonInvite;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutInviteCount;

  /**
   * Nothing in this class sets an adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textInviteCount;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textTitleInvite;

  private FragmentProfileInviteV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonCopy, @NonNull TextView buttonInvite, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChip, @NonNull LinearLayout layoutInviteCount, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull TextView textChip, @NonNull TextView textInviteCount, @NonNull TextView textPhone, @NonNull TextView textTitleInvite) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCopy = buttonCopy;
    this.buttonInvite = buttonInvite;
    this.layoutActionbar = layoutActionbar;
    this.layoutChip = layoutChip;
    this.layoutInviteCount = layoutInviteCount;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textChip = textChip;
    this.textInviteCount = textInviteCount;
    this.textPhone = textPhone;
    this.textTitleInvite = textTitleInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as LinearLayout rather than View, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static FragmentProfileInviteV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root keeps no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileInviteV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. Attaching is done by addView below, so bind always
    // receives the layout's root.
    View root = inflater.inflate(R.layout.fragment_profile_invite_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileInviteV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored in id before its lookup so the failure path can report it. Twelve checks
      // run before the constructor, and the first null among them ends the block.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCopy;
      TextView buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonInvite;
      TextView buttonInvite = ViewBindings.findChildViewById(rootView, id);
      if (buttonInvite == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
        break missingId;
      }

      id = R.id.layoutInviteCount;
      LinearLayout layoutInviteCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textInviteCount;
      TextView textInviteCount = ViewBindings.findChildViewById(rootView, id);
      if (textInviteCount == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.textTitleInvite;
      TextView textTitleInvite = ViewBindings.findChildViewById(rootView, id);
      if (textTitleInvite == null) {
        break missingId;
      }

      // Without an earlier layoutRoot cast, this cast runs only after all twelve lookups succeed.
      // A root of another type therefore fails here with ClassCastException rather than with the
      // missing-view message.
      return new FragmentProfileInviteV4Binding((LinearLayout) rootView, buttonBack, buttonCopy, buttonInvite, layoutActionbar, layoutChip, layoutInviteCount, recyclerView, scrollView, textChip, textInviteCount, textPhone, textTitleInvite);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // If textPhone is the first absent view, the message ends in its full resource name in
    // package:id/textPhone form, and textTitleInvite is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
