/*
 * Holds typed references to the item_weather_days_view row: the root layout itself, plus date and
 * rain labels, an icon, and a min-max temperature label. Both inflate overloads produce the tree
 * and call bind. bind casts the root, resolves the four children by ID in order, and either builds
 * an immutable instance or throws for the first missing child.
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
 * Typed references to the views of layout item_weather_days_view.
 */
public final class ItemWeatherDaysViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, not a child. bind fills it by casting the root, so there
   * is no lookup that can fail for it.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textRain;

  @NonNull
  public final TextView textTemperatureMinMax;

  private ItemWeatherDaysViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull TextView textDate, @NonNull ImageView imageIcon, @NonNull TextView textRain, @NonNull TextView textTemperatureMinMax) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.textDate = textDate;
    this.imageIcon = imageIcon;
    this.textRain = textRain;
    this.textTemperatureMinMax = textTemperatureMinMax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherDaysViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherDaysViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated without attaching. When attachToParent is true, addView below
    // attaches it, and a null parent there would throw.
    View root = inflater.inflate(R.layout.item_weather_days_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherDaysViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as layoutRoot. This cast runs before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // From here on, id tracks the lookup in progress, so a break leaves it naming the first
      // child that was not found.
      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textRain;
      TextView textRain = ViewBindings.findChildViewById(rootView, id);
      if (textRain == null) {
        break missingId;
      }

      id = R.id.textTemperatureMinMax;
      TextView textTemperatureMinMax = ViewBindings.findChildViewById(rootView, id);
      if (textTemperatureMinMax == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the rootView and layoutRoot fields both
      // hold the one root view.
      return new ItemWeatherDaysViewBinding((LinearLayout) rootView, layoutRoot, textDate, imageIcon, textRain, textTemperatureMinMax);
    }
    // This is reached only through a break. The ID left in id becomes a resource name inside the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
