/*
 * Binds the fragment_interactive_comment_v4 layout: a list, a text entry, two image buttons, a
 * text view and two linear containers under a LinearLayout root. inflate creates the tree and
 * calls bind, which looks up seven ids in turn. The first id with no view stops binding with an
 * exception, so a returned instance has all seven set. No lookup depends on another's result, only
 * on the shared root.
 */
package vn.galnodex.istudio.databinding;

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

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_interactive_comment_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentInteractiveCommentV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonEmoji;

  /**
   * Stored as a TextView, unlike the two ImageView fields beside it.
   */
  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final ImageView buttonSend;

  @NonNull
  public final EditText editMessage;

  /**
   * Looked up from the root like every other view, so it may sit at any depth under it, not only
   * as a direct child.
   */
  @NonNull
  public final LinearLayout layoutBottomButton;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentInteractiveCommentV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonEmoji, @NonNull TextView buttonLogin, @NonNull ImageView buttonSend, @NonNull EditText editMessage, @NonNull LinearLayout layoutBottomButton, @NonNull LinearLayout layoutInput, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonEmoji = buttonEmoji;
    this.buttonLogin = buttonLogin;
    this.buttonSend = buttonSend;
    this.editMessage = editMessage;
    this.layoutBottomButton = layoutBottomButton;
    this.layoutInput = layoutInput;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInteractiveCommentV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the layout's root are not applied until the root is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractiveCommentV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the branch below, so the inflater returns the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_interactive_comment_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInteractiveCommentV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of checks: buttonEmoji, buttonLogin, buttonSend, editMessage, layoutBottomButton,
    // layoutInput, recyclerView. With a tree lacking both editMessage and recyclerView, the break
    // happens at editMessage, so only that id is named in the error.
    missingId: {
      id = R.id.buttonEmoji;
      ImageView buttonEmoji = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmoji == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      ImageView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editMessage;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.layoutBottomButton;
      LinearLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes all seven lookups and then throws
      // ClassCastException at this cast.
      return new FragmentInteractiveCommentV4Binding((LinearLayout) rootView, buttonEmoji, buttonLogin, buttonSend, editMessage, layoutBottomButton, layoutInput, recyclerView);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
