/*
 * Binds the item_channel layout, a RelativeLayout root with one required SimpleDraweeView child.
 * inflate produces the view and passes it to bind. Because only one child is looked up, bind
 * throws at once with the resource name of its id if the image is absent; otherwise it returns a
 * binding whose layoutRoot and root are the same view.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.lstvgo.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutRoot;

  private ItemChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageThumbnail, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation and is done below only when asked.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    int id = R.id.imageThumbnail;
    SimpleDraweeView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
    if (imageThumbnail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root doubles as layoutRoot. The cast comes after the image check, so a missing image is
    // reported before a wrong root type would be.
    RelativeLayout layoutRoot = (RelativeLayout) rootView;

    return new ItemChannelBinding((RelativeLayout) rootView, imageThumbnail, layoutRoot);
  }
}
