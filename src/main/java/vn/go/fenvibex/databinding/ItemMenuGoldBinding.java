/*
 * Holds typed references to the item_menu_gold views: a title, a thumbnail, a content container,
 * and source, update-time, name, buy and sell labels. Inflating through either overload or passing
 * an existing tree to bind gives the same result. bind looks up all eight children by ID in a
 * fixed order and throws on the first one missing. It constructs the object only when every lookup
 * succeeded.
 */
package vn.go.fenvibex.databinding;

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
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout item_menu_gold.
 */
public final class ItemMenuGoldBinding implements ViewBinding {
  /**
   * This is the object getRoot returns. Callers place it in a container or parent, and it is
   * always the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBoxTitle;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final TextView textUpdateTime;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textBuy;

  @NonNull
  public final TextView textSell;

  /**
   * Arguments are matched by position, and several share the TextView type. Swapping two of them
   * at the call in bind would compile but bind labels to the wrong fields.
   */
  private ItemMenuGoldBinding(@NonNull LinearLayout rootView, @NonNull TextView textBoxTitle, @NonNull ImageView imageThumbnail, @NonNull LinearLayout layoutContent, @NonNull TextView textSource, @NonNull TextView textUpdateTime, @NonNull TextView textName, @NonNull TextView textBuy, @NonNull TextView textSell) {
    this.rootView = rootView;
    this.textBoxTitle = textBoxTitle;
    this.imageThumbnail = imageThumbnail;
    this.layoutContent = layoutContent;
    this.textSource = textSource;
    this.textUpdateTime = textUpdateTime;
    this.textName = textName;
    this.textBuy = textBuy;
    this.textSell = textSell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attachToParent is true. This avoids inflate
    // attaching the view itself, which would make it return the parent instead of the item root.
    View root = inflater.inflate(R.layout.item_menu_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuGoldBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which ID is reported. If both textSource and textSell are
    // missing, the message names textSource, because its lookup comes first and ends the block.
    missingId: {
      id = R.id.textBoxTitle;
      TextView textBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBoxTitle == null) {
        break missingId;
      }

      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.textSource;
      TextView textSource = ViewBindings.findChildViewById(rootView, id);
      if (textSource == null) {
        break missingId;
      }

      id = R.id.textUpdateTime;
      TextView textUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateTime == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textBuy;
      // If an ID occurs more than once under the root, whichever match the search reaches first is
      // bound.
      TextView textBuy = ViewBindings.findChildViewById(rootView, id);
      if (textBuy == null) {
        break missingId;
      }

      id = R.id.textSell;
      TextView textSell = ViewBindings.findChildViewById(rootView, id);
      if (textSell == null) {
        break missingId;
      }

      // Reaching this return means all eight lookups returned non-null. The only remaining failure
      // is the cast of the root to LinearLayout.
      return new ItemMenuGoldBinding((LinearLayout) rootView, textBoxTitle, imageThumbnail, layoutContent, textSource, textUpdateTime, textName, textBuy, textSell);
    }
    // This is reached only by a break, with id left at the failed lookup's ID. The missing view
    // surfaces as a NullPointerException, not as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
