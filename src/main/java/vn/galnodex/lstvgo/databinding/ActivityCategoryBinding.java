/*
 * Wraps the activity_category layout so code can reach its tab strip, pager, progress bar and
 * surrounding containers through typed final fields instead of repeated lookups. Both inflate
 * overloads end in bind, which looks up each required child by id under the root and stops at the
 * first absent one, so any object returned holds seven non-null child views plus the root. The
 * constructor is private, so instances come only from these static factories.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import vn.galnodex.lstvgo.R;

public final class ActivityCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutDialog;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final RelativeLayout layoutMainContent;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayoutDialog, @NonNull RelativeLayout layoutActionbar,
      @NonNull AppBarLayout layoutAppBar, @NonNull RelativeLayout layoutMainContent,
      @NonNull ViewPager pager, @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.frameLayoutDialog = frameLayoutDialog;
    this.layoutActionbar = layoutActionbar;
    this.layoutAppBar = layoutAppBar;
    this.layoutMainContent = layoutMainContent;
    this.pager = pager;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
  }

  /**
   * Returns the exact view that bind received, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no parent-specific layout params.
   */
  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent lets the inflater build layout params that fit it, while attaching is done by
    // the explicit addView below; with attachToParent true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries the expected ids, but the root itself must be a
   * RelativeLayout, or the cast at construction throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static ActivityCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below with id still set to
    // the id that failed, so only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.frameLayoutDialog;
      FrameLayout frameLayoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialog == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutAppBar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.layoutMainContent;
      RelativeLayout layoutMainContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContent == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ActivityCategoryBinding((RelativeLayout) rootView, frameLayoutDialog,
          layoutActionbar, layoutAppBar, layoutMainContent, pager, progressBar, tabLayout);
    }
    // For example, if the pager were absent, id would still be R.id.pager here and the message
    // would end with that id's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
