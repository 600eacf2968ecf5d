/*
 * Inflates or wraps the point-history layout and exposes its back button, action bar, app bar,
 * root layout, tab strip, subtitle text and custom view pager as final typed fields. Callers use
 * inflate, which builds the view tree and hands it to bind, or call bind on a tree they already
 * hold; the private constructor is reached only from bind. bind checks each required id in turn
 * and either returns a complete binding or throws naming the first id it could not find. getRoot
 * returns the same LinearLayout that layoutRoot holds.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import vn.galnodex.istudio.customView.CustomViewPager;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_point_history_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentPointHistoryTtBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same instance as layoutRoot, so a change made through either
   * field shows on both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutAppBar;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textSubTitle;

  /**
   * Only held here: nothing in this class connects tabLayout to viewPager.
   */
  @NonNull
  public final CustomViewPager viewPager;

  private FragmentPointHistoryTtBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutAppBar, @NonNull LinearLayout layoutRoot, @NonNull TabLayout tabLayout, @NonNull TextView textSubTitle, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.layoutAppBar = layoutAppBar;
    this.layoutRoot = layoutRoot;
    this.tabLayout = tabLayout;
    this.textSubTitle = textSubTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed from View to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentPointHistoryTtBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointHistoryTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params from the
    // parent's type. Attaching is left to the explicit addView below, so the returned root is
    // always the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.fragment_point_history_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the root is already added to parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentPointHistoryTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup sets id before it searches. With buttonBack present and layoutActionbar
      // absent, control leaves the block at the second check, id names layoutActionbar, and the
      // later ids are never tried.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutAppBar;
      LinearLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentPointHistoryTtBinding((LinearLayout) rootView, buttonBack, layoutActionbar, layoutAppBar, layoutRoot, tabLayout, textSubTitle, viewPager);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
