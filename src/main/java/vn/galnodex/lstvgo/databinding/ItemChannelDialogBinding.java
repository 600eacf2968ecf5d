/*
 * Binds the item_channel_dialog layout: a RelativeLayout root holding a nested RelativeLayout, a
 * LinearLayout and a SimpleDraweeView. inflate creates the tree and passes its root to bind. bind
 * looks up the three children by id in order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root is exposed twice, through
 * getRoot and through layoutRoot.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.lstvgo.R;

public final class ItemChannelDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout layoutItem;

  /**
   * Not found by id: bind fills this with the root view, so it is identical to getRoot's result.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  private ItemChannelDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageThumbnail, @NonNull RelativeLayout layoutImage,
      @NonNull LinearLayout layoutItem, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.layoutImage = layoutImage;
    this.layoutItem = layoutItem;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attachment is always false here and is done
    // by hand below, so bind runs on the same root either way.
    View root = inflater.inflate(R.layout.item_channel_dialog, parent, false);
    // attachToParent true requires a non-null parent because of the direct addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run imageThumbnail, layoutImage, layoutItem. If both layoutImage and layoutItem are
    // absent, only layoutImage is reported.
    missingId: {
      id = R.id.imageThumbnail;
      SimpleDraweeView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      // The root is cast after all three lookups, so a wrong root type passes every check and then
      // fails with ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new ItemChannelDialogBinding((RelativeLayout) rootView, imageThumbnail, layoutImage,
          layoutItem, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
