/*
 * Gives typed access to the fragment_calendar_convert_date layout: four NumberPicker views
 * (pickerLunar, pickerDate, pickerMonth, pickerYear), solar and lunar result texts, and close and
 * view controls that are plain TextViews. inflate produces the tree, and bind finds each view by
 * id in a fixed order, throwing if one is absent. Only after that does the private constructor
 * store the views. The fields are final and public, so callers configure the pickers and controls
 * directly through this object.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_calendar_convert_date.
 */
public final class FragmentCalendarConvertDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker pickerLunar;

  @NonNull
  public final NumberPicker pickerDate;

  @NonNull
  public final NumberPicker pickerMonth;

  @NonNull
  public final NumberPicker pickerYear;

  @NonNull
  public final TextView textSolar;

  @NonNull
  public final TextView textLunar;

  /**
   * buttonClose and buttonView are typed as TextView, so any click handling is set on a TextView
   * rather than on a Button.
   */
  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonView;

  private FragmentCalendarConvertDateBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker pickerLunar, @NonNull NumberPicker pickerDate, @NonNull NumberPicker pickerMonth, @NonNull NumberPicker pickerYear, @NonNull TextView textSolar, @NonNull TextView textLunar, @NonNull TextView buttonClose, @NonNull TextView buttonView) {
    this.rootView = rootView;
    this.pickerLunar = pickerLunar;
    this.pickerDate = pickerDate;
    this.pickerMonth = pickerMonth;
    this.pickerYear = pickerYear;
    this.textSolar = textSolar;
    this.textLunar = textLunar;
    this.buttonClose = buttonClose;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarConvertDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarConvertDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters, so this call returns the layout's
    // own root rather than the parent. Attachment is done by addView, and only on request.
    View root = inflater.inflate(R.layout.fragment_calendar_convert_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarConvertDateBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow this order: pickers, then texts, then controls. id always holds the id of
    // the latest search, so the first absent view (for example pickerMonth) is the one the
    // exception names, even if later views are also missing.
    missingId: {
      id = R.id.pickerLunar;
      NumberPicker pickerLunar = ViewBindings.findChildViewById(rootView, id);
      if (pickerLunar == null) {
        break missingId;
      }

      id = R.id.pickerDate;
      NumberPicker pickerDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerDate == null) {
        break missingId;
      }

      id = R.id.pickerMonth;
      NumberPicker pickerMonth = ViewBindings.findChildViewById(rootView, id);
      if (pickerMonth == null) {
        break missingId;
      }

      id = R.id.pickerYear;
      NumberPicker pickerYear = ViewBindings.findChildViewById(rootView, id);
      if (pickerYear == null) {
        break missingId;
      }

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

      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonView;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      return new FragmentCalendarConvertDateBinding((LinearLayout) rootView, pickerLunar, pickerDate, pickerMonth, pickerYear, textSolar, textLunar, buttonClose, buttonView);
    }
    // getResourceName expands the stored id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
