/*
 * Binds layout_description_slide, a LinearLayout carrying category title, time and title
 * TextViews, to typed fields. inflate builds the tree and passes it to bind, which takes the root
 * as layoutInfo and then requires the three text views in order, throwing with the first missing
 * id.
 */
package vn.galnodex.lstvgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.lstvgo.R;

public final class LayoutDescriptionSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layoutInfo is the root itself, the same object getRoot() returns, not a separate child.
   */
  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  private LayoutDescriptionSlideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutInfo, @NonNull TextView textCategoryTitle,
      @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.layoutInfo = layoutInfo;
    this.textCategoryTitle = textCategoryTitle;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDescriptionSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDescriptionSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the separate addView keeps the returned root the
    // slide layout itself.
    View root = inflater.inflate(R.layout.layout_description_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDescriptionSlideBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that was not found.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a LinearLayout throws
      // ClassCastException before any lookup and never reaches the missing-view message.
      LinearLayout layoutInfo = (LinearLayout) rootView;

      // From here each lookup records its id first, so id is always set when a break reaches the
      // code after the block.
      id = R.id.textCategoryTitle;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LayoutDescriptionSlideBinding((LinearLayout) rootView, layoutInfo, textCategoryTitle,
          textTime, textTitle);
    }
    // For a missing textTime, id holds that id here and the message ends in id/textTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
