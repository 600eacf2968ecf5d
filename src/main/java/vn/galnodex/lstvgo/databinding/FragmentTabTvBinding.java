/*
 * Holds typed references to the views of the fragment_tab_tv layout: an AppBarLayout, a TabLayout,
 * a ViewPager, a ProgressBar and a TextView inside a RelativeLayout root. Callers either inflate
 * the layout through one of the two inflate methods, which both end in bind, or call bind on a
 * root they already have. bind resolves each child by id and stops at the first one that is
 * absent, so a returned binding has every public field set.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import vn.galnodex.lstvgo.R;

public final class FragmentTabTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout layoutAppBar;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textNotify;

  private FragmentTabTvBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout layoutAppBar,
      @NonNull RelativeLayout layoutBackground, @NonNull ViewPager pager,
      @NonNull ProgressBar progressBar, @NonNull TabLayout tabs, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutAppBar = layoutAppBar;
    this.layoutBackground = layoutBackground;
    this.pager = pager;
    this.progressBar = progressBar;
    this.tabs = tabs;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root that suit it.
    // Attaching is always false here and is done by hand below, so bind runs the same way in both
    // cases.
    View root = inflater.inflate(R.layout.fragment_tab_tv, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabTvBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layoutAppBar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast instead. The
      // cast throws ClassCastException before pager is checked if the root is not a
      // RelativeLayout.
      RelativeLayout layoutBackground = (RelativeLayout) rootView;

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

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      return new FragmentTabTvBinding((RelativeLayout) rootView, layoutAppBar, layoutBackground,
          pager, progressBar, tabs, textNotify);
    }
    // Reached only through a break, with id still holding the first failed lookup. For example, if
    // tabs is absent, the checks pass layoutAppBar, pager and progressBar, and the message names
    // the tabs id in package:id/tabs form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
