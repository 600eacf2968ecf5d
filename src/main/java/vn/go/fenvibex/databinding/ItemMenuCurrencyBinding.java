/*
 * Holds typed references to the item_menu_currency views: a title, a content container, name and
 * update-time labels, and a RecyclerView. Either inflate overload creates the tree and hands it to
 * bind. bind resolves every child among the root's descendants by ID and returns a populated,
 * immutable instance, or throws naming the first absent view.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout item_menu_currency.
 */
public final class ItemMenuCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBoxTitle;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textUpdateTime;

  @NonNull
  public final RecyclerView recyclerViewScroll;

  private ItemMenuCurrencyBinding(@NonNull LinearLayout rootView, @NonNull TextView textBoxTitle, @NonNull LinearLayout layoutContent, @NonNull TextView textName, @NonNull TextView textUpdateTime, @NonNull RecyclerView recyclerViewScroll) {
    this.rootView = rootView;
    this.textBoxTitle = textBoxTitle;
    this.layoutContent = layoutContent;
    this.textName = textName;
    this.textUpdateTime = textUpdateTime;
    this.recyclerViewScroll = recyclerViewScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCurrencyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a search returns null the break
    // leaves id naming exactly that view. For example, if textName is absent, the block exits
    // after the third lookup and the message carries textName's resource name.
    missingId: {
      id = R.id.textBoxTitle;
      TextView textBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBoxTitle == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textUpdateTime;
      TextView textUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateTime == null) {
        break missingId;
      }

      id = R.id.recyclerViewScroll;
      // The RecyclerView is only located here. No adapter or layout manager is set, so callers
      // configure it before it can show items.
      RecyclerView recyclerViewScroll = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewScroll == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only after all five children were found.
      return new ItemMenuCurrencyBinding((LinearLayout) rootView, textBoxTitle, layoutContent, textName, textUpdateTime, recyclerViewScroll);
    }
    // getResourceName turns the numeric ID into its full resource name, so the
    // NullPointerException message identifies the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
