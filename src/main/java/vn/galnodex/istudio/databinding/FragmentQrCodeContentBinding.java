/*
 * Inflates or wraps the fragment_qr_code_content layout and returns typed references to its views.
 * Both inflate overloads end in bind, which looks up each required child by id in a fixed order.
 * It either builds the object in one step or throws, naming the first id that was absent. The root
 * LinearLayout is stored twice: as rootView for getRoot and as the public layoutRoot.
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
 * Views of fragment_qr_code_content: the scan preview, its guide text and the capture and gallery buttons.
 */
public final class FragmentQrCodeContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final Button buttonCapture;

  @NonNull
  public final Button buttonGallery;

  /**
   * Private, so an instance only comes out of bind after all four lookups have succeeded.
   */
  private FragmentQrCodeContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull ImageView imagePreview, @NonNull TextView textGuide, @NonNull Button buttonCapture, @NonNull Button buttonGallery) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.imagePreview = imagePreview;
    this.textGuide = textGuide;
    this.buttonCapture = buttonCapture;
    this.buttonGallery = buttonGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done separately below. This is because
    // inflating with attach set to true returns the parent, and bind must receive the inflated
    // root itself.
    View root = inflater.inflate(R.layout.fragment_qr_code_content, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeContentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and id is left on the id
    // that failed. Only a full pass reaches the return.
    missingId: {
      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.textGuide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      id = R.id.buttonCapture;
      Button buttonCapture = ViewBindings.findChildViewById(rootView, id);
      if (buttonCapture == null) {
        break missingId;
      }

      id = R.id.buttonGallery;
      Button buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the missing-id
      // NullPointerException.
      return new FragmentQrCodeContentBinding((LinearLayout) rootView, (LinearLayout) rootView, imagePreview, textGuide, buttonCapture, buttonGallery);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the message,
    // so the error names the view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
