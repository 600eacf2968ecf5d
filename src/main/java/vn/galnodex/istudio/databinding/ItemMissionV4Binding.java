/*
 * Binds the item_mission_v4 layout, a LinearLayout root with an ImageView, three TextViews and a
 * Button, into one typed object. inflate builds the tree and passes it to bind. bind resolves the
 * five child views in order and builds the object through the private constructor, or throws with
 * the first id it could not find. Only view references are stored.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Views of item_mission_v4: one mission with its reward and its action button.
 */
public final class ItemMissionV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind passes the root here, so this field and getRoot() are the same
   * object.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final Button buttonAction;

  /**
   * Private; bind calls it only after all five lookups have returned views.
   */
  private ItemMissionV4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull ImageView imageThumbnail, @NonNull TextView textTitle, @NonNull TextView textDescription, @NonNull TextView textChip, @NonNull Button buttonAction) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.imageThumbnail = imageThumbnail;
    this.textTitle = textTitle;
    this.textDescription = textDescription;
    this.textChip = textChip;
    this.buttonAction = buttonAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissionV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's LayoutParams; adding to it happens only in the addView
    // step below.
    View root = inflater.inflate(R.layout.item_mission_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMissionV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Five lookups run in this order and the first null ends them: with both textDescription and
      // buttonAction absent, the message names textDescription.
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

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.buttonAction;
      // buttonAction is typed as a Button, so a view with this id whose class is not a Button
      // throws ClassCastException on assignment instead of breaking out.
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a wrong root type shows up only once all five
      // views exist.
      return new ItemMissionV4Binding((LinearLayout) rootView, (LinearLayout) rootView, imageThumbnail, textTitle, textDescription, textChip, buttonAction);
    }
    // Reached only by break, so id holds the absent view's id; getResourceName gives its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
