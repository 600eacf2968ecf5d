/*
 * Binds the two text views of the item_covid_province_header layout, a LinearLayout root, into
 * public fields. The inflate overloads create the view and always pass it to bind, which looks up
 * textYesterday and then textYesterdayDie and fails on the first one absent. Only these two
 * children get fields, so any other views in the header are reached only through getRoot.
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
 * Typed references to the views of layout item_covid_province_header.
 */
public final class ItemCovidProvinceHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textYesterday;

  @NonNull
  public final TextView textYesterdayDie;

  /**
   * Called only from bind, once both lookups have returned non-null views.
   */
  private ItemCovidProvinceHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView textYesterday, @NonNull TextView textYesterdayDie) {
    this.rootView = rootView;
    this.textYesterday = textYesterday;
    this.textYesterdayDie = textYesterdayDie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCovidProvinceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCovidProvinceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent only supplies layout parameters. The view
    // is added by hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_covid_province_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCovidProvinceHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textYesterday;
      TextView textYesterday = ViewBindings.findChildViewById(rootView, id);
      if (textYesterday == null) {
        break missingId;
      }

      // This lookup is reached only after textYesterday was found. If both views are missing, the
      // error names textYesterday.
      id = R.id.textYesterdayDie;
      TextView textYesterdayDie = ViewBindings.findChildViewById(rootView, id);
      if (textYesterdayDie == null) {
        break missingId;
      }

      return new ItemCovidProvinceHeaderBinding((LinearLayout) rootView, textYesterday, textYesterdayDie);
    }
    // id still holds the ID of the lookup that returned null, and its resource name is turned into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
