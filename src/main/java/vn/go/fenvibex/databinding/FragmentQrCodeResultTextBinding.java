/*
 * Binds the plain-text result layout fragment_qr_code_result_text: one content text view and the
 * shared bottom bar inside a NestedScrollView root. inflate inflates the layout and calls bind.
 * bind checks textContent and then the bottom bar, binds the bar through its own binding class,
 * and throws naming the first missing id.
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
 * Typed references to the views of layout fragment_qr_code_result_text.
 */
public final class FragmentQrCodeResultTextBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textContent;

  /**
   * Binding for the included bottom bar; its views are reached through this field.
   */
  @NonNull
  public final LayoutResultButtonBottomBinding layoutResultButtonBottom;

  private FragmentQrCodeResultTextBinding(@NonNull NestedScrollView rootView, @NonNull TextView textContent, @NonNull LayoutResultButtonBottomBinding layoutResultButtonBottom) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.layoutResultButtonBottom = layoutResultButtonBottom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeResultTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeResultTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate yields this layout's root for bind; when attachToParent is
    // true the root is added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_qr_code_result_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeResultTextBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups; if textContent is absent the bottom bar is never searched for.
    missingId: {
      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.layoutResultButtonBottom;
      View layoutResultButtonBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultButtonBottomView == null) {
        break missingId;
      }
      // The bar's own views are resolved by its binding class, and any failure there propagates.
      LayoutResultButtonBottomBinding layoutResultButtonBottom = LayoutResultButtonBottomBinding.bind(layoutResultButtonBottomView);

      // Requires the layout root to be a NestedScrollView.
      return new FragmentQrCodeResultTextBinding((NestedScrollView) rootView, textContent, layoutResultButtonBottom);
    }
    // Reached through break only; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
