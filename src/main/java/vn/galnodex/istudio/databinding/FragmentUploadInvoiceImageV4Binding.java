/*
 * Inflates fragment_upload_invoice_image_v4, or wraps a copy already inflated, and exposes its
 * LinearLayout root and thirteen named views. These include a RecyclerView, a RelativeLayout and
 * several TextViews. Both inflate overloads end in bind, which resolves every id under the root in
 * order and constructs the object only when none is missing. The root has no separate field, so
 * its LinearLayout cast is made once, in the constructor call after all lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_upload_invoice_image_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentUploadInvoiceImageV4Binding implements ViewBinding {
  /**
   * The only reference to the root; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  /**
   * buttonCamera, buttonGallery, buttonNext and buttonTakePhoto are typed TextView, so any
   * TextView subclass under these ids satisfies bind.
   */
  @NonNull
  public final TextView buttonCamera;

  @NonNull
  public final TextView buttonGallery;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonTakePhoto;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final ImageView imgPlaceholder;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutTypeVoucher;

  /**
   * bind only finds the RecyclerView; any adapter or layout manager is left for the caller to set.
   */
  @NonNull
  public final RecyclerView rcvImage;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTypeVoucher;

  /**
   * Private; bind calls it only after all thirteen lookups return non-null.
   */
  private FragmentUploadInvoiceImageV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonCamera, @NonNull TextView buttonGallery, @NonNull TextView buttonNext, @NonNull TextView buttonTakePhoto, @NonNull ImageView imageBrandTop, @NonNull ImageView imgPlaceholder, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutTypeVoucher, @NonNull RecyclerView rcvImage, @NonNull TextView textBrandTop, @NonNull TextView textTitle, @NonNull TextView textTypeVoucher) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.buttonNext = buttonNext;
    this.buttonTakePhoto = buttonTakePhoto;
    this.imageBrandTop = imageBrandTop;
    this.imgPlaceholder = imgPlaceholder;
    this.layoutActionbar = layoutActionbar;
    this.layoutTypeVoucher = layoutTypeVoucher;
    this.rcvImage = rcvImage;
    this.textBrandTop = textBrandTop;
    this.textTitle = textTitle;
    this.textTypeVoucher = textTypeVoucher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadInvoiceImageV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes produce no layout params until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadInvoiceImageV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root, which bind needs; a given parent still
    // supplies the layout params that addView below applies.
    View root = inflater.inflate(R.layout.fragment_upload_invoice_image_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadInvoiceImageV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before looking it up, so any break carries the failing id out of
    // the block.
    missingId: {
      id = R.id.buttonBack;
      // Searches below rootView by id and returns null when nothing matches; a match of another
      // class throws ClassCastException at this assignment instead.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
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

      id = R.id.buttonTakePhoto;
      TextView buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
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

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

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

      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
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

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // only after every id was found; any missing view is reported before the type is ever
      // checked.
      return new FragmentUploadInvoiceImageV4Binding((LinearLayout) rootView, buttonBack, buttonCamera, buttonGallery, buttonNext, buttonTakePhoto, imageBrandTop, imgPlaceholder, layoutActionbar, layoutTypeVoucher, rcvImage, textBrandTop, textTitle, textTypeVoucher);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if textTypeVoucher alone is missing, all twelve earlier lookups pass and the
    // exception names its resource, in the form package:id/textTypeVoucher.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
