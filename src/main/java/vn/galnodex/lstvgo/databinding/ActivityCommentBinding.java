/*
 * Binds the activity_comment layout: login and register buttons, a send button with its text
 * field, avatar and logo images, and a RecyclerView, all under a LinearLayout root. The inflate
 * overloads feed bind, which fetches the views in declaration order and either builds the object
 * with all seven or throws on the first one it cannot find. Fields are final and filled once, so
 * the object is a fixed snapshot of one inflated tree.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final TextView buttonSendComment;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so the only route to an instance is bind, which guarantees each argument was found.
   */
  private ActivityCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonLogin,
      @NonNull TextView buttonRegister, @NonNull TextView buttonSendComment,
      @NonNull EditText editComment, @NonNull ImageView imageAvatar, @NonNull ImageView imageLogo,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.buttonSendComment = buttonSendComment;
    this.editComment = editComment;
    this.imageAvatar = imageAvatar;
    this.imageLogo = imageLogo;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to compute layout params here; whether the root joins it is decided
    // by the flag below.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    // With a null parent this branch must not be taken, since addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Views are looked up in a fixed order and the first absent one ends the block; if several are
    // absent, only the earliest one is reported.
    missingId: {
      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      TextView buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.buttonSendComment;
      TextView buttonSendComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendComment == null) {
        break missingId;
      }

      id = R.id.editComment;
      // The lookup result is cast to the declared type at assignment, so a view with this id that
      // is not an EditText throws ClassCastException rather than taking the missing-view path.
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException at
      // this cast.
      return new ActivityCommentBinding((LinearLayout) rootView, buttonLogin, buttonRegister,
          buttonSendComment, editComment, imageAvatar, imageLogo, recyclerView);
    }
    // For example, if only editComment were missing, the break fires at that lookup with id equal
    // to R.id.editComment, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
