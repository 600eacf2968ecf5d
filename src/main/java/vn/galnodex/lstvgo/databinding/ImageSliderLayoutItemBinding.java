/*
 * Wraps the image_slider_layout_item layout: a FrameLayout root holding a SimpleDraweeView, a
 * ProgressBar and a TextView. inflate creates the views and hands the root to bind. bind checks
 * the three children by id in order and either returns a binding that holds all of them or throws
 * a NullPointerException naming the first one missing.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.lstvgo.R;

public final class ImageSliderLayoutItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAutoImageSlider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAutoImageSlider;

  private ImageSliderLayoutItemBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivAutoImageSlider, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAutoImageSlider) {
    this.rootView = rootView;
    this.ivAutoImageSlider = ivAutoImageSlider;
    this.progressBar = progressBar;
    this.tvAutoImageSlider = tvAutoImageSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSliderLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation and is done below only if requested, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.image_slider_layout_item, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderLayoutItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order is image, then progress bar, then text. A layout lacking both the progress
      // bar and the text therefore reports only progressBar.
      id = R.id.iv_auto_image_slider;
      SimpleDraweeView ivAutoImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoImageSlider == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_auto_image_slider;
      TextView tvAutoImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoImageSlider == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all three lookups, so a root of another type passes every
      // check and then fails with ClassCastException.
      return new ImageSliderLayoutItemBinding((FrameLayout) rootView, ivAutoImageSlider,
          progressBar, tvAutoImageSlider);
    }
    // id still holds the lookup that broke out of the block, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
