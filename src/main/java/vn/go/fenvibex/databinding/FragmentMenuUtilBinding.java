/*
 * Binds a FrameLayout root and eight descendant views of R.layout.fragment_menu_util, including a
 * SwipeRefreshLayout and a RecyclerView, into final fields. Instances come only from bind, either
 * directly or after inflate. The root is exposed twice, as the private rootView behind getRoot and
 * as the public frameLayoutMenu. The other IDs are checked in order, and the first missing one
 * aborts with an exception naming it.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_menu_util.
 */
public final class FragmentMenuUtilBinding implements ViewBinding {
  /**
   * Unlike the other bindings, this root is a FrameLayout, so getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; obtained by casting the root, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout frameLayoutMenu;

  @NonNull
  public final RelativeLayout layoutContainerView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textNotify;

  /**
   * Called only from bind with every view already checked non-null.
   */
  private FragmentMenuUtilBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayoutMenu, @NonNull RelativeLayout layoutContainerView, @NonNull ImageView imageBg, @NonNull LinearLayout layoutActionbar, @NonNull TextView textTitle, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.frameLayoutMenu = frameLayoutMenu;
    this.layoutContainerView = layoutContainerView;
    this.imageBg = imageBg;
    this.layoutActionbar = layoutActionbar;
    this.textTitle = textTitle;
    this.layoutRefresh = layoutRefresh;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuUtilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout root. Attaching is manual, and
   * attachToParent true with a null parent throws at parent.addView.
   */
  @NonNull
  public static FragmentMenuUtilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_util, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a missing view leaves the root already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMenuUtilBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById does not match the root itself, so the root is cast here. A root that is
      // not a FrameLayout throws ClassCastException before any lookup.
      FrameLayout frameLayoutMenu = (FrameLayout) rootView;

      // The first lookup that can fail; id now tracks the ID being tried for the error path.
      id = R.id.layoutContainerView;
      RelativeLayout layoutContainerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerView == null) {
        break missingId;
      }

      id = R.id.imageBg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      LinearLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Must be a SwipeRefreshLayout or a subclass; a different class under this ID throws
      // ClassCastException, not the missing-view error.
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Checked last, so it is named only when all earlier IDs were found.
      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // Passes the root as both rootView and frameLayoutMenu.
      return new FragmentMenuUtilBinding((FrameLayout) rootView, frameLayoutMenu, layoutContainerView, imageBg, layoutActionbar, textTitle, layoutRefresh, recyclerView, progressBar, textNotify);
    }
    // Resolves the failing ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
