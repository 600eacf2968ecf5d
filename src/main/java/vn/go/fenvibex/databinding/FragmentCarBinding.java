/*
 * Binds the fragment_car layout: an action bar with a back image and a title, a brand selector
 * LinearLayout, a brand TextView, a ViewPager2, a progress bar and a notification text. inflate
 * constructs the tree, and bind looks up all eight views by id, stopping and throwing at the first
 * one that is absent. The private constructor therefore always receives a complete set. The fields
 * are final, so they keep pointing at the same views for the binding's whole life.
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
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_car.
 */
public final class FragmentCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitle;

  /**
   * The brand selector is a LinearLayout, not a button widget, so any click listener for it is
   * attached to a layout container.
   */
  @NonNull
  public final LinearLayout buttonSelectBrand;

  @NonNull
  public final TextView textBrand;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textNotify;

  private FragmentCarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull TextView textTitle, @NonNull LinearLayout buttonSelectBrand, @NonNull TextView textBrand, @NonNull ViewPager2 viewPager, @NonNull ProgressBar progressBar, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
    this.buttonSelectBrand = buttonSelectBrand;
    this.textBrand = textBrand;
    this.viewPager = viewPager;
    this.progressBar = progressBar;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root. The parent only shapes the root's
    // layout parameters, and the addView below attaches it on request.
    View root = inflater.inflate(R.layout.fragment_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarBinding bind(@NonNull View rootView) {
    int id;
    // The searches run from the action bar down to textNotify, and id is assigned before each one.
    // On failure, id names the first view not found, and the later views are never looked up.
    missingId: {
      id = R.id.layoutActionbar;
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

      id = R.id.buttonSelectBrand;
      LinearLayout buttonSelectBrand = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectBrand == null) {
        break missingId;
      }

      id = R.id.textBrand;
      TextView textBrand = ViewBindings.findChildViewById(rootView, id);
      if (textBrand == null) {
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

      // All eight views were found at this point. The root is cast to LinearLayout, which throws a
      // ClassCastException if the layout's root is another type.
      return new FragmentCarBinding((LinearLayout) rootView, layoutActionbar, buttonBack, textTitle, buttonSelectBrand, textBrand, viewPager, progressBar, textNotify);
    }
    // The stored id becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
