/*
 * Holds typed references to the item_weather_general views: the root layout, an icon, temperature
 * and min-max labels, and description, air quality, humidity, UV and wind labels with their
 * descriptions. Either inflate overload builds the tree and passes it to bind. bind casts the
 * root, then resolves ten children by ID in a fixed order. It returns an immutable instance only
 * when all are found, and otherwise throws naming the first missing one.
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
 * Typed references to the views of layout item_weather_general.
 */
public final class ItemWeatherGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This refers to the root view itself, filled by a cast in bind rather than a lookup. It is
   * therefore always identical to getRoot's result.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTemperature;

  @NonNull
  public final TextView textTemperatureMinMax;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textAirQuality;

  @NonNull
  public final TextView textAirQualityDescription;

  @NonNull
  public final TextView textHumidity;

  @NonNull
  public final TextView textUV;

  @NonNull
  public final TextView textUVDescription;

  @NonNull
  public final TextView textWind;

  /**
   * The twelve positional parameters are mostly TextViews. Because the compiler cannot catch a
   * swapped pair, the argument order in bind must track this list exactly.
   */
  private ItemWeatherGeneralBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull ImageView imageIcon, @NonNull TextView textTemperature, @NonNull TextView textTemperatureMinMax, @NonNull TextView textDescription, @NonNull TextView textAirQuality, @NonNull TextView textAirQualityDescription, @NonNull TextView textHumidity, @NonNull TextView textUV, @NonNull TextView textUVDescription, @NonNull TextView textWind) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.imageIcon = imageIcon;
    this.textTemperature = textTemperature;
    this.textTemperatureMinMax = textTemperatureMinMax;
    this.textDescription = textDescription;
    this.textAirQuality = textAirQuality;
    this.textAirQualityDescription = textAirQualityDescription;
    this.textHumidity = textHumidity;
    this.textUV = textUV;
    this.textUVDescription = textUVDescription;
    this.textWind = textWind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no container layout
    // parameters until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the item root rather than the parent. The
    // explicit addView that follows then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_weather_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherGeneralBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the error code. Lookups proceed in field
    // order, and id always holds the ID of the one in progress.
    missingId: {
      // This cast runs before any lookup, so a root of a different class fails with
      // ClassCastException instead of a missing-view message.
      LinearLayout layoutRoot = (LinearLayout) rootView;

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

      id = R.id.textTemperatureMinMax;
      TextView textTemperatureMinMax = ViewBindings.findChildViewById(rootView, id);
      if (textTemperatureMinMax == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // Each air-quality and UV value has a separate description view, and each is checked on its
      // own. A layout with textAirQuality but no textAirQualityDescription still fails.
      id = R.id.textAirQuality;
      TextView textAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (textAirQuality == null) {
        break missingId;
      }

      id = R.id.textAirQualityDescription;
      TextView textAirQualityDescription = ViewBindings.findChildViewById(rootView, id);
      if (textAirQualityDescription == null) {
        break missingId;
      }

      id = R.id.textHumidity;
      TextView textHumidity = ViewBindings.findChildViewById(rootView, id);
      if (textHumidity == null) {
        break missingId;
      }

      id = R.id.textUV;
      TextView textUV = ViewBindings.findChildViewById(rootView, id);
      if (textUV == null) {
        break missingId;
      }

      id = R.id.textUVDescription;
      TextView textUVDescription = ViewBindings.findChildViewById(rootView, id);
      if (textUVDescription == null) {
        break missingId;
      }

      id = R.id.textWind;
      // This is the last check. If only textWind is missing, the nine earlier lookups all succeed
      // and the message names textWind.
      TextView textWind = ViewBindings.findChildViewById(rootView, id);
      if (textWind == null) {
        break missingId;
      }

      // The constructor runs only after every lookup has returned non-null. The root is passed
      // twice, once for the private field and once as layoutRoot.
      return new ItemWeatherGeneralBinding((LinearLayout) rootView, layoutRoot, imageIcon, textTemperature, textTemperatureMinMax, textDescription, textAirQuality, textAirQualityDescription, textHumidity, textUV, textUVDescription, textWind);
    }
    // This is reached only through a break. getResourceName converts the failing ID to its
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
