/*
 * Binds the activity_detail_news layout, which has the largest view set here: five action text
 * views, two frame containers, two images, two progress bars, a RecyclerView, a ScrollView, a
 * WebView and several text views. The inflate overloads funnel into bind, which looks up twenty of
 * those views by id, takes one directly from the root, and either passes all twenty-one to the
 * private constructor or throws naming the first id it could not find. Because the constructor is
 * private and bind checks each lookup, every public field of a returned object is non-null.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class ActivityDetailNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonComment;

  @NonNull
  public final TextView buttonLike;

  @NonNull
  public final TextView buttonShare;

  @NonNull
  public final TextView buttonShareFb;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final FrameLayout frameLayoutDialog;

  @NonNull
  public final FrameLayout frameLayoutITV;

  @NonNull
  public final ImageView imageBgMain;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * Refers to the same object as rootView, since bind fills it from the root itself rather than
   * from a lookup.
   */
  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final LinearLayout layoutButtonInfo;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarWebview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textOtherNewsHeader;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final WebView webView;

  /**
   * Takes the root first, then the twenty-one views in the same alphabetical order as the fields;
   * swapping two arguments of the same type, such as the two ProgressBars, would compile yet wire
   * fields to the wrong views.
   */
  private ActivityDetailNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonComment, @NonNull TextView buttonLike, @NonNull TextView buttonShare,
      @NonNull TextView buttonShareFb, @NonNull TextView buttonView,
      @NonNull FrameLayout frameLayoutDialog, @NonNull FrameLayout frameLayoutITV,
      @NonNull ImageView imageBgMain, @NonNull ImageView imageThumbnail,
      @NonNull RelativeLayout layoutBackground, @NonNull LinearLayout layoutButtonInfo,
      @NonNull LinearLayout layoutContent, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarWebview, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull TextView textCategoryTitle,
      @NonNull TextView textOtherNewsHeader, @NonNull TextView textTime,
      @NonNull TextView textTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.buttonShare = buttonShare;
    this.buttonShareFb = buttonShareFb;
    this.buttonView = buttonView;
    this.frameLayoutDialog = frameLayoutDialog;
    this.frameLayoutITV = frameLayoutITV;
    this.imageBgMain = imageBgMain;
    this.imageThumbnail = imageThumbnail;
    this.layoutBackground = layoutBackground;
    this.layoutButtonInfo = layoutButtonInfo;
    this.layoutContent = layoutContent;
    this.progressBar = progressBar;
    this.progressBarWebview = progressBarWebview;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textCategoryTitle = textCategoryTitle;
    this.textOtherNewsHeader = textOtherNewsHeader;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for layout params; the attach is done separately so bind
    // always receives the inflated root view itself.
    View root = inflater.inflate(R.layout.activity_detail_news, parent, false);
    if (attachToParent) {
      // attachToParent true assumes a non-null parent; otherwise this call throws a
      // NullPointerException before binding starts.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each step sets id, looks up one view and breaks out on null; the block's only normal exit is
    // the return at its end.
    missingId: {
      id = R.id.buttonComment;
      TextView buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.buttonLike;
      TextView buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      TextView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.buttonShareFb;
      TextView buttonShareFb = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareFb == null) {
        break missingId;
      }

      id = R.id.buttonView;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.frameLayoutDialog;
      FrameLayout frameLayoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialog == null) {
        break missingId;
      }

      id = R.id.frameLayoutITV;
      FrameLayout frameLayoutITV = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutITV == null) {
        break missingId;
      }

      id = R.id.imageBgMain;
      ImageView imageBgMain = ViewBindings.findChildViewById(rootView, id);
      if (imageBgMain == null) {
        break missingId;
      }

      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // The lookup helper searches only below the root, so this view is taken as the root itself,
      // cast to RelativeLayout; it does not set id, so a root of another type throws
      // ClassCastException here rather than the missing-view exception.
      RelativeLayout layoutBackground = (RelativeLayout) rootView;

      // Lookups resume after the root cast, in the same alphabetical order as the fields.
      id = R.id.layoutButtonInfo;
      LinearLayout layoutButtonInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonInfo == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textCategoryTitle;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      id = R.id.textOtherNewsHeader;
      TextView textOtherNewsHeader = ViewBindings.findChildViewById(rootView, id);
      if (textOtherNewsHeader == null) {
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

      id = R.id.webView;
      // Last lookup; reaching the return below means all twenty lookups found a view.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already cast for layoutBackground, so
      // this cast cannot fail once that one passed.
      return new ActivityDetailNewsBinding((RelativeLayout) rootView, buttonComment, buttonLike,
          buttonShare, buttonShareFb, buttonView, frameLayoutDialog, frameLayoutITV, imageBgMain,
          imageThumbnail, layoutBackground, layoutButtonInfo, layoutContent, progressBar,
          progressBarWebview, recyclerView, scrollView, textCategoryTitle, textOtherNewsHeader,
          textTime, textTitle, webView);
    }
    // For example, if webView were the only absent view, all earlier lookups would pass, id would
    // remain R.id.webView, and the exception text would end with that id's full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
