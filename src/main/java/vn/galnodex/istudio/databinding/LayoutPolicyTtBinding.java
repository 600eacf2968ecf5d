/*
 * Binds the layout_policy_tt layout, whose LinearLayout root also appears as layoutItemPolicy, to
 * an ImageView under id ic and a TextView under id text. inflate defers to bind, which tries ic,
 * casts the root, then tries text. Any failure throws before an object exists.
 */
package vn.galnodex.istudio.databinding;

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

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of layout_policy_tt. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class LayoutPolicyTtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ic;

  /**
   * Holds the same view as rootView, so a change made through either affects one object.
   */
  @NonNull
  public final LinearLayout layoutItemPolicy;

  @NonNull
  public final TextView text;

  private LayoutPolicyTtBinding(@NonNull LinearLayout rootView, @NonNull ImageView ic, @NonNull LinearLayout layoutItemPolicy, @NonNull TextView text) {
    this.rootView = rootView;
    this.ic = ic;
    this.layoutItemPolicy = layoutItemPolicy;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPolicyTtBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are dropped and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPolicyTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.layout_policy_tt, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPolicyTtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a LinearLayout is noticed only after ic is found. A missing ic is
      // reported first; otherwise the cast on the next step throws.
      id = R.id.ic;
      ImageView ic = ViewBindings.findChildViewById(rootView, id);
      if (ic == null) {
        break missingId;
      }

      // The root doubles as layoutItemPolicy, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutItemPolicy = (LinearLayout) rootView;

      // Tried last, so when both ic and text are missing, only ic is named.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LayoutPolicyTtBinding((LinearLayout) rootView, ic, layoutItemPolicy, text);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing text view gives a message ending in ":id/text".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
