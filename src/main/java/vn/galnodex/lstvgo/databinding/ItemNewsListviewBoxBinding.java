/*
 * Binds one RelativeLayout-rooted news item, inflated from R.layout.item_news_listview_box, to
 * typed view fields. The inflate overloads inflate the layout and hand its root to bind. bind
 * looks up 15 child views by id in a fixed order and takes the root itself as layoutRoot. If a
 * lookup returns null, bind throws a NullPointerException naming that id; otherwise it calls the
 * private constructor. The object holds only these references, which callers use to fill texts,
 * the thumbnail and the buttons.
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

public final class ItemNewsListviewBoxBinding implements ViewBinding {
  /**
   * The same instance as layoutRoot; getRoot returns it with the narrower RelativeLayout type.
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
   * bind stores the lookup result directly in this type, so the layout's view with this id must be
   * a SimpleDraweeView or a subclass.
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
   * A LinearLayout in this binding; the layout's view with this id must match, or bind throws a
   * ClassCastException when assigning it.
   */
  @NonNull
  public final LinearLayout layoutInfo;

  /**
   * Comes from casting the root in bind, not from an id lookup, so it equals getRoot().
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

  private ItemNewsListviewBoxBinding(@NonNull RelativeLayout rootView,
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

  @NonNull
  public static ItemNewsListviewBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied, and the returned view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsListviewBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the item root; a given parent still
    // supplies layout params. attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_news_listview_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsListviewBoxBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Breaking out skips the return and reaches the throw with id still set to the failed lookup.
    // Example: if only layoutInfo is absent, the first ten lookups succeed and id equals
    // R.id.layoutInfo at the throw.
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
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      // Cast instead of looked up, after the eleven lookups above; a root of another class throws
      // a ClassCastException rather than the missing-view error.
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

      // The cast rootView and layoutRoot passed here are the same object.
      return new ItemNewsListviewBoxBinding((RelativeLayout) rootView, buttonComment, buttonLike,
          buttonShare, buttonShareFb, buttonView, imagePlayThumbnail, imageThumbnail, layoutBottom,
          layoutButton, layoutImage, layoutInfo, layoutRoot, textCategoryTitle, textDescription,
          textTime, textTitle);
    }
    // getResourceName maps the int id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
