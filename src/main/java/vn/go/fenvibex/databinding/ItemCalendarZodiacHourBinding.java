/*
 * Binds an ImageView and two TextViews found below a LinearLayout root into an immutable holder.
 * Unlike similar item bindings, it keeps no separate layoutRoot field. The inflate overloads pass
 * the inflated root to bind, which checks the three IDs in order and throws naming the first
 * missing one.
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
 * Typed references to the views of layout item_calendar_zodiac_hour.
 */
public final class ItemCalendarZodiacHourBinding implements ViewBinding {
  /**
   * Private; the only way to the root is getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textHour;

  /**
   * Private; called only from bind once all three lookups are non-null.
   */
  private ItemCalendarZodiacHourBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIcon, @NonNull TextView textName, @NonNull TextView textHour) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textName = textName;
    this.textHour = textHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarZodiacHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that the returned view is the item root. Attaching by hand needs a
   * non-null parent.
   */
  @NonNull
  public static ItemCalendarZodiacHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_zodiac_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarZodiacHourBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out keeps the failing ID. For example, if
    // imageIcon and textName resolve but textHour does not, the exception names textHour.
    missingId: {
      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textHour;
      TextView textHour = ViewBindings.findChildViewById(rootView, id);
      if (textHour == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed.
      return new ItemCalendarZodiacHourBinding((LinearLayout) rootView, imageIcon, textName, textHour);
    }
    // Looks up the resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
