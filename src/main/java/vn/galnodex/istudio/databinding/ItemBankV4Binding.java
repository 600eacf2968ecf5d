/*
 * Binds the item_bank_v4 layout, a ConstraintLayout root with two ImageViews and two TextViews,
 * into one typed object. inflate builds the tree and passes it to bind. bind resolves the child
 * views in order, casts the root along the way, and either builds the object or throws with the
 * first id it could not resolve. Nothing but the view references is kept.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of item_bank_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class ItemBankV4Binding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored as layoutRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageSelect;

  /**
   * Not looked up by id: bind assigns the cast root here, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView textFullName;

  @NonNull
  public final TextView textShortName;

  /**
   * Only bind calls this, with every view already checked for null.
   */
  private ItemBankV4Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageAvatar, @NonNull ImageView imageSelect, @NonNull ConstraintLayout layoutRoot, @NonNull TextView textFullName, @NonNull TextView textShortName) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.imageSelect = imageSelect;
    this.layoutRoot = layoutRoot;
    this.textFullName = textFullName;
    this.textShortName = textShortName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankV4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's LayoutParams; attaching happens only through
    // addView below.
    View root = inflater.inflate(R.layout.item_bank_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups stop at the first absent view: if imageSelect and textShortName are both
      // absent, the message names imageSelect.
      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageSelect;
      ImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      // Because the root cast sits between imageSelect and textFullName, a wrong root type is
      // noticed only when both image views exist. It is then reported before either text view is
      // checked.
      id = R.id.textFullName;
      TextView textFullName = ViewBindings.findChildViewById(rootView, id);
      if (textFullName == null) {
        break missingId;
      }

      id = R.id.textShortName;
      TextView textShortName = ViewBindings.findChildViewById(rootView, id);
      if (textShortName == null) {
        break missingId;
      }

      // The second cast of rootView repeats the one above, so it cannot fail here.
      return new ItemBankV4Binding((ConstraintLayout) rootView, imageAvatar, imageSelect, layoutRoot, textFullName, textShortName);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
