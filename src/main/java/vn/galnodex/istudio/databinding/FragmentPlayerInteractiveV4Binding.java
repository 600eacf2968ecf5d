/*
 * Binds the fragment_player_interactive_v4 layout, which has a FrameLayout root. Its children are
 * a player frame, a placeholder image, a Media3 PlayerView and a SliderLayout. inflate delegates
 * to bind, which looks up the four views in a fixed order. bind returns a complete binding or
 * throws for the first ID not found.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.glide.slider.library.SliderLayout;

import vn.galnodex.istudio.R;

/**
 * Typed references to the views of fragment_player_interactive_v4. bind throws instead of returning a partial
 * object, so no field is ever null.
 */
public final class FragmentPlayerInteractiveV4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framePlayer;

  @NonNull
  public final ImageView imgPlaceholder;

  /**
   * A Media3 UI PlayerView. Assigning the lookup result casts it, so a view of another type under
   * this ID throws ClassCastException.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SliderLayout sliderLayout;

  private FragmentPlayerInteractiveV4Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout framePlayer, @NonNull ImageView imgPlaceholder, @NonNull PlayerView playerView, @NonNull SliderLayout sliderLayout) {
    this.rootView = rootView;
    this.framePlayer = framePlayer;
    this.imgPlaceholder = imgPlaceholder;
    this.playerView = playerView;
    this.sliderLayout = sliderLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerInteractiveV4Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerInteractiveV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so bind gets the layout's root even when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_player_interactive_v4, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerInteractiveV4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.framePlayer;
      FrameLayout framePlayer = ViewBindings.findChildViewById(rootView, id);
      if (framePlayer == null) {
        break missingId;
      }

      // The resource ID is img_placeholder while the field is imgPlaceholder. A failure here
      // reports img_placeholder, which is the name to search for in the layout.
      id = R.id.img_placeholder;
      ImageView imgPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaceholder == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      // The root is cast only after all four views are found. A root that is not a FrameLayout
      // throws ClassCastException.
      return new FragmentPlayerInteractiveV4Binding((FrameLayout) rootView, framePlayer, imgPlaceholder, playerView, sliderLayout);
    }
    // id still holds the last id tried, which is the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
