/*
 * Gives typed access to the event result layout fragment_qr_code_result_event, all under a
 * NestedScrollView root. Its views are title, start and end date, location, description, a confirm
 * view and the shared bottom bar. The inflate overloads create the view tree and hand its root to
 * bind, the single place where ids are resolved. bind checks the seven ids in declaration order,
 * stops at the first one not found and reports it through a NullPointerException. The constructor
 * is private, so every instance has passed those checks.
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
 * Typed references to the views of layout fragment_qr_code_result_event.
 */
public final class FragmentQrCodeResultEventBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is the view to place in a fragment or
   * container.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textDateStart;

  @NonNull
  public final TextView textDateEnd;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final LayoutResultButtonBottomBinding layoutResultButtonBottom;

  /**
   * Every argument has already been checked non-null by bind, the only caller.
   */
  private FragmentQrCodeResultEventBinding(@NonNull NestedScrollView rootView, @NonNull TextView textTitle, @NonNull TextView textDateStart, @NonNull TextView textDateEnd, @NonNull TextView textLocation, @NonNull TextView textDescription, @NonNull TextView buttonConfirm, @NonNull LayoutResultButtonBottomBinding layoutResultButtonBottom) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.textDateStart = textDateStart;
    this.textDateEnd = textDateEnd;
    this.textLocation = textLocation;
    this.textDescription = textDescription;
    this.buttonConfirm = buttonConfirm;
    this.layoutResultButtonBottom = layoutResultButtonBottom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeResultEventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeResultEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns this layout's root, which bind needs;
    // attaching to parent happens in the next step instead.
    View root = inflater.inflate(R.layout.fragment_qr_code_result_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeResultEventBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run textTitle, textDateStart, textDateEnd, textLocation, textDescription,
    // buttonConfirm, then layoutResultButtonBottom; if textLocation and textDescription were both
    // missing, only textLocation would be reported.
    missingId: {
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textDateStart;
      TextView textDateStart = ViewBindings.findChildViewById(rootView, id);
      if (textDateStart == null) {
        break missingId;
      }

      id = R.id.textDateEnd;
      TextView textDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (textDateEnd == null) {
        break missingId;
      }

      id = R.id.textLocation;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.layoutResultButtonBottom;
      View layoutResultButtonBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultButtonBottomView == null) {
        break missingId;
      }
      // The bottom-bar view is bound with its own binding class, so its children become reachable
      // through layoutResultButtonBottom.
      LayoutResultButtonBottomBinding layoutResultButtonBottom = LayoutResultButtonBottomBinding.bind(layoutResultButtonBottomView);

      // The cast requires the layout root to be a NestedScrollView; argument order matches the
      // constructor's parameters.
      return new FragmentQrCodeResultEventBinding((NestedScrollView) rootView, textTitle, textDateStart, textDateEnd, textLocation, textDescription, buttonConfirm, layoutResultButtonBottom);
    }
    // id holds whichever lookup broke out of the block, so the message names exactly that view by
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
