/*
 * Plays one media link in a fragment through a media3 ExoPlayer. It can first resolve youtubeUrl
 * with YoutubeExtractor into a ready MediaSource. onViewCreated reads the fragment arguments,
 * builds the UI and the fullscreen dialog, and starts loading only when IS_RUN_PLAY is set.
 * checkPlayLink either plays linkPlay or runs the extractor. Failed extraction, and errors or ends
 * of live streams, call handleGetYoutubeError, which falls back to the first itemLinkList entry or
 * the original link. playLink builds a fresh player each time, resuming from startPosition, which
 * releasePlayer records.
 */
package vn.galnodex.lstvgo.fragment;

import static androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import vn.telvazo.ytbextractor.ClientType;
import vn.telvazo.ytbextractor.MediaSourceYtb;
import vn.telvazo.ytbextractor.VideoMeta;
import vn.telvazo.ytbextractor.YoutubeExtractor;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.activity.MainActivity;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.OnItemDialogClickListener;
import vn.galnodex.lstvgo.listener.OnPlayerStateChangeListener;
import vn.galnodex.lstvgo.model.ItemAds;
import vn.galnodex.lstvgo.model.ItemSimpleParam;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.util.MyDialog;
import vn.galnodex.lstvgo.util.SharedPreferencesManager;

/**
 * Registers itself as the Player.Listener of each player it builds, so state, error and
 * device-volume callbacks from the current player all arrive here.
 */
public class PlayerFragment extends Fragment implements Player.Listener {

    private View rootView;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private ExoPlayer player;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private boolean mExoPlayerFullscreen;
    private Dialog mFullScreenDialog;
    private ImageButton buttonFullScreen;
    private String type;
    /**
     * The URL playLink parses; the quality dialog and the fallback path overwrite it, while
     * linkPlayFirst keeps the argument value so handleGetYoutubeError can return to it when
     * itemLinkList is empty.
     */
    private String linkPlay = "";
    private String linkPlayFirst = "";
    /**
     * isAutoPlay decides whether onViewCreated starts loading and whether playLink seeks to
     * startPosition before setting the media source.
     */
    private boolean isAutoPlay, hasShowAds, hasFinishShowAds;
    private MyHttpRequest myHttpRequest;
    private ItemAds itemObj;
    private ImageButton buttonSelectQuality;
    private ArrayList<ItemSimpleParam> itemLinkList;
    /**
     * playLink and initData do nothing while this is false, so an unselected tab never builds a
     * player.
     */
    private boolean isTabSelected = false;
    private boolean isLiveStream = false;
    private boolean isAudio;
    private boolean checkShowAds = true;
    private OnFullScreenButtonListener onFullScreenButtonListener;
    private boolean isTabRadio;
    private int heightPlayer = 0;
    /**
     * Position in milliseconds to start from; onViewCreated clamps negatives to 0, and
     * updateStartPosition overwrites it each time the player is released.
     */
    private long startPosition = -1;
    /**
     * Compared with MainActivity's current pager position so that only the visible tab's fragment
     * acts on fullscreen and orientation changes.
     */
    private int mainTabPosition = -1;
    private DefaultTimeBar timeBar;
    private String tabTag;
    private MyDialog dialogQuality;
    private String youtubeUrl;
    /**
     * True means plain-link mode (no extracted source, or extraction failed); it also stops the
     * live-stream fallback from running again for later errors.
     */
    private boolean isYoutubeError;
    private OnPlayerStateChangeListener onPlayerStateChangeListener;
    private YoutubeExtractor youTubeExtractor;
    /**
     * When non-null, playLink plays this extracted source instead of parsing linkPlay; getYoutube
     * clears it before each new extraction.
     */
    private MediaSource mediaSourceYtb;
    private String videoTitle = "";
    private String imageThumbnailAudioUrl;
    private SeekBar seekBarVolume;
    private boolean isPausedFragment;
    private boolean hasFinishRunDelayShowAds;
    /**
     * One cookie store shared by every instance; with ACCEPT_ORIGINAL_SERVER a cookie is kept only
     * when its domain matches the host that sent it, and initUI installs it as the process-wide
     * default used by HttpURLConnection-based requests.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Sets both flags together, so onPause's background-radio rule also follows this value.
     */
    public void setAudio(boolean audio) {
        isAudio = audio;
        isTabRadio = audio;
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener onPlayerStateChangeListener) {
        this.onPlayerStateChangeListener = onPlayerStateChangeListener;
    }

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
     * A touch listener that returns true consumes every event, so the time bar can't be dragged on
     * a live stream; returning false lets the bar seek again. Before initUI the bar is null, so
     * only the flag is stored and initUI applies it.
     */
    public void setLiveStream(boolean liveStream) {
        isLiveStream = liveStream;
        if (timeBar == null) return;
        if (isLiveStream) {
            timeBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            timeBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * Null-checked because checkPlayLink and handleGetYoutubeError may call it before the view
     * exists.
     */
    public void showProgressbar() {
        if (progressBar != null)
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override()
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning no view means onViewCreated is not run, so none of the init methods or
        // argument reads happen.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_player, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the method returns early and no click or seek-bar listeners are
        // attached.
        Bundle args = getArguments();
        if (args == null) return;

        mainTabPosition = args.getInt("TAB_POSITION");
        tabTag = args.getString("TAB_TAG");
        linkPlay = args.getString("result");
        linkPlayFirst = args.getString("result");
        youtubeUrl = args.getString("YOUTUBE_URL", null);
        type = args.getString("type");
        isAudio = args.getBoolean("IS_AUDIO", false);
        isTabRadio = args.getBoolean("IS_TAB_RADIO");
        isAutoPlay = args.getBoolean("IS_RUN_PLAY");
        checkShowAds = args.getBoolean("IS_CHECK_SHOW_ADS", true);
        startPosition = args.getLong("TIME_START_POSITION");
        isTabSelected = args.getBoolean("isTabSelected");
        isLiveStream = args.getBoolean("isLiveStream");
        heightPlayer = args.getInt("FRAME_PLAYER_HEIGHT");
        imageThumbnailAudioUrl = args.getString("IMAGE");
        // A missing TIME_START_POSITION reads as 0; a negative value is clamped so the later
        // seekTo never gets a negative position.
        if (startPosition < 0) {
            startPosition = 0;
        }

        // initUI must run first: every later init method uses the views it looks up; initData runs
        // before the listeners are set, and only when auto-play is requested.
        initUI();
        initFullscreenDialog();
        if (isAutoPlay)
            initData();
        initControl();
        initVolumeControl();
        initQuality();
    }

    private void initUI() {
        playerView = rootView.findViewById(R.id.playerView);
        progressBar = rootView.findViewById(R.id.progressBar);

        // Installs the shared cookie manager only when another handler is the default, so repeated
        // fragments don't reset it.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        buttonFullScreen = rootView.findViewById(R.id.buttonFullScreen);
        seekBarVolume = rootView.findViewById(R.id.seekBarVolume);
        timeBar = rootView.findViewById(androidx.media3.ui.R.id.exo_progress);
        // Only the blocking listener is set here; for non-live content the time bar keeps its
        // default touch handling.
        if (isLiveStream) {
            timeBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        buttonSelectQuality = rootView.findViewById(R.id.buttonSelectQuality);
        loadImageArtwork();
    }

    public void loadImageArtwork() {
        // Runs only for audio with a non-empty thumbnail URL; it is called both at setup and on
        // each STATE_READY, and the callback sets the default artwork and also shows and fills the
        // exo_artwork view directly.
        if (getActivity() != null && isAudio && !MyApplication.getInstance().isEmpty(imageThumbnailAudioUrl)) {
            MyApplication.getInstance().loadImageListener(getActivity(), imageThumbnailAudioUrl, new MyApplication.OnLoadImageListener() {
                @Override
                public void onResourceReady(Drawable resource) {
                    if (playerView != null) {
                        playerView.setDefaultArtwork(resource);
                        ImageView imgArt = playerView.findViewById(androidx.media3.ui.R.id.exo_artwork);
                        if (imgArt != null) {
                            imgArt.setVisibility(View.VISIBLE);
                            imgArt.setImageDrawable(resource);
                        }
                    }
                }
            });
        }

    }

    public void setItemLinkList(ArrayList<ItemSimpleParam> itemLinkList) {
        this.itemLinkList = itemLinkList;
    }

    private void initQuality() {
        // The dialog is built on the first click and then reused; if the list is empty at that
        // click nothing shows and dialogQuality stays null, so a later click tries again.
        buttonSelectQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogQuality != null) {
                    dialogQuality.show();
                } else {
                    if (itemLinkList == null || itemLinkList.size() == 0) return;

                    dialogQuality = ((BaseActivity) getActivity()).showQuality(getString(R.string.select_quality), itemLinkList, 0, new OnItemDialogClickListener() {
                        @Override
                        public void onClick(ItemSimpleParam item, int position) {
                            // The old player is released first so its position is saved into
                            // startPosition, and playLink then rebuilds with the chosen link.
                            releasePlayer();
                            linkPlay = item.getValue();
                            playLink();
                        }
                    });
                    dialogQuality.show();
                }
            }
        });

    }

    private void initData() {
        if (isTabSelected) {
            checkPlayLink();
        }
    }

    /**
     * Sizes the bar to the STREAM_MUSIC range and sets it to the current level, e.g. max 15 and
     * level 7 puts the thumb at 7 of 15.
     */
    public void checkSeekBarVolumeProgress() {
        if (seekBarVolume != null && getActivity() != null) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            seekBarVolume.setMax(maxVolume);
            int progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekBarVolume.setProgress(progress);
        }
    }

    private void initVolumeControl() {
        checkSeekBarVolumeProgress();
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Every progress change, including programmatic ones from onDeviceVolumeChanged, is
        // written back to STREAM_MUSIC; flags 0 means no system volume UI appears.
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress, 0);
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
     * Remembered so that a player created later by initializePlayer starts in the same play/pause
     * state.
     */
    private boolean isPlayWhenReady = true;

    public void setPlayWhenReady(boolean playWhenReady) {
        isPlayWhenReady = playWhenReady;
        if (player != null)
            player.setPlayWhenReady(playWhenReady);
    }

    /**
     * Builds a new adaptive track selector and player on every call; the player is not usable
     * until playLink sets a media source and calls prepare.
     */
    private void initializePlayer() {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        trackSelector = new DefaultTrackSelector(getActivity(), videoTrackSelectionFactory);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getActivity());
        player = new ExoPlayer.Builder(getActivity(), renderersFactory).setTrackSelector(trackSelector).build();
        player.addListener(this);

        playerView.setUseController(true);
        playerView.setPlayer(player);
        playerView.setResizeMode(RESIZE_MODE_FIT);
        player.setPlayWhenReady(isPlayWhenReady);
        playerView.setVisibility(View.VISIBLE);
    }

    private MediaSource buildMediaSource(Uri uri) {

        // The type is inferred from the URI path: ".mpd" gives DASH, ".m3u8" HLS, ".ism"
        // SmoothStreaming, other paths OTHER and a progressive source; any type without its own
        // case is treated as HLS. mediaDataSourceFactory must already be set, which playLink does
        // just before.
        @C.ContentType int type = Util.inferContentType(uri);
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
        switch (type) {
            case C.CONTENT_TYPE_DASH:
                // DASH and SmoothStreaming take a second header-bearing factory for the manifest,
                // while segments load through mediaDataSourceFactory.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactoryHeader()).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactoryHeader()).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
            default: {
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
            }
        }
    }

    /**
     * Builds the default HTTP factory and adds the app-wide link headers as default request
     * properties; entries with a null or empty key are skipped, and for repeated keys the last one
     * wins, e.g. ("A","1") then ("A","2") sends A: 2.
     */
    public DataSource.Factory buildDataSourceFactoryHeader() {
        HttpDataSource.Factory builder = buildDataSourceFactoryDefault();
        ArrayList<ItemSimpleParam> itemLinkPlayHeaderList = MyApplication.getInstance().getDataManager().getItemLinkPlayHeaderList();
        if (itemLinkPlayHeaderList != null && !itemLinkPlayHeaderList.isEmpty()) {
            Map<String, String> headers = new HashMap<>();
            for (ItemSimpleParam param : itemLinkPlayHeaderList) {
                if (param.getKey() != null && !param.getKey().isEmpty()) {
                    headers.put(param.getKey(), param.getValue());
                }
            }
            builder = (HttpDataSource.Factory) builder.setDefaultRequestProperties(headers);
        }
        return builder;
    }

    /**
     * Uses a fixed user agent, 45-second connect and read timeouts, and follows redirects that
     * switch between http and https.
     */
    private DefaultHttpDataSource.Factory buildDataSourceFactoryDefault() {
        final String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.212 Safari/537.36";
        DefaultHttpDataSource.Factory builder = new DefaultHttpDataSource.Factory();
        builder.setUserAgent(userAgent);
        builder.setConnectTimeoutMs(45 * 1000);
        builder.setReadTimeoutMs(45 * 1000);
        builder.setAllowCrossProtocolRedirects(true);
        return builder;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // READY hides the spinner, notifies the listener and reloads artwork; BUFFERING shows the
        // spinner; IDLE isn't handled.
        switch (state) {
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                if (onPlayerStateChangeListener != null)
                    onPlayerStateChangeListener.onStateReady();
                loadImageArtwork();
                break;
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                if (onPlayerStateChangeListener != null)
                    onPlayerStateChangeListener.onStateEnd();

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A live stream that ends is treated like a failure and switched to the
                        // fallback link, but only once, because handleGetYoutubeError sets
                        // isYoutubeError.
                        if (isLiveStream && !isYoutubeError) {
                            handleGetYoutubeError();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Errors are handled only while attached; a live stream falls back once, and other errors
        // are just printed.
        if (!isDetached() && isAdded()) {
            error.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLiveStream && !isYoutubeError)
                        handleGetYoutubeError();
                }
            });
        }
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
        // Keeps the volume bar in step with device volume changes reported by the player.
        if (seekBarVolume != null) {
            seekBarVolume.setProgress(volume);
        }
    }

    /**
     * Callbacks for the fullscreen state: onExpand after entering fullscreen and onMinimize after
     * leaving it; onScrollToTop is not called in this class.
     */
    public interface OnFullScreenButtonListener {
        void onMinimize();

        void onExpand();

        void onScrollToTop();
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void playLink() {
        // Quits silently when the view is gone, the activity is finishing or destroyed, the
        // fragment is detached, the tab isn't selected, or there is no link.
        if (playerView == null) return;
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        if (isDetached()) return;

        if (!isTabSelected || MyApplication.getInstance().isEmpty(linkPlay)) {
            return;
        }
        Loggers.e("MY_CHECK_PLAYEFRAGMENT", "B_  isTabselected = " + isTabSelected + " _ link=" + linkPlay);

        // For on-demand content a paused player with a position above 0 is resumed instead of
        // rebuilt, e.g. paused at 30 s it simply continues at 30 s without reloading.
        if (!isLiveStream) {
            if (player != null) {
                if (!player.getPlayWhenReady() && player.getCurrentPosition() > 0) {
                    player.setPlayWhenReady(true);
                    return;
                }
            }
        }

        // releasePlayer always nulls player, so the following check always builds a new one.
        releasePlayer();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressbar();
            }
        });

        if (player == null) {
            initializePlayer();
        }
        // Rebuilt on each play so header changes in the data manager apply; buildMediaSource reads
        // this field.
        mediaDataSourceFactory = buildDataSourceFactoryHeader();

        MediaSource mediaSource = mediaSourceYtb != null ?
                mediaSourceYtb :
                buildMediaSource(Uri.parse(linkPlay));

        // The quality picker is offered only in plain-link mode.
        if (isYoutubeError()) {
            buttonSelectQuality.setVisibility(View.VISIBLE);
        } else {
            buttonSelectQuality.setVisibility(View.GONE);
        }

        // With auto-play the seek comes first and resetPosition is false so the seek to
        // startPosition holds; otherwise resetPosition true starts from the default position.
        if (isAutoPlay) {
            player.seekTo(startPosition);
            player.setMediaSource(mediaSource, false);
        } else {
            player.setMediaSource(mediaSource, true);
        }
        player.prepare();
        playerView.requestFocus();
    }

    public void releasePlayer() {
        // The position must be read before release, since the released player is discarded; any
        // pending extraction is also cancelled.
        updateStartPosition();
        cancelGetLinkVodYoutube();
        if (player != null) {
            try {
                player.release();
                playerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when release throws, so the next playLink always starts with a new
            // player.
            player = null;
        }
    }

    private void initFullscreenDialog() {

        // Back press while fullscreen forces portrait and moves the view back;
        // closeFullscreenDialog clears mExoPlayerFullscreen, so the listener then receives
        // onMinimize.
        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen) {
                    Activity activity = (Activity) getActivity();
                    if (activity == null) return;
                    if (activity.isDestroyed() || activity.isFinishing()) return;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    closeFullscreenDialog();
                    if (onFullScreenButtonListener == null) return;
                    if (mExoPlayerFullscreen)
                        onFullScreenButtonListener.onExpand();
                    else
                        onFullScreenButtonListener.onMinimize();
                }
                super.onBackPressed();
            }
        };
    }

    private void openFullscreenDialog() {
        if (mFullScreenDialog == null) {
            initFullscreenDialog();
        }
        if(playerView == null || buttonFullScreen == null) return;
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        // The view is detached from its current parent just before this, because a view can have
        // only one parent.
        mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        buttonFullScreen.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_fullscreen_minimize));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();

        // For a tab that isn't the current page the landscape lock stays and the method ends; for
        // the current tab, auto-rotate is re-enabled.
        if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getCurrentPagerPosition() != mainTabPosition) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            }
            ((MainActivity) getActivity()).setStopAutoRotate(false);
        }

        // After 2 s the requested orientation changes to follow the sensor, unless MainActivity
        // has set stop-auto-rotate in the meantime or the fragment has lost its activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                if (getActivity() instanceof MainActivity) {
                    if (((MainActivity) getActivity()).isStopAutoRotate()) return;
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 2000);
    }

    /**
     * Mirror of openFullscreenDialog: moves the view back into framePlayer, dismisses the dialog
     * and swaps the icon, with the same tab and delayed-sensor rules.
     */
    private void closeFullscreenDialog() {
        if (mFullScreenDialog == null) {
            initFullscreenDialog();
        }
        if(playerView == null || buttonFullScreen == null) return;
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) rootView.findViewById(R.id.framePlayer)).addView(playerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        buttonFullScreen.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_fullscreen_expand));

        if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getCurrentPagerPosition() != mainTabPosition) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            ((MainActivity) getActivity()).setStopAutoRotate(false);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                if (getActivity() instanceof MainActivity) {
                    if (((MainActivity) getActivity()).isStopAutoRotate()) return;
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 2000);
    }

    private void initControl() {
        // The orientation is requested before the view moves, and the listener is told the new
        // state afterwards.
        buttonFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) return;
                if (!mExoPlayerFullscreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    openFullscreenDialog();
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog();
                }
                if (onFullScreenButtonListener == null) return;
                if (mExoPlayerFullscreen)
                    onFullScreenButtonListener.onExpand();
                else
                    onFullScreenButtonListener.onMinimize();
            }
        });
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    @Override
    public void onPause() {
        // A radio tab keeps playing in the background when the background-radio preference is on;
        // anything else is paused.
        isPausedFragment = true;
        if (player != null) {
            if (isTabRadio) {
                if (!SharedPreferencesManager.isBackgroundRadio(getActivity())) {
                    player.setPlayWhenReady(false);
                }
            } else
                player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        isPausedFragment = false;
        super.onResume();
    }

    public void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    private void updateStartPosition() {
        if (player != null) {
            startPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            // Compares whole seconds, so 59,800 ms of 60,000 keeps the position (59 < 60) while
            // 60,000 resets to 0; an unknown duration (C.TIME_UNSET, a large negative) also resets
            // to 0.
            if (startPosition / 1000 >= duration / 1000) {
                startPosition = 0;
            }
        }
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

    public void checkPlayLink() {
        // Starts in plain-link mode; with an empty youtubeUrl the link plays at once, otherwise
        // the flag is cleared and playback waits for the extractor callback.
        isYoutubeError = true;

        showProgressbar();
        if (MyApplication.getInstance().isEmpty(youtubeUrl)) {
            playLink();
        } else {
            isYoutubeError = false;
            getYoutube();
        }
    }

    public void handleGetYoutubeError() {
        if (isDetached() || !isAdded()) return;
        showProgressbar();

        // Clearing youtubeUrl makes the next checkPlayLink go straight to the plain link.
        isYoutubeError = true;
        youtubeUrl = "";
        if (itemLinkList != null && !itemLinkList.isEmpty()) {
            ItemSimpleParam item = itemLinkList.get(0);
            linkPlay = item.getValue();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        // If a paused player exists, only linkPlay changes and playback is not
                        // started; the other branch plays at once with no such check.
                        if (!player.getPlayWhenReady()) return;
                    }
                    playLink();
                }
            });
        } else {
            linkPlay = linkPlayFirst;
            playLink();
        }
    }

    private void getYoutube() {
        if (isDetached()) return;
        mediaSourceYtb = null;

        // A previous extraction is cancelled so an older result can't start playback after this
        // one.
        if (youTubeExtractor != null) {
            youTubeExtractor.cancel();
        }
        youTubeExtractor = new YoutubeExtractor(requireContext(), ClientType.ANDROID);
        youTubeExtractor.setOnAsyncTaskListener(new YoutubeExtractor.OnAsyncTaskListener() {
            @Override
            public void onExtractionComplete(VideoMeta videoMeta, ArrayList<MediaSourceYtb> mediaSourceYtbList) {
                // Uses the first extracted source; a null or empty list goes to the fallback path.
                if (isDetached() || !isAdded()) return;
                if (mediaSourceYtbList != null && !mediaSourceYtbList.isEmpty()) {
                    handleGetLinkVODYoutube(mediaSourceYtbList.get(0).getMediaSource());
                } else {
                    handleGetYoutubeError();
                }
            }
        });

        youTubeExtractor.start(youtubeUrl);
    }

    private void handleGetLinkVODYoutube(MediaSource mediaSourceYoutubeLink) {
        if (isDetached() || !isAdded()) return;
        // An extraction that returns no media source is handled like a failed extraction.
        if (mediaSourceYoutubeLink == null) {
            Loggers.e("handleGetLinkVODYoutube", "ytFiles empty: $linkPlay");
            handleGetYoutubeError();
            return;
        } else Loggers.e("handleGetLinkVODYoutube", "mediaSourceYtb != null");

        mediaSourceYtb = mediaSourceYoutubeLink;
        handlePlayLinkYoutube();
    }

    private void handlePlayLinkYoutube() {
        if (isDetached() || !isAdded()) return;
        // Playback is started on the UI thread because playLink touches views and the player; a
        // paused existing player is left paused.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    if (!player.getPlayWhenReady()) return;
                }
                playLink();
            }
        });
    }

    public void cancelGetLinkVodYoutube() {
        if (youTubeExtractor != null) {
            try {
                // cancel errors are printed and ignored; the extractor reference is kept.
                youTubeExtractor.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() == null) return;
        // The current resource orientation decides the fullscreen state; in MainActivity only the
        // current tab with a live player reacts.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getCurrentPagerPosition() != mainTabPosition ||
                    player == null)
                return;
        }
        if (isLandscape) {
            openFullscreenDialog();
        } else {
            closeFullscreenDialog();
        }

    }

    @Override
    public void onDetach() {
        // Releasing here saves the position and stops playback and extraction before the fragment
        // loses its activity.
        releasePlayer();
        super.onDetach();
    }
}
