/*
 * Binds the layout_comment_reply layout, a LinearLayout holding a reply EditText, cancel and send
 * TextViews and a ProgressBar, to typed fields. inflate builds the tree and delegates to bind;
 * bind resolves the four children in order, reuses the root as layoutRoot, and throws naming the
 * first id it can't find.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class LayoutCommentReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonSend;

  /**
   * The binding keeps only the view; any reply text lives in editReply itself and is not copied
   * here.
   */
  @NonNull
  public final EditText editReply;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBarSendComment;

  private LayoutCommentReplyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView buttonSend, @NonNull EditText editReply,
      @NonNull LinearLayout layoutRoot, @NonNull ProgressBar progressBarSendComment) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSend = buttonSend;
    this.editReply = editReply;
    this.layoutRoot = layoutRoot;
    this.progressBarSendComment = progressBarSendComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attaching by hand returns the reply row itself and gives it the
    // parent's layout params; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentReplyBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      TextView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editReply;
      EditText editReply = ViewBindings.findChildViewById(rootView, id);
      if (editReply == null) {
        break missingId;
      }

      // layoutRoot is rootView cast, so it is the same LinearLayout getRoot() returns; the cast
      // throws ClassCastException for any other root type.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.progressBarSendComment;
      ProgressBar progressBarSendComment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSendComment == null) {
        break missingId;
      }

      return new LayoutCommentReplyBinding((LinearLayout) rootView, buttonCancel, buttonSend,
          editReply, layoutRoot, progressBarSendComment);
    }
    // With progressBarSendComment absent, id still holds that id here, so the message ends in
    // id/progressBarSendComment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
