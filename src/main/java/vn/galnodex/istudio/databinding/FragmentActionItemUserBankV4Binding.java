/*
 * Gives the user-bank action layout typed access to a close ImageView and four LinearLayouts, one
 * of which is the root itself. inflate yields the tree and hands its root to bind. bind searches
 * three ids, casts the root, then searches the last id. Any missing id throws before an object
 * exists.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_action_item_user_bank_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentActionItemUserBankV4Binding implements ViewBinding {
  /**
   * Same object as layoutRoot. getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * Not looked up by id: bind assigns the root here, so rootView and layoutRoot refer to one view.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSetDefault;

  /**
   * The caller passes the root twice, once as rootView and once as layoutRoot.
   */
  private FragmentActionItemUserBankV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose, @NonNull LinearLayout layoutDelete, @NonNull LinearLayout layoutEdit, @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutSetDefault) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutDelete = layoutDelete;
    this.layoutEdit = layoutEdit;
    this.layoutRoot = layoutRoot;
    this.layoutSetDefault = layoutSetDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionItemUserBankV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no LayoutParams are generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionItemUserBankV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which keeps the returned view as the layout root
    // for bind.
    View root = inflater.inflate(R.layout.fragment_action_item_user_bank_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionItemUserBankV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for which error appears. A missing buttonClose gives NullPointerException
    // before the root's type is checked, and a non-LinearLayout root throws before
    // layoutSetDefault is searched.
    missingId: {
      id = R.id.buttonClose;
      // Searches below rootView only. A match of another type throws ClassCastException at this
      // assignment.
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layoutDelete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layoutEdit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.layoutSetDefault;
      LinearLayout layoutSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetDefault == null) {
        break missingId;
      }

      // This cast repeats the one already done for layoutRoot, so it cannot fail by this point.
      return new FragmentActionItemUserBankV4Binding((LinearLayout) rootView, buttonClose, layoutDelete, layoutEdit, layoutRoot, layoutSetDefault);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking layoutEdit gives a message ending in id/layoutEdit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
