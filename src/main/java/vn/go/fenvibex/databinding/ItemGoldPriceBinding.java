/*
 * Binds the three text views of the item_gold_price row, a LinearLayout root, into public final
 * fields. Both inflate overloads inflate the layout and pass it to bind, which looks up textName,
 * textBuy and textSell in that order. The first ID not found ends the binding with a
 * NullPointerException carrying that ID's resource name, so no instance with a missing view is
 * returned.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout item_gold_price.
 */
public final class ItemGoldPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textBuy;

  @NonNull
  public final TextView textSell;

  /**
   * Called only from bind, after all three views were found.
   */
  private ItemGoldPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView textName, @NonNull TextView textBuy, @NonNull TextView textSell) {
    this.rootView = rootView;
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
  public static ItemGoldPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoldPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only contributes layout parameters. addView below
    // attaches it on request, and a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_gold_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoldPriceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that the code after this block knows which one returned
    // null.
    missingId: {
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textBuy;
      TextView textBuy = ViewBindings.findChildViewById(rootView, id);
      if (textBuy == null) {
        break missingId;
      }

      id = R.id.textSell;
      TextView textSell = ViewBindings.findChildViewById(rootView, id);
      if (textSell == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemGoldPriceBinding((LinearLayout) rootView, textName, textBuy, textSell);
    }
    // If textBuy is the first view absent, textSell is never searched and the message names
    // textBuy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
