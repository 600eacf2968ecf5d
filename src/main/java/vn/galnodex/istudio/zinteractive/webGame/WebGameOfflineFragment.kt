/*
 * Hosts an HTML5 mini-game in a WebView inside a bottom sheet and records play as frames to upload
 * a screenshot or an MP4 with the score. Startup runs onViewCreated, then checkRefresh, then init
 * (once only), then initData and initWebView, which ends in checkUrlGame loading the game URL with
 * the stored user's access token. During play, startExportBitmap fills bitmapArr from a Timer.
 * handleDied stops capture, saves a screenshot and schedules uploadScreenUser, which either
 * uploads that image or calls stopExport to mux the frames and then uploadImage(false). The
 * file-chooser path (MyWebChromeClient, checkIntentView, onActivityResult) shares uploadMessage
 * and takeMediaCameraUri.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Timer

import kotlin.concurrent.timerTask
import kotlin.jvm.internal.Ref

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebgameOfflineTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.model.ItemWebGame
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.zinteractive.bitmap2video.Muxer
import vn.galnodex.istudio.zinteractive.bitmap2video.MuxerConfig
import vn.galnodex.istudio.zinteractive.bitmap2video.MuxingCompletionListener

/**
 * State lives in plain mutable fields that the UI thread, the capture Timer and a background
 * thread started in handleDied all touch without locking.
 */
class WebGameOfflineFragment : BottomSheetDialogFragment() {
    var onCreateViewListener: OnCreateViewListener? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var myHttpRequest: MyHttpRequest? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var itemUser: ItemUser? = null

    var onShowListener: OnShowListener? = null
    /**
     * Set in onViewCreated; checkRefresh keeps polling until it is true.
     */
    var isViewCreated: Boolean = false
    var isOnscreen: Boolean = false
    /**
     * Acts as a run-once latch for init, so a second checkRefresh does not rebuild the WebView.
     */
    var isTabSelected: Boolean = false

    private var _binding: FragmentWebgameOfflineTtBinding? = null
    /**
     * Throws if read before onCreateView, or from a timer callback that outlives the view.
     */
    internal val binding get() = _binding!!
    var timer: Timer? = null
    var timerRecord: Timer? = null
    /**
     * Filled by handleDied with the saved screenshot path; uploadScreenUser and uploadImage return
     * early while it is null or empty.
     */
    var imageFilePath: String? = null // ảnh để upload game
    /**
     * Set at the end of initWebView; checkUrlGame does nothing until the WebView is configured.
     */
    var isInit = false
    /**
     * Last parsed score; non-numeric input parses to 0, and the score requests send this value.
     */
    var mScore = 0
    var scoreCount = 0
    /**
     * When false, handleScore does not start frame capture and handleDied returns right after
     * parsing the score, so nothing is saved or uploaded.
     */
    var isGameOnline = true

    /**
     * Starts from the arguments or URL_DEFAUL, is overwritten by shouldOverrideUrlLoading on each
     * navigation, and gets a trailing "?" from checkUrlGame.
     */
    var url: String? = null
    var URL_DEFAUL = "https://api.games.example/html/flappy%20bird/index.html?"
    val GAME_NAME_DEFAUL = "flappy_bird"
    var typeGame: String? = GAME_NAME_DEFAUL
    var isLoading: Boolean = false
    var isLogin = false
    var itemWebGame: ItemWebGame? = null
    var savedInstanceState: Bundle? = null
    /**
     * Optional fixed sheet height from the arguments; 0 (the Bundle default) leaves the layout
     * untouched.
     */
    var height: Int? = 0

    /**
     * Output location for a camera, video or audio capture, used by onActivityResult when the
     * result Intent carries no data.
     */
    private var takeMediaCameraUri: Uri? = null
    private val REQUEST_SELECT_FILE = 3001
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3
    /**
     * Pending WebView file-chooser callback; it must be answered once and then cleared before
     * another chooser can be opened.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    val API_UPLOAD_IMAGE = "Upload_Score?"
    val API_UPLOAD_VIDEO = "Upload_Video_Score?"
    val API_CHECK_TOP_SCORE = "api/minigame/rank/"

    var timeLeft: Int? = 0 // Thời gian đếm ngược
    var isEnableRecode = true
    var myFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Frames captured every timePeriod ms; stopExport turns them into video frames and recycles
     * them.
     */
    internal val bitmapArr = ArrayList<Bitmap>()
    private var videoFilePath = ""
    /**
     * widthBm fixes the video width; heightBm is replaced by the height of the last scaled frame
     * in stopExport.
     */
    private var heightBm = 480
    private var widthBm = 480
    /**
     * With 200 ms per capture and 24 fps, stopExport repeats each frame 24*200/1000 = 4 times, so
     * one second of play (5 captures) becomes 20 video frames.
     */
    var timePeriod = 200 // mỗi 200ms capture
    var fps = 24 // khung hình trên 1 s

    /**
     * Set from the RAM check in startExportBitmap; when true, uploadScreenUser sends only the
     * screenshot.
     */
    var isOnlyCapture = false // nếu true thì chỉ chụp ảnh không tạo video

    companion object {
        /**
         * The item is stored under "data", the key initData reads back.
         */
        fun newInstance(itemObj: ItemWebGame? = null): WebGameOfflineFragment {
            val fragment = WebGameOfflineFragment()
            if (itemObj != null) {
                val args = Bundle()
                args.putParcelable("data", itemObj)
                fragment.arguments = args
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the WebView draw the whole document rather than only the visible part, which
        // drawToBitmap captures rely on; it has to run before any WebView is created, hence
        // onCreate.
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWebgameOfflineTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // The sheet's internal view exists only once the dialog is shown, so expanding it and
        // locking dragging happen here rather than directly in onViewCreated.
        dialog?.setOnShowListener {
            bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog!!.findViewById(R.id.design_bottom_sheet) as View?
            bottomSheetDialog!!.behavior.skipCollapsed = false
            // With dragging off, the sheet cannot be swiped down while the game handles touch
            // gestures.
            bottomSheetDialog!!.behavior.isDraggable = false

            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheet?.run {
                setBackgroundColor(Color.TRANSPARENT)
                try {
                    // requireView can throw if the view is already gone when the show callback
                    // fires; the failure is swallowed and only the centring is lost.
                    requireView().layoutParams?.let {
                        if (it is CoordinatorLayout.LayoutParams) it.gravity = Gravity.CENTER_HORIZONTAL
                    }
                } catch (e: Exception) {
                }
            }
        }

        // Must be set before checkRefresh, or checkRefresh would reschedule itself instead of
        // running init.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 keeps the screen behind the sheet at full brightness.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        onShowListener?.onResume()
        isOnscreen = true
    }

    /**
     * Retries once per second on the main looper until the view exists, then runs init; when
     * called from onViewCreated it runs init immediately.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }

        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the user across recreation under "USERNAME_TT".
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs UI, data and control setup only on the first call; later calls return at once because
     * isTabSelected stays true.
     */
    fun init() {
        if (isTabSelected)
            return

        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    /**
     * Reads the fragment arguments, or the saved state if there are none, to size the layout and
     * pick the game, then falls back to the default URL and starts WebView setup.
     */
    fun initData() {
        var bundle = arguments
        if (bundle == null)
            bundle = savedInstanceState
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which skips the resize below.
            height = bundle.getInt("height")
            try {
                if (height != null && height!! > 0) {
                    binding.layoutFragmentRoot.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.layoutFragmentRoot.layoutParams?.height = height ?: 0
                }
            } catch (e: Exception) {
            }

            try {
                // typeGame and url come from the item only when it parses; otherwise they keep
                // their defaults.
                itemWebGame = bundle.getParcelable("data")
                itemWebGame?.let {
                    typeGame = itemWebGame?.type
                    url = itemWebGame?.url
                }
            } catch (e: Exception) {
            }
        }

        // An empty URL from the item is treated like a missing one.
        if (url.isNullOrEmpty())
            url = URL_DEFAUL

        initWebView()
    }

    private fun initControl() {
    }

    private fun loadUrl() {
    }

    /**
     * Empty links are ignored; the log keeps only the text before "token=" so the access token is
     * not printed.
     */
    private fun loadUrl(link: String) {
        if (link.isEmpty())
            return

        if (!link.startsWith("http")) {
        }

        Loggers.e("WEBVIEW_URL", link.substringBefore("token="))
        binding.webView?.loadUrl(link)
        binding.webView?.requestFocus(View.FOCUS_UP)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        // Hardware layer for smoother game rendering; the captured bitmaps come from drawToBitmap,
        // not from this layer.
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Ref.FloatRef gives the layout listener a mutable scale it can both test and set; it
        // starts at 0.
        val scale = Ref.FloatRef()
        if (itemWebGame != null && itemWebGame!!.width > 0 && itemWebGame!!.height > 0) {
            binding.webView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Runs only until one layout produces a scale; later layout passes return
                    // here.
                    if (scale.element > 0)
                        return

                    val realDisplaySize = ScreenSize(requireContext())
                    val displayHeight = binding.webView.height
                    // Before the first measured layout the height is 0, which would make the
                    // division infinite, so it waits for a later pass.
                    if (displayHeight == 0)
                        return

                    // Picks the larger ratio so the whole game fits: a 720x1280 game on a 1080 px
                    // wide screen with a 1600 px WebView gives max(0.667, 0.8) = 0.8.
                    scale.element = Math.max(
                        itemWebGame!!.width / realDisplaySize.width.toFloat(),
                        itemWebGame!!.height / displayHeight.toFloat()
                    )
                    // setInitialScale takes a percentage, so the example above becomes 100 / 0.8 =
                    // 125.
                    binding.webView?.setInitialScale((100f / scale.element).toInt())
                }
            })
        }

        // Each fragment instance starts without cached files or back history from a previous game.
        binding.webView.clearCache(true)
        binding.webView.clearHistory()

        val webSettings = binding.webView!!.settings
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.loadsImagesAutomatically = true
        // Lets game audio and video start without a tap.
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        CookieManager.getInstance().setAcceptCookie(true)
        // Third-party cookies are allowed only for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);

        binding.webView!!.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar?.setVisibility(View.VISIBLE)
                super.onPageStarted(view, url, favicon)
            }

            // Records each requested URL into the fragment's url field so later reloads use the
            // latest page; returning the default result lets the WebView load it itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request != null) {
                    Loggers.e("WEBVIEW_URL_OverrideUrlLoading", request.url.toString())
                    url = request.url.toString()
                }

                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar?.setVisibility(View.GONE)
                super.onPageFinished(view, url)
            }
        }

        binding.webView.webChromeClient = WebChromeClient()
        binding.webView?.setOverScrollMode(View.OVER_SCROLL_NEVER)
        // Exposed to page scripts as window.Mobile; these methods run on a WebView background
        // thread, not the main thread, and return early once the fragment is detached.
        binding.webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun start() {
                Loggers.e("SCORE_START", "START")
            }

            @JavascriptInterface
            fun score(score: String?) {
                Loggers.e("WEB_SCORE", "" + score)
                if(isDetached)
                    return
            }

            @JavascriptInterface
            fun died(score: String?) {
                Loggers.e("WEB_DIED", "/" + score)
                if(isDetached)
                    return
            }
        }, "Mobile")

        // Marks setup complete before checkUrlGame, which returns early without it.
        isInit = true
        checkUrlGame()
    }

    /**
     * Counts score events, starts frame capture on the first one of a round while online, and
     * keeps the parsed score.
     */
    private fun handleScore(score: String) {
        scoreCount++
        if (isGameOnline)
            startExportBitmap()

        var data = 0
        try {
            // Whitespace is trimmed; anything that still isn't an integer leaves the score at 0.
            data = score.trim().toInt()
        } catch (e: Exception) {
        }

        mScore = data
    }

    /**
     * Ends a round: stops capture after a short delay, stores the final score and, when online,
     * saves a final screenshot and schedules the upload.
     */
    private fun handleDied(score: String) {
        // For "FLAPPY BIRD" capture stops at once; other games get 100 ms more frames. The sleep
        // runs on its own thread and calls stopExport(false), which only stops the timer and
        // re-arms recording.
        val duration = if ("FLAPPY BIRD".equals(typeGame)) {
            0L
        } else {
            100L
        }

        // dừng lấy frame sau khoảng duration
        object : Thread() {
            override fun run() {
                try {
                    Thread.sleep(duration)
                } catch (e: InterruptedException) {
                }

                stopExport(false)
            }
        }.start()
        Loggers.e("WEB_DIED", "handleDied")
        var data = 0
        try {
            data = score.trim().toInt()
        } catch (e: Exception) {
        }

        mScore = data
        // Offline rounds keep the score but skip the screenshot and upload.
        if (!isGameOnline)
            return

        // Spaces become underscores for the file name, e.g. "first last" turns into
        // "Img_first_last"; without a name "user" is used.
        val userName = if (itemUser != null && !itemUser?.fullname.isNullOrEmpty()) {
            itemUser?.fullname!!.replace(" ", "_")
        } else {
            "user"
        }

        val bitmapBack = getBitmap(binding.webView)
        // The final frame is added only to a recording that already has frames, so it never starts
        // a new one.
        if (bitmapArr.size > 0 && bitmapBack != null) {
            bitmapArr.add(bitmapBack)
        }

        imageFilePath =
            GeneralUtils.getImageFileView(context, "Img_$userName", bitmapBack)
        // chụp màn hình lưu
        val score = data
        // The score is copied into a local because mScore and scoreCount are reset just below,
        // before the delayed upload runs.
        Handler(Looper.getMainLooper()).postDelayed({ uploadScreenUser(score) }, 200)
        scoreCount = 0
        mScore = 0
    }

    /**
     * Returns true when the WebView handled back by going to its previous page, false when the
     * host should handle back itself.
     */
    fun backUrl(): Boolean {
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView?.goBack()
            return true
        }

        return false
    }

    private fun getCustomHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["YOURHEADER"] = "VALUE"
        return headers
    }

    override fun onPause() {
        super.onPause()
        onShowListener?.onPause()
        isOnscreen = false
    }

    /**
     * Cancels both timers so no capture keeps running while the fragment is not visible.
     */
    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()

        timer?.cancel()
        stopTimerGetBitmap()
    }

    override fun onDestroyView() {
        // Destroys the WebView before the view hierarchy is torn down.
        binding.webView?.destroy()
        super.onDestroyView()
    }

    /**
     * Reloads the game for the current stored user: cookies and cache are cleared first, and the
     * access token is appended as a query parameter.
     */
    fun checkUrlGame() {
        if (!isInit)
            return

        clearCookies(requireContext())
        binding.webView?.clearCache(true)
        itemUser = DBManager.getItemUser()
        // With no user, or no URL, the URL is loaded as is, without a token.
        if (itemUser == null || url.isNullOrEmpty()) {
            loadUrl(url.toString())
            return
        }

        // Makes sure the token starts a query string: "…/index.html" becomes
        // "…/index.html?token=…", while a URL already ending in "?" only gets "token=…".
        if (!url!!.endsWith("?"))
            url += "?"

        loadUrl(url + "token=" + itemUser?.accessToken)
    }

    /**
     * Reloads the current url with cache, history and cookies cleared.
     */
    private fun loadReset() {
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        clearCookies(context)
        loadUrl(url!!)
    }

    fun startCountDown(timeSeconds: Long) {
    }

    /**
     * Builds a chooser for a WebView file input, based on one accept type: a content picker as the
     * main entry plus capture and pick options. Returns null when a permission was missing and has
     * just been requested.
     */
    fun checkIntentView(acceptType: String): Intent? {
        val type = if (acceptType.contains("image")) {
            TYPE_IMAGE
        } else if (acceptType.contains("camera")) {
            TYPE_VIDEO
        } else if (acceptType.contains("audio")) {
            TYPE_AUDIO
        } else {
            0
        }

        // The permission request is asynchronous, so this call gives up and the page has to open
        // the chooser again after the user grants it.
        if (!checkPermission(type))
            return null

        if (acceptType.contains("image")) {
            val intentGetContent = Intent(Intent.ACTION_GET_CONTENT)
            intentGetContent.addCategory(Intent.CATEGORY_OPENABLE)
            intentGetContent.type = "image/*"
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The capture app writes to this cache file; onActivityResult substitutes the URI when
            // the camera returns no data.
            takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            val intentPick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            val mediaIntents = arrayOf<Intent>(takePictureIntent, intentPick)
            val intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, intentGetContent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, mediaIntents)
            return intent
        } else if (acceptType.contains("camera")) {
            val intentGetContent = Intent(Intent.ACTION_GET_CONTENT)
            intentGetContent.addCategory(Intent.CATEGORY_OPENABLE)
            intentGetContent.type = "video/*"
            val takePictureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            val intentPick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            val mediaIntents = arrayOf<Intent>(takePictureIntent, intentPick)
            val intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, intentGetContent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, mediaIntents)
            return intent
        } else if (acceptType.contains("audio")) {
            val intentGetContent = Intent(Intent.ACTION_GET_CONTENT)
            intentGetContent.addCategory(Intent.CATEGORY_OPENABLE)
            intentGetContent.type = "audio/*"
            val takePictureIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
            takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            var intentAudio = Intent()
            intentAudio.type = "audio/*"
            intentAudio.action = Intent.ACTION_GET_CONTENT
            val mediaIntents = arrayOf<Intent>(takePictureIntent, intentAudio)
            val intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, intentGetContent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, mediaIntents)
            return intent
        } else {
            // Unknown types, including an empty string, get a plain any-file picker with no
            // capture option.
            val intentGetContent = Intent(Intent.ACTION_GET_CONTENT)
            intentGetContent.addCategory(Intent.CATEGORY_OPENABLE)
            intentGetContent.type = "*/*"
            val intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, intentGetContent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            return intent
        }
    }

    /**
     * Names the file by type with a yyyyMMdd_HHmmss stamp, e.g. "Video__<stamp>.mp4", or
     * "Noname__<stamp>" without extension for other types.
     */
    private fun createMediaCameraUri(type: Int): Uri? {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        var fileName = "Noname__$timeStamp"
        if (type == TYPE_IMAGE) {
            fileName = "Img__" + timeStamp + ".jpg"
        } else if (type == TYPE_VIDEO) {
            fileName = "Video__" + timeStamp + ".mp4"
        } else if (type == TYPE_AUDIO) {
            fileName = "Audio__" + timeStamp + ".m4a"
        }

        // Shares the cache file through the app's FileProvider; the authority is the package name
        // plus ".provider".
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(requireContext().cacheDir, fileName))
    }

    /**
     * Image and video need both storage write and camera; audio needs record-audio; any other type
     * needs storage write but requests storage and camera together. Returns true only when nothing
     * had to be requested.
     */
    private fun checkPermission(type: Int): Boolean {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        if (type == TYPE_IMAGE || type == TYPE_VIDEO) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    permissions,
                    REQUEST_PERMISSION_CAMERA_CODE
                )
                // Returning false after a request lets checkIntentView abort instead of launching
                // without access.
                return false
            }
        } else if (type == TYPE_AUDIO) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    REQUEST_PERMISSION_AUDIO_CODE
                )
                return false
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    permissions,
                    REQUEST_PERMISSION_CAMERA_CODE
                )
                return false
            }
        }

        return true
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the two codes used by checkPermission are handled; if any result is not granted the
        // user sees a toast.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE || requestCode == REQUEST_PERMISSION_AUDIO_CODE) {
            if (!checkGrantPermission(grantResults, permissions)) {
                (activity as? BaseActivity)?.showToast(vn.galnodex.istudio.R.string.msg_require_accept_permission)
            }
        }
    }


    /**
     * True when every entry is granted; an empty array, as from a cancelled request, counts as
     * granted.
     */
    private fun checkGrantPermission(grantResults: IntArray, permissions: Array<String>): Boolean {
        var granted = true
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false
                break
            }
        }

        return granted
    }

    /**
     * Removes all cookies and flushes the store so the next load starts with no session cookies.
     */
    fun clearCookies(context: Context?) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * Delivers the chooser result to the pending WebView callback, then clears it so the next
     * chooser can open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) return
            var dataTemp = data
            if (dataTemp == null)
                dataTemp = Intent()

            // Capture apps that write to EXTRA_OUTPUT often return no data Intent, so the saved
            // output URI is used instead.
            if (takeMediaCameraUri != null && dataTemp.data == null) {
                dataTemp.data = takeMediaCameraUri
            }
            uploadMessage?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    dataTemp
                )
            )
            // Both are cleared after delivery, so a late second result is ignored by the null
            // check above.
            uploadMessage = null
            takeMediaCameraUri = null
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onShowDismissListener?.onDismiss()
    }

    fun showLayoutTimeOut(isVisible: Boolean = true) {
        // Posted to the UI thread so timer or network callbacks can call it.
        activity?.runOnUiThread {
            if (isVisible)
                binding.layoutTimeOut?.visibility = View.VISIBLE
            else
                binding.layoutTimeOut?.visibility = View.GONE
        }
    }

    /**
     * Sends the current score to the flappy-style path as id/name/score with the avatar as a query
     * parameter; the response is ignored.
     */
    fun sendDataWhenTimeOut() {
        itemUser = DBManager.getItemUser()
        if (itemUser == null)
            return

        val myHttpRequest = MyHttpRequest(requireContext())
        val url =
            ConstantTT.validApiGameTT(context, "api/minigame/") + itemUser!!.id + "/" + itemUser!!.fullname + "/" + mScore + "?avt=" + itemUser!!.avatar
        myHttpRequest.request(false, url, null, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
            }
        })
    }

    /**
     * Posts the score on dismiss, but only for a positive score and a stored user.
     */
    fun sendDataWhenDismiss() {
        if (mScore <= 0) {
            return
        }

        itemUser = DBManager.getItemUser()
        if (itemUser == null) {
            return
        }

        val myHttpRequest = MyHttpRequest(requireContext())
        var url = ConstantTT.validApiGameTT(context, "api/minigame_knife/") + itemUser!!.id + "/" + itemUser!!.fullname + "/" + mScore + "?avt=" + itemUser!!.avatar
        // Picks the endpoint by typeGame: e.g. "FRUIT NINJA" goes to minigame_fruit. Types that
        // match no branch keep the knife path set above.
        when (typeGame) {
            "FLAPPY BIRD", GAME_NAME_DEFAUL -> url =
                ConstantTT.validApiGameTT(context, "api/minigame/") + itemUser!!.id + "/" + itemUser!!.fullname + "/" + mScore + "?avt=" + itemUser!!.avatar
            "KNIFE HIT" -> url = ConstantTT.validApiGameTT(context, "api/minigame_knife/") + itemUser!!.id + "/" + itemUser!!.fullname + "/" + mScore + "?avt=" + itemUser!!.avatar
            "FRUIT NINJA" -> url = ConstantTT.validApiGameTT(context, "api/minigame_fruit/") + itemUser!!.id + "/" + itemUser!!.fullname + "/" + mScore + "?avt=" + itemUser!!.avatar
            "TOWER BUILDING" -> url = ConstantTT.validApiGameTT(context, "api/minigame_tower/") + itemUser!!.id + "/" + itemUser!!.fullname + "/" + mScore + "?avt=" + itemUser!!.avatar
        }

        myHttpRequest.request(false, url, null, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
            }
        })
    }

    /**
     * Needs a network connection, a saved screenshot and a positive score; otherwise it returns
     * without uploading.
     */
    fun uploadScreenUser(diedScore: Int) {
        if (!GeneralUtils.isNetworkConnect(requireContext()))
            return

        if (imageFilePath.isNullOrEmpty() || diedScore <= 0) {
            return
        }

        // 15 or fewer frames (at 200 ms, about 3 s of play) or a low-RAM device sends only the
        // screenshot.
        if (bitmapArr.size <= 15 || isOnlyCapture) { // nếu quá ít thì chụp ảnh
            bitmapArr.clear()
            uploadImage()
        } else {
            // The rank request decides the branch: failure falls back to the screenshot, success
            // builds and uploads the video.
            MyHttpRequest(activity).request(
                false,
                ConstantTT.validApiGameTT(context, API_CHECK_TOP_SCORE) + typeGame,
                null,
                object : MyHttpRequest.ResponseListener {
                    override fun onFailure(statusCode: Int) {
                        bitmapArr.clear()
                        uploadImage()
                    }

                    // The rank response body is not read; any success triggers the video export.
                    override fun onSuccess(statusCode: Int, responseString: String?) {
                        Loggers.e("WEBGAME", "rank: $diedScore")
                        stopExport()
                    }
                }
            )
        }
    }

    /**
     * Uploads the screenshot (isImage true) or the muxed MP4 (false) with user id, name, score,
     * game and avatar; nothing is sent if the chosen file does not exist.
     */
    fun uploadImage(isImage: Boolean = true) {
        if (!GeneralUtils.isNetworkConnect(requireContext()))
            return

        if (imageFilePath.isNullOrEmpty()) {
            return
        }

        val myHttpRequest = MyHttpRequest(activity)
        val params = RequestParams()
        params.put("id", itemUser!!.id.toString())
        params.put("nickname", itemUser?.fullname.toString())
        params.put("score", mScore.toString())
        params.put("game", typeGame.toString())
        params.put("avt", itemUser?.avatar.toString())
        // The video path is known only after stopExport has set videoFilePath.
        val file = if (isImage) File(imageFilePath!!) else File(videoFilePath)
        if (file.exists()) {
            params.put("screenshot_file", file.toString())
            params.put("typedata", myHttpRequest.getMimeType(file))
            params.put("typeext", myHttpRequest.getExtension(file.name))
            val api = if (isImage) API_UPLOAD_IMAGE else API_UPLOAD_VIDEO
            myHttpRequest.request(
                true,
                ConstantTT.validApiGameTT(context, api),
                params,
                object : MyHttpRequest.ResponseListener {
                    override fun onFailure(statusCode: Int) {
                    }

                    override fun onSuccess(statusCode: Int, responseString: String?) {
                    }
                }
            )
        }
    }

    /**
     * Hàm bắt đầu lưu từng frame bitmap và ghi hình video
     */
    private fun startExportBitmap() {
        // Re-evaluated each round, so a device that is short of free RAM records nothing but the
        // screenshot.
        isOnlyCapture = !checkRamMemoryReadyToRecord()
        // isEnableRecode blocks a restart while recording is running; stopExport sets it back to
        // true.
        if (!isOnlyCapture && isEnableRecode) {
            isEnableRecode = false
            Loggers.e("WEBGAME", "start")
            bitmapArr.clear()
            timerRecord?.cancel()
            // A cancelled java.util.Timer cannot be rescheduled, so every recording needs a new
            // one.
            timerRecord = Timer()

            var frame: Bitmap? = null
            bitmapArr.clear()
            // These two games are captured from the whole fragment root; the others from the
            // WebView only.
            val rootView = if ("TOWER BUILDING".equals(typeGame) || "KNIFE HIT".equals(typeGame)) {
                binding.layoutFragmentRoot
            } else {
                binding.webView
            }

            // chụp frame của view theo chu kỳ timePeriod
            timerRecord?.schedule(timerTask {
                // The Timer thread only posts the capture; drawing the view and adding to
                // bitmapArr happen on the UI thread.
                activity?.runOnUiThread {
                    frame = getBitmap(rootView)
                    frame?.let { bitmapArr.add(it) }
                }
            }, 0, timePeriod.toLong())
        }
    }

    /**
     * Hàm kiểm tra RAM của thiết bị có đủ để ghi hình không.
     */
    private fun checkRamMemoryReadyToRecord(): Boolean {
        // Without an activity the check fails, which puts the round in capture-only mode.
        val mi = ActivityManager.MemoryInfo()
        if (activity == null)
            return false

        val activityManager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        activityManager?.getMemoryInfo(mi)
        // Bytes divided by 1048576 (1024*1024) give MiB.
        val availableMegs: Long = mi.availMem / 1048576L
        val availableToltal: Long = mi.totalMem / 1048576L
        Loggers.e("RAM_MEMORY", "RAM_MEMORY" + availableMegs + "/" + availableToltal);
        // Needs at least 3500 MiB total and 800 MiB free, e.g. 4000/900 passes while 3000/1500
        // fails on total.
        return availableToltal >= 3500 && availableMegs >= 800
    }

    @Throws(IOException::class)
    internal fun stopExport(isExportMp4: Boolean = true) {
        // The timer is always stopped and recording re-armed, even when no video is built.
        stopTimerGetBitmap()
        Loggers.e("WEBGAME", "stop")
        isEnableRecode = true
        // stopExport(false) from handleDied ends here; a video needs more than 15 frames.
        if (bitmapArr.size <= 15 || !isExportMp4)
            return

        val userName = if (itemUser != null && !itemUser?.fullname.isNullOrEmpty()) {
            itemUser?.fullname!!.replace(" ", "_")
        } else {
            "user"
        }

        val rootDir = requireActivity().getExternalFilesDir(null)
        val file = File(
            rootDir,
            "video_$userName.mp4"
        )

        // Any earlier video of the same user is replaced, since the file name depends only on the
        // name.
        if (file.exists())
            file.delete()

        videoFilePath = file.path
        val frames = ArrayList<Bitmap>()
        // Integer math: 24*200/1000 = 4, and the result is clamped to 1..5 copies per captured
        // frame.
        var repeatFrame = fps * timePeriod / 1000 // số lần lặp mỗi frame để khớp fps
        Loggers.e("WEBGAME", "Duplicate :" + repeatFrame)
        if (repeatFrame < 1) {
            repeatFrame = 1
        } else if (repeatFrame > 5) {
            repeatFrame = 5
        }

        for (i in 0 until bitmapArr.size) {
            if(i >= 0){
                var bmp = bitmapArr[i]
                // Frames that fail to scale are skipped, but the source bitmap is still recycled
                // below.
                var scaleBmp: Bitmap? = scaleToFitWidth(bmp, widthBm) ?: continue
                // Every scaled frame sets heightBm, so the video height is that of the last one,
                // e.g. 1080x2160 scaled to width 480 gives 960.
                heightBm = scaleBmp!!.height
                Loggers.e("WEBGAME", "" + scaleBmp.width + "/" + scaleBmp.height)
                for (j in 0 until repeatFrame) {
                    frames.add(scaleBmp)
                }
            }

            bitmapArr[i].recycle()
        }

        // A white frame at the final size, used in the ending sequence below.
        val bmpEmpty = Bitmap.createBitmap(widthBm, heightBm, Bitmap.Config.ARGB_8888)
        bmpEmpty.eraseColor(Color.WHITE)
        val lastBitmap = frames[frames.lastIndex]
        frames.add(lastBitmap)
        frames.add(lastBitmap)
        frames.add(bmpEmpty)
        frames.add(bmpEmpty)
        frames.add(lastBitmap)
        frames.add(lastBitmap)
        // Short clips are doubled once: 16 captures give 16*4 + 6 = 70 frames, below 75, so the
        // list grows to 140.
        if (frames.size < 75)
            frames.addAll(frames)
        // Rounds odd sizes down to even ones (e.g. 853 becomes 852) before the AVC encoder is
        // configured.
        if (widthBm % 2 != 0)
            widthBm -= 1
        if (heightBm % 2 != 0)
            heightBm -= 1

        val muxerConfig = MuxerConfig(file, widthBm, heightBm, MediaFormat.MIMETYPE_VIDEO_AVC, 1, fps.toFloat(), 2000000)
        val muxerListener: MuxingCompletionListener = object : MuxingCompletionListener {
            override fun onVideoSuccessful(videoFile: File) {
                Log.e("WEBGAME", "Video muxed - file path: " + videoFile.absolutePath)
                uploadImage(false)
            }

            override fun onVideoError(t: Throwable) {
                Log.e("WEBGAME", "There was an error muxing the video")
            }
        }

        // Muxing runs on its own thread; on success the listener uploads the video through
        // uploadImage(false).
        val muxer = Muxer(requireActivity(), muxerConfig)
        muxer.setOnMuxingCompletedListener(muxerListener)
        val muxingRunnable = Runnable {
            muxer.mux(frames)
        }

        val muxingThread = Thread(muxingRunnable)
        muxingThread.start()
        Loggers.e("WEBGAME", "finish")
    }

    private fun stopTimerGetBitmap() {
        // purge drops the cancelled tasks from the timer's queue.
        timerRecord?.cancel()
        timerRecord?.purge()
    }

    /**
     * Returns null for a null view or one not yet laid out (zero size), and swallows drawing
     * errors, so callers only need a null check.
     */
    internal fun getBitmap(v: View?): Bitmap? {
        if (v == null)
            return null
        var bm: Bitmap? = null
        if (v.width > 0 && v.height > 0) {
            try {
                bm = v.drawToBitmap()
            } catch (e: Exception) {
            }
        }

        return bm
    }

    /**
     * Keeps the aspect ratio and truncates the height, e.g. 1080x1921 to width 480 gives 480x853;
     * returns null if scaling fails.
     */
    fun scaleToFitWidth(b: Bitmap, width: Int): Bitmap? {
        val factor = width / b.width.toFloat()
        try {
            return Bitmap.createScaledBitmap(
                b, width, (b.height * factor).toInt(),
                true
            )
        } catch (ie: Exception) {
        }

        return null
    }

    /**
     * Same as scaleToFitWidth for a target height, but without catching errors.
     */
    fun scaleToFitHeight(b: Bitmap, height: Int): Bitmap {
        val factor = height / b.height.toFloat()
        val povi = Bitmap.createScaledBitmap(
            b, (b.width * factor).toInt(), height,
            true
        )
        return povi
    }

    fun initUI() {
    }

    /**
     * Chrome client that grants page permission requests and opens the file chooser built by
     * checkIntentView.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest?) {
            // Grants every resource the page asks for, such as camera or microphone, without
            // prompting.
            request?.grant(request.resources)
            super.onPermissionRequest(request)
        }

        override fun onPermissionRequestCanceled(request: PermissionRequest?) {
            super.onPermissionRequestCanceled(request)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            if (fileChooserParams == null) {
                return true
            }

            val acceptTypes = fileChooserParams.acceptTypes
            // With no accept types the platform's own chooser Intent is used; otherwise the first
            // type that yields an Intent wins.
            var intent: Intent? = fileChooserParams.createIntent()
            for (type in acceptTypes) {
                intent = checkIntentView(type)
                if (intent != null) {
                    break
                }
            }

            // A null Intent means a permission was just requested, so the chooser is reported as
            // not shown.
            if (intent == null)
                return false

            // A still-pending callback is answered with null first, so the page's earlier request
            // is released.
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }

            uploadMessage = filePathCallback
            try {
                // Returning true tells the WebView that uploadMessage will be answered later, in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_SELECT_FILE)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                // When no app can handle the Intent, the callback is dropped and the user is told
                // by a toast.
                uploadMessage = null
                (requireActivity() as? BaseActivity)?.showToast(vn.galnodex.istudio.R.string.msg_not_found_task)
                return false
            }
        }
    }
}
