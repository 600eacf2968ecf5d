/*
 * Binds the activity_category_news layout, which has the same pager, tab strip, progress bar and
 * container fields as the plain category screen, except that its action bar is exposed as a nested
 * binding rather than a bare view. Callers inflate or bind, and bind resolves each child in a
 * fixed order, wrapping the action bar view through LayoutActionbarBinding.bind before continuing
 * with the rest. The first lookup that finds nothing ends the process with an exception naming
 * that id, so a returned object never has a null field.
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

public final class ActivityCategoryNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutDialog;

  /**
   * Holds a nested binding, not a view, so the action bar's own children are reached through this
   * object's fields.
   */
  @NonNull
  public final LayoutActionbarBinding layoutActionbarRoot;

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

  private ActivityCategoryNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayoutDialog, @NonNull LayoutActionbarBinding layoutActionbarRoot,
      @NonNull AppBarLayout layoutAppBar, @NonNull RelativeLayout layoutMainContent,
      @NonNull ViewPager pager, @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.frameLayoutDialog = frameLayoutDialog;
    this.layoutActionbarRoot = layoutActionbarRoot;
    this.layoutAppBar = layoutAppBar;
    this.layoutMainContent = layoutMainContent;
    this.pager = pager;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the optional addView afterwards is what attaches, and it
   * needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityCategoryNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_category_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, which does not matter for lookups because they only search below
    // root.
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The id variable is overwritten before every lookup, so at a break it names exactly the view
    // that was not found.
    missingId: {
      id = R.id.frameLayoutDialog;
      FrameLayout frameLayoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialog == null) {
        break missingId;
      }

      id = R.id.layoutActionbarRoot;
      // Looked up as a plain View because only LayoutActionbarBinding.bind needs to know its
      // structure.
      View layoutActionbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarRoot == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, before the remaining lookups, so the nested
      // binding is built even if a later view then turns out to be absent and the whole bind
      // throws.
      LayoutActionbarBinding binding_layoutActionbarRoot = LayoutActionbarBinding.bind(layoutActionbarRoot);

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

      // The root cast to RelativeLayout is only reached after every lookup has passed; a root of
      // another type fails here with ClassCastException.
      return new ActivityCategoryNewsBinding((RelativeLayout) rootView, frameLayoutDialog,
          binding_layoutActionbarRoot, layoutAppBar, layoutMainContent, pager, progressBar,
          tabLayout);
    }
    // For instance, if the included action bar were missing, id would equal
    // R.id.layoutActionbarRoot and the message would end with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
