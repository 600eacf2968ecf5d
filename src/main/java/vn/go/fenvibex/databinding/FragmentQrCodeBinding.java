/*
 * Collects eight views under the LinearLayout root of R.layout.fragment_qr_code into final fields,
 * including a FrameLayout container and two TextViews referenced as buttonCapture and buttonOpen.
 * Every instance is built by bind, which inflate calls after creating the tree. bind returns only
 * when all IDs resolve, and otherwise throws naming the first that did not.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_qr_code.
 */
public final class FragmentQrCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed TextView, so the layout may use any TextView subclass under this ID; the same holds for
   * buttonOpen.
   */
  @NonNull
  public final TextView buttonCapture;

  @NonNull
  public final TextView buttonOpen;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private FragmentQrCodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull TextView textTitle, @NonNull FrameLayout frameLayout, @NonNull TextView textNotify, @NonNull ProgressBar progressBar, @NonNull TextView buttonCapture, @NonNull TextView buttonOpen) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
    this.frameLayout = frameLayout;
    this.textNotify = textNotify;
    this.progressBar = progressBar;
    this.buttonCapture = buttonCapture;
    this.buttonOpen = buttonOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the inflated root is unattached and lacks container layout params.
   */
  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so that the layout root comes back. It then attaches
   * manually, which requires a non-null parent when the flag is true.
   */
  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks here. id, declared outside, still holds the failing ID afterwards.
    missingId: {
      id = R.id.layoutActionbar;
      // Searches only below rootView. The assignment casts to LinearLayout, so a mismatched class
      // throws ClassCastException.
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

      // Found by ID like the others; the field exposes it as a FrameLayout.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.buttonCapture;
      TextView buttonCapture = ViewBindings.findChildViewById(rootView, id);
      if (buttonCapture == null) {
        break missingId;
      }

      // Checked last, so the error names buttonOpen only when every earlier view exists.
      id = R.id.buttonOpen;
      TextView buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a LinearLayout or this
      // cast throws.
      return new FragmentQrCodeBinding((LinearLayout) rootView, layoutActionbar, buttonBack, textTitle, frameLayout, textNotify, progressBar, buttonCapture, buttonOpen);
    }
    // Uses the resource name so the message identifies the missing view, e.g. ending in
    // id/buttonOpen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
