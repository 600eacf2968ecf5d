/*
 * Exposes the views of the fragment_calendar_date_detail layout: solar, lunar, zodiac and event
 * texts, a RecyclerView called recyclerViewZodiacHour, and a close control that is a TextView.
 * inflate builds the hierarchy, and bind confirms every view is present before the private
 * constructor stores them, checking in declaration order. A binding returned from either path
 * therefore has all six child fields set.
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
 * Typed references to the views of layout fragment_calendar_date_detail.
 */
public final class FragmentCalendarDateDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSolar;

  @NonNull
  public final TextView textLunar;

  @NonNull
  public final TextView textZodiac;

  @NonNull
  public final TextView textEvent;

  @NonNull
  public final RecyclerView recyclerViewZodiacHour;

  @NonNull
  public final TextView buttonClose;

  private FragmentCalendarDateDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView textSolar, @NonNull TextView textLunar, @NonNull TextView textZodiac, @NonNull TextView textEvent, @NonNull RecyclerView recyclerViewZodiacHour, @NonNull TextView buttonClose) {
    this.rootView = rootView;
    this.textSolar = textSolar;
    this.textLunar = textLunar;
    this.textZodiac = textZodiac;
    this.textEvent = textEvent;
    this.recyclerViewZodiacHour = recyclerViewZodiacHour;
    this.buttonClose = buttonClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarDateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarDateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the root: the parent only provides layout parameters. The root is
    // added through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calendar_date_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarDateDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before calling findChildViewById, which searches the root's descendants.
    // A null result breaks out with that id kept, so a missing textZodiac, for example, stops the
    // search before textEvent.
    missingId: {
      id = R.id.textSolar;
      TextView textSolar = ViewBindings.findChildViewById(rootView, id);
      if (textSolar == null) {
        break missingId;
      }

      id = R.id.textLunar;
      TextView textLunar = ViewBindings.findChildViewById(rootView, id);
      if (textLunar == null) {
        break missingId;
      }

      id = R.id.textZodiac;
      TextView textZodiac = ViewBindings.findChildViewById(rootView, id);
      if (textZodiac == null) {
        break missingId;
      }

      id = R.id.textEvent;
      TextView textEvent = ViewBindings.findChildViewById(rootView, id);
      if (textEvent == null) {
        break missingId;
      }

      id = R.id.recyclerViewZodiacHour;
      RecyclerView recyclerViewZodiacHour = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewZodiacHour == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeed. The root must be a LinearLayout,
      // or the cast throws.
      return new FragmentCalendarDateDetailBinding((LinearLayout) rootView, textSolar, textLunar, textZodiac, textEvent, recyclerViewZodiacHour, buttonClose);
    }
    // The message carries the resource name of the first view not found, such as the full name of
    // textZodiac in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
