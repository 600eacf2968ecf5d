/*
 * Wraps the fragment_report_use_voucher_v4 layout, a LinearLayout root with an action bar, a
 * reason section, a comment box with a counter, an image list and camera, gallery and next
 * buttons. Both inflate overloads produce a detached root, optionally add it to a parent, and then
 * delegate to bind. bind looks up eleven children by id in field order and casts the root itself
 * for layoutRoot. It then either builds the binding with every field set or throws naming the
 * first id it could not find. getRoot and layoutRoot return the same LinearLayout.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Typed references to the views of fragment_report_use_voucher_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentReportUseVoucherV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The back control is an ImageView, so click handling is attached to the image itself rather
   * than to a Button.
   */
  @NonNull
  public final ImageView buttonBack;

  /**
   * buttonCamera, buttonGallery and buttonNext are TextViews, not Buttons, so they expose only
   * TextView methods through this binding.
   */
  @NonNull
  public final TextView buttonCamera;

  @NonNull
  public final TextView buttonGallery;

  @NonNull
  public final TextView buttonNext;

  /**
   * The comment input. It sits beside textCountComment, and any link between the two, such as a
   * live character count, has to be wired up by the caller.
   */
  @NonNull
  public final EditText edtComment;

  @NonNull
  public final ImageView imgPlaceholder;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutReason;

  /**
   * Always the same object as rootView. bind gets it by casting the root, not by an id lookup, so
   * no missing-id error can come from this field.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * The image list. Resolved here but left without adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rcvImage;

  @NonNull
  public final TextView textCountComment;

  @NonNull
  public final TextView textReason;

  /**
   * Private: only bind constructs instances, and only after every lookup has succeeded.
   */
  private FragmentReportUseVoucherV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonCamera, @NonNull TextView buttonGallery, @NonNull TextView buttonNext, @NonNull EditText edtComment, @NonNull ImageView imgPlaceholder, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutReason, @NonNull LinearLayout layoutRoot, @NonNull RecyclerView rcvImage, @NonNull TextView textCountComment, @NonNull TextView textReason) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.buttonNext = buttonNext;
    this.edtComment = edtComment;
    this.imgPlaceholder = imgPlaceholder;
    this.layoutActionbar = layoutActionbar;
    this.layoutReason = layoutReason;
    this.layoutRoot = layoutRoot;
    this.rcvImage = rcvImage;
    this.textCountComment = textCountComment;
    this.textReason = textReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. With true it would
    // return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_report_use_voucher_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportUseVoucherV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each break jumps past the return to the throw below. Only a pass in which all
    // eleven lookups succeed builds the binding.
    missingId: {
      // Lookups follow field order. If buttonNext and textReason are both absent, the error names
      // buttonNext, because the block stops there before textReason is tried.
      id = R.id.buttonBack;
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

      id = R.id.edtComment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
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

      id = R.id.layoutReason;
      LinearLayout layoutReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutReason == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // The cast above does not change id. So if rcvImage is missing, id is reassigned here first
      // and the message names rcvImage, not layoutReason.
      id = R.id.rcvImage;
      RecyclerView rcvImage = ViewBindings.findChildViewById(rootView, id);
      if (rcvImage == null) {
        break missingId;
      }

      id = R.id.textCountComment;
      TextView textCountComment = ViewBindings.findChildViewById(rootView, id);
      if (textCountComment == null) {
        break missingId;
      }

      id = R.id.textReason;
      TextView textReason = ViewBindings.findChildViewById(rootView, id);
      if (textReason == null) {
        break missingId;
      }

      // rootView is cast again for the first argument. This yields the same object as layoutRoot,
      // which is passed separately further along.
      return new FragmentReportUseVoucherV4Binding((LinearLayout) rootView, buttonBack, buttonCamera, buttonGallery, buttonNext, edtComment, imgPlaceholder, layoutActionbar, layoutReason, layoutRoot, rcvImage, textCountComment, textReason);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
