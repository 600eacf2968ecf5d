/*
 * Binds the activity_detail_video_box layout to typed final references for six views, every one
 * found by id under the root. Both inflate methods end in bind. bind checks each id in field-name
 * order, throws with the name of the first one missing, and otherwise builds the binding. The root
 * must be a RelativeLayout, and it is exposed only through getRoot, since there is no separate
 * field for it.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

/**
 * References are final and set once, so a binding always describes the single tree passed to bind.
 */
public final class ActivityDetailVideoBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final FrameLayout frameLayoutDialog;

  @NonNull
  public final FrameLayout frameLayoutITV;

  @NonNull
  public final LinearLayout layoutActionbarItem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Reached only from bind, after all six lookups have returned non-null.
   */
  private ActivityDetailVideoBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull FrameLayout frameLayoutDialog,
      @NonNull FrameLayout frameLayoutITV, @NonNull LinearLayout layoutActionbarItem,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.frameLayoutDialog = frameLayoutDialog;
    this.frameLayoutITV = frameLayoutITV;
    this.layoutActionbarItem = layoutActionbarItem;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailVideoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater applies no parent layout params and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailVideoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because it would then return parent rather than the inflated
    // root that bind needs; a true attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_detail_video_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailVideoBoxBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any null lookup breaks out of this block, skipping the return; id still holds the failing
    // id, for example R.id.progressBar if only that view is absent.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.frameLayoutDialog;
      FrameLayout frameLayoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialog == null) {
        break missingId;
      }

      id = R.id.frameLayoutITV;
      FrameLayout frameLayoutITV = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutITV == null) {
        break missingId;
      }

      id = R.id.layoutActionbarItem;
      LinearLayout layoutActionbarItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarItem == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only here; a root that is not a RelativeLayout throws ClassCastException
      // even after all six lookups pass.
      return new ActivityDetailVideoBoxBinding((RelativeLayout) rootView, buttonBack,
          frameLayoutDialog, frameLayoutITV, layoutActionbarItem, progressBar, recyclerView);
    }
    // Resolves the id to its package:type/entry name for a readable message, then throws an
    // unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
