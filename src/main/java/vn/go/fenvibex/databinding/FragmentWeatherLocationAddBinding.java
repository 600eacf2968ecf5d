/*
 * Resolves six views under a LinearLayout root into one holder: a LinearLayout, an ImageView, an
 * EditText, a RecyclerView, a ProgressBar and a TextView. Both inflate overloads pass the inflated
 * root to bind. bind checks each ID in order and stops at the first one that is missing. The
 * result is either a holder whose fields are all non-null or a NullPointerException naming the
 * absent ID.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_weather_location_add.
 */
public final class FragmentWeatherLocationAddBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  /**
   * Held as EditText, so the lookup's result is cast to that class; a view of another type under
   * this ID throws ClassCastException.
   */
  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textNotify;

  /**
   * Private; only bind constructs it, after every lookup has succeeded.
   */
  private FragmentWeatherLocationAddBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull EditText editSearch, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.editSearch = editSearch;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent, so no parent layout params apply.
   */
  @NonNull
  public static FragmentWeatherLocationAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating detached returns the layout root rather than the parent, which is what bind expects.
   * The optional addView afterwards requires a non-null parent.
   */
  @NonNull
  public static FragmentWeatherLocationAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_weather_location_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherLocationAddBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so the break carries the first missing one out of
    // the block. For example, with layoutActionbar, buttonBack and editSearch present but
    // recyclerView absent, the exception names recyclerView and the later views are never looked
    // up.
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

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The root cast comes after all lookups, so missing IDs are reported first.
      return new FragmentWeatherLocationAddBinding((LinearLayout) rootView, layoutActionbar, buttonBack, editSearch, recyclerView, progressBar, textNotify);
    }
    // Converts the failing ID into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
