/*
 * Holds typed references to the item_menu_covid view tree: a title, a content container, a
 * thumbnail, an info container, and a nested binding for an included general section. Both inflate
 * overloads build the tree and then call bind. Existing trees go straight to bind. bind resolves
 * each child by ID and either returns a fully populated instance or throws, so every instance has
 * all of its references set. All fields are final and are never reassigned after construction.
 */
package vn.go.fenvibex.databinding;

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
import vn.go.fenvibex.R;

/**
 * Typed references to the views of layout item_menu_covid.
 */
public final class ItemMenuCovidBinding implements ViewBinding {
  /**
   * The outermost view of the tree, returned by getRoot. bind casts the supplied root to
   * LinearLayout, so a tree with any other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBoxTitle;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final LinearLayout layoutInfo;

  /**
   * This is a child binding rather than a view. bind finds the included subtree by ID and passes
   * it to LayoutCovidGeneralBinding.bind, so these references point into that subtree.
   */
  @NonNull
  public final LayoutCovidGeneralBinding layoutCovidGeneral;

  private ItemMenuCovidBinding(@NonNull LinearLayout rootView, @NonNull TextView textBoxTitle, @NonNull RelativeLayout layoutContent, @NonNull ImageView imageThumbnail, @NonNull LinearLayout layoutInfo, @NonNull LayoutCovidGeneralBinding layoutCovidGeneral) {
    this.rootView = rootView;
    this.textBoxTitle = textBoxTitle;
    this.layoutContent = layoutContent;
    this.imageThumbnail = imageThumbnail;
    this.layoutInfo = layoutInfo;
    this.layoutCovidGeneral = layoutCovidGeneral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCovidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCovidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the parent only supplies layout
    // parameters. Attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_covid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCovidBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error code below, while id still
    // holds the ID being searched for. Lookups run in field order, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.textBoxTitle;
      TextView textBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBoxTitle == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutCovidGeneral;
      View layoutCovidGeneralView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCovidGeneralView == null) {
        break missingId;
      }
      // This runs only after the included view is known to exist. Any exception thrown by the
      // nested bind propagates out of this method unchanged.
      LayoutCovidGeneralBinding layoutCovidGeneral = LayoutCovidGeneralBinding.bind(layoutCovidGeneralView);

      return new ItemMenuCovidBinding((LinearLayout) rootView, textBoxTitle, layoutContent, imageThumbnail, layoutInfo, layoutCovidGeneral);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
