/*
 * Inflates fragment_upload_media_file_v4, or wraps a copy already inflated, and exposes its
 * LinearLayout root and eleven named views. Two of them are EditText fields and one is a
 * RecyclerView. bind is the single place instances are made: it looks up each id under the root in
 * declaration order and returns only when all eleven exist. A missing one yields a
 * NullPointerException naming its id; a view of the wrong class yields ClassCastException.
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
 * Typed references to the views of fragment_upload_media_file_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentUploadMediaFileV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonCamera;

  @NonNull
  public final TextView buttonGallery;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonTakePhoto;

  @NonNull
  public final TextView buttonUpload;

  /**
   * EditText is a TextView subclass; holding the typed reference lets callers read or set the
   * entered text without casting.
   */
  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final RecyclerView rcvImage;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; only bind calls it, with every view already confirmed non-null.
   */
  private FragmentUploadMediaFileV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonCamera, @NonNull TextView buttonGallery, @NonNull TextView buttonNext, @NonNull TextView buttonTakePhoto, @NonNull TextView buttonUpload, @NonNull EditText edtDescription, @NonNull EditText edtTitle, @NonNull RelativeLayout layoutActionbar, @NonNull RecyclerView rcvImage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.buttonNext = buttonNext;
    this.buttonTakePhoto = buttonTakePhoto;
    this.buttonUpload = buttonUpload;
    this.edtDescription = edtDescription;
    this.edtTitle = edtTitle;
    this.layoutActionbar = layoutActionbar;
    this.rcvImage = rcvImage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadMediaFileV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container-derived layout params until it is added to a
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadMediaFileV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root that bind needs; parent, if given, still
    // determines the root's layout params for addView.
    View root = inflater.inflate(R.layout.fragment_upload_media_file_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadMediaFileV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking from this block skips the constructor and falls through to the throw, with id left
    // on the failed lookup.
    missingId: {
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

      id = R.id.buttonTakePhoto;
      TextView buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.buttonUpload;
      TextView buttonUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpload == null) {
        break missingId;
      }

      id = R.id.edtDescription;
      // The unchecked generic result becomes an EditText at this assignment, so a plain TextView
      // under edtDescription throws ClassCastException rather than giving null.
      EditText edtDescription = ViewBindings.findChildViewById(rootView, id);
      if (edtDescription == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.rcvImage;
      RecyclerView rcvImage = ViewBindings.findChildViewById(rootView, id);
      if (rcvImage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only now, after all eleven lookups, so a root of
      // another type fails only when no view is missing.
      return new FragmentUploadMediaFileV4Binding((LinearLayout) rootView, buttonBack, buttonCamera, buttonGallery, buttonNext, buttonTakePhoto, buttonUpload, edtDescription, edtTitle, layoutActionbar, rcvImage, textTitle);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if buttonUpload is missing, five lookups pass, the sixth breaks with id set to
    // R.id.buttonUpload, and the message ends in its resource name, package:id/buttonUpload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
