/*
 * Binds a list-item tree of a LinearLayout root, exposed as layoutRoot, one ImageView and six
 * TextViews into an immutable holder. Both inflate overloads end in bind. bind casts the root up
 * front, then looks up each child ID in order. The first absent ID aborts with a
 * NullPointerException naming it, so a returned holder has every field set.
 */
package vn.go.fenvibex.databinding;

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
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout item_car.
 */
public final class ItemCarBinding implements ViewBinding {
  /**
   * Private; getRoot returns it, and it is the same object as layoutRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by ID: bind assigns the root itself, so this field always equals getRoot().
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textType;

  @NonNull
  public final TextView textOrigin;

  @NonNull
  public final TextView textEngine;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPriceSell;

  /**
   * Private; bind passes the root twice, as rootView and as layoutRoot, after all lookups succeed.
   */
  private ItemCarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull ImageView imageIcon, @NonNull TextView textName, @NonNull TextView textType, @NonNull TextView textOrigin, @NonNull TextView textEngine, @NonNull TextView textPrice, @NonNull TextView textPriceSell) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.imageIcon = imageIcon;
    this.textName = textName;
    this.textType = textType;
    this.textOrigin = textOrigin;
    this.textEngine = textEngine;
    this.textPrice = textPrice;
    this.textPriceSell = textPriceSell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params are applied.
   */
  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that bind receives the item root. Attaching requires a non-null parent
   * because addView is called on it.
   */
  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout raises ClassCastException
      // ahead of any missing-ID error.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // Each step records its ID before searching, so the break carries the first missing one out.
      // For example, if the first four children resolve but textEngine does not, id is
      // R.id.textEngine, and textPrice and textPriceSell are never looked up.
      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textType;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.textOrigin;
      TextView textOrigin = ViewBindings.findChildViewById(rootView, id);
      if (textOrigin == null) {
        break missingId;
      }

      id = R.id.textEngine;
      TextView textEngine = ViewBindings.findChildViewById(rootView, id);
      if (textEngine == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textPriceSell;
      TextView textPriceSell = ViewBindings.findChildViewById(rootView, id);
      if (textPriceSell == null) {
        break missingId;
      }

      // The root is passed twice, as both rootView and layoutRoot.
      return new ItemCarBinding((LinearLayout) rootView, layoutRoot, imageIcon, textName, textType, textOrigin, textEngine, textPrice, textPriceSell);
    }
    // Turns the failing ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
