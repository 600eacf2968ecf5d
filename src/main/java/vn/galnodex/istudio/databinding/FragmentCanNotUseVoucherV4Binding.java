/*
 * Gives the voucher screen's layout typed access to its RelativeLayout root, an ImageView, five
 * TextViews and a LinearLayout. inflate creates the tree and forwards its root to bind. bind
 * searches six ids, takes the root as layoutRoot, then searches textPhone. It throws on the first
 * absent view, so a returned object always holds every view.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_can_not_use_voucher_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentCanNotUseVoucherV4Binding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other bindings. getRoot returns
   * it as such.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonBack2;

  @NonNull
  public final TextView buttonCall;

  @NonNull
  public final TextView buttonCanNotUse;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Not searched by id: bind sets it to the root, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textPhone;

  /**
   * Private, reached only from bind after the seven lookups and the root cast succeed.
   */
  private FragmentCanNotUseVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonBack2, @NonNull TextView buttonCall, @NonNull TextView buttonCanNotUse, @NonNull TextView buttonNext, @NonNull LinearLayout layoutContent, @NonNull RelativeLayout layoutRoot, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonBack2 = buttonBack2;
    this.buttonCall = buttonCall;
    this.buttonCanNotUse = buttonCanNotUse;
    this.buttonNext = buttonNext;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
    this.textPhone = textPhone;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCanNotUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's LayoutParams unset.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCanNotUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root. A non-null parent only supplies
    // LayoutParams during inflation.
    View root = inflater.inflate(R.layout.fragment_can_not_use_voucher_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      // Adds the root as parent's last child with the params made during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCanNotUseVoucherV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are resolved in declaration order. A missing buttonBack stops the search before
    // buttonBack2 and the rest are tried.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // buttonBack2 must be a TextView, unlike buttonBack, which must be an ImageView. A view of
      // the wrong type throws ClassCastException.
      id = R.id.buttonBack2;
      TextView buttonBack2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack2 == null) {
        break missingId;
      }

      id = R.id.buttonCall;
      TextView buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonCanNotUse;
      TextView buttonCanNotUse = ViewBindings.findChildViewById(rootView, id);
      if (buttonCanNotUse == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so it is cast rather than looked up. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // Here the root cast cannot fail, since layoutRoot was cast the same way above.
      return new FragmentCanNotUseVoucherV4Binding((RelativeLayout) rootView, buttonBack, buttonBack2, buttonCall, buttonCanNotUse, buttonNext, layoutContent, layoutRoot, textPhone);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first failing id appears. With layoutContent and textPhone both missing, the
    // message ends in id/layoutContent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
