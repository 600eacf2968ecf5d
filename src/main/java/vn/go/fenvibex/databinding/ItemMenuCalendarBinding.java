/*
 * Binds the twelve child views of the item_menu_calendar card into public final fields: a title
 * and thumbnail, two inner LinearLayouts, day and date texts, an event icon and text, and two
 * TextViews used as buttons. Both inflate overloads inflate the layout with a LinearLayout root
 * and always finish in bind. bind finds each child once, in the order the fields are declared. It
 * stops at the first ID not found with a NullPointerException naming it, so a returned binding has
 * every field set and callers never need null checks.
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
 * Typed references to the views of layout item_menu_calendar.
 */
public final class ItemMenuCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBoxTitle;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDayCenter;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMonthYear;

  @NonNull
  public final TextView textLunar;

  @NonNull
  public final ImageView imageEvent;

  @NonNull
  public final TextView textEvent;

  /**
   * Declared as TextView even though the name says button, so click handling is attached to a
   * TextView and any TextView methods are available on it.
   */
  @NonNull
  public final TextView buttonConvertDate;

  @NonNull
  public final TextView buttonViewMonth;

  /**
   * Private: only bind builds instances, and only after all twelve lookups have returned non-null
   * views.
   */
  private ItemMenuCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView textBoxTitle, @NonNull ImageView imageThumbnail, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutDayCenter, @NonNull TextView textDay, @NonNull TextView textDate, @NonNull TextView textMonthYear, @NonNull TextView textLunar, @NonNull ImageView imageEvent, @NonNull TextView textEvent, @NonNull TextView buttonConvertDate, @NonNull TextView buttonViewMonth) {
    this.rootView = rootView;
    this.textBoxTitle = textBoxTitle;
    this.imageThumbnail = imageThumbnail;
    this.layoutContent = layoutContent;
    this.layoutDayCenter = layoutDayCenter;
    this.textDay = textDay;
    this.textDate = textDate;
    this.textMonthYear = textMonthYear;
    this.textLunar = textLunar;
    this.imageEvent = imageEvent;
    this.textEvent = textEvent;
    this.buttonConvertDate = buttonConvertDate;
    this.buttonViewMonth = buttonViewMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container layout parameters
    // until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. The parent, when given, still
    // supplies layout parameters, and the view is added below only if attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so a break from anywhere in this block leaves id
    // holding exactly the ID that was not found.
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

      // The typed result depends on the view found: a non-LinearLayout carrying this ID throws
      // ClassCastException at this assignment instead of yielding null.
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutDayCenter;
      LinearLayout layoutDayCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutDayCenter == null) {
        break missingId;
      }

      id = R.id.textDay;
      TextView textDay = ViewBindings.findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textMonthYear;
      TextView textMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (textMonthYear == null) {
        break missingId;
      }

      id = R.id.textLunar;
      TextView textLunar = ViewBindings.findChildViewById(rootView, id);
      if (textLunar == null) {
        break missingId;
      }

      id = R.id.imageEvent;
      ImageView imageEvent = ViewBindings.findChildViewById(rootView, id);
      if (imageEvent == null) {
        break missingId;
      }

      id = R.id.textEvent;
      TextView textEvent = ViewBindings.findChildViewById(rootView, id);
      if (textEvent == null) {
        break missingId;
      }

      // The two button lookups come last. A layout missing buttonConvertDate reports it only after
      // the ten views before it were all found, and buttonViewMonth is then not searched.
      id = R.id.buttonConvertDate;
      TextView buttonConvertDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonConvertDate == null) {
        break missingId;
      }

      id = R.id.buttonViewMonth;
      TextView buttonViewMonth = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewMonth == null) {
        break missingId;
      }

      // The root view is cast, not looked up, so a root of another type throws ClassCastException
      // here after all children were located.
      return new ItemMenuCalendarBinding((LinearLayout) rootView, textBoxTitle, imageThumbnail, layoutContent, layoutDayCenter, textDay, textDate, textMonthYear, textLunar, imageEvent, textEvent, buttonConvertDate, buttonViewMonth);
    }
    // For example, a layout without textLunar makes the lookups stop there, and the message names
    // textLunar while imageEvent, textEvent and both buttons go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
