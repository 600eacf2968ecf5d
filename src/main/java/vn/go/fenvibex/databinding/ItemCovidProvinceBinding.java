/*
 * Binds the six text views of the item_covid_province row, a LinearLayout, into final public
 * fields so that a row can be filled without repeated view searches. Both inflate overloads create
 * the layout and pass it to bind, and bind can also take a view inflated elsewhere. The lookups
 * run in field order. The first ID that is not found aborts the whole binding with a
 * NullPointerException naming that ID, so a partly bound instance is never returned.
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
 * Typed references to the views of layout item_covid_province.
 */
public final class ItemCovidProvinceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textOrder;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textYesterday;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final TextView textYesterdayDie;

  @NonNull
  public final TextView textDie;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null. That is
   * what makes the NonNull annotations on the fields hold.
   */
  private ItemCovidProvinceBinding(@NonNull LinearLayout rootView, @NonNull TextView textOrder, @NonNull TextView textName, @NonNull TextView textYesterday, @NonNull TextView textTotal, @NonNull TextView textYesterdayDie, @NonNull TextView textDie) {
    this.rootView = rootView;
    this.textOrder = textOrder;
    this.textName = textName;
    this.textYesterday = textYesterday;
    this.textTotal = textTotal;
    this.textYesterdayDie = textYesterdayDie;
    this.textDie = textDie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCovidProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until some
    // other code adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCovidProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_covid_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCovidProvinceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Reaching the
    // return at the end of the block means all six views were found.
    missingId: {
      id = R.id.textOrder;
      TextView textOrder = ViewBindings.findChildViewById(rootView, id);
      if (textOrder == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textYesterday;
      TextView textYesterday = ViewBindings.findChildViewById(rootView, id);
      if (textYesterday == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.textYesterdayDie;
      TextView textYesterdayDie = ViewBindings.findChildViewById(rootView, id);
      if (textYesterdayDie == null) {
        break missingId;
      }

      id = R.id.textDie;
      TextView textDie = ViewBindings.findChildViewById(rootView, id);
      if (textDie == null) {
        break missingId;
      }

      // The cast assumes that the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, after the children have already been found.
      return new ItemCovidProvinceBinding((LinearLayout) rootView, textOrder, textName, textYesterday, textTotal, textYesterdayDie, textDie);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. If
    // textTotal is the first view missing, textYesterdayDie and textDie are never searched and the
    // message names textTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
