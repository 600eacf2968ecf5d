/*
 * Binds the item_comment layout: a LinearLayout root with a SimpleDraweeView, four TextViews and
 * two nested LinearLayouts. inflate produces the tree and hands its root to bind. bind resolves
 * the seven children by id in a fixed order and builds the binding only when all are present. The
 * first missing id ends the process with a NullPointerException naming it. The root is reachable
 * both through getRoot and through the layoutRoot field.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.lstvgo.R;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so callers get TextView methods on it without a cast.
   */
  @NonNull
  public final TextView buttonReply;

  @NonNull
  public final SimpleDraweeView imageAvatar;

  /**
   * Separate from layoutReplyList: bind requires both ids, so a layout that defines only one of
   * them fails to bind.
   */
  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final LinearLayout layoutReplyList;

  /**
   * Same object as the root: bind assigns the root view here without any lookup.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTime;

  private ItemCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonReply,
      @NonNull SimpleDraweeView imageAvatar, @NonNull LinearLayout layoutReply,
      @NonNull LinearLayout layoutReplyList, @NonNull LinearLayout layoutRoot,
      @NonNull TextView textMessage, @NonNull TextView textName, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.buttonReply = buttonReply;
    this.imageAvatar = imageAvatar;
    this.layoutReply = layoutReply;
    this.layoutReplyList = layoutReplyList;
    this.layoutRoot = layoutRoot;
    this.textMessage = textMessage;
    this.textName = textName;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. Attachment is always false at this point
    // and is done below if requested, so bind sees one root in both cases.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    // A true flag requires a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The lookup order is buttonReply, imageAvatar, layoutReply, layoutReplyList, textMessage,
    // textName, textTime. Only the first missing id in this order is reported.
    missingId: {
      id = R.id.buttonReply;
      TextView buttonReply = ViewBindings.findChildViewById(rootView, id);
      if (buttonReply == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      SimpleDraweeView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      LinearLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.layoutReplyList;
      LinearLayout layoutReplyList = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyList == null) {
        break missingId;
      }

      // The root cast sits midway through the lookups. A root that is not a LinearLayout throws
      // ClassCastException after the first four checks and before textMessage is checked.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      return new ItemCommentBinding((LinearLayout) rootView, buttonReply, imageAvatar, layoutReply,
          layoutReplyList, layoutRoot, textMessage, textName, textTime);
    }
    // id holds the failed lookup. For example, a layout without textTime passes the first six
    // lookups and the message names textTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
