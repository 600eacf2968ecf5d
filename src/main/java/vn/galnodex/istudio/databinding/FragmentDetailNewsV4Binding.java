/*
 * Binds the views of fragment_detail_news_v4: a RelativeLayout root holding a NestedScrollView, a
 * WebView with its own ProgressBar, a RecyclerView and several text fields, plus an action bar
 * wrapped in a nested LayoutActionbarV4Binding. inflate builds the tree and delegates to bind.
 * bind resolves ids in alphabetical order, the same order as the fields, and builds the nested
 * binding as soon as its view is found. A failure ends in an exception, either from the nested
 * bind or from the throw at the end here.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_detail_news_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentDetailNewsV4Binding implements ViewBinding {
  /**
   * The root has no public field; getRoot is the only way to reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBgMain;

  /**
   * Holds the nested binding that bind builds from the view under id layoutActionbar, not that
   * view itself.
   */
  @NonNull
  public final LayoutActionbarV4Binding layoutActionbar;

  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarWebview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textShare;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView;

  @NonNull
  public final WebView webView;

  private FragmentDetailNewsV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBgMain, @NonNull LayoutActionbarV4Binding layoutActionbar, @NonNull NestedScrollView layoutContent, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarWebview, @NonNull RecyclerView recyclerView, @NonNull TextView textCategoryName, @NonNull TextView textComment, @NonNull TextView textShare, @NonNull TextView textTime, @NonNull TextView textTitle, @NonNull TextView textView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageBgMain = imageBgMain;
    this.layoutActionbar = layoutActionbar;
    this.layoutContent = layoutContent;
    this.progressBar = progressBar;
    this.progressBarWebview = progressBarWebview;
    this.recyclerView = recyclerView;
    this.textCategoryName = textCategoryName;
    this.textComment = textComment;
    this.textShare = textShare;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailNewsV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailNewsV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; parent, if given,
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_detail_news_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDetailNewsV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Ids are tried in alphabetical order, so when several are absent the one reported is the
      // earliest name in that order.
      id = R.id.imageBgMain;
      ImageView imageBgMain = ViewBindings.findChildViewById(rootView, id);
      if (imageBgMain == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      // Kept as a plain View because it is only passed on to the nested bind.
      View layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }
      // Runs in the middle of the checks: if the nested bind throws, its exception leaves this
      // method directly, the ids after this one are never tried and the message below is not
      // built.
      LayoutActionbarV4Binding binding_layoutActionbar = LayoutActionbarV4Binding.bind(layoutActionbar);

      id = R.id.layoutContent;
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarWebview;
      ProgressBar progressBarWebview = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWebview == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textComment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textShare;
      TextView textShare = ViewBindings.findChildViewById(rootView, id);
      if (textShare == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.webView;
      // Typed WebView, so the element under webView must be a WebView or a subclass, or this
      // assignment throws ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Only the root is cast here; it must be a RelativeLayout, or this throws ClassCastException
      // even though every child was found.
      return new FragmentDetailNewsV4Binding((RelativeLayout) rootView, imageBgMain, binding_layoutActionbar, layoutContent, progressBar, progressBarWebview, recyclerView, textCategoryName, textComment, textShare, textTime, textTitle, textView, webView);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException, which also leaves inflate whenever inflate is
    // what called bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
