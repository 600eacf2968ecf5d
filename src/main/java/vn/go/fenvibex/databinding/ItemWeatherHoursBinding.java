/*
 * Holds typed references to the item_weather_hours views: the root layout, a title, and a
 * RecyclerView. Both inflate overloads build the tree and call bind, which casts the root and
 * resolves the two children by ID. It returns an immutable instance, or throws a
 * NullPointerException naming whichever child is missing first.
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
 * Typed references to the views of layout item_weather_hours.
 */
public final class ItemWeatherHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private root, filled by a cast in bind rather than a lookup.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textBoxTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemWeatherHoursBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull TextView textBoxTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.textBoxTitle = textBoxTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_weather_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherHoursBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before any child is searched.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.textBoxTitle;
      TextView textBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBoxTitle == null) {
        break missingId;
      }

      // The RecyclerView is only located here. No adapter or layout manager is attached, so the
      // list stays empty until a caller sets them.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is passed as both rootView and layoutRoot, so getRoot and layoutRoot return the
      // same view.
      return new ItemWeatherHoursBinding((LinearLayout) rootView, layoutRoot, textBoxTitle, recyclerView);
    }
    // This is reached only when a lookup broke out of the block. For example, with the title
    // present but recyclerView missing, id holds recyclerView's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
