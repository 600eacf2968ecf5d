/*
 * Binds fragment_qr_code_result_email, a layout with a NestedScrollView root, to typed fields for
 * four text views and a nested LayoutResultButtonBottomBinding. inflate creates the view tree and
 * passes its root to bind, and bind can also be called directly on a root inflated elsewhere. bind
 * resolves each id in turn and builds the nested bottom-bar binding from the view found under
 * layoutResultButtonBottom. It constructs the instance only when every lookup succeeded; otherwise
 * it throws with the name of the first missing id.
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
 * Typed references to the views of layout fragment_qr_code_result_email.
 */
public final class FragmentQrCodeResultEmailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textSubject;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView buttonOpen;

  /**
   * Wraps the included bottom-bar layout, so its child views are reached through this binding and
   * not through fields here.
   */
  @NonNull
  public final LayoutResultButtonBottomBinding layoutResultButtonBottom;

  private FragmentQrCodeResultEmailBinding(@NonNull NestedScrollView rootView, @NonNull TextView textEmail, @NonNull TextView textSubject, @NonNull TextView textContent, @NonNull TextView buttonOpen, @NonNull LayoutResultButtonBottomBinding layoutResultButtonBottom) {
    this.rootView = rootView;
    this.textEmail = textEmail;
    this.textSubject = textSubject;
    this.textContent = textContent;
    this.buttonOpen = buttonOpen;
    this.layoutResultButtonBottom = layoutResultButtonBottom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeResultEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeResultEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the email layout's root; when attachToParent is
    // true the root is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_qr_code_result_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeResultEmailBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, break jumps past the return to the throw below with id still set to
    // the failing id; for example, a missing textSubject leaves id equal to R.id.textSubject.
    missingId: {
      id = R.id.textEmail;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textSubject;
      TextView textSubject = ViewBindings.findChildViewById(rootView, id);
      if (textSubject == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.buttonOpen;
      TextView buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.layoutResultButtonBottom;
      // Looked up as a plain View because only its presence is checked here; the nested bind call
      // resolves its contents.
      View layoutResultButtonBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultButtonBottomView == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates out of this method, and it can only happen
      // after this layout's own four views were all found.
      LayoutResultButtonBottomBinding layoutResultButtonBottom = LayoutResultButtonBottomBinding.bind(layoutResultButtonBottomView);

      // The cast assumes the inflated root is a NestedScrollView.
      return new FragmentQrCodeResultEmailBinding((NestedScrollView) rootView, textEmail, textSubject, textContent, buttonOpen, layoutResultButtonBottom);
    }
    // Only reached via break; getResourceName yields the package:id/entry form of the missing id
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
