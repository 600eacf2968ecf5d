/*
 * Binds the views of fragment_detail_campaign_v4, from layoutActionbar, buttonBack and textTitle
 * down to recyclerView, textNotify and progressBar, and checks that they all exist. inflate builds
 * the tree and passes it to bind, and bind can also be called on a tree that already exists.
 * Lookups run in a fixed order and the first absent id ends the search with an exception, so the
 * constructor only ever receives a complete set.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Views of fragment_detail_campaign_v4: a campaign's banner, description and missions.
 */
public final class FragmentDetailCampaignV4Binding implements ViewBinding {
  /**
   * Kept only for getRoot; layoutRoot refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentDetailCampaignV4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull TextView textTitle, @NonNull ImageView imageBanner, @NonNull TextView textDescription, @NonNull RecyclerView recyclerView, @NonNull TextView textNotify, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
    this.imageBanner = imageBanner;
    this.textDescription = textDescription;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailCampaignV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes in the
    // XML are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailCampaignV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its LayoutParams and never lets the inflater attach, so the
    // value returned is the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_detail_campaign_v4, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after addView, so a failing bind leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDetailCampaignV4Binding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the code after this block with id still set to that view's id;
    // later ids are not checked, so only the first absent one is reported.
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

      id = R.id.imageBanner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Assigning to RecyclerView inserts a cast, so a different class under recyclerView fails
      // here with ClassCastException rather than producing null.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The first two arguments are both the root cast to LinearLayout; a root of another class
      // throws ClassCastException after all lookups passed.
      return new FragmentDetailCampaignV4Binding((LinearLayout) rootView, (LinearLayout) rootView, layoutActionbar, buttonBack, textTitle, imageBanner, textDescription, recyclerView, textNotify, progressBar);
    }
    // Builds the readable package:id/entry name for the exception, for example one ending in
    // id/progressBar when that is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
