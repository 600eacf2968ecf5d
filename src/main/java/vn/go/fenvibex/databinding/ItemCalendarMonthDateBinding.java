/*
 * Binds a date-cell tree: its LinearLayout root, exposed as layoutRoot, plus two TextViews and a
 * plain View. Inflation feeds bind. bind casts the root first, then resolves the three child IDs
 * in order, throwing with the first missing one's name.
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
 * Typed references to the views of layout item_calendar_month_date.
 */
public final class ItemCalendarMonthDateBinding implements ViewBinding {
  /**
   * Private; returned by getRoot and identical to layoutRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the root itself, not by ID lookup.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textLunarDate;

  /**
   * Typed as plain View, so any view class under this ID is accepted without a cast failure.
   */
  @NonNull
  public final View viewZodiac;

  private ItemCalendarMonthDateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull TextView textDate, @NonNull TextView textLunarDate, @NonNull View viewZodiac) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.textDate = textDate;
    this.textLunarDate = textLunarDate;
    this.viewZodiac = viewZodiac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarMonthDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that bind sees the item root. Attaching afterwards needs a non-null
   * parent.
   */
  @NonNull
  public static ItemCalendarMonthDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_month_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarMonthDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a wrong root class throws before any missing-ID check.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // id holds the ID being looked up, so a break names it. For example, if textDate and
      // textLunarDate resolve but viewZodiac does not, the message names viewZodiac.
      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textLunarDate;
      TextView textLunarDate = ViewBindings.findChildViewById(rootView, id);
      if (textLunarDate == null) {
        break missingId;
      }

      id = R.id.viewZodiac;
      View viewZodiac = ViewBindings.findChildViewById(rootView, id);
      if (viewZodiac == null) {
        break missingId;
      }

      return new ItemCalendarMonthDateBinding((LinearLayout) rootView, layoutRoot, textDate, textLunarDate, viewZodiac);
    }
    // Converts the missing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
