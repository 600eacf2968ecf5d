/*
 * Wraps the fragment_review_voucher_v4 layout, a review screen with five star images, a review
 * text box with a counter, an image list, camera, gallery and next controls, and account, brand
 * and voucher-type views. bind resolves twenty-five children by id in field order. It casts the
 * root for layoutRoot and wraps the action bar view in its own LayoutActionbarV4Binding. The two
 * inflate overloads produce a detached root, optionally add it to a parent, and hand it to bind.
 * The result is a binding with every field set, or a NullPointerException naming the first id that
 * was absent.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_review_voucher_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentReviewVoucherV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnStar1 to btnStar5 are independent ImageViews with no grouping between them. Any rating
   * logic, such as filling stars up to the one tapped, must handle all five separately.
   */
  @NonNull
  public final ImageView btnStar1;

  @NonNull
  public final ImageView btnStar2;

  @NonNull
  public final ImageView btnStar3;

  @NonNull
  public final ImageView btnStar4;

  @NonNull
  public final ImageView btnStar5;

  /**
   * buttonCamera, buttonGallery and buttonNext are TextViews used as controls, so only TextView
   * methods are exposed for them.
   */
  @NonNull
  public final TextView buttonCamera;

  @NonNull
  public final TextView buttonGallery;

  @NonNull
  public final TextView buttonNext;

  /**
   * The review text input. textCountComment sits next to it but is not connected to it by this
   * class.
   */
  @NonNull
  public final EditText edtReview;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final ImageView imgPlaceholder;

  @NonNull
  public final LinearLayout layoutAccount;

  /**
   * Unlike the other fields, this holds a nested binding rather than a View. Callers therefore
   * reach the action bar's children through layoutActionbar's own fields, and its view through its
   * getRoot.
   */
  @NonNull
  public final LayoutActionbarV4Binding layoutActionbar;

  @NonNull
  public final LinearLayout layoutBank;

  @NonNull
  public final LinearLayout layoutImageReviews;

  /**
   * Always the same object as rootView, because bind obtains it by casting the root rather than
   * looking up an id.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTypeVoucher;

  @NonNull
  public final RecyclerView rcvImage;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textCountComment;

  @NonNull
  public final TextView textFullName;

  @NonNull
  public final TextView textReview;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTypeVoucher;

  /**
   * Private: bind is the only caller, and it runs only after every lookup and the nested action
   * bar binding have been produced.
   */
  private FragmentReviewVoucherV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView btnStar1, @NonNull ImageView btnStar2, @NonNull ImageView btnStar3, @NonNull ImageView btnStar4, @NonNull ImageView btnStar5, @NonNull TextView buttonCamera, @NonNull TextView buttonGallery, @NonNull TextView buttonNext, @NonNull EditText edtReview, @NonNull ImageView imageAdd, @NonNull ImageView imageAvatar, @NonNull ImageView imageBrandTop, @NonNull ImageView imgPlaceholder, @NonNull LinearLayout layoutAccount, @NonNull LayoutActionbarV4Binding layoutActionbar, @NonNull LinearLayout layoutBank, @NonNull LinearLayout layoutImageReviews, @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutTypeVoucher, @NonNull RecyclerView rcvImage, @NonNull TextView textAccount, @NonNull TextView textBrandTop, @NonNull TextView textCountComment, @NonNull TextView textFullName, @NonNull TextView textReview, @NonNull TextView textTitle, @NonNull TextView textTypeVoucher) {
    this.rootView = rootView;
    this.btnStar1 = btnStar1;
    this.btnStar2 = btnStar2;
    this.btnStar3 = btnStar3;
    this.btnStar4 = btnStar4;
    this.btnStar5 = btnStar5;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.buttonNext = buttonNext;
    this.edtReview = edtReview;
    this.imageAdd = imageAdd;
    this.imageAvatar = imageAvatar;
    this.imageBrandTop = imageBrandTop;
    this.imgPlaceholder = imgPlaceholder;
    this.layoutAccount = layoutAccount;
    this.layoutActionbar = layoutActionbar;
    this.layoutBank = layoutBank;
    this.layoutImageReviews = layoutImageReviews;
    this.layoutRoot = layoutRoot;
    this.layoutTypeVoucher = layoutTypeVoucher;
    this.rcvImage = rcvImage;
    this.textAccount = textAccount;
    this.textBrandTop = textBrandTop;
    this.textCountComment = textCountComment;
    this.textFullName = textFullName;
    this.textReview = textReview;
    this.textTitle = textTitle;
    this.textTypeVoucher = textTypeVoucher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind searches. With
    // true it would return the parent.
    View root = inflater.inflate(R.layout.fragment_review_voucher_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewVoucherV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: any break leaves id on the lookup that failed and jumps to the throw below.
    // Only a complete pass reaches the return.
    missingId: {
      // The stars are looked up from 1 to 5. If btnStar2 and btnStar4 are both absent, the error
      // names btnStar2, because the block exits before btnStar4 is tried.
      id = R.id.btnStar1;
      ImageView btnStar1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar1 == null) {
        break missingId;
      }

      id = R.id.btnStar2;
      ImageView btnStar2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar2 == null) {
        break missingId;
      }

      id = R.id.btnStar3;
      ImageView btnStar3 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar3 == null) {
        break missingId;
      }

      id = R.id.btnStar4;
      ImageView btnStar4 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar4 == null) {
        break missingId;
      }

      id = R.id.btnStar5;
      ImageView btnStar5 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar5 == null) {
        break missingId;
      }

      id = R.id.buttonCamera;
      TextView buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.buttonGallery;
      TextView buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edtReview;
      EditText edtReview = ViewBindings.findChildViewById(rootView, id);
      if (edtReview == null) {
        break missingId;
      }

      id = R.id.imageAdd;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageBrandTop;
      ImageView imageBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBrandTop == null) {
        break missingId;
      }

      id = R.id.imgPlaceholder;
      ImageView imgPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaceholder == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      // Looked up as a plain View because this id marks a nested layout whose children are reached
      // through a binding of its own.
      id = R.id.layoutActionbar;
      View layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }
      // Wraps the found view in LayoutActionbarV4Binding. id is not reassigned here, so it still
      // names layoutActionbar when the next lookup begins.
      LayoutActionbarV4Binding binding_layoutActionbar = LayoutActionbarV4Binding.bind(layoutActionbar);

      // The lookups after the nested binding continue in field order. A missing layoutBank is
      // reported by its own id, because id is reassigned before each search.
      id = R.id.layoutBank;
      LinearLayout layoutBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.layoutImageReviews;
      LinearLayout layoutImageReviews = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageReviews == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // The cast for layoutRoot just above does not change id. Here id moves on to
      // layoutTypeVoucher, so a failure at this point names that view.
      id = R.id.layoutTypeVoucher;
      LinearLayout layoutTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeVoucher == null) {
        break missingId;
      }

      id = R.id.rcvImage;
      RecyclerView rcvImage = ViewBindings.findChildViewById(rootView, id);
      if (rcvImage == null) {
        break missingId;
      }

      id = R.id.textAccount;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
        break missingId;
      }

      id = R.id.textCountComment;
      TextView textCountComment = ViewBindings.findChildViewById(rootView, id);
      if (textCountComment == null) {
        break missingId;
      }

      id = R.id.textFullName;
      TextView textFullName = ViewBindings.findChildViewById(rootView, id);
      if (textFullName == null) {
        break missingId;
      }

      id = R.id.textReview;
      TextView textReview = ViewBindings.findChildViewById(rootView, id);
      if (textReview == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textTypeVoucher;
      TextView textTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textTypeVoucher == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw View, for layoutActionbar. rootView is cast again
      // for the first argument, which is the same object as layoutRoot.
      return new FragmentReviewVoucherV4Binding((LinearLayout) rootView, btnStar1, btnStar2, btnStar3, btnStar4, btnStar5, buttonCamera, buttonGallery, buttonNext, edtReview, imageAdd, imageAvatar, imageBrandTop, imgPlaceholder, layoutAccount, binding_layoutActionbar, layoutBank, layoutImageReviews, layoutRoot, layoutTypeVoucher, rcvImage, textAccount, textBrandTop, textCountComment, textFullName, textReview, textTitle, textTypeVoucher);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
