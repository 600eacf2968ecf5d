/*
 * Binds the live-notification layout: a LinearLayout root with a Fresco thumbnail, a title, close
 * and play image buttons, a LinearLayout container and a spacer view. inflate builds the tree, and
 * bind finds six children in a fixed order. It throws a NullPointerException naming the first one
 * absent, so callers get either a complete binding or an exception.
 */
package vn.galnodex.lstvgo.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.lstvgo.R;

public final class LayoutNotifyLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final SimpleDraweeView imageThumbnail;

  @NonNull
  public final LinearLayout layoutButtonRight;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as plain View, so a widget of any class under this ID satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewSpace;

  private LayoutNotifyLiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose,
      @NonNull ImageView buttonPlay, @NonNull SimpleDraweeView imageThumbnail,
      @NonNull LinearLayout layoutButtonRight, @NonNull TextView textTitle, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonPlay = buttonPlay;
    this.imageThumbnail = imageThumbnail;
    this.layoutButtonRight = layoutButtonRight;
    this.textTitle = textTitle;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotifyLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotifyLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters. The root joins the parent only
    // through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_notify_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotifyLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run close, play, thumbnail, right container, title, spacer. id tracks the current
    // one, so a break reports it.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.imageThumbnail;
      SimpleDraweeView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutButtonRight;
      LinearLayout layoutButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonRight == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Even the spacer is required: if the layout lacks viewSpace, bind throws instead of
      // returning a binding with a null field.
      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      return new LayoutNotifyLiveBinding((LinearLayout) rootView, buttonClose, buttonPlay,
          imageThumbnail, layoutButtonRight, textTitle, viewSpace);
    }
    // Example: buttonClose is found and buttonPlay is missing, so id is R.id.buttonPlay and the
    // message ends with id/buttonPlay; the remaining four IDs are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
