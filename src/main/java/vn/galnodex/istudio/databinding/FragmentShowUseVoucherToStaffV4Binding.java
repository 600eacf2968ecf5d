/*
 * Collects the twenty-one named child views of fragment_show_use_voucher_to_staff_v4, plus its
 * RelativeLayout root, into one immutable holder. Both inflate methods turn the layout into a view
 * tree and pass its root to bind. bind resolves each child by id in declaration order and builds
 * the holder only when every lookup succeeds; otherwise it throws, naming the first missing id.
 * The root appears twice, as the private rootView behind getRoot and as the public layoutRoot, and
 * both refer to one object. Nothing is cached between instances, so each bind call searches the
 * tree afresh.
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
 * Typed references to the views of fragment_show_use_voucher_to_staff_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentShowUseVoucherToStaffV4Binding implements ViewBinding {
  /**
   * Backs getRoot. It is identical to layoutRoot because bind passes the same cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * buttonBack is an ImageView while buttonBack2 is a TextView, and each is found under its own
   * id. If the layout swapped their view classes, bind would throw ClassCastException.
   */
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonBack2;

  @NonNull
  public final TextView buttonCanNotUse;

  @NonNull
  public final TextView buttonCondition;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final ImageView imageVoucherCetificate;

  /**
   * Not searched for by id. bind fills it from the root, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textCondition;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textExpiredDate;

  @NonNull
  public final TextView textSubTitle3;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitle3;

  @NonNull
  public final TextView textTitleCount;

  @NonNull
  public final TextView textTitleExpiredDate;

  @NonNull
  public final TextView textTitleShow;

  @NonNull
  public final TextView textTitleTypeVoucher;

  @NonNull
  public final TextView textTypeVoucher;

  /**
   * Reachable only from bind, so every instance holds twenty-one found views and the root. The
   * argument order must match the order in which bind passes them. Many parameters share the
   * TextView type, so a swap would compile without error.
   */
  private FragmentShowUseVoucherToStaffV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonBack2, @NonNull TextView buttonCanNotUse, @NonNull TextView buttonCondition, @NonNull TextView buttonNext, @NonNull ImageView icApp, @NonNull ImageView imageBrandTop, @NonNull ImageView imageVoucherCetificate, @NonNull RelativeLayout layoutRoot, @NonNull TextView textBrandTop, @NonNull TextView textCondition, @NonNull TextView textCount, @NonNull TextView textExpiredDate, @NonNull TextView textSubTitle3, @NonNull TextView textTitle, @NonNull TextView textTitle3, @NonNull TextView textTitleCount, @NonNull TextView textTitleExpiredDate, @NonNull TextView textTitleShow, @NonNull TextView textTitleTypeVoucher, @NonNull TextView textTypeVoucher) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonBack2 = buttonBack2;
    this.buttonCanNotUse = buttonCanNotUse;
    this.buttonCondition = buttonCondition;
    this.buttonNext = buttonNext;
    this.icApp = icApp;
    this.imageBrandTop = imageBrandTop;
    this.imageVoucherCetificate = imageVoucherCetificate;
    this.layoutRoot = layoutRoot;
    this.textBrandTop = textBrandTop;
    this.textCondition = textCondition;
    this.textCount = textCount;
    this.textExpiredDate = textExpiredDate;
    this.textSubTitle3 = textSubTitle3;
    this.textTitle = textTitle;
    this.textTitle3 = textTitle3;
    this.textTitleCount = textTitleCount;
    this.textTitleExpiredDate = textTitleExpiredDate;
    this.textTitleShow = textTitleShow;
    this.textTitleTypeVoucher = textTitleTypeVoucher;
    this.textTypeVoucher = textTypeVoucher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that was given to bind, typed as RelativeLayout so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static FragmentShowUseVoucherToStaffV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout params. Use the
    // three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowUseVoucherToStaffV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself, which bind needs.
    // Attaching, when asked for, happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_show_use_voucher_to_staff_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowUseVoucherToStaffV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes id before searching, so on a break id names the view just missed. For
    // example, if textCount is absent, the ten earlier lookups and the root cast succeed, and the
    // nine later lookups are never tried.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonBack2;
      TextView buttonBack2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack2 == null) {
        break missingId;
      }

      id = R.id.buttonCanNotUse;
      TextView buttonCanNotUse = ViewBindings.findChildViewById(rootView, id);
      if (buttonCanNotUse == null) {
        break missingId;
      }

      id = R.id.buttonCondition;
      TextView buttonCondition = ViewBindings.findChildViewById(rootView, id);
      if (buttonCondition == null) {
        break missingId;
      }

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

      id = R.id.imageVoucherCetificate;
      ImageView imageVoucherCetificate = ViewBindings.findChildViewById(rootView, id);
      if (imageVoucherCetificate == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      // A wrong root type is caught at the cast just above, after the eight button and image
      // lookups. A missing text view from here on is therefore reported only when the root is a
      // RelativeLayout.
      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
        break missingId;
      }

      id = R.id.textCondition;
      TextView textCondition = ViewBindings.findChildViewById(rootView, id);
      if (textCondition == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textExpiredDate;
      TextView textExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (textExpiredDate == null) {
        break missingId;
      }

      id = R.id.textSubTitle3;
      TextView textSubTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle3 == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textTitle3;
      TextView textTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle3 == null) {
        break missingId;
      }

      id = R.id.textTitleCount;
      TextView textTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCount == null) {
        break missingId;
      }

      id = R.id.textTitleExpiredDate;
      TextView textTitleExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (textTitleExpiredDate == null) {
        break missingId;
      }

      id = R.id.textTitleShow;
      TextView textTitleShow = ViewBindings.findChildViewById(rootView, id);
      if (textTitleShow == null) {
        break missingId;
      }

      id = R.id.textTitleTypeVoucher;
      TextView textTitleTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textTitleTypeVoucher == null) {
        break missingId;
      }

      id = R.id.textTypeVoucher;
      TextView textTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textTypeVoucher == null) {
        break missingId;
      }

      // Casts the root once more for rootView. The result is the same reference already held in
      // layoutRoot.
      return new FragmentShowUseVoucherToStaffV4Binding((RelativeLayout) rootView, buttonBack, buttonBack2, buttonCanNotUse, buttonCondition, buttonNext, icApp, imageBrandTop, imageVoucherCetificate, layoutRoot, textBrandTop, textCondition, textCount, textExpiredDate, textSubTitle3, textTitle, textTitle3, textTitleCount, textTitleExpiredDate, textTitleShow, textTitleTypeVoucher, textTypeVoucher);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the full resource name, ending in id/textTitleShow
    // when that view is absent. If the id is unknown to the resources, getResourceName throws
    // Resources.NotFoundException first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
