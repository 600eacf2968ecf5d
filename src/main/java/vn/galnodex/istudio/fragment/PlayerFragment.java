/*
 * Hosts a Media3 ExoPlayer in a fragment that restores its settings from saved state or arguments,
 * works out what to play, and handles fullscreen, volume and placeholder images around playback.
 * Playback starts at checkPlayLink: a plain link goes straight to playLink, while a YouTube URL is
 * first resolved, live by scraping an HLS manifest URL from the page and on-demand through the
 * extractor, and any failure falls back through handleGetYoutubeError to the first item link or
 * the first link given. playLink rebuilds the player, picks a MediaSource by the URI's inferred
 * content type and prepares it. Player callbacks drive the progress bar, centre play button,
 * artwork and the same fallback. linkPlay, mediaSourceYtb, startPosition, playWhenReady and the
 * error flag are shared by these paths.
 */
package vn.galnodex.istudio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;

import vn.telvazo.ytbextractor.ClientType;
import vn.telvazo.ytbextractor.MediaSourceYtb;
import vn.telvazo.ytbextractor.VideoMeta;
import vn.telvazo.ytbextractor.YoutubeExtractor;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.BaseActivity;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.app.Loggers;
import vn.galnodex.istudio.listener.OnPlayerControllerListener;
import vn.galnodex.istudio.listener.OnPlayerStateChangeListener;
import vn.galnodex.istudio.model.ItemSimpleParam;
import vn.galnodex.istudio.service.MyHttpRequest;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.MyDialog;

/**
 * Listens to its own player and to controller visibility, so playback states, errors and
 * controller show/hide all arrive here.
 */
public class PlayerFragment extends Fragment implements Player.Listener, PlayerView.ControllerVisibilityListener {
    private RecyclerView recyclerViewListChannelPlayer;

    private PlayerView playerView;
    private ExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * One-shot wish applied by initializePlayer, which then resets it to true; getPlayWhenReady
     * copies the live player's value back in before a rebuild.
     */
    private boolean playWhenReady = true;
    private boolean mExoPlayerFullscreen = false;
    private int heightPlayer = 0;
    private String imageThumbnailAudioUrl;
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * One cookie store for the whole process; initUI installs it as the default CookieHandler, so
     * HTTP requests that go through the platform's URL connections share cookies, and
     * ACCEPT_ORIGINAL_SERVER rejects cookies set for a domain other than the responding host.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private Dialog mFullScreenDialog;
    private ImageView buttonFullScreen;
    private ImageButton buttonSelectQuality;
    private ImageView buttonPlayCenter;
    private ProgressBar progressBar;
    /**
     * Resume point in milliseconds; -1 means unset and onViewCreated clamps any negative value to
     * 0 before playback can use it.
     */
    private long startPosition = -1;
    private boolean isAutoPlay;
    private String linkPlay = "";
    /**
     * Link taken from the state bundle at view creation; handleGetYoutubeError plays it again when
     * no item links are set.
     */
    private String linkPlayFirst = "";
    private String youtubeUrl;
    private String type;
    private boolean isShowButtonFullScreen = true;
    private boolean isAudio;
    private boolean isHideTimebar;
    private String videoTitle = "";
    private YoutubeExtractor youTubeExtractor;
    private MyHttpRequest myHttpRequestYoutube;
    /**
     * True once a YouTube lookup has failed or no YouTube URL applies; the ended and error
     * callbacks check it so the fallback runs at most once per lookup.
     */
    private boolean isYoutubeError;
    private boolean isLiveStream = false;
    /**
     * When true, onPause leaves the player running.
     */
    private boolean allowRunBackground = false;
    private OnFullScreenButtonListener onFullScreenButtonListener;
    private DefaultTimeBar timeBar;
    private SeekBar seekBarVolume;
    private boolean isPlayerVideoBox;
    private Drawable imgPlacholderDrawable;
    private ImageView imgPlacholder;

    private String currentTabTag;
    public String getImageThumbnailAudioUrl() {
        return imageThumbnailAudioUrl;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public String getCurrentTabTag() {
        return currentTabTag;
    }

    public void setCurrentTabTag(String currentTabTag) {
        this.currentTabTag = currentTabTag;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    private boolean isTabSelected = false;
    /**
     * Source built by the extractor for an on-demand YouTube video; when set, playLink uses it
     * instead of parsing linkPlay.
     */
    private MediaSource mediaSourceYtb;
    private View rootView;
    private MyDialog dialogQuality;

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener onPlayerStateChangeListener) {
        this.onPlayerStateChangeListener = onPlayerStateChangeListener;
    }

    private OnPlayerStateChangeListener onPlayerStateChangeListener;

    public void setImageThumbnailAudioUrl(String imageThumbnailAudioUrl) {
        this.imageThumbnailAudioUrl = imageThumbnailAudioUrl;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setTabSelected(boolean tabSelected) {
        isTabSelected = tabSelected;
    }

    /**
     * A touch listener that returns true consumes every touch on the time bar, so live streams
     * cannot be scrubbed; returning false hands touches back to the bar. Before initUI has found
     * the bar only the flag is stored, and initUI applies the live case later.
     */
    public void setLiveStream(boolean isLive){
        this.isLiveStream = isLive;
        if(this.timeBar == null) return;

        if(isLive){
            timeBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // disable dragging of progress
                    return true;
                }
            });
        }else{
            timeBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // enable dragging of progress
                    return false;
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {

    }

    /**
     * Safe to call before the view exists; initUI reapplies the stored flag to the button.
     */
    public void setShowButtonFullScreen(Boolean isShowButtonFullScreen) {
        this.isShowButtonFullScreen = isShowButtonFullScreen;
        if (buttonFullScreen != null) {
            buttonFullScreen.setVisibility(isShowButtonFullScreen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs the progress bar found by initUI, so it must not be called before the view is set up.
     */
    public void showProgressbar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setLinkPlay(String linkPlay) {
        this.linkPlay = linkPlay;
    }

    public void setOnFullScreenButtonListener(OnFullScreenButtonListener onFullScreenButtonListener) {
        this.onFullScreenButtonListener = onFullScreenButtonListener;
    }

    public String getLinkPlay() {
        return linkPlay;
    }

    private ArrayList<ItemSimpleParam> itemLinkList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container the fragment has no view, and the framework then skips onViewCreated,
        // so none of the setup below runs.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_player_istudio, container, false);
        return rootView;
    }

    /**
     * Writes the same keys onViewCreated reads, so a recreated fragment resumes with its link,
     * type flags, tab state and the position last stored by updateStartPosition.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("TAB_TAG", currentTabTag);
        outState.putString("data", linkPlay);
        outState.putString("YOUTUBE_URL", youtubeUrl);
        outState.putString("type", type);
        outState.putBoolean("IS_AUDIO", isAudio);
        outState.putBoolean("IS_RUN_PLAY", isAutoPlay);
        outState.putBoolean("PLAY_WHEN_READY", playWhenReady);
        outState.putLong("TIME_START_POSITION", startPosition);
        outState.putBoolean("isTabSelected", isTabSelected);
        outState.putBoolean("isLiveStream", isLiveStream);
        outState.putBoolean("isPlayerVideoBox", isPlayerVideoBox);
        outState.putInt("FRAME_PLAYER_HEIGHT", heightPlayer);
        outState.putString("IMAGE", imageThumbnailAudioUrl);
        outState.putBoolean("IS_HIDE_PLAYER_TIMEBAR", isHideTimebar);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins; the arguments bundle is used only on a first creation, and with
        // neither the view stays unconfigured.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState == null) {
            return;
        }

        currentTabTag = savedInstanceState.getString("TAB_TAG");
        // Both fields start from the same value, but only linkPlay changes later as YouTube links
        // resolve or fallbacks are chosen.
        linkPlay = savedInstanceState.getString("data");
        linkPlayFirst = savedInstanceState.getString("data");
        youtubeUrl = savedInstanceState.getString("YOUTUBE_URL", null);
        type = savedInstanceState.getString("type");
        isAudio = savedInstanceState.getBoolean("IS_AUDIO", false);
        isShowPlaceHolder = savedInstanceState.getBoolean("IS_SHOW_IMG_ART", false);
        isAutoPlay = savedInstanceState.getBoolean("IS_RUN_PLAY");
        playWhenReady = savedInstanceState.getBoolean("PLAY_WHEN_READY", true);
        startPosition = savedInstanceState.getLong("TIME_START_POSITION");
        isTabSelected = savedInstanceState.getBoolean("isTabSelected");
        isLiveStream = savedInstanceState.getBoolean("isLiveStream");
        isPlayerVideoBox = savedInstanceState.getBoolean("isPlayerVideoBox", false);
        heightPlayer = savedInstanceState.getInt("FRAME_PLAYER_HEIGHT");
        imageThumbnailAudioUrl = savedInstanceState.getString("IMAGE");
        isHideTimebar = savedInstanceState.getBoolean("IS_HIDE_PLAYER_TIMEBAR", false);


        buttonPlayCenter = (ImageView) rootView.findViewById(R.id.buttonPlayCenter);

        // Hide-timebar mode drops the bottom bar, volume controls and fullscreen button and relies
        // on the centre button for play and pause.
        if (isHideTimebar) {
            rootView.findViewById(R.id.viewPlayerControllerBottomShadow).setVisibility(View.VISIBLE);
            LinearLayout layoutTimebar = (LinearLayout) rootView.findViewById(R.id.layoutTimebar);
            layoutTimebar.setVisibility(View.INVISIBLE);
            if (seekBarVolume == null) {
                seekBarVolume = (SeekBar) rootView.findViewById(R.id.seekBarVolume);
            }
            seekBarVolume.setVisibility(View.GONE);
            ImageView imageSeekBarVolume = (ImageView) rootView.findViewById(R.id.imageSeekBarVolume);
            imageSeekBarVolume.setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutFullScreen).setVisibility(View.GONE);

            if (buttonPlayCenter != null) {
                buttonPlayCenter.setVisibility(View.VISIBLE);
                buttonPlayCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (player != null) {
                            // The button's selected state stands for playing: tapping flips it and
                            // asks the player for the opposite state, so a selected button pauses
                            // and an unselected one plays.
                            boolean isPlay = !buttonPlayCenter.isSelected();
                            player.setPlayWhenReady(isPlay);
                            buttonPlayCenter.setSelected(isPlay);
                        }
                    }
                });
            }
        }
        if (startPosition < 0) {
            startPosition = 0;
        }

        // Order matters: initUI finds the views that initFullscreenDialog, initControl and
        // initVolumeControl use, and playback starts only when auto-play is set, and even then
        // only for the selected tab.
        initUI();
        initFullscreenDialog();

        if (isAutoPlay) {
            initData();
        }
        initControl();
        initVolumeControl();
        initQuality();
    }

    public RecyclerView getRecyclerViewListChannelPlayer() {
        return recyclerViewListChannelPlayer;
    }

    private void initUI() {
        recyclerViewListChannelPlayer = rootView.findViewById(R.id.recyclerViewListChannelPlayer);
        playerView = rootView.findViewById(R.id.playerView);
        progressBar = rootView.findViewById(R.id.progressBar);

        // Checked by identity, so the shared manager is installed once and later views skip the
        // call.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        buttonFullScreen = rootView.findViewById(R.id.buttonFullScreen);
        buttonFullScreen.setVisibility(isShowButtonFullScreen ? View.VISIBLE : View.GONE);

        // The time bar comes from the Media3 UI's own ID inside the player controller layout, not
        // from this fragment's layout.
        timeBar = rootView.findViewById(androidx.media3.ui.R.id.exo_progress);
        if (isLiveStream) {
            timeBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // disable dragging of progress
                    return true;
                }
            });
        }
        buttonSelectQuality = (ImageButton) rootView.findViewById(R.id.buttonSelectQuality);
        loadImageArtwork();
        loadImagePlaceholder(imageThumbnailAudioUrl);
    }

    /**
     * Only audio with a thumbnail URL gets artwork, loaded asynchronously; for video, or audio
     * without a URL, artwork display is turned off so the video surface is not covered.
     */
    public void loadImageArtwork() {
        if (getActivity() == null) {
            return;
        }

        if (isAudio && !GeneralUtils.Companion.isEmpty(imageThumbnailAudioUrl)) {
            playerView.setArtworkDisplayMode(PlayerView.ARTWORK_DISPLAY_MODE_FIT);
            // The loaded image is set both as default artwork and straight onto the artwork view,
            // and the playerView null check covers a load that finishes after the view is gone.
            GeneralUtils.Companion.loadImageDrawableListener(getActivity(), imageThumbnailAudioUrl, new GeneralUtils.OnLoadImageListener() {
                @Override
                public void onResourceReady(Drawable resource) {
                    if (playerView != null) {
                        playerView.setDefaultArtwork(resource);

                        ImageView imageView = playerView.findViewById(androidx.media3.ui.R.id.exo_artwork);
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(resource);
                        }
                    }
                }
            });
        } else {
            playerView.setArtworkDisplayMode(PlayerView.ARTWORK_DISPLAY_MODE_OFF);
        }
    }

    /**
     * Remembers the URL as the thumbnail for loadImageArtwork and showImagePlaceholder, then loads
     * it into the placeholder view; an empty URL or missing activity leaves everything unchanged.
     */
    public void loadImagePlaceholder(String imageUrl) {
        if (GeneralUtils.Companion.isEmpty(imageUrl) || getActivity() == null) return;
        this.imageThumbnailAudioUrl = imageUrl;

        imgPlacholder = rootView.findViewById(R.id.img_placeholder);
        GeneralUtils.Companion.loadImageListenerNoPlaceholderNocache(getActivity(), this.imageThumbnailAudioUrl, imgPlacholder);
    }

    /**
     * The placeholder appears only when asked, when the placeholder flag from the state bundle is
     * set and when a thumbnail URL is known; every other case hides it. STATE_READY hides it and a
     * player error shows it.
     */
    public void showImagePlaceholder(boolean isShow) {
        if (getActivity() == null) {
            return;
        }
        imgPlacholder = rootView.findViewById(R.id.img_placeholder);
        if (imgPlacholder == null) {
            return;
        }
        if (!isShow) {
            imgPlacholder.setVisibility(View.GONE);
        } else {
            if (isShowPlaceHolder) {
                if (!GeneralUtils.Companion.isEmpty(imageThumbnailAudioUrl)) {
                    Loggers.e("playState", this.imageThumbnailAudioUrl);
                    imgPlacholder.setVisibility(View.VISIBLE);
                } else {
                    imgPlacholder.setVisibility(View.GONE);
                }
            } else {
                imgPlacholder.setVisibility(View.GONE);
            }
        }
    }

    public void setItemLinkList(ArrayList<ItemSimpleParam> itemLinkList) {
        this.itemLinkList = itemLinkList;
    }

    /**
     * Only the selected tab starts resolving and playing; other tabs wait until they are selected
     * and playback is requested again.
     */
    private void initData() {
        if (isTabSelected) {
            checkPlayLink();
        }
    }

    /**
     * Matches the bar's range to the music stream's maximum volume and its position to the current
     * level, so, for example, a device with 15 steps and volume 7 shows the thumb near the middle.
     */
    public void checkSeekBarVolumeProgress() {
        if (seekBarVolume != null) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            seekBarVolume.setMax(maxVolume);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekBarVolume.setProgress(currentVolume);
        }
    }

    private void initVolumeControl() {
        if (seekBarVolume == null) {
            seekBarVolume = (SeekBar) rootView.findViewById(R.id.seekBarVolume);
        }

        // The bar is synced before the listener is attached, so the initial setProgress does not
        // write the volume back.
        checkSeekBarVolumeProgress();
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                /* Set device volume to the seek bar progress. */
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Builds a fresh player each time playLink runs after releasePlayer, with adaptive track
     * selection, and binds it to the view and to this fragment's callbacks.
     */
    private void initializePlayer() {
        playerView.setControllerVisibilityListener(this);

        trackSelector = new DefaultTrackSelector(getActivity(), new AdaptiveTrackSelection.Factory());
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getActivity());

        player = new ExoPlayer.Builder(getActivity(), renderersFactory)
                .setTrackSelector(trackSelector)
                .build();

        player.addListener(this);

        playerView.setUseController(true);
        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        player.setPlayWhenReady(playWhenReady);
        // Resetting here means a paused state carries over to exactly one rebuilt player.
        playWhenReady = true;
    }

    /**
     * Picks the source type from the URI alone. For example, a path ending in .m3u8 gives HLS,
     * .mpd gives DASH and a plain file goes progressive; any other type, such as RTSP, falls
     * through to HLS. The sub argument is not read. mediaDataSourceFactory must already be set,
     * which playLink does just before calling this.
     */
    private MediaSource buildMediaSource(Uri uri, String sub) {
        int type = Util.inferContentType(uri);
        MediaSource mediaSource;
        MediaItem.Builder builder = new MediaItem.Builder().setUri(uri);

        MediaItem mediaItem = builder.build();
        switch (type) {
            case C.CONTENT_TYPE_SS:
                // Smooth Streaming and DASH take chunk data from mediaDataSourceFactory and load
                // their manifests through a second, freshly built factory.
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactory()).createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactory()).createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_HLS:
                if (!isAudio) {
                    mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
                } else {
                    // Audio HLS gets its own extractor factory with fixed flags, while video HLS
                    // uses the library defaults.
                    DefaultHlsExtractorFactory defaultHlsExtractorFactory = new DefaultHlsExtractorFactory(4, true);
                    mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).setExtractorFactory(defaultHlsExtractorFactory).createMediaSource(mediaItem);
                }
                break;
            case C.CONTENT_TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
                break;
            default:
                mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
        }
        return mediaSource;
    }

    /**
     * Returns a {@link DataSource.Factory}.
     */
    public DataSource.Factory buildDataSourceFactory() {
        // Each call returns a new factory with a fixed desktop-browser user agent, 45-second
        // connect and read timeouts, and redirects allowed between HTTP and HTTPS.
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.2.3986.149 Safari/517.32");
        factory.setConnectTimeoutMs(45000);
        factory.setReadTimeoutMs(45000);
        factory.setAllowCrossProtocolRedirects(true);

        return factory;
    }

    // Player.Listener implementation

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Maps playback states to the listener, spinner and centre button. In READY the button shows
     * the playWhenReady field, not the player's own flag.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if (onPlayerStateChangeListener != null) {
                    onPlayerStateChangeListener.onBuffering();
                }
                progressBar.setVisibility(View.VISIBLE);
                if (buttonPlayCenter != null) {
                    buttonPlayCenter.setSelected(true);
                }
                break;
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                if (buttonPlayCenter != null) {
                    buttonPlayCenter.setSelected(playWhenReady);
                }
                if (onPlayerStateChangeListener != null) {
                    onPlayerStateChangeListener.onStateReady();
                }
                loadImageArtwork();
                showImagePlaceholder(false);
                break;
            case Player.STATE_ENDED:
                if (buttonPlayCenter != null) {
                    buttonPlayCenter.setSelected(false);
                }
                if (onPlayerStateChangeListener != null) {
                    onPlayerStateChangeListener.onStateEnd();
                }
                // An ended live stream means the resolved link stopped; the fallback runs only if
                // this lookup has not already failed, and it sets the error flag so it cannot
                // repeat.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLiveStream && !isYoutubeError) {
                            handleGetYoutubeError();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // Errors can arrive after the fragment has left its activity, when getActivity would be
        // null.
        if (isDetached() || !isAdded()) {
            return;
        }
        if (onPlayerStateChangeListener != null) {
            onPlayerStateChangeListener.onPlayerError();
        }

        error.printStackTrace();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showImagePlaceholder(true);

                progressBar.setVisibility(View.GONE);

                // Same one-time fallback as for an ended live stream, after the placeholder is
                // shown and the spinner hidden.
                if (isLiveStream && !isYoutubeError) {
                    handleGetYoutubeError();
                }
            }
        });
    }

    public void setOnPlayerControllerListener(OnPlayerControllerListener onPlayerControllerListener) {
        this.onPlayerControllerListener = onPlayerControllerListener;
    }

    private OnPlayerControllerListener onPlayerControllerListener;

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    private boolean isShowPlaceHolder;

    /**
     * Gives up silently without a view, a live activity, an attached and selected tab, or a link.
     * A pending live-page request also blocks playback, since its response will call back here.
     */
    public void playLink() {
        if (playerView == null || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || isDetached() || !isTabSelected || GeneralUtils.Companion.isEmpty(linkPlay)) {
            return;
        }


        Loggers.e("MY_CHECK_PLAYEFRAGMENT", "B_  isTabselected = " + isTabSelected + " _ link=" + linkPlay);
        if (myHttpRequestYoutube != null && !myHttpRequestYoutube.isHasLoaded()) {
            return;
        }

        // A paused on-demand player that has already advanced is just resumed, keeping its source
        // and position, rather than rebuilt.
        if (!isLiveStream && player != null && !player.getPlayWhenReady() && player.getCurrentPosition() > 0) {
            player.setPlayWhenReady(true);
            return;
        }
        // Release first, so updateStartPosition records where the old player stopped before a new
        // one starts.
        releasePlayer();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressbar();
            }
        });

        if (myHttpRequestYoutube != null && !myHttpRequestYoutube.isHasLoaded()) {
            return;
        }

        if (player == null) {
            initializePlayer();
        }
        mediaDataSourceFactory = buildDataSourceFactory();
        // A source resolved by the extractor takes priority; otherwise linkPlay is parsed into
        // one.
        MediaSource mediaSource = mediaSourceYtb;
        if (mediaSource == null) {
            mediaSource = buildMediaSource(Uri.parse(linkPlay), "");
        }

        isYoutubeError();

        // With auto-play the seek happens before the source is set, and passing false for reset
        // keeps that position, so playback resumes at startPosition; otherwise the source starts
        // from its default position.
        if (isAutoPlay) {
            player.seekTo(startPosition);
            player.setMediaSource(mediaSource, false);
        } else {
            player.setMediaSource(mediaSource, true);
        }

        player.prepare();
        playerView.requestFocus();
    }

    public void pause() {
        if (player != null) {
            Loggers.e("PlayerFrg", "pause");
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Also stops any running extraction; startPosition is updated before the player is dropped, so
     * the position survives into the next playLink or saved state.
     */
    public void releasePlayer() {
        updateStartPosition();
        cancelGetLinkVodYoutube();
        if (player != null) {
            try {
                Loggers.e("PlayerFrg", "releasePlayer");
                player.release();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            player = null;
        }
    }


    /**
     * The dialog only handles back presses while fullscreen: it returns to portrait, moves the
     * view back, and then reports minimize because closing clears the fullscreen flag.
     */
    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    closeFullscreenDialog();
                    if (onFullScreenButtonListener == null) {
                        return;
                    }
                    if (mExoPlayerFullscreen) {
                        onFullScreenButtonListener.onExpand();
                    } else {
                        onFullScreenButtonListener.onMinimize();
                    }
                }
                super.onBackPressed();
            }

        };

    }

    /**
     * Moves the same PlayerView out of its current parent into the dialog, so playback carries on
     * without rebinding the player. The button icon and flag are updated before the dialog shows.
     */
    private void openFullscreenDialog() {
        if (mFullScreenDialog == null) {
            initFullscreenDialog();
        }
        if (playerView == null || buttonFullScreen == null) {
            return;
        }
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        buttonFullScreen.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_fullscreen_minimize));
        mExoPlayerFullscreen = true;


        mFullScreenDialog.show();

        if (getActivity() instanceof MainActivity) {
            Loggers.e("PlayerFrg_openFullscreenDialog", ((MainActivity) getActivity()).getCurrentTabTag() + " - " + currentTabTag);
        }

        // Two seconds after the switch, MainActivity's isStopAutoRotate is called on the main
        // thread, skipped when the fragment has lost its activity.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).isStopAutoRotate();
                }
            }
        }, 2000);


    }


    /**
     * Reverses openFullscreenDialog by putting the PlayerView back into the fragment's own frame
     * before dismissing the dialog.
     */
    private void closeFullscreenDialog() {
        if (mFullScreenDialog == null) {
            initFullscreenDialog();
        }
        if (playerView == null || buttonFullScreen == null) {
            return;
        }
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        FrameLayout framePlayer = rootView.findViewById(R.id.framePlayer);
        framePlayer.addView(playerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        buttonFullScreen.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_fullscreen_expand));

        if (getActivity() instanceof MainActivity) {
            Loggers.e("PlayerFrg_closeFullscreenDialog", ((MainActivity) getActivity()).getCurrentTabTag() + " - " + currentTabTag);
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).isStopAutoRotate();
                }
            }
        }, 2000);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Only VISIBLE and GONE are reported; INVISIBLE triggers neither callback.
        if (onPlayerControllerListener != null) {
            if (visibility == View.VISIBLE) {
                onPlayerControllerListener.onShow();
            } else if (visibility == View.GONE) {
                onPlayerControllerListener.onHide();
            }
        }
    }

    private void initControl() {
        buttonFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping requests a fixed orientation and then switches the dialog, and the
                // listener is told the resulting state, expand when fullscreen and minimize
                // otherwise.
                if (!mExoPlayerFullscreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    openFullscreenDialog();
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog();
                }
                if (onFullScreenButtonListener == null) {
                    return;
                }
                if (mExoPlayerFullscreen) {
                    onFullScreenButtonListener.onExpand();
                } else {
                    onFullScreenButtonListener.onMinimize();
                }
            }
        });
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setAllowRunBackground(boolean allowRunBackground) {
        this.allowRunBackground = allowRunBackground;
    }

    private boolean isPausedFragment;

    @Override
    public void onPause() {
        isPausedFragment = true;
        // With background play off, leaving the screen pauses the player; the keep-screen-on flag
        // is dropped in either case and set again in onResume.
        if (player != null && !allowRunBackground) {
            Loggers.e("My_Check_PlayerFrg", "onPause");
            player.setPlayWhenReady(false);
        }

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeKeepScreenOn();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        isPausedFragment = false;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).keepScreenOn();
        }
        super.onResume();
    }

    public void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Stores the current position unless it is in the same or a later whole second than the
     * duration. For example, 59,500 ms of 59,900 ms gives 59 >= 59 and resets to 0, so a finished
     * item starts over. When the duration is unknown, Media3 reports a large negative value, so
     * the reset also applies.
     */
    private void updateStartPosition() {
        if (player != null) {
            startPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            if (startPosition / 1000 >= duration / 1000) {
                startPosition = 0;
            }
        }
    }

    public interface OnFullScreenButtonListener {
        void onExpand();

        void onMinimize();

        void onScrollToTop();
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public boolean isYoutubeError() {
        return isYoutubeError;
    }

    /**
     * Clears the error flag only when a YouTube URL is present; without one the flag stays true,
     * so the ended and error callbacks skip the fallback and the link is played directly.
     */
    public void checkPlayLink() {
        linkOnlyVideo = "";
        linkOnlyAudio = "";
        isYoutubeError = true;

        showProgressbar();

        if (GeneralUtils.Companion.isEmpty(youtubeUrl)) {
            Loggers.e("PlayerFragment_checkPlayLink", "youtubeUrl empty");
            playLink();
        } else {
            Loggers.e("PlayerFragment_checkPlayLink", "youtubeUrl = " + youtubeUrl);
            isYoutubeError = false;

            if (isLiveStream) {
                getLinkStreamYoutube();
            } else {
                getLinkVodYoutube();
            }
        }
    }

    /**
     * A request still in flight is left alone; otherwise the single request object is created or
     * its previous call cancelled and reused for the page fetch.
     */
    private void getLinkStreamYoutube() {
        if (myHttpRequestYoutube != null && !myHttpRequestYoutube.isHasLoaded()) {
            return;
        }

        if (myHttpRequestYoutube == null) {
            myHttpRequestYoutube = new MyHttpRequest(getActivity());
        } else {
            myHttpRequestYoutube.cancel();
        }
        myHttpRequestYoutube.request(false, youtubeUrl, null, true,
                new MyHttpRequest.ResponseListener() {
                    @Override
                    public void onFailure(int statusCode) {
                        if (getActivity() == null || isDetached()) return;
                        handleGetYoutubeError();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        handleGetLinkStreamYoutube(content);
                    }
                });
    }

    /**
     * Scrapes the page text. For example, text containing "isLiveNow":true, splits into a piece
     * starting with ":true,"; cutting at the comma and removing backslashes, quotes and colons
     * leaves true. A value of false, or a missing marker, means not live and falls back.
     */
    private void handleGetLinkStreamYoutube(String htmlString) {
        String linkResult;
        if (GeneralUtils.Companion.isEmpty(htmlString)) {
            handleGetYoutubeError();
            return;
        }
        String[] listStrIsLiveNow = htmlString.split("\"isLiveNow");
        if (listStrIsLiveNow.length > 1) {
            linkResult = listStrIsLiveNow[1].split(",")[0].replace("\\", "").replace("\":", "").replace("\"", "").replace(":", "").trim();
            if (linkResult.equals("false")) {
                handleGetYoutubeError();
                return;
            }
        } else {
            handleGetYoutubeError();
            return;
        }

        // The manifest value is cut at the first closing quote-brace, then at a quote-comma, and
        // stripped of backslashes, the leading quote-colon-quote and stray quotes, so text like
        // "hlsManifestUrl":"ABC"} yields ABC as the new linkPlay.
        String[] listStrManifestUrl = htmlString.split("\"hlsManifestUrl");
        if (listStrManifestUrl.length > 1) {
            linkResult = listStrManifestUrl[1].split("\"\\}")[0];
            linkResult = linkResult.split("\",")[0].replace("\\", "").replace("\":\"", "").replace("\"},", "").replace("\"", "").trim();
            linkPlay = linkResult;
        } else {
            handleGetYoutubeError();
            return;
        }

        // Posted to the main thread; a player the user paused is not restarted.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (player != null && !player.getPlayWhenReady()) {
                    return;
                }
                playLink();
            }
        });
    }

    /**
     * Clears youtubeUrl so later checkPlayLink calls play links directly, and sets the error flag
     * so the ended and error callbacks do not fall back again. The first item link is preferred,
     * and the first link given at view creation is the last resort.
     */
    public void handleGetYoutubeError() {
        Loggers.e("PlayerFragment_handleGetLinkVODYoutube", "handleGetYoutubeError");

        getActivity().runOnUiThread(this::showProgressbar);
        isYoutubeError = true;
        youtubeUrl = "";
        if (itemLinkList != null && itemLinkList.size() > 0) {
            // Only the first entry of the item list is ever tried.
            linkPlay = itemLinkList.get(0).getValue();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (player != null && !player.getPlayWhenReady()) {
                        return;
                    }
                    playLink();
                }
            });
        } else {
            linkPlay = linkPlayFirst;
            playLink();
        }
    }

    private void getLinkVodYoutube() {
        linkOnlyVideo = "";
        linkOnlyAudio = "";
        // An earlier extraction is cancelled so only the newest one reports a result.
        if (youTubeExtractor != null) {
            cancelGetLinkVodYoutube();
        }
        youTubeExtractor = new YoutubeExtractor(requireContext(), ClientType.ANDROID);
        youTubeExtractor.setOnAsyncTaskListener(new YoutubeExtractor.OnAsyncTaskListener() {
            @Override
            public void onExtractionComplete(VideoMeta videoMeta, ArrayList<MediaSourceYtb> arrayList) {
                // Results can arrive after the fragment has left its activity.
                if (isDetached() || !isAdded()) {
                    return;
                }
                if (arrayList == null || arrayList.isEmpty()) {
                    handleGetYoutubeError();
                } else {
                    // The first result is used; an empty or null list, or an exception while
                    // handling it, falls back the same way.
                    MediaSource mediaSource = arrayList.get(0).getMediaSource();
                    try {
                        handleGetLinkVODYoutube(mediaSource);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        handleGetYoutubeError();
                    }
                }
            }
        });
        youTubeExtractor.start(youtubeUrl);
    }

    private void handleGetLinkVODYoutube(MediaSource mediaSource) {
        if (isDetached() || !isAdded()) {
            return;
        }
        if (mediaSource == null) {
            handleGetYoutubeError();
        } else {
            // Stored for playLink, which uses it in place of linkPlay.
            mediaSourceYtb = mediaSource;
            handlePlayLinkYoutube();
            return;
        }
    }

    /**
     * Starts playback of the resolved source. A paused player is rebuilt with the new source and
     * stays paused.
     */
    private void handlePlayLinkYoutube() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A paused player keeps its paused wish and is released; otherwise playLink would
                // only resume the old source instead of loading the new one.
                if (player != null && !player.getPlayWhenReady()) {
                    getPlayWhenReady();
                    releasePlayer();
                }
                playLink();
            }
        });
    }


    /**
     * Cancellation errors are only printed, so releasePlayer and getLinkVodYoutube can call this
     * at any time.
     */
    public void cancelGetLinkVodYoutube() {
        if (youTubeExtractor != null) {
            try {
                youTubeExtractor.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() == null) {
            return;
        }

        // The orientation is read from the fragment's resources, and only the fragment whose tag
        // matches MainActivity's current tab reacts, so hidden tabs do not enter fullscreen.
        boolean isMax = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (getActivity() instanceof MainActivity) {
            String mCurrentTabTag = ((MainActivity) getActivity()).getCurrentTabTag();

            Loggers.e("PlayerFrg_onConfigChange", mCurrentTabTag + " - " + currentTabTag);
            if (mCurrentTabTag == null || !mCurrentTabTag.equals(currentTabTag)) {
                return;
            }
        }
        if (isMax) {
            openFullscreenDialog();
        } else {
            closeFullscreenDialog();
        }
    }

    @Override
    public void onDetach() {
        // Detaching releases the player, which also stops extraction, and cancels any page
        // request, so no callback finds the fragment without an activity.
        releasePlayer();
        if (myHttpRequestYoutube != null) {
            myHttpRequestYoutube.cancel();
        }
        super.onDetach();
    }

    private String linkOnlyVideo = "";
    private String linkOnlyAudio = "";

    /**
     * Copies the live player's play flag into the field that the next initializePlayer applies;
     * without a player the field is left as is.
     */
    public void getPlayWhenReady() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
        }
    }

    private void initQuality() {

    }
}
