/*
 * Binds the fragment_covid_vn layout. It holds an action bar with a back image and a title, a
 * content LinearLayout with a time text, an included general section, a chart FrameLayout, an
 * AnyChartView and a chart progress bar. It also holds a province RecyclerView with a view-more
 * text, a page progress bar and a notification text. inflate builds the tree, and bind finds each
 * view by id in a fixed order, stopping at the first one that is absent. The included section is
 * the one member not stored as a plain view: its root is found by id and wrapped in a
 * LayoutCovidGeneralBinding, so this binding nests another.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.anychart.AnyChartView;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_covid_vn.
 */
public final class FragmentCovidVnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView textTime;

  /**
   * This field is a nested binding for the included general section rather than a plain view. The
   * section's own views are reached through this field's members.
   */
  @NonNull
  public final LayoutCovidGeneralBinding layoutCovidGeneral;

  @NonNull
  public final FrameLayout layoutChart;

  @NonNull
  public final AnyChartView chartView;

  @NonNull
  public final ProgressBar progressBarChart;

  @NonNull
  public final RecyclerView recyclerViewProvince;

  @NonNull
  public final TextView textViewMoreProvince;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textNotify;

  private FragmentCovidVnBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull TextView textTitle, @NonNull LinearLayout layoutContent, @NonNull TextView textTime, @NonNull LayoutCovidGeneralBinding layoutCovidGeneral, @NonNull FrameLayout layoutChart, @NonNull AnyChartView chartView, @NonNull ProgressBar progressBarChart, @NonNull RecyclerView recyclerViewProvince, @NonNull TextView textViewMoreProvince, @NonNull ProgressBar progressBar, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
    this.layoutContent = layoutContent;
    this.textTime = textTime;
    this.layoutCovidGeneral = layoutCovidGeneral;
    this.layoutChart = layoutChart;
    this.chartView = chartView;
    this.progressBarChart = progressBarChart;
    this.recyclerViewProvince = recyclerViewProvince;
    this.textViewMoreProvince = textViewMoreProvince;
    this.progressBar = progressBar;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCovidVnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCovidVnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent supplies only layout parameters. addView attaches the
    // root afterwards when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_covid_vn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCovidVnBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. A failed lookup (for example, no textTime) leaves
    // R.id.textTime to be reported and skips all later views, including the nested binding.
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

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.layoutCovidGeneral;
      // The included root is looked up as a plain View and checked for null like the other views.
      // Its typed children are resolved by LayoutCovidGeneralBinding.bind below.
      View layoutCovidGeneralView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCovidGeneralView == null) {
        break missingId;
      }
      // This call comes in the middle of the sequence, so the nested binding is built before
      // layoutChart and the remaining views are looked up. Nothing here catches exceptions, so
      // anything thrown by this call propagates out of this bind unchanged.
      LayoutCovidGeneralBinding layoutCovidGeneral = LayoutCovidGeneralBinding.bind(layoutCovidGeneralView);

      id = R.id.layoutChart;
      FrameLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
        break missingId;
      }

      id = R.id.chartView;
      AnyChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.progressBarChart;
      ProgressBar progressBarChart = ViewBindings.findChildViewById(rootView, id);
      if (progressBarChart == null) {
        break missingId;
      }

      id = R.id.recyclerViewProvince;
      RecyclerView recyclerViewProvince = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProvince == null) {
        break missingId;
      }

      id = R.id.textViewMoreProvince;
      TextView textViewMoreProvince = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoreProvince == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The root is cast to LinearLayout
      // and stored along with all thirteen members.
      return new FragmentCovidVnBinding((LinearLayout) rootView, layoutActionbar, buttonBack, textTitle, layoutContent, textTime, layoutCovidGeneral, layoutChart, chartView, progressBarChart, recyclerViewProvince, textViewMoreProvince, progressBar, textNotify);
    }
    // The id left by the failed search is turned into its package:type/name form, so the
    // NullPointerException names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
