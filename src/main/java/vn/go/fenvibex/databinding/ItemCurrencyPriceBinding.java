/*
 * Binds the icon and five text views of the item_currency_price row, whose root is a LinearLayout,
 * into final public fields. Either inflate overload inflates the layout and hands it to bind, and
 * bind can also wrap a view that is already inflated. The lookups run in a fixed order: imageIcon,
 * textCode, textName, textMoney, textTransfer, then textSell. The first ID not found ends the
 * binding with a NullPointerException naming that ID, so every field of a returned instance is
 * set.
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
 * Typed references to the views of layout item_currency_price.
 */
public final class ItemCurrencyPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textTransfer;

  @NonNull
  public final TextView textSell;

  /**
   * Reachable only through bind, after all six lookups have succeeded.
   */
  private ItemCurrencyPriceBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIcon, @NonNull TextView textCode, @NonNull TextView textName, @NonNull TextView textMoney, @NonNull TextView textTransfer, @NonNull TextView textSell) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textCode = textCode;
    this.textName = textName;
    this.textMoney = textMoney;
    this.textTransfer = textTransfer;
    this.textSell = textSell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root has no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The parent is used for layout
    // parameters, and addView below attaches the view only if attachToParent is set.
    View root = inflater.inflate(R.layout.item_currency_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyPriceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break out of this block leaves id pointing at
    // the ID that was missing.
    missingId: {
      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textCode;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textMoney;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.textTransfer;
      TextView textTransfer = ViewBindings.findChildViewById(rootView, id);
      if (textTransfer == null) {
        break missingId;
      }

      id = R.id.textSell;
      TextView textSell = ViewBindings.findChildViewById(rootView, id);
      if (textSell == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, or a ClassCastException follows.
      return new ItemCurrencyPriceBinding((LinearLayout) rootView, imageIcon, textCode, textName, textMoney, textTransfer, textSell);
    }
    // If textMoney is the first view missing, textTransfer and textSell are skipped and the
    // message names textMoney.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
