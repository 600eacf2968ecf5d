/*
 * Wraps the LinearLayout root of fragment_sub_my_voucher_v4 and ten of its descendants, including
 * a TabLayout and a ViewPager, in one immutable holder. The inflate methods build the tree and
 * pass its root to bind. bind resolves each child by id in a fixed order and creates the holder
 * only if all ten are present. Callers read the public fields directly and use getRoot for the
 * root; the class itself makes no connection between tabLayout and viewPager.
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
 * Typed references to the views of fragment_sub_my_voucher_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentSubMyVoucherV4Binding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike in the files that declare layoutRoot, it has no public twin here,
   * so the root is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonVoucherStore;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutActionbarParent;

  @NonNull
  public final LinearLayout layoutActionbarVoucherSearch;

  @NonNull
  public final LinearLayout layoutTab;

  /**
   * Field types come from the typed locals in bind. A view with this id but another class makes
   * bind throw ClassCastException rather than store it.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textActionbarTitle;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this. Three LinearLayout and three TextView parameters share types, so their
   * order here must match the call in bind.
   */
  private FragmentSubMyVoucherV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonVoucherStore, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutActionbarParent, @NonNull LinearLayout layoutActionbarVoucherSearch, @NonNull LinearLayout layoutTab, @NonNull TabLayout tabLayout, @NonNull TextView textActionbarTitle, @NonNull TextView textNotify, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonVoucherStore = buttonVoucherStore;
    this.layoutActionbar = layoutActionbar;
    this.layoutActionbarParent = layoutActionbarParent;
    this.layoutActionbarVoucherSearch = layoutActionbarVoucherSearch;
    this.layoutTab = layoutTab;
    this.tabLayout = tabLayout;
    this.textActionbarTitle = textActionbarTitle;
    this.textNotify = textNotify;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubMyVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are built for the root from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubMyVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind expects. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sub_my_voucher_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubMyVoucherV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if both tabLayout and
    // viewPager are absent, only the tabLayout id reaches the message.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonVoucherStore;
      TextView buttonVoucherStore = ViewBindings.findChildViewById(rootView, id);
      if (buttonVoucherStore == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutActionbarParent;
      LinearLayout layoutActionbarParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarParent == null) {
        break missingId;
      }

      id = R.id.layoutActionbarVoucherSearch;
      LinearLayout layoutActionbarVoucherSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarVoucherSearch == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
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

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup, so a missing child is reported before
      // a root of another type can throw ClassCastException.
      return new FragmentSubMyVoucherV4Binding((LinearLayout) rootView, buttonBack, buttonVoucherStore, layoutActionbar, layoutActionbarParent, layoutActionbarVoucherSearch, layoutTab, tabLayout, textActionbarTitle, textNotify, viewPager);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/entry form. It throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
