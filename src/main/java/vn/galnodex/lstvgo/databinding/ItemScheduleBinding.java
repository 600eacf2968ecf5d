/*
 * Binds the item_schedule layout: a RelativeLayout root with two nested containers and six text
 * views. inflate builds the tree and hands it to bind. bind looks up each child in a fixed order.
 * It returns an instance only when all are present, and otherwise throws naming the first missing
 * id.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class ItemScheduleBinding implements ViewBinding {
  /**
   * Top view of the tree. bind casts its input to RelativeLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutMainContent;

  @NonNull
  public final RelativeLayout layoutRight;

  /**
   * The root itself, assigned in bind without a lookup, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textLive;

  @NonNull
  public final TextView textReplay;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWatching;

  /**
   * Private. Only bind creates instances, after checking every view is non-null.
   */
  private ItemScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutMainContent, @NonNull RelativeLayout layoutRight,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView textHour, @NonNull TextView textLive,
      @NonNull TextView textReplay, @NonNull TextView textSubTitle, @NonNull TextView textTitle,
      @NonNull TextView textWatching) {
    this.rootView = rootView;
    this.layoutMainContent = layoutMainContent;
    this.layoutRight = layoutRight;
    this.layoutRoot = layoutRoot;
    this.textHour = textHour;
    this.textLive = textLive;
    this.textReplay = textReplay;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
    this.textWatching = textWatching;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no container layout parameters and stays detached.
   */
  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the item root, not parent. parent only supplies layout
    // parameters, and attachment happens through addView when requested.
    View root = inflater.inflate(R.layout.item_schedule, parent, false);
    // attachToParent requires a non-null parent. Otherwise addView runs on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutMainContent;
      // findChildViewById searches below rootView. A match of another class throws
      // ClassCastException at this assignment instead of reaching the null check.
      RelativeLayout layoutMainContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContent == null) {
        break missingId;
      }

      id = R.id.layoutRight;
      RelativeLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      // No lookup, so id is not updated. A root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textHour;
      TextView textHour = ViewBindings.findChildViewById(rootView, id);
      if (textHour == null) {
        break missingId;
      }

      id = R.id.textLive;
      TextView textLive = ViewBindings.findChildViewById(rootView, id);
      if (textLive == null) {
        break missingId;
      }

      id = R.id.textReplay;
      TextView textReplay = ViewBindings.findChildViewById(rootView, id);
      if (textReplay == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textWatching;
      TextView textWatching = ViewBindings.findChildViewById(rootView, id);
      if (textWatching == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice, as rootView and as
      // layoutRoot.
      return new ItemScheduleBinding((RelativeLayout) rootView, layoutMainContent, layoutRight,
          layoutRoot, textHour, textLive, textReplay, textSubTitle, textTitle, textWatching);
    }
    // Example: if textHour, textLive and textReplay are found but textSubTitle is not, id holds
    // R.id.textSubTitle. Its full resource name, of the form package:id/entry, goes into the
    // message, and textTitle and textWatching are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
