/*
 * Binds the item_user_bank_v4 layout, a LinearLayout root with three ImageViews and three
 * TextViews, into one typed object. inflate builds the tree and passes it to bind. bind resolves
 * the six child views in a fixed order and either builds the object through the private
 * constructor or throws, naming the first id it could not find. The object holds only these
 * references.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Views of item_user_bank_v4: one bank account row.
 */
public final class ItemUserBankV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set by bind to the root itself, not found by id, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textFullName;

  @NonNull
  public final TextView textDefault;

  @NonNull
  public final ImageView imageSelect;

  /**
   * buttonMore is an ImageView, not a Button; a view of another class with this id throws
   * ClassCastException on assignment in bind.
   */
  @NonNull
  public final ImageView buttonMore;

  /**
   * Private; bind is its only caller and passes views already checked for null.
   */
  private ItemUserBankV4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull ImageView imageAvatar, @NonNull TextView textAccount, @NonNull TextView textFullName, @NonNull TextView textDefault, @NonNull ImageView imageSelect, @NonNull ImageView buttonMore) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.imageAvatar = imageAvatar;
    this.textAccount = textAccount;
    this.textFullName = textFullName;
    this.textDefault = textDefault;
    this.imageSelect = imageSelect;
    this.buttonMore = buttonMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBankV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBankV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the addView step below attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_bank_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBankV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Six lookups run in this order and the first null ends them: if both textFullName and
      // buttonMore are absent, the message names textFullName.
      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.textAccount;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.textFullName;
      TextView textFullName = ViewBindings.findChildViewById(rootView, id);
      if (textFullName == null) {
        break missingId;
      }

      id = R.id.textDefault;
      TextView textDefault = ViewBindings.findChildViewById(rootView, id);
      if (textDefault == null) {
        break missingId;
      }

      id = R.id.imageSelect;
      ImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      ImageView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      // The root is cast only here, for both rootView and layoutRoot, after every lookup has
      // succeeded, so a wrong root type surfaces last.
      return new ItemUserBankV4Binding((LinearLayout) rootView, (LinearLayout) rootView, imageAvatar, textAccount, textFullName, textDefault, imageSelect, buttonMore);
    }
    // Reached only by break, with id still holding the absent view's id; getResourceName turns it
    // into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
