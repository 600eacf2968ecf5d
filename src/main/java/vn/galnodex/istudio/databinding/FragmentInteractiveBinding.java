/*
 * Binds the fragment_interactive layout: a RelativeLayout root and thirteen fields covering four
 * text views, two images, four linear containers, a frame, a plain View and the root itself.
 * inflate builds the tree and hands it to bind. bind checks twelve ids in a fixed order and uses
 * the root itself for layoutRoot. The first id with no matching view aborts binding with an
 * exception, so every field of a returned instance is set.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Typed references to the views of fragment_interactive. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentInteractiveBinding implements ViewBinding {
  /**
   * Same instance as layoutRoot; getRoot exposes it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonMission;

  @NonNull
  public final TextView buttonMyVoucher;

  /**
   * Bound as a FrameLayout; a view with this id of another type would fail the assignment in bind
   * with a ClassCastException.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPlayers;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textName;

  /**
   * Typed as plain View, so a view of any class with id viewDimmer satisfies the lookup.
   */
  @NonNull
  public final View viewDimmer;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private FragmentInteractiveBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonMission, @NonNull TextView buttonMyVoucher, @NonNull FrameLayout frameLayout, @NonNull ImageView imageStatus, @NonNull ImageView imgAvatar, @NonNull LinearLayout layoutAccount, @NonNull LinearLayout layoutChip, @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutPlayers, @NonNull RelativeLayout layoutRoot, @NonNull TextView textChip, @NonNull TextView textName, @NonNull View viewDimmer) {
    this.rootView = rootView;
    this.buttonMission = buttonMission;
    this.buttonMyVoucher = buttonMyVoucher;
    this.frameLayout = frameLayout;
    this.imageStatus = imageStatus;
    this.imgAvatar = imgAvatar;
    this.layoutAccount = layoutAccount;
    this.layoutChip = layoutChip;
    this.layoutHeader = layoutHeader;
    this.layoutPlayers = layoutPlayers;
    this.layoutRoot = layoutRoot;
    this.textChip = textChip;
    this.textName = textName;
    this.viewDimmer = viewDimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for the root's layout params; passing false keeps the
    // inflater from attaching, and the branch below does it instead.
    View root = inflater.inflate(R.layout.fragment_interactive, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInteractiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in the order of the fields, and each sets id first, so a break always
    // reports the view that failed. Example: a tree with the two buttons and frameLayout but no
    // imageStatus breaks at the fourth check with id equal to R.id.imageStatus. The later eight
    // ids are never searched.
    missingId: {
      id = R.id.buttonMission;
      TextView buttonMission = ViewBindings.findChildViewById(rootView, id);
      if (buttonMission == null) {
        break missingId;
      }

      id = R.id.buttonMyVoucher;
      TextView buttonMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyVoucher == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageStatus;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutPlayers;
      LinearLayout layoutPlayers = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayers == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.viewDimmer;
      View viewDimmer = ViewBindings.findChildViewById(rootView, id);
      if (viewDimmer == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field. It already passed the same cast for
      // layoutRoot, so this one cannot fail.
      return new FragmentInteractiveBinding((RelativeLayout) rootView, buttonMission, buttonMyVoucher, frameLayout, imageStatus, imgAvatar, layoutAccount, layoutChip, layoutHeader, layoutPlayers, layoutRoot, textChip, textName, viewDimmer);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals the missing view even though no null was dereferenced, so
    // callers catching by type need to expect it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
