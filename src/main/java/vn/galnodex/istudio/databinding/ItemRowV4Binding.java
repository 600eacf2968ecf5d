/*
 * Binds the item_row_v4 layout, a LinearLayout root with one ImageView and three TextViews, into
 * one typed object. inflate builds the tree and passes it to bind. bind resolves the four child
 * views in order and either builds the object or throws with the first id it could not resolve.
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
 * Views of item_row_v4: one list row with a thumbnail, a title, a subtitle and a time.
 */
public final class ItemRowV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned the root itself by bind rather than a looked-up view, so it is always the same object
   * as getRoot().
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTime;

  private ItemRowV4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull ImageView imageThumbnail, @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.imageThumbnail = imageThumbnail;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root fitting LayoutParams; the root is attached only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_row_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups stop at the first absent view: with both textSubtitle and textTime absent, the
      // message names textSubtitle.
      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // rootView is cast for both the root and layoutRoot, and only after all four lookups, so an
      // absent view is reported before a wrong root type.
      return new ItemRowV4Binding((LinearLayout) rootView, (LinearLayout) rootView, imageThumbnail, textTitle, textSubtitle, textTime);
    }
    // Only a break leads here, so id is the id of the view that was not found, and it becomes
    // readable through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
