/*
 * Inflates or wraps the fragment_discovery_v4 layout and gathers seventeen of its views, including
 * a SwipeRefreshLayout, a ProgressBar and several TextViews, into one object of final typed
 * fields. inflate creates the tree and passes it to bind. bind runs a chain of lookups in
 * declaration order and exits the labelled block at the first absent id. If every view is found,
 * it returns the instance; otherwise it resolves that id's resource name and throws. The root is
 * never looked up: it is cast and stored twice, as rootView and layoutRoot.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_discovery_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentDiscoveryV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgItemVoucher;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonVoucherHunter;

  @NonNull
  public final ImageView iconVoucher;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChipHunter;

  @NonNull
  public final LinearLayout layoutHomeContent;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textChipHunter;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTitleChip;

  @NonNull
  public final TextView textVoucherHunter;

  private FragmentDiscoveryV4Binding(@NonNull LinearLayout rootView, @NonNull View bgItemVoucher, @NonNull ImageView buttonBack, @NonNull TextView buttonVoucherHunter, @NonNull ImageView iconVoucher, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChipHunter, @NonNull LinearLayout layoutHomeContent, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutTop, @NonNull ProgressBar progressBar, @NonNull TextView textChip, @NonNull TextView textChipHunter, @NonNull TextView textGuide, @NonNull TextView textNotify, @NonNull TextView textTitleChip, @NonNull TextView textVoucherHunter) {
    this.rootView = rootView;
    this.bgItemVoucher = bgItemVoucher;
    this.buttonBack = buttonBack;
    this.buttonVoucherHunter = buttonVoucherHunter;
    this.iconVoucher = iconVoucher;
    this.layoutActionbar = layoutActionbar;
    this.layoutChipHunter = layoutChipHunter;
    this.layoutHomeContent = layoutHomeContent;
    this.layoutRefresh = layoutRefresh;
    this.layoutRoot = layoutRoot;
    this.layoutTop = layoutTop;
    this.progressBar = progressBar;
    this.textChip = textChip;
    this.textChipHunter = textChipHunter;
    this.textGuide = textGuide;
    this.textNotify = textNotify;
    this.textTitleChip = textTitleChip;
    this.textVoucherHunter = textVoucherHunter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as LinearLayout, matching the cast bind applies to the root.
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryV4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes are not turned into layout params until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; attachToRoot is false so the inflater
    // returns the inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_discovery_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // addView runs after inflation, so the root is attached with the params already built from
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bgItemVoucher;
      // The search covers the root's descendants, not the root itself, which is why layoutRoot is
      // handled by a cast instead.
      View bgItemVoucher = ViewBindings.findChildViewById(rootView, id);
      if (bgItemVoucher == null) {
        // The first null ends the chain. If both bgItemVoucher and textGuide are absent, only
        // bgItemVoucher is reported.
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonVoucherHunter;
      TextView buttonVoucherHunter = ViewBindings.findChildViewById(rootView, id);
      if (buttonVoucherHunter == null) {
        break missingId;
      }

      id = R.id.iconVoucher;
      ImageView iconVoucher = ViewBindings.findChildViewById(rootView, id);
      if (iconVoucher == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChipHunter;
      LinearLayout layoutChipHunter = ViewBindings.findChildViewById(rootView, id);
      if (layoutChipHunter == null) {
        break missingId;
      }

      id = R.id.layoutHomeContent;
      LinearLayout layoutHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeContent == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      // The assignment casts the generic result, so a view with this id of another class throws
      // ClassCastException before the null check.
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textChipHunter;
      TextView textChipHunter = ViewBindings.findChildViewById(rootView, id);
      if (textChipHunter == null) {
        break missingId;
      }

      id = R.id.textGuide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textTitleChip;
      TextView textTitleChip = ViewBindings.findChildViewById(rootView, id);
      if (textTitleChip == null) {
        break missingId;
      }

      id = R.id.textVoucherHunter;
      TextView textVoucherHunter = ViewBindings.findChildViewById(rootView, id);
      if (textVoucherHunter == null) {
        break missingId;
      }

      // Arguments follow the constructor's declared order; rootView is passed both first and as
      // layoutRoot.
      return new FragmentDiscoveryV4Binding((LinearLayout) rootView, bgItemVoucher, buttonBack, buttonVoucherHunter, iconVoucher, layoutActionbar, layoutChipHunter, layoutHomeContent, layoutRefresh, layoutRoot, layoutTop, progressBar, textChip, textChipHunter, textGuide, textNotify, textTitleChip, textVoucherHunter);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so only this type, or a supertype, catches a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
