/*
 * Builds a holder of twelve typed views found under the LinearLayout root of
 * R.layout.fragment_gold. Creation always goes inflate to bind to the private constructor, or
 * straight to bind for an existing tree. bind performs the lookups in a fixed order and throws on
 * the first absent ID, so a returned instance never holds a null view. Each call produces a new,
 * independent holder tied to one view tree.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_gold.
 */
public final class FragmentGoldBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot; it is the same view bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout layoutHeaderContent;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textBuy;

  @NonNull
  public final TextView textSell;

  @NonNull
  public final TextView textUpdateTime;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textNotify;

  /**
   * Only bind calls this, once every lookup is known to be non-null.
   */
  private FragmentGoldBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull TextView textTitle, @NonNull LinearLayout layoutHeaderContent, @NonNull TextView textName, @NonNull TextView textBuy, @NonNull TextView textSell, @NonNull TextView textUpdateTime, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull ProgressBar progressBar, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
    this.layoutHeaderContent = layoutHeaderContent;
    this.textName = textName;
    this.textBuy = textBuy;
    this.textSell = textSell;
    this.textUpdateTime = textUpdateTime;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.progressBar = progressBar;
    this.textNotify = textNotify;
  }

  /**
   * Returns the root passed to bind; after inflate, this is the layout's top LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Supplies no parent, so the returned root has no container layout params and is unattached.
   */
  @NonNull
  public static FragmentGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToParent false so that it returns the layout root. Attaching
   * follows by hand, and passing true with a null parent throws at parent.addView.
   */
  @NonNull
  public static FragmentGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing, the root stays added to parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentGoldBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the ID of the failed lookup is still readable
    // after the break.
    int id;
    missingId: {
      id = R.id.layoutActionbar;
      // findChildViewById looks only among descendants of rootView. The result is cast to
      // LinearLayout at this assignment, so a mismatched view class throws ClassCastException
      // rather than being reported as missing.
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

      id = R.id.layoutHeaderContent;
      LinearLayout layoutHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderContent == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // textName, textBuy and textSell are checked in this order. If textBuy and textSell are both
      // absent, the error names textBuy.
      id = R.id.textBuy;
      TextView textBuy = ViewBindings.findChildViewById(rootView, id);
      if (textBuy == null) {
        break missingId;
      }

      id = R.id.textSell;
      TextView textSell = ViewBindings.findChildViewById(rootView, id);
      if (textSell == null) {
        break missingId;
      }

      id = R.id.textUpdateTime;
      TextView textUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateTime == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // ViewPager2 and TabLayout are found the same way as the framework widgets; they must be
      // those classes or subclasses.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // Reached only with all twelve views found; a non-LinearLayout root fails at this cast.
      return new FragmentGoldBinding((LinearLayout) rootView, layoutActionbar, buttonBack, textTitle, layoutHeaderContent, textName, textBuy, textSell, textUpdateTime, tabLayout, viewPager, progressBar, textNotify);
    }
    // Turns the numeric ID into its resource name, so the message ends in the failing entry, e.g.
    // id/textNotify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
