/*
 * Holds typed, non-null references to the four views of fragment_qr_code_result, which has a
 * LinearLayout root. Callers get an instance from inflate, which inflates the layout and then
 * delegates to bind, or by calling bind on a root that was inflated elsewhere. bind looks up each
 * child by id in a fixed order. It constructs the binding only once all are found, and otherwise
 * throws naming the first missing id.
 */
package vn.go.fenvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout fragment_qr_code_result.
 */
public final class FragmentQrCodeResultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is the view to hand to a fragment or
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutActionbar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentQrCodeResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutActionbar, @NonNull ImageView buttonBack, @NonNull FrameLayout frameLayoutContent, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.buttonBack = buttonBack;
    this.frameLayoutContent = frameLayoutContent;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the caller must add
    // getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, and bind needs that root; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_qr_code_result, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeResultBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the first view
    // not found; the checks run layoutActionbar, buttonBack, frameLayoutContent, then progressBar.
    missingId: {
      id = R.id.layoutActionbar;
      LinearLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.frameLayoutContent;
      FrameLayout frameLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout root to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new FragmentQrCodeResultBinding((LinearLayout) rootView, layoutActionbar, buttonBack, frameLayoutContent, progressBar);
    }
    // Turns the int id into its full resource name in package:id/entry form, so a missing progress
    // bar gives a message ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
