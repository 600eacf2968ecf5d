/*
 * Binds the views of the item_currency_price_horizontal layout, a LinearLayout root holding an
 * icon, five text views and a divider-like view, into public fields. Both inflate overloads route
 * into bind, which casts the root and then looks up seven children in order. The first ID not
 * found stops the binding with a NullPointerException naming that ID. The root is exposed twice,
 * through getRoot and through layoutRoot.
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
 * Typed references to the views of layout item_currency_price_horizontal.
 */
public final class ItemCurrencyPriceHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and rootView
   * always refer to one object.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textMoneyTitle;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textSellTitle;

  @NonNull
  public final TextView textSell;

  /**
   * Typed as plain View, so whatever view type carries the viewLine ID in the layout is accepted
   * without a cast failure.
   */
  @NonNull
  public final View viewLine;

  private ItemCurrencyPriceHorizontalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull ImageView imageIcon, @NonNull TextView textCode, @NonNull TextView textMoneyTitle, @NonNull TextView textMoney, @NonNull TextView textSellTitle, @NonNull TextView textSell, @NonNull View viewLine) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.imageIcon = imageIcon;
    this.textCode = textCode;
    this.textMoneyTitle = textMoneyTitle;
    this.textMoney = textMoney;
    this.textSellTitle = textSellTitle;
    this.textSell = textSell;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyPriceHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyPriceHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the code below controls attaching. With attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_currency_price_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyPriceHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child is
      // looked up.
      LinearLayout layoutRoot = (LinearLayout) rootView;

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

      id = R.id.textMoneyTitle;
      TextView textMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMoneyTitle == null) {
        break missingId;
      }

      id = R.id.textMoney;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.textSellTitle;
      TextView textSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSellTitle == null) {
        break missingId;
      }

      id = R.id.textSell;
      TextView textSell = ViewBindings.findChildViewById(rootView, id);
      if (textSell == null) {
        break missingId;
      }

      // viewLine is the last lookup, so a missing divider is reported only when the six views
      // before it were all found.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemCurrencyPriceHorizontalBinding((LinearLayout) rootView, layoutRoot, imageIcon, textCode, textMoneyTitle, textMoney, textSellTitle, textSell, viewLine);
    }
    // id names the lookup that returned null. For example, a layout without textSellTitle yields a
    // message with its resource name, and textSell and viewLine go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
