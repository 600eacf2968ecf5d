/*
 * Binds the views of R.layout.fragment_currency_child to typed fields, either by inflating the
 * layout or by binding an existing tree, always through bind. The root view is exposed twice: as
 * the private rootView and as the public layoutRoot, which always refer to the same LinearLayout.
 * The remaining eight views are found by ID in a fixed order, and the first one missing aborts the
 * build with an exception naming it.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_currency_child.
 */
public final class FragmentCurrencyChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is set by casting the root in bind, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textUpdateTime;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final TextView textCurrencyNameTitle;

  @NonNull
  public final TextView textMoneyTitle;

  @NonNull
  public final TextView textTransferTitle;

  @NonNull
  public final TextView textSellTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  private FragmentCurrencyChildBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull TextView textUpdateTime, @NonNull LinearLayout layoutName, @NonNull TextView textCurrencyNameTitle, @NonNull TextView textMoneyTitle, @NonNull TextView textTransferTitle, @NonNull TextView textSellTitle, @NonNull RecyclerView recyclerView, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.textUpdateTime = textUpdateTime;
    this.layoutName = layoutName;
    this.textCurrencyNameTitle = textCurrencyNameTitle;
    this.textMoneyTitle = textMoneyTitle;
    this.textTransferTitle = textTransferTitle;
    this.textSellTitle = textSellTitle;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root has neither layout params nor a container; the caller
   * attaches it.
   */
  @NonNull
  public static FragmentCurrencyChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout root. Attachment happens by hand, and
   * attachToParent true with a null parent throws at parent.addView.
   */
  @NonNull
  public static FragmentCurrencyChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_currency_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrencyChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only the root's descendants, so the root is taken directly
      // here. A root that is not a LinearLayout throws ClassCastException before any lookup runs.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // From here on, id holds the ID being tried, so the error path can name the first failure.
      id = R.id.textUpdateTime;
      TextView textUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateTime == null) {
        break missingId;
      }

      id = R.id.layoutName;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.textCurrencyNameTitle;
      TextView textCurrencyNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCurrencyNameTitle == null) {
        break missingId;
      }

      id = R.id.textMoneyTitle;
      TextView textMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMoneyTitle == null) {
        break missingId;
      }

      id = R.id.textTransferTitle;
      TextView textTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTransferTitle == null) {
        break missingId;
      }

      id = R.id.textSellTitle;
      TextView textSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSellTitle == null) {
        break missingId;
      }

      // Lookup stops at the first null. If only recyclerView is missing, textNotify is never
      // searched for.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutRoot, so getRoot() and
      // layoutRoot are identical.
      return new FragmentCurrencyChildBinding((LinearLayout) rootView, layoutRoot, textUpdateTime, layoutName, textCurrencyNameTitle, textMoneyTitle, textTransferTitle, textSellTitle, recyclerView, textNotify);
    }
    // Converts the failing ID to its resource name for the message; the exception escapes bind and
    // both inflate overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
