/*
 * Wraps the views of the channel-list dialog layout so callers reach its RecyclerView and title
 * TextView through final fields instead of repeated lookups. Both inflate overloads end in bind,
 * which finds each child by ID and builds the instance. getRoot then hands back the RelativeLayout
 * root to place in a dialog or parent.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class LayoutDialogChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textChannelListTitle;

  private LayoutDialogChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textChannelListTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textChannelListTitle = textChannelListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: parent, when given, only supplies layout parameters.
    // Attaching is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogChannelBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up. When a lookup returns null, break leaves the labeled
    // block and the code after it can name the first view that was absent.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textChannelListTitle;
      TextView textChannelListTitle = ViewBindings.findChildViewById(rootView, id);
      if (textChannelListTitle == null) {
        break missingId;
      }

      return new LayoutDialogChannelBinding((RelativeLayout) rootView, recyclerView,
          textChannelListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
