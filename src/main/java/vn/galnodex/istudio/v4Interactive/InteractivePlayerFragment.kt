/*
 * Hosts a Media3 ExoPlayer for an interactive screen. It works out a playable link, builds a media
 * source from it and plays it, with an image slider, a placeholder image and a fullscreen mode.
 * Setup starts in onViewCreated, which reads the bundle and then, if auto-play is on and the tab
 * is selected, calls checkPlayLink. When a YouTube URL is present, the page HLS manifest (live) or
 * the extractor result (VOD) is resolved first, and playLink then prepares the player. The flag
 * isYoutubeError, together with itemLinkList and linkPlayFirst, makes live errors fall back to a
 * plain link only once. For live streams a StreamLog is opened in playLink, updated on ready and
 * on error, and closed in releasePlayer, with bandwidth samples copied into it each time.
 */
package vn.galnodex.istudio.v4Interactive

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView

import com.glide.slider.library.SliderLayout
import com.glide.slider.library.slidertypes.BaseSliderView
import com.google.gson.Gson

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Calendar

import kotlin.math.max
import kotlin.math.min

import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.ItemObject
import vn.telvazo.ytbextractor.ClientType
import vn.telvazo.ytbextractor.MediaSourceYtb
import vn.telvazo.ytbextractor.VideoMeta
import vn.telvazo.ytbextractor.YoutubeExtractor
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.ExoPlaybackControlViewV4Binding
import vn.galnodex.istudio.databinding.FragmentPlayerInteractiveV4Binding
import vn.galnodex.istudio.listener.OnPlayerControllerListener
import vn.galnodex.istudio.listener.OnPlayerStateChangeListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.model.ItemSimpleParam
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.streamlog.StreamBandwidth
import vn.galnodex.istudio.streamlog.StreamLog
import vn.galnodex.istudio.streamlog.StreamLogManager
import vn.galnodex.istudio.streamlog.StreamUtils
import vn.galnodex.istudio.util.AppUtil
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyDialog
import vn.galnodex.istudio.util.MySliderView
import vn.galnodex.istudio.util.ScreenSize

/**
 * Acts as its own Player.Listener, so state and error callbacks drive the UI and logging. It is
 * also the controller visibility listener, so controller show and hide events are passed on to
 * onPlayerControllerListener.
 */
@OptIn(UnstableApi::class)
class InteractivePlayerFragment : Fragment(), Player.Listener, PlayerView.ControllerVisibilityListener {
    private var _binding: FragmentPlayerInteractiveV4Binding? = null
    /**
     * Throws if read before onCreateView or after it returned null, so every method that reaches
     * binding or bindingController needs a created view.
     */
    private val binding get() = _binding!!
    private var _bindingController: ExoPlaybackControlViewV4Binding? = null
    private val bindingController get() = _bindingController!!

    /// Quality---------------
    private var dialogQuality: MyDialog? = null

    //----------------------
    var playerView: PlayerView? = null
        /**
         * Read by playLink as a readiness check: no link is played until initUI has assigned this.
         */
        private set
    private var onFullScreenButtonListener: OnFullScreenButtonListener? = null
    private var onPlayerStateChangeListener: OnPlayerStateChangeListener? = null
    private var onPlayerControllerListener: OnPlayerControllerListener? = null
    private var mediaDataSourceFactory: DataSource.Factory? = null
    private var rootView: View? = null
    var player: ExoPlayer? = null
        private set
    private var buttonPlayCenter: ImageView? = null //Button play center screen
    private var seekBarVolume: SeekBar? = null
    /**
     * One-shot value: initializePlayer applies it to the new player and then resets it to true, so
     * a saved paused state affects only the next player built.
     */
    internal var playWhenReady = true
    /**
     * Starts at -1 and is clamped to 0 in onViewCreated. updateStartPosition refreshes it on
     * release, and playLink seeks to it only when isAutoPlay is set.
     */
    var startPosition: Long = -1
    private var heightPlayer = 0
    /**
     * Fallback sources for a live stream; handleGetYoutubeError plays only the value of the first
     * entry.
     */
    private var itemLinkList: ArrayList<ItemSimpleParam>? = null
    var linkPlay: String? = ""
    /**
     * Keeps the link passed in under "data" so it can be restored after linkPlay has been replaced
     * by a resolved YouTube manifest URL.
     */
    private var linkPlayFirst: String? = ""
    private var myHttpRequestYoutube: MyHttpRequest? = null
    private var youTubeExtractor: YoutubeExtractor? = null
    var youtubeUrl: String? = null

    /**
     * Is true whenever no YouTube resolution is in progress. STATE_ENDED and onPlayerError call
     * the fallback only while it is false, so a failing fallback link does not start another
     * fallback cycle.
     */
    var isYoutubeError = false
        private set

    private var isShowViews = false
    private var isPausedFragment = false
    private var isAutoPlay = false
    private var isHideTimebar = false
    private var timeBar: DefaultTimeBar? = null
    private var buttonSelectQuality: ImageButton? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var isTabSelected = false
    private var isLiveStream = false
    private var streamLog: StreamLog? = null
    private var type: String? = null
    private var imgPlacholder: ImageView? = null
    /**
     * Media source from the VOD extractor. playLink prefers it over linkPlay, and it is cleared on
     * player error and before each new extraction, so stale sources are not replayed.
     */
    private var mediaSourceYtb: MediaSource? = null

    fun setOnPlayerStateChangeListener(onPlayerStateChangeListener: OnPlayerStateChangeListener?) {
        this.onPlayerStateChangeListener = onPlayerStateChangeListener
    }

    fun setTabSelected(tabSelected: Boolean) {
        isTabSelected = tabSelected
    }

    /**
     * A touch listener that returns true consumes every touch, which stops seeking on a live
     * stream; returning false hands touches back to the time bar. Lookups are null-safe, so an
     * early call only stores the flag, and initUI applies it again.
     */
    fun setLiveStream(isLiveStream: Boolean) {
        this.isLiveStream = isLiveStream
        if (isLiveStream) {
            timeBar?.setOnTouchListener { v: View?, event: MotionEvent? -> true }
            rootView?.findViewById<View>(R.id.icLive)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.layoutTimebar)?.visibility = View.GONE
        } else {
            rootView?.findViewById<View>(R.id.icLive)?.visibility = View.GONE
            rootView?.findViewById<View>(R.id.layoutTimebar)?.visibility = View.VISIBLE
            timeBar?.setOnTouchListener { v: View?, event: MotionEvent? -> false }
        }
    } //END  Live Stream--------------------------------------------------------

    /**
     * Null or empty input hides the views counter; any other text is shown as given.
     */
    fun setViews(views: String? = null) {
        if (views.isNullOrEmpty()) {
            rootView?.findViewById<View>(R.id.layoutViews)?.visibility = View.GONE
            isShowViews = false
        } else {
            rootView?.findViewById<View>(R.id.layoutViews)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.textViews)?.text = views
            isShowViews = true
        }
    }

    ///Slide Interactive---------------------------------------------------
    var slide: ArrayList<ItemObject>? = null
    var isAudio: Boolean = false
    var sliderString: String? = null
    var imageThumbnailAudioUrl: String? = null
    var currentTabTag: String? = null
    private var allowRunBackground = false
    private var isShowPlaceHolder = false
    private var mFullScreenDialog: Dialog? = null
    private var isShowButtonFullScreen = true

    /**
     * Reaches bindingController directly, so it must not be called before the view exists; the
     * stored flag is applied again in initUI either way.
     */
    fun setShowButtonFullScreen(isShowButtonFullScreen: Boolean) {
        this.isShowButtonFullScreen = isShowButtonFullScreen
        if (bindingController.buttonFullScreen != null) {
            bindingController.buttonFullScreen.visibility = if (isShowButtonFullScreen) View.VISIBLE else View.GONE
        }
    }

    fun setOnFullScreenButtonListener(onFullScreenButtonListener: OnFullScreenButtonListener?) {
        this.onFullScreenButtonListener = onFullScreenButtonListener
    }

    private var isPlayerVideoBox = false
    internal var mExoPlayerFullscreen = false
    private var videoTitle: String = ""
    private val bandwidthList: ArrayList<StreamBandwidth> = ArrayList<StreamBandwidth>()
    /**
     * Records samples only for live streams. Each sample adds a timestamp, a formatted speed with
     * the raw bitrate and the network type, and that list is copied into streamLog on ready, error
     * and release. requireContext throws once the fragment is detached, and the catch swallows
     * that.
     */
    private val bandwidthEventListener: BandwidthMeter.EventListener = object : BandwidthMeter.EventListener {
        override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrate: Long) {
            if (!isLiveStream) return
            try {
                val formatSpeed = StreamUtils.formatSpeed(bitrate)
                val formatDate = StreamUtils.formatDateStreamLog(Calendar.getInstance().getTimeInMillis())
                val networkTypeStr = StreamUtils.getNetworkType(requireContext())
                bandwidthList.add(StreamBandwidth(formatDate, "$formatSpeed ($bitrate)", networkTypeStr))
                Loggers.e("NetworkSpeed", "Current: " + formatSpeed)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Built on first access in initializePlayer and reused by every player this fragment builds
     * later, which is why the listener is removed before it is added again.
     */
    private val bandwidthMeter by lazy { DefaultBandwidthMeter.Builder(requireContext()).build() }

    //-----------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null leaves _binding unset, and the framework then skips onViewCreated, so no
        // player setup happens without a container.
        if (container == null) {
            return null
        }
        _binding = FragmentPlayerInteractiveV4Binding.inflate(inflater, container, false)
        rootView = binding.root
        // The controller layout is included inside the root layout, so it is bound separately from
        // the view found there.
        _bindingController = ExoPlaybackControlViewV4Binding.bind(binding.root.findViewById(R.id.playerController))
        return rootView
    }

    /**
     * Keys match those read back in onViewCreated. "IS_SHOW_IMG_ART" is not written here, so after
     * a restore isShowPlaceHolder reads as false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("TAB_TAG", currentTabTag)
        outState.putString("data", linkPlay)
        outState.putString("YOUTUBE_URL", youtubeUrl)
        outState.putString("type", type)
        outState.putBoolean("IS_AUDIO", isAudio)
        outState.putBoolean("IS_RUN_PLAY", isAutoPlay)
        outState.putBoolean("PLAY_WHEN_READY", playWhenReady)
        outState.putLong("TIME_START_POSITION", startPosition)
        outState.putBoolean("isTabSelected", isTabSelected)
        outState.putBoolean("isLiveStream", isLiveStream)
        outState.putBoolean("isPlayerVideoBox", isPlayerVideoBox)
        outState.putInt("FRAME_PLAYER_HEIGHT", heightPlayer)
        outState.putString("IMAGE", imageThumbnailAudioUrl)
        outState.putBoolean("IS_HIDE_PLAYER_TIMEBAR", isHideTimebar)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state takes priority over arguments. If both are missing, the method returns
        // before any UI is set up.
        val bundle = savedInstanceState ?: arguments ?: return

        currentTabTag = bundle.getString("TAB_TAG")
        linkPlay = bundle.getString("data")
        // linkPlayFirst reads the same key as linkPlay, so the original link survives later
        // changes to linkPlay.
        linkPlayFirst = bundle.getString("data")
        youtubeUrl = bundle.getString("YOUTUBE_URL", null)
        type = bundle.getString("type")
        isAudio = bundle.getBoolean("IS_AUDIO", false)
        //Image Thumbnail forAudio---------------------------
        isShowPlaceHolder = bundle.getBoolean("IS_SHOW_IMG_ART", false)
        isAutoPlay = bundle.getBoolean("IS_RUN_PLAY")
        playWhenReady = bundle.getBoolean("PLAY_WHEN_READY", true)
        // Missing key gives 0, so a fresh fragment starts at the beginning.
        startPosition = bundle.getLong("TIME_START_POSITION")
        isTabSelected = bundle.getBoolean("isTabSelected")
        isLiveStream = bundle.getBoolean("isLiveStream")
        isPlayerVideoBox = bundle.getBoolean("isPlayerVideoBox", false)
        heightPlayer = bundle.getInt("FRAME_PLAYER_HEIGHT")
        imageThumbnailAudioUrl = bundle.getString("IMAGE")

        // In hidden-time-bar mode the bottom controls and volume slider go away, and the center
        // button becomes the only play and pause control.
        isHideTimebar = bundle.getBoolean("IS_HIDE_PLAYER_TIMEBAR", false)
        buttonPlayCenter = rootView!!.findViewById(R.id.buttonPlayCenter)
        if (isHideTimebar) {
            if (rootView != null) {
                val layoutPlayerControllerBottom = rootView!!.findViewById<View>(R.id.layoutPlayerControllerBottom)
                layoutPlayerControllerBottom?.visibility = View.INVISIBLE
            }
            if (seekBarVolume == null) {
                seekBarVolume = rootView!!.findViewById(R.id.seekBarVolume)
            }
            seekBarVolume!!.visibility = View.GONE
            rootView!!.findViewById<ImageView>(R.id.imageSeekBarVolume).visibility = View.GONE
            //Play Button Center-------------------------------------------------------------------------
            if (buttonPlayCenter != null) {
                buttonPlayCenter!!.visibility = View.VISIBLE
                buttonPlayCenter!!.setOnClickListener { v: View? ->
                    if (player != null) {
                        // The button's selected state stands for "playing", so a tap flips it and
                        // pushes the new value into the player.
                        val isPlay = !buttonPlayCenter!!.isSelected
                        if (player != null) player!!.playWhenReady = isPlay
                        buttonPlayCenter!!.isSelected = isPlay
                    }
                }
            }
        }

        // Turns the -1 initial value, or any negative saved value, into a valid seek target.
        if (startPosition < 0) startPosition = 0
        // initUI must run first: it assigns playerView, which playLink needs, and timeBar.
        // initData can therefore start playback at once. The final showPlaceholder(true) keeps the
        // slider and placeholder up until STATE_READY hides them.
        initUI()
        initFullscreenDialog()
        if (isAutoPlay) {
            initData()
        }
        initControl()
        initVolumeControl()
        initQuality()
        showPlaceholder(true)
    }

    private fun initUI() {
        playerView = binding.playerView
        //Cookie Manager---------------------
        if (CookieHandler.getDefault() !== DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        }
        // Applies the live flag read from the bundle to the views that already exist.
        setLiveStream(isLiveStream) //Check Live Stream

        //Check ButtonFullScreen-------------------------------------------------------------------------
        bindingController.buttonFullScreen.visibility = if (isShowButtonFullScreen) View.VISIBLE else View.GONE
        timeBar = bindingController.exoProgress
        buttonSelectQuality = bindingController.buttonSelectQuality
        //Load Image Artwork--------------
        loadImageArtwork()
        loadImagePlaceholder(imageThumbnailAudioUrl)
        //initSlide----------------------------
        initSlide(slide)
    }

    /**
     * Turns artwork on only for audio that has a thumbnail URL. After the image loads, it is set
     * as the default artwork and also pushed straight into the exo_artwork view, so it appears
     * without waiting for the player. Otherwise the display mode is switched back. The method is
     * also called on every STATE_READY.
     */
    fun loadImageArtwork() {
        if (activity != null) {
            if (isAudio && !GeneralUtils.isEmpty(imageThumbnailAudioUrl)) {
                if (playerView != null) {
                    playerView!!.setArtworkDisplayMode(1)
                }
                GeneralUtils.loadImageDrawableListener(activity, imageThumbnailAudioUrl, object : GeneralUtils.OnLoadImageListener {
                    override fun onResourceReady(resource: Drawable?) {
                        if (playerView != null) {
                            playerView!!.setDefaultArtwork(resource)
                            val view = playerView?.findViewById<ImageView>(androidx.media3.ui.R.id.exo_artwork)
                            if (view != null) {
                                view.visibility = View.VISIBLE
                                view.setImageDrawable(resource)
                            }
                        }
                    }
                })
            } else {
                if (playerView != null) {
                    playerView!!.setArtworkDisplayMode(0)
                }
            }
        }
    }

    /**
     * Stores the URL so showPlaceholder later sees a non-empty thumbnail. Empty URLs, or calls
     * while detached, change nothing.
     */
    fun loadImagePlaceholder(urlImage: String?) {
        if (!GeneralUtils.isEmpty(urlImage)) {
            if (activity != null) {
                imageThumbnailAudioUrl = urlImage
                imgPlacholder = rootView!!.findViewById(R.id.img_placeholder)
                GeneralUtils.loadImageListenerNoPlaceholderNocache(activity, imageThumbnailAudioUrl, imgPlacholder)
            }
        }
    }


    /**
     * Showing needs a non-empty slide list; hiding always applies.
     */
    fun showSlide(show: Boolean) {
        if (show) {
            if (slide != null && !slide!!.isEmpty()) binding.sliderLayout.visibility = View.VISIBLE
        } else binding.sliderLayout.visibility = View.GONE
    }

    /**
     * Hiding always hides both the slider and the placeholder. Showing reveals the placeholder
     * only when IS_SHOW_IMG_ART was set and a thumbnail URL exists.
     */
    fun showPlaceholder(show: Boolean) {
        if (activity != null) {
            showSlide(show)
            imgPlacholder = rootView!!.findViewById(R.id.img_placeholder)
            if (imgPlacholder != null) {
                if (!show) {
                    imgPlacholder!!.visibility = View.GONE
                } else {
                    if (isShowPlaceHolder && !GeneralUtils.isEmpty(imageThumbnailAudioUrl)) {
                        Loggers.e("playState", imageThumbnailAudioUrl)
                        imgPlacholder!!.visibility = View.VISIBLE
                    } else {
                        imgPlacholder!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun setItemLinkList(itemLinkList: ArrayList<ItemSimpleParam>?) {
        this.itemLinkList = itemLinkList
    }

    /**
     * Only the selected tab starts loading, so fragments in background tabs stay idle until
     * checkPlayLink is called on them.
     */
    private fun initData() {
        if (isTabSelected) {
            checkPlayLink()
        }
    }

    /**
     * Copies STREAM_MUSIC limits into the slider. For example, a maximum of 15 with a current
     * volume of 7 gives a bar at position 7 of 15.
     */
    fun checkSeekBarVolumeProgress() {
        if (seekBarVolume != null) {
            val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (seekBarVolume != null) seekBarVolume!!.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (seekBarVolume != null) seekBarVolume!!.progress = currentVolume
        }
    }

    private fun initVolumeControl() {
        if (seekBarVolume == null) {
            // A missing root view leaves the slider null, and every later use is null-safe.
            seekBarVolume = if (rootView != null) {
                rootView!!.findViewById(R.id.seekBarVolume)
            } else {
                null
            }
        }
        //init volume progress
        checkSeekBarVolumeProgress()
        //init seekbar progress change listener
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        seekBarVolume?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Fires for programmatic changes too, including those from
                // checkSeekBarVolumeProgress, and writes the value back to STREAM_MUSIC with no
                // system volume UI (flags 0).
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    @SuppressLint("UnsafeOptInUsageError")
    @UnstableApi
    private fun initializePlayer() {
        playerView?.setControllerVisibilityListener(this)
        val adaptiveTrackSelection = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(requireActivity(), adaptiveTrackSelection)
        val renderersFactory = DefaultRenderersFactory(requireActivity())
        val builder = ExoPlayer.Builder(requireActivity(), renderersFactory).setTrackSelector(trackSelector!!).setBandwidthMeter(bandwidthMeter)
        player = builder.build()
        player?.addListener(this)
        playerView?.useController = true
        playerView?.player = player
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        // Consumes the one-shot value; the reset on the next line means later rebuilds autoplay
        // unless getPlayWhenReady copies a paused state back first.
        player?.playWhenReady = playWhenReady
        playWhenReady = true
        //Network Speed Check----------------------------------------------
        bandwidthMeter.removeEventListener(bandwidthEventListener)
        if (isLiveStream) {
            bandwidthMeter.addEventListener(Handler(Looper.getMainLooper()), bandwidthEventListener)
        }
    }

    /**
     * Chooses the source from the URI alone. For example, a path ending in .mpd gives DASH, .m3u8
     * gives HLS, and a plain .mp4 gives OTHER and so a progressive source. Any other inferred type
     * is treated as HLS. mediaDataSourceFactory must be set beforehand, which playLink does just
     * before calling here.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val type = Util.inferContentType(uri)
        val mediaItem = MediaItem.Builder().setUri(uri).build()
        return when (type) {
            // DASH and SmoothStreaming load chunks through mediaDataSourceFactory and manifests
            // through a second, newly built HTTP factory with the same settings.
            C.CONTENT_TYPE_DASH -> DashMediaSource.Factory(DefaultDashChunkSource.Factory(mediaDataSourceFactory!!), buildDataSourceFactory()).createMediaSource(mediaItem)
            C.CONTENT_TYPE_SS -> SsMediaSource.Factory(DefaultSsChunkSource.Factory(mediaDataSourceFactory!!), buildDataSourceFactory()).createMediaSource(mediaItem)
            C.CONTENT_TYPE_HLS -> if (!isAudio) {
                HlsMediaSource.Factory(mediaDataSourceFactory!!).createMediaSource(mediaItem)
            } else {
                // For audio the HLS extractor ignores the H.264 stream, so only audio tracks are
                // read from transport-stream segments; the second argument exposes CEA-608
                // captions when none are declared.
                HlsMediaSource.Factory(mediaDataSourceFactory!!).setExtractorFactory(DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM, true))
                    .createMediaSource(mediaItem)
            }

            C.CONTENT_TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(mediaDataSourceFactory!!).createMediaSource(mediaItem)
            }

            else -> HlsMediaSource.Factory(mediaDataSourceFactory!!).createMediaSource(mediaItem)
        }
    }

    @OptIn(UnstableApi::class)
    fun buildDataSourceFactory(): DataSource.Factory {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        httpDataSourceFactory.setUserAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.2.3986.149 Safari/517.32")
        httpDataSourceFactory.setConnectTimeoutMs(45000)
        httpDataSourceFactory.setReadTimeoutMs(45000)
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true)
        return httpDataSourceFactory
    }


    @SuppressLint("UnsafeOptInUsageError")
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_BUFFERING -> {
                onPlayerStateChangeListener?.onBuffering()
                showProgressbar()
                buttonPlayCenter?.isSelected = true
            }

            Player.STATE_ENDED -> {
                if (buttonPlayCenter != null) {
                    buttonPlayCenter!!.isSelected = false
                }
                onPlayerStateChangeListener?.onStateEnd()
                requireActivity().runOnUiThread {
                    if (isLiveStream && !isYoutubeError) {
                        handleGetYoutubeError()
                    }
                }
            }

            Player.STATE_READY -> {
                hideProgressbar()
                buttonPlayCenter?.isSelected = playWhenReady
                onPlayerStateChangeListener?.onStateReady()
                loadImageArtwork()
                showPlaceholder(false)
                if (streamLog != null) {
                    val timeStamp = Calendar.getInstance().timeInMillis
                    val strTime = StreamUtils.formatDateStreamLog(timeStamp)
                    // Entries are joined with " | ". For example, a status of "Connecting" becomes
                    // "Connecting | Success", and an empty updatedAt receives just the timestamp.
                    if (!streamLog!!.updatedAt.isNullOrEmpty()) streamLog!!.updatedAt += " | "
                    streamLog!!.updatedAt += strTime
                    if (!streamLog!!.status.isNullOrEmpty()) streamLog!!.status += " | "
                    streamLog!!.status += "Success"
                    // A copy is stored, so the later clear of bandwidthList does not empty the
                    // saved log.
                    streamLog!!.bandwidthList = ArrayList(bandwidthList)
                    StreamLogManager.saveOrUpdateLog(requireContext(), streamLog!!)
                    Loggers.e("Player_Check", "releasePlayer_B: " + "id " + streamLog?.id + " ")
                }
            }
        }
    }

    /**
     * Ignored once the fragment has left its activity. Clearing mediaSourceYtb makes the next
     * playLink build its source from linkPlay rather than reuse the failed extractor result.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (isDetached || !isAdded) return
        mediaSourceYtb = null
        onPlayerStateChangeListener?.onPlayerError()
        error.printStackTrace()

        if (streamLog != null) {
            val timeStamp = Calendar.getInstance().timeInMillis
            val strTime = StreamUtils.formatDateStreamLog(timeStamp)
            if (!streamLog!!.updatedAt.isNullOrEmpty()) streamLog!!.updatedAt += " | "
            streamLog!!.updatedAt += strTime
            if (!streamLog!!.status.isNullOrEmpty()) streamLog!!.status += " | "
            // The failure is appended the same way as success, and the error message replaces any
            // earlier one. The log is then closed, so a retry in playLink opens a new log with a
            // new id.
            streamLog!!.status += "Error"
            streamLog!!.message = error.message
            streamLog!!.bandwidthList = ArrayList(bandwidthList)
            StreamLogManager.saveOrUpdateLog(requireContext(), streamLog!!)
        }
        Loggers.e("Player_Check", "releasePlayer_C: " + "id " + streamLog?.id + " ")
        streamLog = null
        bandwidthList.clear()
        // The error path always shows the placeholder again. Only live streams that are not
        // already in fallback try another link; VOD errors stop here.
        requireActivity().runOnUiThread {
            showPlaceholder(true)
            hideProgressbar()
            if (isLiveStream && !isYoutubeError) {
                handleGetYoutubeError()
            }
        }
    }

    fun setOnPlayerControllerListener(onPlayerControllerListener: OnPlayerControllerListener?) {
        this.onPlayerControllerListener = onPlayerControllerListener
    }

    fun setVideoTitle(videoTitle: String) {
        this.videoTitle = videoTitle
    }

    /**
     * Does nothing unless the view, activity and tab are usable and a link exists. It also waits
     * while a live-page request is still running, because that request calls this method itself
     * when it finishes.
     */
    fun playLink() {
        if (playerView == null || activity == null || requireActivity().isFinishing || requireActivity().isDestroyed || isDetached || !isTabSelected || GeneralUtils.isEmpty(linkPlay)) return
        Loggers.e("MY_CHECK_PLAYEFRAGMENT", "B_  isTabselected = $isTabSelected _ link=$linkPlay")
        //Cancel when Request Youtube URL
        if (myHttpRequestYoutube != null && !myHttpRequestYoutube!!.isHasLoaded) return
        //Resume a paused non-live video
        if (!isLiveStream && player != null && !player!!.playWhenReady && player!!.currentPosition > 0) {
            if (player != null) player!!.playWhenReady = true
            return
        }
        // Tears down any old player and log first; releasePlayer also saves the current position
        // into startPosition.
        releasePlayer()
        requireActivity().runOnUiThread { showProgressbar() }
        //Cancel when Request Youtube URL
        if (myHttpRequestYoutube != null && !myHttpRequestYoutube!!.isHasLoaded) return
        if (player == null) {
            initializePlayer()
        }
        // Must come before buildMediaSource, which reads this factory for every content type.
        mediaDataSourceFactory = buildDataSourceFactory()
        val mediaSource = mediaSourceYtb ?: buildMediaSource(Uri.parse(linkPlay))
        // With auto-play the saved position is kept (resetPosition false); otherwise playback
        // starts from the beginning of the new source.
        if (isAutoPlay) {
            if (player != null) player!!.seekTo(startPosition)
            if (player != null) player!!.setMediaSource(mediaSource, false)
        } else {
            if (player != null) player!!.setMediaSource(mediaSource, true)
        }
        // A log is opened only for live streams that have none. Its id and start time share one
        // timestamp, so releasePlayer can compute duration from startTime.
        if (isLiveStream && streamLog == null) {
            streamLog = StreamLog()
            val timeStamp = Calendar.getInstance().timeInMillis
            streamLog!!.id = timeStamp
            streamLog!!.createdAt = StreamUtils.formatDateStreamLog(timeStamp)
            streamLog!!.updatedAt = ""
            streamLog!!.channelId = 0
            streamLog!!.channelName = "tuongtac"
            streamLog!!.channelType = "tuongtac"
            streamLog!!.channelLink = linkPlay
            streamLog!!.channelYoutubeUrl = youtubeUrl
            streamLog!!.startTime = timeStamp
            streamLog!!.status = "Connecting"
            streamLog!!.appVersion = StreamUtils.getAppVersion(requireContext())
            streamLog!!.bandwidthList = ArrayList()
            StreamLogManager.saveOrUpdateLog(requireContext(), streamLog!!)
            Loggers.e("Player_Check", "releasePlayer_A: " + "id " + streamLog?.id + " ")
        }

        // prepare starts loading, and play begins if the player's playWhenReady is true.
        if (player != null) {
            player!!.prepare()
        }
        if (playerView != null) playerView!!.requestFocus()
    }

    /**
     * Keeps the player and its position, unlike releasePlayer, so playLink or resumePlayer can
     * continue it.
     */
    fun pause() {
        if (player != null) {
            Loggers.e("PlayerFrg", "pause")
            if (player != null) player!!.playWhenReady = false
        }
    }


    /**
     * Saves the position, stops any YouTube extraction, then frees the player. The bandwidth
     * listener is detached only when a player existed.
     */
    fun releasePlayer() {
        updateStartPosition()
        cancelGetLinkVodYoutube()
        if (player != null) {
            try {
                Loggers.e("PlayerFrg", "releasePlayer")
                player!!.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            player = null
            bandwidthMeter.removeEventListener(bandwidthEventListener)
        }
        if (streamLog != null) {
            val timeStamp = Calendar.getInstance().timeInMillis
            streamLog?.stopAt = StreamUtils.formatDateStreamLog(timeStamp)
            streamLog?.endTime = timeStamp
            // Duration is in milliseconds. For example, a startTime of 1000 and a current time of
            // 61000 give 60000; a null startTime counts as 0.
            streamLog?.duration = timeStamp - (streamLog?.startTime ?: 0L)
            streamLog?.bandwidthList = ArrayList(bandwidthList)
            StreamLogManager.saveOrUpdateLog(requireContext(), streamLog!!)
        }
        Loggers.e("Player_Check", "releasePlayer_D: " + "id " + streamLog?.id + ", status: ${streamLog?.status} ")
        // Dropping the log means the next live playLink creates a fresh entry rather than
        // appending to this one.
        streamLog = null
        bandwidthList.clear()
    }

    //Handle Full Screen Dialog===============================
    private fun initFullscreenDialog() {
        mFullScreenDialog = object : Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                if (mExoPlayerFullscreen) closeFullscreenDialog()
                super.onBackPressed()
            }
        }
    }

    /**
     * Locks landscape, moves playerView out of the fragment into the fullscreen dialog and swaps
     * the button icon. The view must be removed from its parent first, because Android refuses to
     * add a view that already has one.
     */
    private fun openFullscreenDialog() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        bindingController.buttonClose.visibility = View.VISIBLE
        if (onFullScreenButtonListener != null) onFullScreenButtonListener!!.onExpand()

        if (mFullScreenDialog == null) initFullscreenDialog()
        if (playerView == null) return
        (playerView?.parent as ViewGroup).removeView(playerView)
        val screenSize = ScreenSize(requireContext())
        val max = max(screenSize.width, screenSize.height)
        val min = min(screenSize.width, screenSize.height)
        // The view is sized as long screen side minus the landscape navigation bar by the short
        // side. For example, 2400 by 1080 with a 126 pixel bar gives 2274 by 1080.
        if (mFullScreenDialog != null) mFullScreenDialog?.addContentView(playerView!!, ViewGroup.LayoutParams(max - AppUtil.getNavigationBarHeight(requireContext(), Configuration.ORIENTATION_LANDSCAPE), min))
        bindingController.buttonFullScreen.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_player_exit_full_screen_v4))
        mExoPlayerFullscreen = true
        if (mFullScreenDialog != null) mFullScreenDialog!!.show()

        if (activity is MainActivity) {
            val mActivity = activity as MainActivity?
            Loggers.e("PlayerFrg_openFullscreenDialog", "${mActivity?.currentTabTag} - $currentTabTag")
        }

        //Auto-Rotate
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity != null && activity is MainActivity) {
                val mActivity = activity as MainActivity?
                mActivity?.isStopAutoRotate
            }
        }, 2000)
    }

    /**
     * The reverse of openFullscreenDialog: the view returns to framePlayer filling its parent, the
     * dialog is dismissed and portrait is locked. The dialog's back handler calls this before its
     * own dismiss.
     */
    internal fun closeFullscreenDialog() {
        bindingController.buttonClose.visibility = View.GONE
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (onFullScreenButtonListener != null) onFullScreenButtonListener!!.onMinimize()
        if (mFullScreenDialog == null) initFullscreenDialog()
        if (playerView == null) return
        (playerView!!.parent as ViewGroup).removeView(playerView)

        binding.framePlayer.addView(playerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (playerView != null) playerView!!.requestLayout()
        if (mFullScreenDialog != null) mFullScreenDialog!!.dismiss()
        mExoPlayerFullscreen = false
        bindingController.buttonFullScreen.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_player_full_screen_v4))
        if (activity is MainActivity) {
            val mActivity = activity as MainActivity?
            Loggers.e("PlayerFrg_closeFullscreenDialog", mActivity?.currentTabTag.toString() + " - " + currentTabTag)
        }

        //Auto-Rotate
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity != null && !isDetached && activity is MainActivity) {
                val mActivity = activity as MainActivity?
                mActivity?.isStopAutoRotate
            }
        }, 2000)
    }

    /**
     * The close button and fullscreen toggle both lead to closeFullscreenDialog. The toggle
     * chooses its direction from mExoPlayerFullscreen, so that flag must stay in step with the
     * dialog.
     */
    private fun initControl() {
        bindingController.buttonClose.setOnClickListener { v: View? -> closeFullscreenDialog() }

        //Screen Cast---------------------
        if (rootView != null) {
            val buttonScreenCast = rootView!!.findViewById<View>(R.id.buttonScreenCast)
            if (buttonScreenCast != null) {
                buttonScreenCast.setOnClickListener { view: View? -> }
            }
        }
        //END Screen Cast--------------------------------------------------------
        //Share---------------------
        if (rootView != null) {
            val buttonShare = rootView!!.findViewById<View>(R.id.buttonShare)
            if (buttonShare != null) {
                buttonShare.setOnClickListener { view: View? -> }
            }
        }
        //END Share--------------------------------------------------------

        //Full Screen----------------------
        if (bindingController.buttonFullScreen != null) {
            bindingController.buttonFullScreen.setOnClickListener { v: View? ->
                if (!mExoPlayerFullscreen) openFullscreenDialog() else closeFullscreenDialog()
            }
        }
        //END Fullscreen-----------------------------------------
    }

    //END Handle FullScreen------------------------------------------------------------------------------

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setAllowRunBackground(allowRunBackground: Boolean) {
        this.allowRunBackground = allowRunBackground
    }

    /**
     * Pauses unless background playback was allowed, and releases keep-screen-on for BaseActivity
     * hosts. The player itself stays alive until onDetach.
     */
    override fun onPause() {
        isPausedFragment = true
        if (player != null && !allowRunBackground) {
            Loggers.e("My_Check_PlayerFrg", "onPause")
            if (player != null) player!!.playWhenReady = false
        }
        if (activity is BaseActivity) {
            val mActivity = activity as BaseActivity?
            mActivity?.removeKeepScreenOn()
        }
        super.onPause()
    }

    /**
     * Restores keep-screen-on for BaseActivity hosts but does not restart playback; callers use
     * resumePlayer or playLink for that.
     */
    override fun onResume() {
        isPausedFragment = false
        if (activity is BaseActivity) {
            val mActivity = activity as BaseActivity?
            mActivity?.keepScreenOn()
        }
        super.onResume()
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Has no effect when no player exists, for example after releasePlayer.
     */
    fun resumePlayer() {
        if (player != null) {
            if (player != null) player!!.playWhenReady = true
        }
    }

    override fun onRepeatModeChanged(@Player.RepeatMode repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    /**
     * Compares whole seconds and resets to 0 at the end. For example, position 59800 ms against
     * duration 59900 ms gives 59 >= 59, so the next play restarts. An unknown duration
     * (C.TIME_UNSET) is a large negative number and also resets to 0.
     */
    private fun updateStartPosition() {
        if (player != null) {
            startPosition = player!!.currentPosition
            val timeDuration = player!!.duration
            if (startPosition / 1000 >= timeDuration / 1000) startPosition = 0
        }
    }

    ///check playlink
    fun checkPlayLink() {
        isYoutubeError = true
        showProgressbar()
        if (GeneralUtils.isEmpty(youtubeUrl)) {
            Loggers.e("PlayerFragment_checkPlayLink", "youtubeUrl empty")
            playLink()
        } else {
            Loggers.e("PlayerFragment_checkPlayLink", "youtubeUrl = $youtubeUrl")
            isYoutubeError = false
            // Live URLs are fetched as a page and scanned for an HLS manifest; VOD URLs go through
            // the extractor and yield a ready media source.
            if (isLiveStream) getLinkStreamYoutube() else getLinkVodYoutube()
        }
    }

    /**
     * Skips if a page request is still running. A finished request object is reused after cancel,
     * and a failed request falls back only while the fragment is attached.
     */
    private fun getLinkStreamYoutube() {
        if (myHttpRequestYoutube != null && !myHttpRequestYoutube!!.isHasLoaded) return
        if (myHttpRequestYoutube == null) {
            myHttpRequestYoutube = MyHttpRequest(activity)
        } else {
            myHttpRequestYoutube!!.cancel()
        }
        myHttpRequestYoutube!!.request(false, youtubeUrl, null, true, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                if (activity != null && !isDetached) {
                    handleGetYoutubeError()
                }
            }

            override fun onSuccess(statusCode: Int, responseString: String) {
                handleGetLinkStreamYoutube(responseString)
            }
        })
    }

    //Youtube Link
    private fun handleGetLinkStreamYoutube(responseString: String) {
        if (GeneralUtils.isEmpty(responseString)) {
            handleGetYoutubeError()
        } else {
            //Check Is Error
            var strValue = responseString.split("\"isLiveNow".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strValue.size > 1) {
                strValue = strValue[1].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val error = strValue[0].replace("\\", "").replace("\":", "").replace("\"", "").replace(":", "").trim { it <= ' ' }
                if (error == "false") {
                    handleGetYoutubeError()
                } else {
                    //Parse JSON
                    val newJSON = responseString.split("\"hlsManifestUrl".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (newJSON.size > 1) {
                        val newJSONContent = newJSON[1].split("\"\\}".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        strValue = newJSONContent[0].split("\",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val strContent = strValue[0].replace("\\", "").replace("\":\"", "").replace("\"},", "").replace("\"", "").trim { it <= ' ' }

                        //play Link
                        linkPlay = strContent
                        // An existing paused player is left alone so a user pause is respected.
                        // Otherwise the resolved manifest is played.
                        requireActivity().runOnUiThread {
                            if (player != null) {
                                if (player != null) {
                                    if (!player!!.playWhenReady) return@runOnUiThread
                                }
                            }
                            playLink()
                        }
                    } else {
                        handleGetYoutubeError()
                    }
                }
            } else {
                handleGetYoutubeError()
            }
        }
    }

    //Youtube Link error
    fun handleGetYoutubeError() {
        Loggers.e("PlayerFragment_handleGetLinkVODYoutube", "handleGetYoutubeError")
        requireActivity().runOnUiThread { showProgressbar() }
        isYoutubeError = true
        youtubeUrl = ""
        if (itemLinkList != null) {
            if (itemLinkList!!.size > 0) {
                linkPlay = itemLinkList?.get(0)?.value
                // As in the other resolution callbacks, a paused player is not restarted.
                requireActivity().runOnUiThread {
                    if (player != null) {
                        if (player != null) {
                            if (!player!!.playWhenReady) return@runOnUiThread
                        }
                    }
                    playLink()
                }
                return
            }
        }
        // This path calls playLink directly, so it runs even if the existing player is paused.
        linkPlay = linkPlayFirst
        playLink()
    }

    /**
     * Only one extraction runs at a time. The previous one is cancelled and its source cleared,
     * and only the first returned source is used. Results that arrive after the fragment is
     * detached are dropped.
     */
    private fun getLinkVodYoutube() {
        if (youTubeExtractor != null) cancelGetLinkVodYoutube()
        mediaSourceYtb = null
        youTubeExtractor = YoutubeExtractor(requireContext(), ClientType.ANDROID)
        youTubeExtractor!!.setOnAsyncTaskListener(object : YoutubeExtractor.OnAsyncTaskListener {
            override fun onExtractionComplete(videoMeta: VideoMeta?, sourceList: ArrayList<MediaSourceYtb>?) {
                if (!isDetached && isAdded) {
                    if (sourceList == null || sourceList.isEmpty()) {
                        handleGetYoutubeError()
                    } else {
                        val mediaSource = sourceList[0].mediaSource
                        try {
                            handleGetLinkVODYoutube(mediaSource)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            handleGetYoutubeError()
                        }
                    }
                }
            }
        })
        youTubeExtractor!!.start(youtubeUrl!!)
    }


    /**
     * Stores the extracted source where playLink looks first, then starts playback on the UI
     * thread.
     */
    private fun handleGetLinkVODYoutube(mediaSource: MediaSource?) {
        if (isDetached || !isAdded) {
            return
        }
        if (mediaSource == null) {
            Loggers.e("InteractivePlayerFrg", "handleGetLinkVODYoutube ytFiles empty: $linkPlay")
            handleGetYoutubeError()
        } else {
            mediaSourceYtb = mediaSource
            handlePlayLinkYoutube()
        }
    }

    private fun handlePlayLinkYoutube() {
        requireActivity().runOnUiThread {
            if (player != null) {
                if (player != null) {
                    if (!player!!.playWhenReady) return@runOnUiThread
                }
            }
            playLink()
        }
    }


    //cancel when destroy fragment
    fun cancelGetLinkVodYoutube() {
        if (youTubeExtractor != null) {
            try {
                youTubeExtractor!!.cancel(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (activity != null) {
            val newOrientation = resources.configuration.orientation

            if (activity is MainActivity) {
                val mActivity = activity as MainActivity?
                val mTabTag = mActivity?.currentTabTag
                Loggers.e("PlayerFrg_onConfigChange", "$mTabTag - $currentTabTag")
                if (mTabTag != null) {
                    if (mTabTag != currentTabTag) {
                    }
                }
            }
        }
    }

    /**
     * Releases the player, which also closes any live log, and stops any page request, so no
     * callback tries to play into a fragment that is gone.
     */
    override fun onDetach() {
        releasePlayer()
        if (myHttpRequestYoutube != null) {
            myHttpRequestYoutube!!.cancel()
        }
        super.onDetach()
    }

    /**
     * Copies the player's current flag into the field, so the next initializePlayer reproduces a
     * paused or playing state; a missing player leaves the field unchanged.
     */
    fun getPlayWhenReady() {
        if (player != null) {
            playWhenReady = player?.playWhenReady ?: false
        }
    }

    //Load Slide
    fun initSlide(itemList: ArrayList<ItemObject>?) {
        if (itemList == null || itemList.isEmpty()) {
            binding.sliderLayout.visibility = View.GONE
            return
        }

        val gson = Gson()
        val config: ItemInteractiveConfig? = DBGameManager.getItemInteractiveConfig()
        // sliderString holds the serialized slide config from the game database; it is not read
        // anywhere else in this class.
        sliderString = gson.toJson(config?.slide)
        for (item in itemList) {
            val sliderView = MySliderView(activity)
            sliderView.image(item.image).setProgressBarVisible(true).setOnSliderClickListener { slider: BaseSliderView? ->
                if (!item.contentType.isNullOrEmpty()) {
                    val mItemNews = ItemNews()
                    mItemNews.contentType = item.contentType
                    mItemNews.id = item.contentId
                    mItemNews.image = item.image
                    GeneralUtils.clickPopup(activity, mItemNews)
                }
            }
            binding.sliderLayout.addSlider(sliderView)
        }
        binding.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion)
        binding.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
        binding.sliderLayout.pagerIndicator.setDefaultIndicatorColor(ContextCompat.getColor(requireActivity(), R.color.indicator_selected), ContextCompat.getColor(requireActivity(), R.color.indicator_unselected))
        binding.sliderLayout.setDuration(5000)
        binding.sliderLayout.stopCyclingWhenTouch(true) //default: true
    } ///end Sslide----------------

    ///Quality-----
    private fun initQuality() {
    }

    @OptIn(UnstableApi::class)
    override fun onVisibilityChanged(visibility: Int) {
        if (onPlayerControllerListener != null) {
            if (visibility == View.VISIBLE) {
                onPlayerControllerListener?.onShow()
            } else if (visibility == View.GONE) {
                onPlayerControllerListener?.onHide()
            }
        }
    }

    fun hideProgressbar() {
    }

    fun showProgressbar() {
    }


    /**
     * Host callbacks for the fullscreen toggle: onExpand fires before the view moves into the
     * dialog, and onMinimize fires before it moves back.
     */
    interface OnFullScreenButtonListener {
        fun onScrollToTop()
        fun onExpand()
        fun onMinimize()
    }

    companion object {
        //cache
        private val DEFAULT_COOKIE_MANAGER: CookieManager = CookieManager().apply {
            setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }
    }
}
