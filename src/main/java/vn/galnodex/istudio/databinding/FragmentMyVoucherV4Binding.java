/*
 * Maps the fragment_my_voucher_v4 layout onto fourteen typed fields plus a LinearLayout root.
 * inflate builds the tree, optionally attaches it to a parent, and passes the root to bind. bind
 * resolves every ID in declaration order, from buttonBack through viewPager, and either returns a
 * fully populated binding or throws for the first missing ID. The instance holds no state beyond
 * these final references, which stay valid for as long as the inflated tree is in use.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Typed references to the views of fragment_my_voucher_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentMyVoucherV4Binding implements ViewBinding {
  /**
   * Private. getRoot exposes it typed as LinearLayout, so callers don't have to cast it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final ImageView iconNotify;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutNotify;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final ProgressBar loadingTab;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textActionbarTitle;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMyVoucherV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonLogin, @NonNull ImageView iconNotify, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChip, @NonNull LinearLayout layoutNotify, @NonNull LinearLayout layoutTab, @NonNull ProgressBar loadingTab, @NonNull TabLayout tabLayout, @NonNull TextView textActionbarTitle, @NonNull TextView textChip, @NonNull TextView textNotify, @NonNull TextView textTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonLogin = buttonLogin;
    this.iconNotify = iconNotify;
    this.layoutActionbar = layoutActionbar;
    this.layoutChip = layoutChip;
    this.layoutNotify = layoutNotify;
    this.layoutTab = layoutTab;
    this.loadingTab = loadingTab;
    this.tabLayout = tabLayout;
    this.textActionbarTitle = textActionbarTitle;
    this.textChip = textChip;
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
  public static FragmentMyVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent to supply layout parameters, so the root's layout_ attributes are
    // not applied. Use the three-argument overload when the view will sit inside a known
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned view is always the layout's root, which
    // is what bind expects. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_my_voucher_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVoucherV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and the first null ends the block with id pointing at that
    // view. Example: if the first eight views are found but tabLayout is missing, id is
    // R.id.tabLayout when the break fires, and the five views after it are not searched.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.iconNotify;
      ImageView iconNotify = ViewBindings.findChildViewById(rootView, id);
      if (iconNotify == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
        break missingId;
      }

      id = R.id.layoutNotify;
      LinearLayout layoutNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotify == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.loadingTab;
      ProgressBar loadingTab = ViewBindings.findChildViewById(rootView, id);
      if (loadingTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // tabLayout and viewPager come from the Material and AndroidX libraries. If the view under
      // that ID is some other type, the implicit cast on assignment throws ClassCastException
      // before the null check runs.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textActionbarTitle;
      TextView textActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTitle == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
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

      // The root cast happens only once all fourteen lookups have succeeded. A layout whose root
      // is not a LinearLayout fails here with ClassCastException.
      return new FragmentMyVoucherV4Binding((LinearLayout) rootView, buttonBack, buttonLogin, iconNotify, layoutActionbar, layoutChip, layoutNotify, layoutTab, loadingTab, tabLayout, textActionbarTitle, textChip, textNotify, textTitle, viewPager);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the crash message shows which view was missing, for example one ending in id/tabLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
