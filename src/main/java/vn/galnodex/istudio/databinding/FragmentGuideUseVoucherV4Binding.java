/*
 * Inflates or wraps the fragment_guide_use_voucher_v4 layout and exposes its close and confirm
 * controls, a checkbox, a button row, a message, a divider view and the root as typed final
 * fields. Both inflate overloads pass the new tree to bind. bind looks up six ids in order, casts
 * the root for layoutRoot, and builds the instance only after all six are found; otherwise it
 * throws with the first missing id's name.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_guide_use_voucher_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentGuideUseVoucherV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final CheckBox checkboxShowLater;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textMessageShowGuide;

  @NonNull
  public final View viewLine2;

  private FragmentGuideUseVoucherV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose, @NonNull TextView buttonConfirm, @NonNull CheckBox checkboxShowLater, @NonNull LinearLayout layoutButton, @NonNull LinearLayout layoutRoot, @NonNull TextView textMessageShowGuide, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.checkboxShowLater = checkboxShowLater;
    this.layoutButton = layoutButton;
    this.layoutRoot = layoutRoot;
    this.textMessageShowGuide = textMessageShowGuide;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than parent, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_guide_use_voucher_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Attaching here, after inflation, gives the same result as inflating with true, but keeps
      // bind's argument the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideUseVoucherV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.checkboxShowLater;
      // The generic result is cast on assignment, so a view with this id that is not a CheckBox
      // throws ClassCastException.
      CheckBox checkboxShowLater = ViewBindings.findChildViewById(rootView, id);
      if (checkboxShowLater == null) {
        // Breaking out skips every later lookup. If both checkboxShowLater and viewLine2 are
        // absent, only checkboxShowLater is reported.
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.textMessageShowGuide;
      TextView textMessageShowGuide = ViewBindings.findChildViewById(rootView, id);
      if (textMessageShowGuide == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // rootView is passed both as the root and as layoutRoot, in constructor order.
      return new FragmentGuideUseVoucherV4Binding((LinearLayout) rootView, buttonClose, buttonConfirm, checkboxShowLater, layoutButton, layoutRoot, textMessageShowGuide, viewLine2);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
