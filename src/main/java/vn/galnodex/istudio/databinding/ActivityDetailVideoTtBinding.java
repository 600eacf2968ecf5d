/*
 * Wraps an inflated activity_detail_video_tt hierarchy in final fields, one per view id. inflate
 * builds the hierarchy, optionally adds it to a parent, then hands it to bind. bind looks up each
 * id below the root in a fixed order and either builds the object through the private constructor
 * or throws, naming the first id it could not find. The root is cast to LinearLayout, so the
 * layout's top element must be one.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of activity_detail_video_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class ActivityDetailVideoTtBinding implements ViewBinding {
  /**
   * The hierarchy's top view, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout layoutVideoInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textShare;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView;

  /**
   * A ViewPager from androidx.viewpager, not ViewPager2, so it takes a PagerAdapter.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to create the object, and only after every view has been
   * found.
   */
  private ActivityDetailVideoTtBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack, @NonNull FrameLayout frameLayout, @NonNull LinearLayout layoutVideoInfo, @NonNull ProgressBar progressBar, @NonNull TextView textCategoryName, @NonNull TextView textComment, @NonNull TextView textDescription, @NonNull TextView textShare, @NonNull TextView textTime, @NonNull TextView textTitle, @NonNull TextView textView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.frameLayout = frameLayout;
    this.layoutVideoInfo = layoutVideoInfo;
    this.progressBar = progressBar;
    this.textCategoryName = textCategoryName;
    this.textComment = textComment;
    this.textDescription = textDescription;
    this.textShare = textShare;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.textView = textView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailVideoTtBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root have nothing to resolve against and are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailVideoTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_detail_video_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws with the view already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDetailVideoTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor.
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById searches the root's descendants, not the root itself.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.layoutVideoInfo;
      LinearLayout layoutVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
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

      id = R.id.viewPager;
      // Checks run in this order, so if textShare and viewPager were both missing, the message
      // would name textShare.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every id
      // was found.
      return new ActivityDetailVideoTtBinding((LinearLayout) rootView, buttonBack, frameLayout, layoutVideoInfo, progressBar, textCategoryName, textComment, textDescription, textShare, textTime, textTitle, textView, viewPager);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in the package:type/name form that
    // getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
