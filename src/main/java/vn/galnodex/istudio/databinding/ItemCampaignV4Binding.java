/*
 * Binds the item_campaign_v4 layout, a LinearLayout root with one ImageView and one TextView, into
 * a typed object. inflate builds the tree and calls bind. bind resolves the two child views and
 * builds the object, or throws with the name of the first one absent.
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
 * Views of item_campaign_v4: one campaign card, its image and its title.
 */
public final class ItemCampaignV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never looked up by id: bind passes the root here, so layoutRoot and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final TextView textTitle;

  private ItemCampaignV4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull ImageView imageThumbnail, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.imageThumbnail = imageThumbnail;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCampaignV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCampaignV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams at this step; the actual attach is the separate addView
    // below, and it runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_campaign_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCampaignV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageThumbnail is checked before textTitle, so with both absent the message names
      // imageThumbnail.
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

      // rootView is cast twice, for the root and for layoutRoot. The cast happens only after both
      // lookups, so an absent view is reported ahead of a wrong root type.
      return new ItemCampaignV4Binding((LinearLayout) rootView, (LinearLayout) rootView, imageThumbnail, textTitle);
    }
    // This line is reached only through break, so id is that of the absent view; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
