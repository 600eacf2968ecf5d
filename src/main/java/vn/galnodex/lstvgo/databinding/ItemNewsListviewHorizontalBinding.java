/*
 * Gives typed access to the views of the item_news_listview_horizontal layout, so callers can
 * reach each child without repeating id lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up every required child by id in a fixed order and stops at the
 * first one it cannot find. On success the private constructor stores the root and sixteen public
 * view fields as finals, so an instance stays tied to one inflated tree. On failure bind throws
 * before any instance exists.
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

public final class ItemNewsListviewHorizontalBinding implements ViewBinding {
  /**
   * Top view of the inflated tree. bind casts whatever view it receives to RelativeLayout, so the
   * layout's top element must be one or binding fails with ClassCastException.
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
   * Declared as SimpleDraweeView rather than a plain ImageView, so the layout must use that widget
   * class for this id or bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout layoutInfo;

  /**
   * Not found by id: bind assigns the root itself here, so layoutRoot and getRoot() return the
   * same object.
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

  private ItemNewsListviewHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonComment, @NonNull TextView buttonLike, @NonNull TextView buttonShare,
      @NonNull TextView buttonShareFb, @NonNull TextView buttonView,
      @NonNull ImageView imagePlayThumbnail, @NonNull SimpleDraweeView imageThumbnail,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutButton,
      @NonNull RelativeLayout layoutImage, @NonNull LinearLayout layoutInfo,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView textCategoryTitle,
      @NonNull TextView textDescription, @NonNull TextView textTime, @NonNull TextView textTitle) {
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

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ItemNewsListviewHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsListviewHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment. parent is used only to build the root's layout
    // parameters. With attachment on, the inflater would return parent rather than the item root,
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_news_listview_horizontal, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before every lookup. When a lookup returns null and breaks out of the
   * missingId block, id therefore still names the view that was not found.
   */
  @NonNull
  public static ItemNewsListviewHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonComment;
      // findChildViewById searches below rootView. Its result is cast to the declared type, so a
      // view with the right id but a different class throws ClassCastException before the null
      // check runs.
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
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      // No lookup and no change to id here. The cast throws ClassCastException if rootView is not
      // a RelativeLayout.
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

      // Reached only when every lookup found its view. rootView is cast again for the root
      // parameter, giving the same object as layoutRoot.
      return new ItemNewsListviewHorizontalBinding((RelativeLayout) rootView, buttonComment,
          buttonLike, buttonShare, buttonShareFb, buttonView, imagePlayThumbnail, imageThumbnail,
          layoutBottom, layoutButton, layoutImage, layoutInfo, layoutRoot, textCategoryTitle,
          textDescription, textTime, textTitle);
    }
    // Reached only through break. Example: if buttonComment and buttonLike exist but buttonShare
    // is missing, id was last set to R.id.buttonShare. The message then gives that full resource
    // name in the form package:id/entry, and any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
