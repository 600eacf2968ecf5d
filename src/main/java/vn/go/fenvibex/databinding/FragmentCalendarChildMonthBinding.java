/*
 * Binds the fragment_calendar_child_month layout: a LinearLayout root holding a month-year
 * TextView and a RecyclerView. inflate creates the tree, and bind checks that both views exist
 * before the private constructor stores them, so fields are never null on a returned binding.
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
 * Typed references to the views of layout fragment_calendar_child_month.
 */
public final class FragmentCalendarChildMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMonthYear;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCalendarChildMonthBinding(@NonNull LinearLayout rootView, @NonNull TextView textMonthYear, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.textMonthYear = textMonthYear;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarChildMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarChildMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the caller decide. addView runs only when attachToParent is
    // true, so the root is never added twice.
    View root = inflater.inflate(R.layout.fragment_calendar_child_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarChildMonthBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run textMonthYear first, then recyclerView. Whichever is missing first is the id
    // reported below, and any failure skips construction.
    missingId: {
      id = R.id.textMonthYear;
      TextView textMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (textMonthYear == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws a
      // ClassCastException instead of the missing-view exception.
      return new FragmentCalendarChildMonthBinding((LinearLayout) rootView, textMonthYear, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
