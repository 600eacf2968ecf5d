/*
 * Looks up twenty-two views below a LinearLayout root by ID, checks each for null, and packs them
 * into one object whose final fields callers read directly. Both inflate overloads build the tree
 * from R.layout.fragment_currency and hand it to bind, and bind is the only caller of the private
 * constructor. Every instance therefore holds non-null references into a single view tree. If any
 * ID is absent, bind stops at that ID and throws rather than returning a partly filled object.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_currency.
 */
public final class FragmentCurrencyBinding implements ViewBinding {
  /**
   * Holds the same object bind received; it is private and reachable only through getRoot, which
   * satisfies the ViewBinding contract.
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
  public final RecyclerView recyclerViewAutoScroll;

  @NonNull
  public final LinearLayout layoutHeaderContent;

  @NonNull
  public final LinearLayout layoutFrom;

  @NonNull
  public final ImageView imageIconFrom;

  @NonNull
  public final TextView textCodeFrom;

  @NonNull
  public final EditText editNumberFrom;

  @NonNull
  public final LinearLayout layoutTo;

  @NonNull
  public final ImageView imageIconTo;

  @NonNull
  public final TextView textCodeTo;

  @NonNull
  public final EditText editNumberTo;

  @NonNull
  public final View viewLineCalculator;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final TextView textUpdateTime;

  @NonNull
  public final ProgressBar progressBarCalculator;

  @NonNull
  public final TextView textNotifyCalculator;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textNotify;

  /**
   * Only bind calls this, and only after every lookup succeeded, so it assigns without checking
   * anything itself.
   */
  private FragmentCurrencyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull TextView textTitle, @NonNull RecyclerView recyclerViewAutoScroll, @NonNull LinearLayout layoutHeaderContent, @NonNull LinearLayout layoutFrom, @NonNull ImageView imageIconFrom, @NonNull TextView textCodeFrom, @NonNull EditText editNumberFrom, @NonNull LinearLayout layoutTo, @NonNull ImageView imageIconTo, @NonNull TextView textCodeTo, @NonNull EditText editNumberTo, @NonNull View viewLineCalculator, @NonNull TextView textSource, @NonNull TextView textUpdateTime, @NonNull ProgressBar progressBarCalculator, @NonNull TextView textNotifyCalculator, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull ProgressBar progressBar, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
    this.recyclerViewAutoScroll = recyclerViewAutoScroll;
    this.layoutHeaderContent = layoutHeaderContent;
    this.layoutFrom = layoutFrom;
    this.imageIconFrom = imageIconFrom;
    this.textCodeFrom = textCodeFrom;
    this.editNumberFrom = editNumberFrom;
    this.layoutTo = layoutTo;
    this.imageIconTo = imageIconTo;
    this.textCodeTo = textCodeTo;
    this.editNumberTo = editNumberTo;
    this.viewLineCalculator = viewLineCalculator;
    this.textSource = textSource;
    this.textUpdateTime = textUpdateTime;
    this.progressBarCalculator = progressBarCalculator;
    this.textNotifyCalculator = textNotifyCalculator;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.progressBar = progressBar;
    this.textNotify = textNotify;
  }

  /**
   * Returns the LinearLayout passed to bind; for an instance made by inflate, this is the freshly
   * inflated layout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container and is not
   * attached anywhere, so the caller must add it.
   */
  @NonNull
  public static FragmentCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToParent false, so parent only supplies layout params and the
   * inflater returns the layout root, not the parent. Attaching is then done by hand. Passing true
   * with a null parent makes parent.addView throw a NullPointerException.
   */
  @NonNull
  public static FragmentCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing-view failure leaves the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCurrencyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Every failed null check breaks out of this block, which skips the constructor call and falls
    // through to the throw below.
    missingId: {
      id = R.id.layoutActionbar;
      // findChildViewById searches only below rootView. The generic result is cast to the declared
      // type, so a view of another class under this ID throws ClassCastException rather than being
      // reported as missing.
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

      id = R.id.recyclerViewAutoScroll;
      // Lookups run in this fixed order, which decides the reported ID when several are absent.
      // For example, if both recyclerViewAutoScroll and tabLayout are missing, the message names
      // recyclerViewAutoScroll.
      RecyclerView recyclerViewAutoScroll = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAutoScroll == null) {
        break missingId;
      }

      id = R.id.layoutHeaderContent;
      LinearLayout layoutHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderContent == null) {
        break missingId;
      }

      id = R.id.layoutFrom;
      LinearLayout layoutFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrom == null) {
        break missingId;
      }

      id = R.id.imageIconFrom;
      ImageView imageIconFrom = ViewBindings.findChildViewById(rootView, id);
      if (imageIconFrom == null) {
        break missingId;
      }

      id = R.id.textCodeFrom;
      TextView textCodeFrom = ViewBindings.findChildViewById(rootView, id);
      if (textCodeFrom == null) {
        break missingId;
      }

      id = R.id.editNumberFrom;
      // Typed EditText, so the layout must declare an EditText or a subclass under this ID; the
      // same holds for editNumberTo.
      EditText editNumberFrom = ViewBindings.findChildViewById(rootView, id);
      if (editNumberFrom == null) {
        break missingId;
      }

      id = R.id.layoutTo;
      LinearLayout layoutTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTo == null) {
        break missingId;
      }

      id = R.id.imageIconTo;
      ImageView imageIconTo = ViewBindings.findChildViewById(rootView, id);
      if (imageIconTo == null) {
        break missingId;
      }

      id = R.id.textCodeTo;
      TextView textCodeTo = ViewBindings.findChildViewById(rootView, id);
      if (textCodeTo == null) {
        break missingId;
      }

      id = R.id.editNumberTo;
      EditText editNumberTo = ViewBindings.findChildViewById(rootView, id);
      if (editNumberTo == null) {
        break missingId;
      }

      id = R.id.viewLineCalculator;
      // Kept as a plain View, so any view class under this ID passes.
      View viewLineCalculator = ViewBindings.findChildViewById(rootView, id);
      if (viewLineCalculator == null) {
        break missingId;
      }

      id = R.id.textSource;
      TextView textSource = ViewBindings.findChildViewById(rootView, id);
      if (textSource == null) {
        break missingId;
      }

      id = R.id.textUpdateTime;
      TextView textUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateTime == null) {
        break missingId;
      }

      id = R.id.progressBarCalculator;
      ProgressBar progressBarCalculator = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCalculator == null) {
        break missingId;
      }

      id = R.id.textNotifyCalculator;
      TextView textNotifyCalculator = ViewBindings.findChildViewById(rootView, id);
      if (textNotifyCalculator == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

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

      // Reached only when all lookups returned non-null. The root is cast to LinearLayout here, so
      // a root of another type still fails after every child was found.
      return new FragmentCurrencyBinding((LinearLayout) rootView, layoutActionbar, buttonBack, textTitle, recyclerViewAutoScroll, layoutHeaderContent, layoutFrom, imageIconFrom, textCodeFrom, editNumberFrom, layoutTo, imageIconTo, textCodeTo, editNumberTo, viewLineCalculator, textSource, textUpdateTime, progressBarCalculator, textNotifyCalculator, tabLayout, viewPager, progressBar, textNotify);
    }
    // Turns the numeric ID into its full resource name, so an absent textNotify yields a message
    // ending in id/textNotify.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this, so it propagates out of bind and out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
