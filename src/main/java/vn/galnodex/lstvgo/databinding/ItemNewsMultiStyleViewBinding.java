/*
 * Binds the item_news_multi_style_view layout, whose RelativeLayout root must contain a
 * RecyclerView under recyclerViewItem. inflate builds the tree and passes it to bind. bind returns
 * an instance holding the root and that list, or throws if the list is missing.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class ItemNewsMultiStyleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerViewItem;

  private ItemNewsMultiStyleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRoot, @NonNull RecyclerView recyclerViewItem) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.recyclerViewItem = recyclerViewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsMultiStyleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsMultiStyleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so bind always gets the item root rather than parent. A
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_news_multi_style_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsMultiStyleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is still unassigned here. That compiles because the only break follows the assignment
      // below, so the throw always has a value.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.recyclerViewItem;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      return new ItemNewsMultiStyleViewBinding((RelativeLayout) rootView, layoutRoot,
          recyclerViewItem);
    }
    // Only reachable when recyclerViewItem is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
