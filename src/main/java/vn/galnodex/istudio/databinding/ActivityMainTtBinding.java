/*
 * Wraps an inflated activity_main_tt hierarchy: a RelativeLayout root holding five TextViews, a
 * FrameLayout, the tabMain LinearLayout and a ViewPager2. inflate creates the views and passes
 * them to bind, which looks each one up below the root in declaration order. The private
 * constructor runs only when all eight are found; otherwise bind throws, naming the first missing
 * id.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of activity_main_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class ActivityMainTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTabHome;

  @NonNull
  public final TextView btnTabMyVoucher;

  @NonNull
  public final TextView btnTabPerson;

  @NonNull
  public final TextView btnTabVoucher;

  @NonNull
  public final TextView buttonTabInteractive;

  @NonNull
  public final FrameLayout frameLayoutDialogMain;

  @NonNull
  public final LinearLayout tabMain;

  /**
   * A ViewPager2, which takes a RecyclerView.Adapter such as FragmentStateAdapter, unlike the
   * older ViewPager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind.
   */
  private ActivityMainTtBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnTabHome, @NonNull TextView btnTabMyVoucher, @NonNull TextView btnTabPerson, @NonNull TextView btnTabVoucher, @NonNull TextView buttonTabInteractive, @NonNull FrameLayout frameLayoutDialogMain, @NonNull LinearLayout tabMain, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnTabHome = btnTabHome;
    this.btnTabMyVoucher = btnTabMyVoucher;
    this.btnTabPerson = btnTabPerson;
    this.btnTabVoucher = btnTabVoucher;
    this.buttonTabInteractive = buttonTabInteractive;
    this.frameLayoutDialogMain = frameLayoutDialogMain;
    this.tabMain = tabMain;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTtBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the return value is the layout root rather than parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_main_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Done before bind, so a missing id throws after the view is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this labeled block, skipping the constructor and reaching the throw.
    missingId: {
      id = R.id.btnTabHome;
      // Searches the root's descendants, not the root itself.
      TextView btnTabHome = ViewBindings.findChildViewById(rootView, id);
      if (btnTabHome == null) {
        break missingId;
      }

      id = R.id.btnTabMyVoucher;
      TextView btnTabMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMyVoucher == null) {
        break missingId;
      }

      id = R.id.btnTabPerson;
      TextView btnTabPerson = ViewBindings.findChildViewById(rootView, id);
      if (btnTabPerson == null) {
        break missingId;
      }

      id = R.id.btnTabVoucher;
      TextView btnTabVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnTabVoucher == null) {
        break missingId;
      }

      id = R.id.buttonTabInteractive;
      TextView buttonTabInteractive = ViewBindings.findChildViewById(rootView, id);
      if (buttonTabInteractive == null) {
        break missingId;
      }

      id = R.id.frameLayoutDialogMain;
      FrameLayout frameLayoutDialogMain = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialogMain == null) {
        break missingId;
      }

      id = R.id.tabMain;
      LinearLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      // This is the last check, so all seven earlier views exist by the time viewPager is looked
      // up.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A ClassCastException results if the root is not a RelativeLayout, even when every id is
      // present.
      return new ActivityMainTtBinding((RelativeLayout) rootView, btnTabHome, btnTabMyVoucher, btnTabPerson, btnTabVoucher, buttonTabInteractive, frameLayoutDialogMain, tabMain, viewPager);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with btnTabPerson and viewPager both missing, the message names btnTabPerson,
    // the earlier check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
