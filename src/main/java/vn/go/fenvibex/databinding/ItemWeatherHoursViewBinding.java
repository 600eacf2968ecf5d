/*
 * Holds typed references to the item_weather_hours_view row: the root layout itself, plus time,
 * icon, temperature and rain views. Both inflate paths and direct calls go through bind. bind
 * casts the root, resolves the four children by ID in order, and returns an immutable instance
 * only if all are found. If one is missing, it throws a NullPointerException naming that view.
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
 * Typed references to the views of layout item_weather_hours_view.
 */
public final class ItemWeatherHoursViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Identical to rootView, filled by casting the root rather than by a child lookup that could
   * fail.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTemperature;

  @NonNull
  public final TextView textRain;

  private ItemWeatherHoursViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull TextView textTime, @NonNull ImageView imageIcon, @NonNull TextView textTemperature, @NonNull TextView textRain) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.textTime = textTime;
    this.imageIcon = imageIcon;
    this.textTemperature = textTemperature;
    this.textRain = textRain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherHoursViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherHoursViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the item root. attachToParent only
    // controls the later addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_weather_hours_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherHoursViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a wrong root class throws ClassCastException
      // instead of a missing-view message.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // Each step assigns id before searching. A null result breaks out with id naming that view,
      // and the remaining lookups and the constructor are skipped.
      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textTemperature;
      TextView textTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textTemperature == null) {
        break missingId;
      }

      id = R.id.textRain;
      TextView textRain = ViewBindings.findChildViewById(rootView, id);
      if (textRain == null) {
        break missingId;
      }

      // Reaching here means all four children were found. The root is passed for both rootView and
      // layoutRoot.
      return new ItemWeatherHoursViewBinding((LinearLayout) rootView, layoutRoot, textTime, imageIcon, textTemperature, textRain);
    }
    // getResourceName turns the ID from the failed lookup into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
