/*
 * Binds the four views of layout_result_button_bottom to typed fields: the scanned image, the raw
 * result text, and the copy and share buttons. BaseResultFragment.setBottomData fills them. bind
 * looks up the ids in order under the root and throws on the first one missing, so an instance
 * always holds all four views.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout layout_result_button_bottom.
 */
public final class LayoutResultButtonBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageResult;

  @NonNull
  public final TextView textRawData;

  @NonNull
  public final TextView buttonCopy;

  @NonNull
  public final TextView buttonShare;

  private LayoutResultButtonBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageResult, @NonNull TextView textRawData, @NonNull TextView buttonCopy, @NonNull TextView buttonShare) {
    this.rootView = rootView;
    this.imageResult = imageResult;
    this.textRawData = textRawData;
    this.buttonCopy = buttonCopy;
    this.buttonShare = buttonShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResultButtonBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResultButtonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand so that the returned view is the layout root, not
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_result_button_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResultButtonBottomBinding bind(@NonNull View rootView) {
    int id;
    // A missed lookup breaks out to the throw, and id then still holds the missing view's id. The
    // copy and share buttons are looked up as TextViews, so a view of another type under those ids
    // fails with ClassCastException.
    missingId: {
      id = R.id.imageResult;
      ImageView imageResult = ViewBindings.findChildViewById(rootView, id);
      if (imageResult == null) {
        break missingId;
      }

      id = R.id.textRawData;
      TextView textRawData = ViewBindings.findChildViewById(rootView, id);
      if (textRawData == null) {
        break missingId;
      }

      id = R.id.buttonCopy;
      TextView buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      TextView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      // Unchecked cast: the root must be a LinearLayout.
      return new LayoutResultButtonBottomBinding((LinearLayout) rootView, imageResult, textRawData, buttonCopy, buttonShare);
    }
    // Resolved to its package:id/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
