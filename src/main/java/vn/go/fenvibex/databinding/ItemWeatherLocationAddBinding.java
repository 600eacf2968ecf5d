/*
 * Holds a typed reference to the single name label of the item_weather_location_add layout. Either
 * inflate overload builds the tree and passes it to bind. bind finds the label among the root's
 * descendants and returns an immutable instance, or throws a NullPointerException naming it if it
 * is absent.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout item_weather_location_add.
 */
public final class ItemWeatherLocationAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textName;

  private ItemWeatherLocationAddBinding(@NonNull LinearLayout rootView, @NonNull TextView textName) {
    this.rootView = rootView;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherLocationAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherLocationAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. When attachToParent is true, addView below attaches
    // it, and a null parent there throws.
    View root = inflater.inflate(R.layout.item_weather_location_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherLocationAddBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block has a single exit path. If textName is missing, the block
    // breaks out with id still holding that ID.
    missingId: {
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after textName was found, so a wrong root class
      // surfaces as ClassCastException at this point.
      return new ItemWeatherLocationAddBinding((LinearLayout) rootView, textName);
    }
    // getResourceName converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
