/*
 * Gives typed access to the contact card result layout fragment_qr_code_result_vcard, all under a
 * NestedScrollView. It covers name, phone, email, company, job, address, website and note texts, a
 * confirm view and the shared bottom bar. inflate builds the view tree and passes its root to
 * bind, which is the only place that resolves ids and the only caller of the private constructor.
 * bind looks the ten ids up in a fixed order, stops at the first one missing and throws with its
 * resource name. A returned binding therefore always has every field non-null.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_qr_code_result_vcard.
 */
public final class FragmentQrCodeResultVcardBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a fragment would use as its content.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textCompany;

  @NonNull
  public final TextView textJob;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textWebsite;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView buttonConfirm;

  /**
   * Binding for the included bottom bar, reached through this field and not by id.
   */
  @NonNull
  public final LayoutResultButtonBottomBinding layoutResultButtonBottom;

  /**
   * Parameter order mirrors lookup order in bind; all values arrive non-null from there.
   */
  private FragmentQrCodeResultVcardBinding(@NonNull NestedScrollView rootView, @NonNull TextView textName, @NonNull TextView textPhone, @NonNull TextView textEmail, @NonNull TextView textCompany, @NonNull TextView textJob, @NonNull TextView textAddress, @NonNull TextView textWebsite, @NonNull TextView textNote, @NonNull TextView buttonConfirm, @NonNull LayoutResultButtonBottomBinding layoutResultButtonBottom) {
    this.rootView = rootView;
    this.textName = textName;
    this.textPhone = textPhone;
    this.textEmail = textEmail;
    this.textCompany = textCompany;
    this.textJob = textJob;
    this.textAddress = textAddress;
    this.textWebsite = textWebsite;
    this.textNote = textNote;
    this.buttonConfirm = buttonConfirm;
    this.layoutResultButtonBottom = layoutResultButtonBottom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeResultVcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeResultVcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot makes inflate return the vcard root, not parent; attaching is a
    // separate step below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qr_code_result_vcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeResultVcardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run textName, textPhone, textEmail, textCompany, textJob, textAddress, textWebsite,
    // textNote, buttonConfirm, then layoutResultButtonBottom. With textJob and textNote both
    // missing, the break at textJob ends the search and only textJob is reported.
    missingId: {
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.textEmail;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textCompany;
      TextView textCompany = ViewBindings.findChildViewById(rootView, id);
      if (textCompany == null) {
        break missingId;
      }

      id = R.id.textJob;
      TextView textJob = ViewBindings.findChildViewById(rootView, id);
      if (textJob == null) {
        break missingId;
      }

      id = R.id.textAddress;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textWebsite;
      TextView textWebsite = ViewBindings.findChildViewById(rootView, id);
      if (textWebsite == null) {
        break missingId;
      }

      id = R.id.textNote;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.layoutResultButtonBottom;
      // Fetched as a plain View: its type is not checked here, only that it exists.
      View layoutResultButtonBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultButtonBottomView == null) {
        break missingId;
      }
      // The nested bind resolves the bottom bar's children; an exception it throws passes straight
      // through.
      LayoutResultButtonBottomBinding layoutResultButtonBottom = LayoutResultButtonBottomBinding.bind(layoutResultButtonBottomView);

      // The cast fails with ClassCastException if the root is not a NestedScrollView.
      return new FragmentQrCodeResultVcardBinding((NestedScrollView) rootView, textName, textPhone, textEmail, textCompany, textJob, textAddress, textWebsite, textNote, buttonConfirm, layoutResultButtonBottom);
    }
    // getResourceName gives the id's package:id/name form, so the message reads Missing required
    // view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
