/*
 * Binds the left-side main menu layout, whose root is a ScrollView holding the whole menu. Most of
 * its button entries are LinearLayout containers, while the logout entry is a TextView; it also
 * exposes a logo image, a banner container and a version text. Both inflate overloads lead into
 * bind. bind checks twelve children in declaration order and throws on the first missing one, so a
 * returned binding is complete.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class LayoutMainMenuLeftBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Every button field below except buttonLogout is a LinearLayout, so a click listener set on one
   * covers that whole container.
   */
  @NonNull
  public final LinearLayout buttonBikePrice;

  @NonNull
  public final LinearLayout buttonCalendar;

  @NonNull
  public final LinearLayout buttonCarPrice;

  @NonNull
  public final LinearLayout buttonCovid;

  @NonNull
  public final LinearLayout buttonCurrency;

  @NonNull
  public final LinearLayout buttonGoldPrice;

  /**
   * buttonLogout is a TextView, unlike the other button entries, so code that treats all menu
   * entries as LinearLayout must not include it.
   */
  @NonNull
  public final TextView buttonLogout;

  @NonNull
  public final LinearLayout buttonQRCode;

  @NonNull
  public final LinearLayout buttonWeather;

  @NonNull
  public final ImageView imageLogoLeftMenu;

  @NonNull
  public final LinearLayout layoutBanner;

  /**
   * Only the view reference is held here; the version text itself is set by whoever uses this
   * binding.
   */
  @NonNull
  public final TextView textViewVersion;

  private LayoutMainMenuLeftBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout buttonBikePrice, @NonNull LinearLayout buttonCalendar,
      @NonNull LinearLayout buttonCarPrice, @NonNull LinearLayout buttonCovid,
      @NonNull LinearLayout buttonCurrency, @NonNull LinearLayout buttonGoldPrice,
      @NonNull TextView buttonLogout, @NonNull LinearLayout buttonQRCode,
      @NonNull LinearLayout buttonWeather, @NonNull ImageView imageLogoLeftMenu,
      @NonNull LinearLayout layoutBanner, @NonNull TextView textViewVersion) {
    this.rootView = rootView;
    this.buttonBikePrice = buttonBikePrice;
    this.buttonCalendar = buttonCalendar;
    this.buttonCarPrice = buttonCarPrice;
    this.buttonCovid = buttonCovid;
    this.buttonCurrency = buttonCurrency;
    this.buttonGoldPrice = buttonGoldPrice;
    this.buttonLogout = buttonLogout;
    this.buttonQRCode = buttonQRCode;
    this.buttonWeather = buttonWeather;
    this.imageLogoLeftMenu = imageLogoLeftMenu;
    this.layoutBanner = layoutBanner;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching. attachToParent then adds it, which requires parent
    // to be non-null in that case.
    View root = inflater.inflate(R.layout.layout_main_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainMenuLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups follow in declaration order, each writing its ID to id before searching. A
    // null result breaks out so the code after the block can name the failing view.
    missingId: {
      id = R.id.buttonBikePrice;
      LinearLayout buttonBikePrice = ViewBindings.findChildViewById(rootView, id);
      if (buttonBikePrice == null) {
        break missingId;
      }

      id = R.id.buttonCalendar;
      LinearLayout buttonCalendar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalendar == null) {
        break missingId;
      }

      id = R.id.buttonCarPrice;
      LinearLayout buttonCarPrice = ViewBindings.findChildViewById(rootView, id);
      if (buttonCarPrice == null) {
        break missingId;
      }

      id = R.id.buttonCovid;
      LinearLayout buttonCovid = ViewBindings.findChildViewById(rootView, id);
      if (buttonCovid == null) {
        break missingId;
      }

      id = R.id.buttonCurrency;
      LinearLayout buttonCurrency = ViewBindings.findChildViewById(rootView, id);
      if (buttonCurrency == null) {
        break missingId;
      }

      id = R.id.buttonGoldPrice;
      LinearLayout buttonGoldPrice = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoldPrice == null) {
        break missingId;
      }

      // The TextView variable type drives findChildViewById's inferred type. If this ID pointed at
      // a LinearLayout, the assignment would throw ClassCastException rather than break.
      id = R.id.buttonLogout;
      TextView buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.buttonQRCode;
      LinearLayout buttonQRCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonQRCode == null) {
        break missingId;
      }

      id = R.id.buttonWeather;
      LinearLayout buttonWeather = ViewBindings.findChildViewById(rootView, id);
      if (buttonWeather == null) {
        break missingId;
      }

      id = R.id.imageLogoLeftMenu;
      ImageView imageLogoLeftMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoLeftMenu == null) {
        break missingId;
      }

      id = R.id.layoutBanner;
      LinearLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      // All twelve children are non-null at this point. The ScrollView cast fails with
      // ClassCastException if the given root is any other view type.
      return new LayoutMainMenuLeftBinding((ScrollView) rootView, buttonBikePrice, buttonCalendar,
          buttonCarPrice, buttonCovid, buttonCurrency, buttonGoldPrice, buttonLogout, buttonQRCode,
          buttonWeather, imageLogoLeftMenu, layoutBanner, textViewVersion);
    }
    // Example: a layout without layoutBanner passes the first ten checks, so id holds
    // R.id.layoutBanner and the exception text ends with id/layoutBanner. textViewVersion is never
    // looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
