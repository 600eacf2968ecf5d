/*
 * Binds the two-column home category tile layout: a LinearLayout root holding left and right
 * Fresco SimpleDraweeView images, each paired with a text view. inflate creates the tree and
 * passes it to bind. bind finds the four children and throws if any is missing, so a returned
 * instance has every field set.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.lstvgo.R;

public final class LayoutHomeCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fresco's image view. The binding only holds the reference; loading an image into it is left to
   * the caller.
   */
  @NonNull
  public final SimpleDraweeView imageCategoryLeft;

  @NonNull
  public final SimpleDraweeView imageCategoryRight;

  @NonNull
  public final TextView textLiveLeft;

  @NonNull
  public final TextView textLiveRight;

  private LayoutHomeCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imageCategoryLeft, @NonNull SimpleDraweeView imageCategoryRight,
      @NonNull TextView textLiveLeft, @NonNull TextView textLiveRight) {
    this.rootView = rootView;
    this.imageCategoryLeft = imageCategoryLeft;
    this.imageCategoryRight = imageCategoryRight;
    this.textLiveLeft = textLiveLeft;
    this.textLiveRight = textLiveRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run left image, right image, left text, right text. The first null ends the block
    // with id still set to that view's ID.
    missingId: {
      id = R.id.imageCategoryLeft;
      SimpleDraweeView imageCategoryLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryLeft == null) {
        break missingId;
      }

      id = R.id.imageCategoryRight;
      SimpleDraweeView imageCategoryRight = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryRight == null) {
        break missingId;
      }

      id = R.id.textLiveLeft;
      TextView textLiveLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLiveLeft == null) {
        break missingId;
      }

      id = R.id.textLiveRight;
      TextView textLiveRight = ViewBindings.findChildViewById(rootView, id);
      if (textLiveRight == null) {
        break missingId;
      }

      // All four children were found, so the constructor receives non-null views. The cast
      // requires a LinearLayout root, otherwise ClassCastException is thrown.
      return new LayoutHomeCategoryBinding((LinearLayout) rootView, imageCategoryLeft,
          imageCategoryRight, textLiveLeft, textLiveRight);
    }
    // For example, a layout lacking textLiveRight passes three checks and fails here with a
    // message naming id/textLiveRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
