/*
 * Binds the small layout_actionbar_dialog header, a RelativeLayout with a close ImageView and a
 * title TextView, to typed fields. Both inflate paths end in bind, which requires both children
 * and throws naming the first one absent; only the three view references are kept.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

/**
 * No field mirrors the root here, so getRoot() is the only way to reach the RelativeLayout.
 */
public final class LayoutActionbarDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView textActionbarTitle;

  private LayoutActionbarDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull TextView textActionbarTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.textActionbarTitle = textActionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is a separate addView so the returned
    // binding always wraps the header root.
    View root = inflater.inflate(R.layout.layout_actionbar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionbarDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that was not found.
    int id;
    // buttonClose is checked before the title, so when both are missing the message names
    // buttonClose.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.textActionbarTitle;
      TextView textActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTitle == null) {
        break missingId;
      }

      // The unchecked root cast throws ClassCastException if the root is not a RelativeLayout,
      // even after both children were found.
      return new LayoutActionbarDialogBinding((RelativeLayout) rootView, buttonClose,
          textActionbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
