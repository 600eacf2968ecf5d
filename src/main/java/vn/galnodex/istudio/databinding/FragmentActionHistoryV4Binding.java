/*
 * Gives the action-history layout typed access to its root, an action bar, a tab strip, three
 * TextViews and a ViewPager. Either inflate overload produces the tree and forwards its root to
 * bind. bind resolves the eight ids one after another and builds the object only when all resolve.
 * Nothing here links the TabLayout to the ViewPager; the binding only holds references.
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
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_action_history_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentActionHistoryV4Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textActionbarTitle;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Reachable only from bind, so each argument is a view already found under rootView.
   */
  private FragmentActionHistoryV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutTab, @NonNull TabLayout tabLayout, @NonNull TextView textActionbarTitle, @NonNull TextView textNotify, @NonNull TextView textTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.layoutTab = layoutTab;
    this.tabLayout = tabLayout;
    this.textActionbarTitle = textActionbarTitle;
    this.textNotify = textNotify;
    this.textTitle = textTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionHistoryV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into a null parent without attaching, so the root carries no LayoutParams
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionHistoryV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned here, not parent, because attachment is deferred to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_action_history_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // addView keeps the LayoutParams that parent generated during inflation and places the root
      // after parent's existing children.
      parent.addView(root);
    }
    // Returns whatever bind returns. A missing view surfaces as a NullPointerException from this
    // call.
    return bind(root);
  }

  @NonNull
  public static FragmentActionHistoryV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are tried in declaration order. The first null ends the block with id still set, and
    // later ids are never searched.
    missingId: {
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

      id = R.id.layoutTab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The assignment target fixes the expected type. A view with id tabLayout that is not a
      // TabLayout throws ClassCastException.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textActionbarTitle;
      TextView textActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTitle == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast fails if the layout's outer view is
      // not a LinearLayout.
      return new FragmentActionHistoryV4Binding((LinearLayout) rootView, buttonBack, layoutActionbar, layoutTab, tabLayout, textActionbarTitle, textNotify, textTitle, viewPager);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name in package:type/entry form. If only viewPager were
    // missing, the message would end in id/viewPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
