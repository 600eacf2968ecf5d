/*
 * Gives typed access to the views of the fragment_use_voucher_success_v4 layout. inflate loads
 * that layout, adds it to a parent only on request, and hands the tree to bind. bind looks up each
 * required child by id in a fixed order, then either builds the object or throws, naming the first
 * id it could not find. The root is kept twice, as rootView behind getRoot and as the public
 * layoutRoot, so both always point to the same LinearLayout.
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
 * Typed references to the views of fragment_use_voucher_success_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentUseVoucherSuccessV4Binding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same cast root here and to layoutRoot, so the two fields are
   * one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Filled from the root view rather than from a lookup by id, so in every instance it equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so the only way in is through bind, which has already checked each view. The
   * constructor only stores its arguments and checks nothing.
   */
  private FragmentUseVoucherSuccessV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull ImageView icApp, @NonNull ImageView imageBrandTop, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutRoot, @NonNull TextView textBrandTop, @NonNull TextView textCode, @NonNull TextView textCount, @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.icApp = icApp;
    this.imageBrandTop = imageBrandTop;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
    this.textBrandTop = textBrandTop;
    this.textCode = textCode;
    this.textCount = textCount;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUseVoucherSuccessV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller gets a detached root and must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUseVoucherSuccessV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand afterwards, so root is always the
    // layout's own top view. With attach true the inflater would return parent instead, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_use_voucher_success_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUseVoucherSuccessV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block to the single error path below, so a
    // binding is never built with a view missing.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // id is set before every lookup so that on failure it names the view at fault. For example,
      // if buttonBack is found but buttonNext is absent, control leaves the block with id equal to
      // R.id.buttonNext.
      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.icApp;
      ImageView icApp = ViewBindings.findChildViewById(rootView, id);
      if (icApp == null) {
        break missingId;
      }

      id = R.id.imageBrandTop;
      ImageView imageBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBrandTop == null) {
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

      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
        break missingId;
      }

      id = R.id.textCode;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The second cast of rootView yields the same
      // object as layoutRoot.
      return new FragmentUseVoucherSuccessV4Binding((LinearLayout) rootView, buttonBack, buttonNext, icApp, imageBrandTop, layoutActionbar, layoutRoot, textBrandTop, textCode, textCount, textTime, textTitle);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the full resource name, in the form package:id/name, so a missing
    // textCode reports that entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
