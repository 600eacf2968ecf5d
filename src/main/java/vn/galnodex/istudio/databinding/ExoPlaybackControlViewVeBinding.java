/*
 * Holds typed references to the views of the exo_playback_control_view_ve layout, which include a
 * channel-list RecyclerView and a bottom shadow view. inflate creates the layout, optionally
 * attaches it to a parent, and gives the root to bind. bind finds each required child by id in a
 * fixed order and builds the binding, or throws naming the first id that is missing. Fields are
 * final and set only through the private constructor, and the root is exposed only through
 * getRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.media3.ui.DefaultTimeBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * getRoot returns the outer RelativeLayout; unlike the v4 binding there is no separate
 * playerController field for the root.
 */
public final class ExoPlaybackControlViewVeBinding implements ViewBinding {
  /**
   * Layout root, taken by casting bind's argument; this is the only way to reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView artworkThumbnail;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonFullScreen;

  @NonNull
  public final ImageView buttonPlayCenter;

  @NonNull
  public final ImageButton buttonSelectQuality;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * Media3 time bar found by the library id exo_progress.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRepeatToggle;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageButton exoShuffle;

  @NonNull
  public final ImageView imageSeekBarVolume;

  @NonNull
  public final LinearLayout layoutFullScreen;

  @NonNull
  public final RelativeLayout layoutPlayerControllerBottom;

  @NonNull
  public final LinearLayout layoutSeekbarVolume;

  @NonNull
  public final LinearLayout layoutTimebar;

  /**
   * Found by the app id recyclerViewListChannelPlayer; this binding only holds the reference and
   * sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerViewListChannelPlayer;

  @NonNull
  public final AppCompatSeekBar seekBarVolume;

  /**
   * Typed as plain View, so callers get only View methods without casting.
   */
  @NonNull
  public final View viewPlayerControllerBottomShadow;

  /**
   * Private and reached only from bind once every lookup has found its view.
   */
  private ExoPlaybackControlViewVeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView artworkThumbnail, @NonNull ImageView buttonClose,
      @NonNull ImageView buttonFullScreen, @NonNull ImageView buttonPlayCenter,
      @NonNull ImageButton buttonSelectQuality, @NonNull ImageButton exoFfwd,
      @NonNull ImageButton exoNext, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPosition, @NonNull ImageButton exoPrev,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRepeatToggle,
      @NonNull ImageButton exoRew, @NonNull ImageButton exoShuffle,
      @NonNull ImageView imageSeekBarVolume, @NonNull LinearLayout layoutFullScreen,
      @NonNull RelativeLayout layoutPlayerControllerBottom,
      @NonNull LinearLayout layoutSeekbarVolume, @NonNull LinearLayout layoutTimebar,
      @NonNull RecyclerView recyclerViewListChannelPlayer,
      @NonNull AppCompatSeekBar seekBarVolume, @NonNull View viewPlayerControllerBottomShadow) {
    this.rootView = rootView;
    this.artworkThumbnail = artworkThumbnail;
    this.buttonClose = buttonClose;
    this.buttonFullScreen = buttonFullScreen;
    this.buttonPlayCenter = buttonPlayCenter;
    this.buttonSelectQuality = buttonSelectQuality;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoRew = exoRew;
    this.exoShuffle = exoShuffle;
    this.imageSeekBarVolume = imageSeekBarVolume;
    this.layoutFullScreen = layoutFullScreen;
    this.layoutPlayerControllerBottom = layoutPlayerControllerBottom;
    this.layoutSeekbarVolume = layoutSeekbarVolume;
    this.layoutTimebar = layoutTimebar;
    this.recyclerViewListChannelPlayer = recyclerViewListChannelPlayer;
    this.seekBarVolume = seekBarVolume;
    this.viewPlayerControllerBottomShadow = viewPlayerControllerBottomShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root's layout_ attributes are not turned into
   * LayoutParams.
   */
  @NonNull
  public static ExoPlaybackControlViewVeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewVeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so bind receives the new root and
    // not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.exo_playback_control_view_ve, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast when the binding is built.
   */
  @NonNull
  public static ExoPlaybackControlViewVeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id of the first missing
    // view.
    missingId: {
      id = R.id.artworkThumbnail;
      // The target type comes from the variable, so a view whose class does not match fails with
      // ClassCastException rather than being treated as missing.
      ImageView artworkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (artworkThumbnail == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonFullScreen;
      ImageView buttonFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonFullScreen == null) {
        break missingId;
      }

      id = R.id.buttonPlayCenter;
      ImageView buttonPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayCenter == null) {
        break missingId;
      }

      id = R.id.buttonSelectQuality;
      ImageButton buttonSelectQuality = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectQuality == null) {
        break missingId;
      }

      // Ids from media3's R, so the layout must give these controls media3's own exo_ names.
      id = androidx.media3.ui.R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_repeat_toggle;
      ImageButton exoRepeatToggle = ViewBindings.findChildViewById(rootView, id);
      if (exoRepeatToggle == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_shuffle;
      ImageButton exoShuffle = ViewBindings.findChildViewById(rootView, id);
      if (exoShuffle == null) {
        break missingId;
      }

      id = R.id.imageSeekBarVolume;
      ImageView imageSeekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (imageSeekBarVolume == null) {
        break missingId;
      }

      id = R.id.layoutFullScreen;
      LinearLayout layoutFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullScreen == null) {
        break missingId;
      }

      id = R.id.layoutPlayerControllerBottom;
      RelativeLayout layoutPlayerControllerBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerControllerBottom == null) {
        break missingId;
      }

      id = R.id.layoutSeekbarVolume;
      LinearLayout layoutSeekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekbarVolume == null) {
        break missingId;
      }

      id = R.id.layoutTimebar;
      LinearLayout layoutTimebar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimebar == null) {
        break missingId;
      }

      // A missing list stops the bind just like any missing button; there is no optional view
      // here.
      id = R.id.recyclerViewListChannelPlayer;
      RecyclerView recyclerViewListChannelPlayer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewListChannelPlayer == null) {
        break missingId;
      }

      id = R.id.seekBarVolume;
      AppCompatSeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.viewPlayerControllerBottomShadow;
      View viewPlayerControllerBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerControllerBottomShadow == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded; the cast is the only check that the root is
      // a RelativeLayout.
      return new ExoPlaybackControlViewVeBinding((RelativeLayout) rootView, artworkThumbnail,
          buttonClose, buttonFullScreen, buttonPlayCenter, buttonSelectQuality, exoFfwd, exoNext,
          exoPlayPause, exoPosition, exoPrev, exoProgress, exoRepeatToggle, exoRew, exoShuffle,
          imageSeekBarVolume, layoutFullScreen, layoutPlayerControllerBottom, layoutSeekbarVolume,
          layoutTimebar, recyclerViewListChannelPlayer, seekBarVolume, viewPlayerControllerBottomShadow);
    }
    // For example, a missing seekBarVolume leaves id equal to R.id.seekBarVolume, and
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a binding is never returned with some views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
