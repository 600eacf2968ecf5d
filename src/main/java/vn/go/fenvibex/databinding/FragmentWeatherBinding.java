/*
 * Collects a LinearLayout, two ImageViews, a TextView, a CustomShapePagerIndicator and a
 * ViewPager2 from an inflated tree with a LinearLayout root into one immutable holder. Both
 * inflate overloads inflate the layout and pass its root to bind. bind resolves each ID in a fixed
 * order. Any missing ID aborts with a NullPointerException that names it, so a holder never has a
 * null field.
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
import androidx.viewpager2.widget.ViewPager2;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_weather.
 */
public final class FragmentWeatherBinding implements ViewBinding {
  /**
   * Private and returned through getRoot. It holds the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView buttonSetting;

  /**
   * The lookup's generic result is cast to CustomShapePagerIndicator at this assignment, so a view
   * of another class under this ID throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public final CustomShapePagerIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked are
   * non-null.
   */
  private FragmentWeatherBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull TextView textTitle, @NonNull ImageView buttonSetting, @NonNull CustomShapePagerIndicator indicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
    this.buttonSetting = buttonSetting;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the inflated root has no layout params from a parent.
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that the result is the layout root itself, then adds it to parent if
   * asked. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first miss breaks out with id still set. For
    // example, if layoutActionbar and buttonBack exist but textTitle does not, id is
    // R.id.textTitle when the exception is built.
    missingId: {
      id = R.id.layoutActionbar;
      LinearLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.buttonSetting;
      ImageView buttonSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetting == null) {
        break missingId;
      }

      id = R.id.indicator;
      CustomShapePagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast last, so a layout missing a view fails with the named-ID error before any
      // cast problem shows.
      return new FragmentWeatherBinding((LinearLayout) rootView, layoutActionbar, buttonBack, textTitle, buttonSetting, indicator, viewPager);
    }
    // Maps the failing numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
