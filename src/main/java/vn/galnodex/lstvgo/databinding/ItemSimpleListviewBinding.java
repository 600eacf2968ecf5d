/*
 * Binds the item_simple_listview layout: a RelativeLayout root holding an ImageView and a
 * TextView. inflate builds the tree and passes it to bind. bind finds both children by id, returns
 * an instance holding them with the root, and throws naming the first absent id.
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

public final class ItemSimpleListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageChecked;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textTitle;

  /**
   * Private. Instances come only from bind once both children are confirmed present.
   */
  private ItemSimpleListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageChecked, @NonNull RelativeLayout layoutRoot,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageChecked = imageChecked;
    this.layoutRoot = layoutRoot;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the item root rather than parent. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_simple_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleListviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id naming the missing view.
    missingId: {
      id = R.id.imageChecked;
      ImageView imageChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked == null) {
        break missingId;
      }

      // The root cast needs no id. A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemSimpleListviewBinding((RelativeLayout) rootView, imageChecked, layoutRoot,
          textTitle);
    }
    // Example: with imageChecked present and textTitle missing, id holds R.id.textTitle. Its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
