/*
 * Binds the item_home_category layout: a RelativeLayout root holding a SimpleDraweeView and a
 * TextView. inflate produces the tree and passes its root to bind. bind checks the two children by
 * id and returns a binding only when both are found; otherwise it throws a NullPointerException
 * naming the missing id. The root is exposed both through getRoot and through layoutRoot.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.lstvgo.R;

public final class ItemHomeCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageThumbnail;

  /**
   * Identical to the root view: bind fills it by casting the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textLive;

  private ItemHomeCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageThumbnail, @NonNull RelativeLayout layoutRoot,
      @NonNull TextView textLive) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.layoutRoot = layoutRoot;
    this.textLive = textLive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation and is done by hand below, so bind always gets the
    // inflated root.
    View root = inflater.inflate(R.layout.item_home_category, parent, false);
    // With this flag true the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imageThumbnail;
      SimpleDraweeView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // The cast comes between the two lookups. A root that is not a RelativeLayout fails after
      // imageThumbnail is found but before textLive is checked.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textLive;
      TextView textLive = ViewBindings.findChildViewById(rootView, id);
      if (textLive == null) {
        break missingId;
      }

      return new ItemHomeCategoryBinding((RelativeLayout) rootView, imageThumbnail, layoutRoot,
          textLive);
    }
    // id names the failed lookup. For example, with both children absent, only imageThumbnail is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
