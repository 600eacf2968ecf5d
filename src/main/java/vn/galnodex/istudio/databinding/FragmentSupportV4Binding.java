/*
 * Inflates the fragment_support_v4 layout, or wraps a copy already inflated, and exposes its root
 * and six named views as final fields. Both inflate overloads end in bind. bind looks up each view
 * by id beneath the given root in a fixed order and calls the private constructor only once all of
 * them are found. The first id that finds nothing ends the lookup with a NullPointerException
 * naming that id, so a caller never receives a half-filled object. Instances hold no other state
 * and are never changed after construction.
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
 * Typed references to the views of fragment_support_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentSupportV4Binding implements ViewBinding {
  /**
   * Same object as layoutRoot, because bind casts the one root view for both; it is private so
   * callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout layoutFacebookAccount;

  @NonNull
  public final LinearLayout layoutPhoneSupport;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutZaloSupport;

  @NonNull
  public final TextView textPhone;

  private FragmentSupportV4Binding(@NonNull LinearLayout rootView, @NonNull ImageView buttonClose, @NonNull LinearLayout layoutFacebookAccount, @NonNull LinearLayout layoutPhoneSupport, @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutZaloSupport, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutFacebookAccount = layoutFacebookAccount;
    this.layoutPhoneSupport = layoutPhoneSupport;
    this.layoutRoot = layoutRoot;
    this.layoutZaloSupport = layoutZaloSupport;
    this.textPhone = textPhone;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes take no effect until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own root rather than parent; a
    // non-null parent still shapes the root's layout params, which addView then uses.
    View root = inflater.inflate(R.layout.fragment_support_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so the constructor runs only
    // when every view exists.
    missingId: {
      id = R.id.buttonClose;
      // Searches the root's descendants by id; a view with that id but another class throws
      // ClassCastException on this assignment instead of taking the missing-id path.
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layoutFacebookAccount;
      LinearLayout layoutFacebookAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutFacebookAccount == null) {
        break missingId;
      }

      id = R.id.layoutPhoneSupport;
      LinearLayout layoutPhoneSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneSupport == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.layoutZaloSupport;
      LinearLayout layoutZaloSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutZaloSupport == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      return new FragmentSupportV4Binding((LinearLayout) rootView, buttonClose, layoutFacebookAccount, layoutPhoneSupport, layoutRoot, layoutZaloSupport, textPhone);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with textPhone absent, id is R.id.textPhone here and the message ends in its
    // resource name, of the form package:id/textPhone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
