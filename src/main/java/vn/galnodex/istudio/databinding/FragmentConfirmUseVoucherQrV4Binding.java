/*
 * Gives typed handles on the views of the fragment_confirm_use_voucher_qr_v4 layout so screen code
 * need not look each one up itself. Either inflate builds the tree and passes its root to bind, or
 * a caller hands bind a tree it already has, and both end in the same checks. bind finds every
 * required child by id in a fixed order, stops at the first one absent and throws naming it.
 * Otherwise it hands all of them to the private constructor, and the object then only holds those
 * references.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Views of fragment_confirm_use_voucher_qr_v4: the voucher used by store QR, with the time of use.
 */
public final class FragmentConfirmUseVoucherQrV4Binding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot; bind passes the same root object here and into
   * layoutRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind casts the root itself into this field, so it is always the object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView imageBrand;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textVoucherName;

  @NonNull
  public final TextView textBrand;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final Button buttonNext;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private FragmentConfirmUseVoucherQrV4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull TextView textTitle, @NonNull ImageView imageBrand, @NonNull TextView textMessage, @NonNull TextView textVoucherName, @NonNull TextView textBrand, @NonNull TextView textCode, @NonNull TextView textTime, @NonNull Button buttonNext) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
    this.imageBrand = imageBrand;
    this.textMessage = textMessage;
    this.textVoucherName = textVoucherName;
    this.textBrand = textBrand;
    this.textCode = textCode;
    this.textTime = textTime;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmUseVoucherQrV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes in the XML are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmUseVoucherQrV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams and the returned
    // view is the layout's own root; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_confirm_use_voucher_qr_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws, the inflated root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmUseVoucherQrV4Binding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, with id left on the
    // view that was absent; only a run in which all views are found reaches the return.
    missingId: {
      id = R.id.layoutActionbar;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when none has the id.
      LinearLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.imageBrand;
      ImageView imageBrand = ViewBindings.findChildViewById(rootView, id);
      if (imageBrand == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textVoucherName;
      TextView textVoucherName = ViewBindings.findChildViewById(rootView, id);
      if (textVoucherName == null) {
        break missingId;
      }

      id = R.id.textBrand;
      TextView textBrand = ViewBindings.findChildViewById(rootView, id);
      if (textBrand == null) {
        break missingId;
      }

      id = R.id.textCode;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      // Typed Button, so the element under buttonNext must be a Button or a subclass, otherwise
      // this assignment throws ClassCastException instead of breaking out.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout for both rootView and layoutRoot, so a layout whose root
      // is another class throws ClassCastException here even when every child was found.
      return new FragmentConfirmUseVoucherQrV4Binding((LinearLayout) rootView, (LinearLayout) rootView, layoutActionbar, buttonBack, textTitle, imageBrand, textMessage, textVoucherName, textBrand, textCode, textTime, buttonNext);
    }
    // Maps the int id back to its package:id/entry name, so the message names the absent view, for
    // example one ending in id/textCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
