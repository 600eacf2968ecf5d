/*
 * Binds fragment_qr_code_result_phone, whose NestedScrollView root holds a phone number text, call
 * and SMS action views and the shared bottom bar. inflate creates the view tree and hands the root
 * to bind. bind resolves textPhone, buttonCall, buttonSms and layoutResultButtonBottom in that
 * order and constructs the binding only if all are present. A missing id aborts with a
 * NullPointerException naming that id.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_qr_code_result_phone.
 */
public final class FragmentQrCodeResultPhoneBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView buttonCall;

  @NonNull
  public final TextView buttonSms;

  /**
   * Built in bind from the included bottom-bar view; the bar's children are reached through it.
   */
  @NonNull
  public final LayoutResultButtonBottomBinding layoutResultButtonBottom;

  private FragmentQrCodeResultPhoneBinding(@NonNull NestedScrollView rootView, @NonNull TextView textPhone, @NonNull TextView buttonCall, @NonNull TextView buttonSms, @NonNull LayoutResultButtonBottomBinding layoutResultButtonBottom) {
    this.rootView = rootView;
    this.textPhone = textPhone;
    this.buttonCall = buttonCall;
    this.buttonSms = buttonSms;
    this.layoutResultButtonBottom = layoutResultButtonBottom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeResultPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller is responsible for adding getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeResultPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind must
    // receive; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qr_code_result_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeResultPhoneBinding bind(@NonNull View rootView) {
    int id;
    // If buttonCall is missing, the break leaves id at R.id.buttonCall and buttonSms is never
    // looked up.
    missingId: {
      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.buttonCall;
      TextView buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonSms;
      TextView buttonSms = ViewBindings.findChildViewById(rootView, id);
      if (buttonSms == null) {
        break missingId;
      }

      id = R.id.layoutResultButtonBottom;
      View layoutResultButtonBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultButtonBottomView == null) {
        break missingId;
      }
      // Delegates the bottom bar's child lookups to its own binding; an exception there escapes
      // from this bind unchanged.
      LayoutResultButtonBottomBinding layoutResultButtonBottom = LayoutResultButtonBottomBinding.bind(layoutResultButtonBottomView);

      // The cast requires a NestedScrollView root.
      return new FragmentQrCodeResultPhoneBinding((NestedScrollView) rootView, textPhone, buttonCall, buttonSms, layoutResultButtonBottom);
    }
    // Executed only after a break, never after the return above; the message carries the resource
    // name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
