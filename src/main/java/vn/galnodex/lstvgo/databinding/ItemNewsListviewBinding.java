/*
 * Binds one RelativeLayout-rooted news item, inflated from R.layout.item_news_listview, to typed
 * view fields. The inflate overloads pass the inflated root to bind, which looks up 16 child views
 * by id in a fixed order. The root itself becomes the 17th field, layoutRoot. Any null lookup ends
 * bind with a NullPointerException naming that view's resource id, so a binding either holds every
 * view or is never made. Beyond those references the object keeps no state; callers fill the text,
 * thumbnail and button views through the public fields.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.lstvgo.R;

public final class ItemNewsListviewBinding implements ViewBinding {
  /**
   * Shares its object with layoutRoot; kept private so getRoot can expose it typed as
   * RelativeLayout.
   */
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
  public final ImageView imagePlayThumbnail;

  /**
   * bind assigns the found view directly to SimpleDraweeView, so the layout's view with this id
   * must be that class or a subclass.
   */
  @NonNull
  public final SimpleDraweeView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final RelativeLayout layoutImage;

  /**
   * A RelativeLayout here, unlike the LinearLayout used under the same name in the other two
   * bindings; the layout's view must have this type or bind throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutMainContent;

  /**
   * Set from the cast root in bind, not from an id lookup, so it is the same instance getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  private ItemNewsListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonComment, @NonNull TextView buttonLike, @NonNull TextView buttonShare,
      @NonNull TextView buttonShareFb, @NonNull TextView buttonView,
      @NonNull ImageView imagePlayThumbnail, @NonNull SimpleDraweeView imageThumbnail,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutButton,
      @NonNull RelativeLayout layoutImage, @NonNull RelativeLayout layoutInfo,
      @NonNull LinearLayout layoutMainContent, @NonNull RelativeLayout layoutRoot,
      @NonNull TextView textCategoryTitle, @NonNull TextView textDescription,
      @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.buttonShare = buttonShare;
    this.buttonShareFb = buttonShareFb;
    this.buttonView = buttonView;
    this.imagePlayThumbnail = imagePlayThumbnail;
    this.imageThumbnail = imageThumbnail;
    this.layoutBottom = layoutBottom;
    this.layoutButton = layoutButton;
    this.layoutImage = layoutImage;
    this.layoutInfo = layoutInfo;
    this.layoutMainContent = layoutMainContent;
    this.layoutRoot = layoutRoot;
    this.textCategoryTitle = textCategoryTitle;
    this.textDescription = textDescription;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are discarded, and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the item view rather than the parent; the parent, if
    // given, only supplies layout params. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_news_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsListviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that failed.
    // Example: with the first seven views present and layoutBottom absent, the block exits with id
    // equal to R.id.layoutBottom, and the later views are never searched.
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

      id = R.id.imagePlayThumbnail;
      ImageView imagePlayThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayThumbnail == null) {
        break missingId;
      }

      id = R.id.imageThumbnail;
      SimpleDraweeView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutMainContent;
      LinearLayout layoutMainContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContent == null) {
        break missingId;
      }

      // The root is cast rather than searched for, after the eleven lookups above; a root of
      // another class throws a ClassCastException instead of the missing-view error.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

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

      // rootView is cast again for the root field; it and layoutRoot refer to one object.
      return new ItemNewsListviewBinding((RelativeLayout) rootView, buttonComment, buttonLike,
          buttonShare, buttonShareFb, buttonView, imagePlayThumbnail, imageThumbnail, layoutBottom,
          layoutButton, layoutImage, layoutInfo, layoutMainContent, layoutRoot, textCategoryTitle,
          textDescription, textTime, textTitle);
    }
    // Resolves the int id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
