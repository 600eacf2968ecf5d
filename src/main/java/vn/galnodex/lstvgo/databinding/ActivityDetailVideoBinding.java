/*
 * Binds the activity_detail_video layout to typed final references for 16 views, 15 of them found
 * by id and one, layoutBackground, being the root itself. Both inflate methods finish in bind,
 * which checks each id in field-name order. bind throws at the first missing view, naming it, and
 * otherwise hands every view to the private constructor. The root must be a RelativeLayout.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

/**
 * Holds only final view references set once at construction, so a binding belongs to exactly one
 * inflated tree.
 */
public final class ActivityDetailVideoBinding implements ViewBinding {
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
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayoutDialog;

  @NonNull
  public final FrameLayout frameLayoutITV;

  /**
   * Assigned the root itself in bind, not looked up, so it is the same object that getRoot
   * returns.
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
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Private: bind is the only caller, and it has already rejected any null view before getting
   * here.
   */
  private ActivityDetailVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonComment, @NonNull TextView buttonLike, @NonNull TextView buttonShare,
      @NonNull TextView buttonShareFb, @NonNull TextView buttonView,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayoutDialog,
      @NonNull FrameLayout frameLayoutITV, @NonNull RelativeLayout layoutBackground,
      @NonNull LinearLayout layoutButtonInfo, @NonNull LinearLayout layoutContent,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView textCategoryTitle, @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.buttonShare = buttonShare;
    this.buttonShareFb = buttonShareFb;
    this.buttonView = buttonView;
    this.frameLayout = frameLayout;
    this.frameLayoutDialog = frameLayoutDialog;
    this.frameLayoutITV = frameLayoutITV;
    this.layoutBackground = layoutBackground;
    this.layoutButtonInfo = layoutButtonInfo;
    this.layoutContent = layoutContent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textCategoryTitle = textCategoryTitle;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params and no attaching; the caller must place
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left off here, because an inflater that attaches returns parent, while
    // bind needs the inflated root.
    View root = inflater.inflate(R.layout.activity_detail_video, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view carrying these ids; if the root is not a RelativeLayout,
   * the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityDetailVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Breaking out of this block skips the return, so the code after it runs only when a lookup
    // has failed.
    missingId: {
      // Setting id before each lookup keeps it equal to the failing id; for example, a missing
      // frameLayout leaves id at R.id.frameLayout when the throw runs.
      id = R.id.buttonComment;
      // Returns null when no descendant has the id; a view of a different class fails with
      // ClassCastException rather than breaking out.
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

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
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

      // The root is reused here without updating id, so this step cannot fail except through the
      // cast.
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textCategoryTitle;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // Final check: once it passes, all 15 lookups have succeeded.
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView and layoutBackground receive the same RelativeLayout.
      return new ActivityDetailVideoBinding((RelativeLayout) rootView, buttonComment, buttonLike,
          buttonShare, buttonShareFb, buttonView, frameLayout, frameLayoutDialog, frameLayoutITV,
          layoutBackground, layoutButtonInfo, layoutContent, progressBar, recyclerView,
          textCategoryTitle, textTime, textTitle);
    }
    // getResourceName gives the package:type/entry form, so the message shows the view's name, not
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing a view fails right at bind without forcing callers to catch
    // anything.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
