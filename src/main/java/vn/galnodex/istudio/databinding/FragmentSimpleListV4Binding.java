/*
 * Holds typed references to the root and seven descendant views of fragment_simple_list_v4.
 * inflate builds the tree and passes its root to bind. bind finds each child by id in order and
 * constructs the holder only if all seven exist; otherwise it throws with the name of the first
 * missing id. The root is stored twice, as rootView for getRoot and as layoutRoot, and both point
 * at one LinearLayout.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Views of fragment_simple_list_v4: an action bar over a refreshable list, with an empty-list text and a progress bar.
 */
public final class FragmentSimpleListV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never looked up by id. bind supplies the root itself, so this is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, and bind is the only caller; it passes the root for both of the first two parameters.
   */
  private FragmentSimpleListV4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull TextView textTitle, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView recyclerView, @NonNull TextView textNotify, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
    this.layoutRefresh = layoutRefresh;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleListV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleListV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simple_list_v4, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly. The
    // inflater was told not to attach so that bind gets the layout root instead of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleListV4Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the missing view. For example,
    // with recyclerView absent, the four earlier lookups pass, and textNotify and progressBar are
    // never checked.
    missingId: {
      id = R.id.layoutActionbar;
      LinearLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Both root casts run only after every lookup, so a missing child is reported before a root
      // that is not a LinearLayout can throw ClassCastException.
      return new FragmentSimpleListV4Binding((LinearLayout) rootView, (LinearLayout) rootView, layoutActionbar, buttonBack, textTitle, layoutRefresh, recyclerView, textNotify, progressBar);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
