/*
 * Binds the activity_detail_photo layout to typed final references for 25 views, so callers avoid
 * repeated id lookups. Both inflate methods end in bind, and bind can also be called on a view
 * that is already inflated. bind finds 24 views by id under the root in a fixed order and reuses
 * the root itself as layoutBackground. It then either throws, naming the first id that is absent,
 * or passes every view to the private constructor. The binding keeps no state beyond these
 * references, and the root must be a RelativeLayout.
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

import com.glide.slider.library.SliderLayout;

import vn.galnodex.lstvgo.R;

/**
 * Every reference is final and set once in the constructor, so a binding stays tied to the view
 * tree it was built from; a new tree needs a new bind call.
 */
public final class ActivityDetailPhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as layoutBackground, because bind casts the one
   * root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonComment;

  @NonNull
  public final TextView buttonLike;

  @NonNull
  public final ImageView buttonNextSlide;

  @NonNull
  public final ImageView buttonPrevSlide;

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
  public final ImageView imageThumbnail;

  /**
   * Not found by id: bind assigns the root itself here, so this is the same RelativeLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final LinearLayout layoutButtonInfo;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutSliderLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarWebview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SliderLayout sliderLayout;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textIndicator;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final WebView webView;

  private ActivityDetailPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonComment, @NonNull TextView buttonLike,
      @NonNull ImageView buttonNextSlide, @NonNull ImageView buttonPrevSlide,
      @NonNull TextView buttonShare, @NonNull TextView buttonShareFb, @NonNull TextView buttonView,
      @NonNull FrameLayout frameLayoutDialog, @NonNull FrameLayout frameLayoutITV,
      @NonNull ImageView imageThumbnail, @NonNull RelativeLayout layoutBackground,
      @NonNull LinearLayout layoutButtonInfo, @NonNull LinearLayout layoutContent,
      @NonNull RelativeLayout layoutSliderLayout, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarWebview, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull SliderLayout sliderLayout,
      @NonNull TextView textCategoryTitle, @NonNull TextView textDescription,
      @NonNull TextView textIndicator, @NonNull TextView textTime, @NonNull TextView textTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.buttonNextSlide = buttonNextSlide;
    this.buttonPrevSlide = buttonPrevSlide;
    this.buttonShare = buttonShare;
    this.buttonShareFb = buttonShareFb;
    this.buttonView = buttonView;
    this.frameLayoutDialog = frameLayoutDialog;
    this.frameLayoutITV = frameLayoutITV;
    this.imageThumbnail = imageThumbnail;
    this.layoutBackground = layoutBackground;
    this.layoutButtonInfo = layoutButtonInfo;
    this.layoutContent = layoutContent;
    this.layoutSliderLayout = layoutSliderLayout;
    this.progressBar = progressBar;
    this.progressBarWebview = progressBarWebview;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.sliderLayout = sliderLayout;
    this.textCategoryTitle = textCategoryTitle;
    this.textDescription = textDescription;
    this.textIndicator = textIndicator;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.webView = webView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root's concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater applies no parent-derived layout params to the root, and
   * nothing is attached; the caller must place getRoot itself.
   */
  @NonNull
  public static ActivityDetailPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the view is added afterwards. When attaching,
   * the inflater would return parent instead of the inflated root, and bind needs that root.
   */
  @NonNull
  public static ActivityDetailPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_photo, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing, the exception is thrown after
    // the root has already joined parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries these ids, not only one fresh from inflate; if the root
   * is not a RelativeLayout, the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityDetailPhotoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight past the return, so reaching the code
    // after the block always means some view was missing.
    missingId: {
      // id is assigned before each lookup, so after a break it holds the failing id; for example,
      // if buttonLike is absent, id equals R.id.buttonLike at the throw.
      id = R.id.buttonComment;
      // findChildViewById searches the root's descendants and returns null when none has the id;
      // the result is cast to the declared type, so a view of the wrong class throws
      // ClassCastException instead of breaking out.
      TextView buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      // Lookups follow field-name order, so when several views are missing only the first in this
      // order is named in the message.
      id = R.id.buttonLike;
      TextView buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.buttonNextSlide;
      ImageView buttonNextSlide = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextSlide == null) {
        break missingId;
      }

      id = R.id.buttonPrevSlide;
      ImageView buttonPrevSlide = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevSlide == null) {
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

      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // There is no lookup and no id update here, because the root is simply reused; this step can
      // never break out.
      RelativeLayout layoutBackground = (RelativeLayout) rootView;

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

      id = R.id.layoutSliderLayout;
      RelativeLayout layoutSliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutSliderLayout == null) {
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

      id = R.id.sliderLayout;
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.textCategoryTitle;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textIndicator;
      TextView textIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textIndicator == null) {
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

      // Last required view: getting past this check means all 24 lookups succeeded.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast again for the rootView slot, so rootView and layoutBackground refer to
      // the same object.
      return new ActivityDetailPhotoBinding((RelativeLayout) rootView, buttonComment, buttonLike,
          buttonNextSlide, buttonPrevSlide, buttonShare, buttonShareFb, buttonView,
          frameLayoutDialog, frameLayoutITV, imageThumbnail, layoutBackground, layoutButtonInfo,
          layoutContent, layoutSliderLayout, progressBar, progressBarWebview, recyclerView,
          scrollView, sliderLayout, textCategoryTitle, textDescription, textIndicator, textTime,
          textTitle, webView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view rather than a number. The local
    // String shares the label's name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception means callers need no try/catch, and a layout out of step with this
    // class fails at bind time rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
