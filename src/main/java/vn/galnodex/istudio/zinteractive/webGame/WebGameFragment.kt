/*
 * Runs an HTML5 mini-game in a WebView inside a full-height bottom sheet and turns the page's
 * JavaScript score events into server calls and uploads. onViewCreated calls checkRefresh, which
 * runs init once. initData then resolves the URL, name and height, and initWebView sets per-game
 * scale and capture period and registers the "Mobile" bridge. Each score() call from the page may
 * start a timer that captures view bitmaps into bitmapArr and updates mScore. died() snapshots the
 * screen, posts the score, and schedules either a still upload or, after stopExport muxes the
 * frames to MP4, a video upload. onDismiss sends any remaining positive score.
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

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer

import kotlin.jvm.internal.Ref

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebgameTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.model.ItemWebGame
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.zinteractive.bitmap2video.Muxer
import vn.galnodex.istudio.zinteractive.bitmap2video.MuxerConfig
import vn.galnodex.istudio.zinteractive.bitmap2video.MuxingCompletionListener

/**
 * Bottom sheet fragment whose fields are shared by lifecycle callbacks, JavaScript bridge threads,
 * the capture timer and the muxing thread, so most methods read and reset the same score and frame
 * state.
 */
class WebGameFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Arguments are attached only when itemObj is non-null; with no item, arguments stay unset
         * and initData falls back to URL_DEFAUL and GAME_NAME_DEFAUL.
         */
        fun newInstance(itemObj: ItemWebGame? = null, isGameOnline: Boolean = true): WebGameFragment {
            val f = WebGameFragment()
            itemObj?.let {
                val args = Bundle()
                args.putString("data", it.url.toString())
                args.putString("name", it.name.toString())
                args.putBoolean("game_online", isGameOnline)
                f.arguments = args
            }
            return f
        }
    }

    private var _binding: FragmentWebgameTtBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws, which is why died() checks _binding before calling handleDied.
     */
    internal val binding get() = _binding!!
    var bottomSheetDialog: BottomSheetDialog? = null

    var onCreateViewListener: OnCreateViewListener? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var onShowListener: OnShowListener? = null

    var isOnscreen = false
    var isViewCreated = false

    var myFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Pending file-chooser callback from onShowFileChooser; it is answered with null when replaced
     * and cleared after onActivityResult delivers the picked Uris.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    var savedInstanceState: Bundle? = null

    var timer: Timer? = null
    var isLogin = false
    var typeGame: String? = null
    var itemUser: ItemUser? = null
    var isInit = false
    /**
     * Guards init so that repeated checkRefresh calls set up the WebView only once per fragment
     * instance.
     */
    var isTabSelected = false //checkTabSelected
    @Suppress("SpellCheckingInspection")
    var URL_DEFAUL: String = "https://api.webgame.example/html/flappy%20bird/index.html?"
    val GAME_NAME_DEFAUL: String? = "FLAPPY BIRD"
    /**
     * Selects the per-game branch in initWebView, sendDataWhenDismiss and sendDiedScoreToServer by
     * exact string comparison, so any other name gets the default scale, period and endpoints.
     */
    var game_name: String? = GAME_NAME_DEFAUL
    private val REQUEST_SELECT_FILE = 3001
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3
    private var takeMediaCameraUri: Uri? = null      //take media
    var timeLeft: Int? = 0
    var url: String? = null
    var isLoading = false
    /**
     * Counts score events since the last death; handleDied resets it to zero.
     */
    var scoreCount = 0
    /**
     * Latest score parsed from the page; sendDataWhenDismiss sends only when it is above zero, and
     * handleDied zeroes it after sending so a dismiss does not resend the same round.
     */
    var mScore = 0
    var myHttpRequest: MyHttpRequest? = null
    val API_UPLOAD_IMAGE = "Upload_Score?"
    val API_UPLOAD_VIDEO = "Upload_Video_Score?"
    val API_CHECK_TOP_SCORE = "api/minigame/rank/"
    var imageFilePath: String? = null

    /**
     * Set to false when a capture timer starts and back to true in stopExport, so at most one
     * capture run is active per round even though every score event calls startExportBitmap.
     */
    var isEnableRecode = true
    var timerRecord: Timer? = null
    /**
     * Frames produced by the capture task; more than 15 frames selects the video path in
     * uploadScreenUser and stopExport.
     */
    val bitmapArr = ArrayList<Bitmap>()
    private var heightBm = 480
    /**
     * Target frame width for the video; heightBm is overwritten with the height of each scaled
     * frame.
     */
    private var widthBm = 480
    /**
     * Capture interval in milliseconds, overridden per game in initWebView; together with fps it
     * decides how many times each frame is repeated in the video.
     */
    var timePeriod = 200 //ms
    var fps = 24
    /**
     * Set when the memory check fails, so uploadScreenUser sends only the still image even if
     * frames exist.
     */
    var isOnlyCapture = false
    private var videoFilePath = ""
    var height: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This static switch has to be set before any WebView is created so that drawing a WebView
        // renders the whole document; onCreate runs before onCreateView inflates the WebView.
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebgameTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // Tapping outside the sheet is allowed to dismiss it, which triggers onDismiss and the
        // score send.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            // The sheet is forced expanded and made non-draggable on show, so a swipe during play
            // does not collapse or dismiss it.
            bottomSheetDialog?.behavior?.skipCollapsed = false
            bottomSheetDialog?.behavior?.isDraggable = false
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // When the design bottom sheet view is not found, the listener returns before clearing
            // its background.
            val bottomSheet = bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            try {
                // The safe cast leaves the gravity unchanged when the parent is not a
                // CoordinatorLayout, and the catch covers requireView failing.
                val lp: CoordinatorLayout.LayoutParams? = requireView().layoutParams as? CoordinatorLayout.LayoutParams
                lp?.gravity = Gravity.CENTER_HORIZONTAL
            } catch (_: Exception) {
            }
        }
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A dim amount of zero keeps the activity behind the sheet undimmed.
            window?.setDimAmount(0F)
        }
    }

    override fun onResume() {
        super.onResume()
        onShowListener?.onResume()
        isOnscreen = true
    }

    /**
     * Polls once per second on the main looper until isViewCreated is true; onViewCreated sets the
     * flag before calling, so that path proceeds directly to init, which ignores repeat calls.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores itemUser under the key "USERNAME_TT" before the superclass saves the rest of the
        // fragment state.
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    fun init() {
        if (isTabSelected) return
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {

    }

    fun initData() {
        // Fragment arguments take priority; the saved state bundle is consulted only when no
        // arguments were set.
        val arguments = arguments ?: savedInstanceState
        arguments?.let {
            // getInt returns 0 for a missing key, so height stays 0 and the root layout keeps its
            // inflated size.
            height = it.getInt("height")
        }
        //setup height
        try {
            // A positive height fixes the root to that pixel height at full width; this height
            // also drives the Flappy Bird scale in initWebView.
            height?.let { height ->
                if (height > 0) {
                    binding.layoutFragmentRoot.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.layoutFragmentRoot.layoutParams?.height = height
                }
            }

        } catch (_: Exception) {
        }
        arguments?.let { bundle ->
            try {
                url = bundle.getString("data")
                // The default name is returned only when the key is absent or maps to null.
                game_name = bundle.getString("name", GAME_NAME_DEFAUL)
            } catch (_: Exception) {
            }
        }
        // An absent or empty URL falls back to the built-in game address, so the url is never
        // empty by the time initWebView runs.
        if (url.isNullOrEmpty()) url = URL_DEFAUL
        initWebView()
    }

    private fun loadUrl() {

    }

    /**
     * Ignores empty links, loads with an empty header map and requests focus so the game page
     * receives input.
     */
    private fun loadUrl(link: String) {
        if (link.isEmpty()) return
        SharedPreferencesManager.getAccessToken(context)
        val map = HashMap<String, String>()
        Loggers.e("WEBVIEW_URL", link)
        binding.webView.loadUrl(link, map)
        binding.webView.requestFocus(View.FOCUS_UP)
    }

    @SuppressLint("SetJavaScriptEnabled", "WrongViewCast")
    private fun initWebView() {
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Sets initial scale as a percentage of a reference size, and sets capture period, per
        // game. Flappy Bird with height 1136 gives 1136*100/568 = 200; with height 0 the scale is
        // 0, which leaves the WebView's default. Knife Hit on a 1080-wide screen gives 1080*90/680
        // = 142, and Fruit Ninja gives 1080*90/640 = 151 after integer division.
        when (game_name) {
            "FLAPPY BIRD" -> {
                timePeriod = 250
                val scale = height!!
                binding.webView.setInitialScale(scale * 100 / 568)
            }
            "KNIFE HIT" -> {
                val scale = ScreenSize(requireContext()).getWidth()
                binding.webView.setInitialScale(scale * 90 / 680)
                // Knife Hit and Tower Building switch to a software layer; they are also the games
                // captured from layoutFragmentRoot rather than the WebView in startExportBitmap.
                binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                timePeriod = 300
            }
            "FRUIT NINJA" -> {
                val scale = ScreenSize(requireContext()).getWidth()
                binding.webView.setInitialScale(scale * 90 / 640)
                timePeriod = 450
            }
            "TOWER BUILDING" -> {
                binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                timePeriod = 350
            }
        }

        // Cache and history are cleared so each launch fetches the game fresh and back navigation
        // cannot leave it.
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        val settings = binding.webView.settings
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setAllowFileAccess(true)
        settings.loadsImagesAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.webViewClient = object : WebViewClient() {
            // Records every navigated URL into the url field so loadReset reloads the last visited
            // page; returning the superclass result lets the WebView load the request itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.let {
                    Loggers.e("WEBVIEW_URL_OverrideUrlLoading", it.url.toString())
                    url = it.url.toString()
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The progress bar is shown from page start to page finish; the safe call covers
                // layouts without it.
                binding.progressBar?.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar?.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.overScrollMode = View.OVER_SCROLL_NEVER
        // The page reaches these methods as Mobile.score(...), Mobile.died(...) and
        // Mobile.start(); they are invoked on a WebView background thread, not the main thread.
        binding.webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun score(score: String?) {
                Loggers.e("WEB_SCORE", "" + score)
                if (isDetached) return
                // Score handling runs on a fresh thread per event, so several may run at once and
                // each overwrites mScore.
                Thread {
                    handleScore(score)
                }.start()
            }

            @JavascriptInterface
            fun died(score: String?) {
                Loggers.e("WEB_DIED", "/$score")
                if (isDetached) return
                // Death handling is moved to the UI thread because it draws the view to a bitmap,
                // and it re-checks _binding because the view may be destroyed between posting and
                // running.
                activity?.runOnUiThread {
                    if (_binding != null) handleDied(score)
                }
            }

            @JavascriptInterface
            fun start() {
                Loggers.e("SCORE_START", "START")
            }
        }, "Mobile")
        // isInit must be set before checkUrlGame, which returns immediately while it is false.
        isInit = true
        checkUrlGame()
    }

    override fun onPause() {
        super.onPause()
        onShowListener?.onPause()
        isOnscreen = false
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
        // Both timers are cancelled on stop so frame capture does not keep running in the
        // background.
        timer?.cancel()
        stopTimerGetBitmap()
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding still exists; after this point binding access
        // throws.
        binding.webView.destroy()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs on a worker thread. Each call tries to start recording, but startExportBitmap returns
     * early while a run is active. Input " 12 " parses to 12, while null or non-numeric input
     * leaves 0, which overwrites any earlier mScore.
     */
    private fun handleScore(score: String?) {
        scoreCount++
        startExportBitmap()
        var intentScore = 0
        try {
            intentScore = score!!.trim().toInt()
        } catch (_: Exception) {
        }
        mScore = intentScore
    }

    private fun handleDied(score: String?) {
        if ("FLAPPY BIRD".equals(game_name)) {
        }
        // HandleDiedTask is started with a zero first argument and this fragment, before the score
        // is parsed below.
        HandleDiedTask(0L, this).start()
        var intentScore = 0
        Loggers.e("WEB_DIED", "handleDied")
        try {
            // A null score skips parsing and keeps 0; a non-numeric one is caught and also gives
            // 0.
            score?.trim()?.let {
                intentScore = it.toInt()
            }
        } catch (_: Exception) {
            intentScore = 0
        }
        mScore = intentScore
        // Uses the user's full name with spaces turned into underscores, so "first last" becomes
        // "first_last"; a missing user or blank name gives "user".
        val nameUser = itemUser?.let { item ->
            if (!item.fullname.isNullOrEmpty()) {
                item.fullname!!.replace(" ", "_")
            } else {
                "user"
            }
        } ?: "user"
        val file = getBitmap(binding.webView)
        // The final screen is appended only when a recording captured frames, so a still-only
        // round leaves bitmapArr empty.
        if (bitmapArr.size > 0) {
            if (file != null) bitmapArr.add(file)
        }
        val nameFile = "Img_$nameUser"
        // Saves the snapshot through GeneralUtils and keeps its path; uploadScreenUser and
        // uploadImage return early when that path is null or empty.
        imageFilePath = GeneralUtils.getImageFileView(context, nameFile, file)

        // The score is copied into a final local because mScore is reset below, before the delayed
        // upload runs 200 ms later on the main looper.
        val finalIntentScore = intentScore
        Handler(Looper.getMainLooper()).postDelayed({
            uploadScreenUser(finalIntentScore)
        }, 200)
        // The score is posted right away, then both counters are reset so a later dismiss sends
        // nothing for this round.
        sendDiedScoreToServer(intentScore)
        scoreCount = 0
        mScore = 0
    }

    /**
     * Clears cookies and cache, then appends the stored user's fields as query parameters. A base
     * ending in "index.html" becomes "index.html?name=..&id=..&avt=..". Without a stored user, the
     * URL is loaded unchanged.
     */
    fun checkUrlGame() {
        if (!isInit) return
        clearCookies(requireContext())
        binding.webView.clearCache(true)
        itemUser = DBManager.getItemUser()
        itemUser?.let { item ->
            if (!url.isNullOrEmpty()) {
                // Adds "?" only when missing, so a base already ending in "?" is not doubled.
                url = if (url?.endsWith("?") == true) url else "$url?"
                val nameUser = item.fullname
                val idUser = item.id
                val avtUser = item.avatar
                loadUrl("${url}name=$nameUser&id=$idUser&avt=$avtUser")
                return
            }
        }
        loadUrl(url.toString())
    }


    /**
     * Reloads the last recorded URL after clearing cache, history and cookies; url!! relies on
     * initData having set a non-empty value.
     */
    private fun loadReset() {
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        clearCookies(context)
        loadUrl(url!!)
    }

    /**
     * Maps the accept type by substring, so "image/png" gives TYPE_IMAGE, anything containing
     * "camera" gives TYPE_VIDEO, "audio" gives TYPE_AUDIO and anything else gives 0. When
     * permission is missing it requests it and returns null, so no chooser opens this time.
     * Otherwise each branch wraps a GET_CONTENT intent in a chooser with capture intents as
     * initial options.
     */
    fun checkIntentView(acceptType: String): Intent? {
        val mediaType = when {
            acceptType.contains("image") -> TYPE_IMAGE
            acceptType.contains("camera") -> TYPE_VIDEO
            acceptType.contains("audio") -> TYPE_AUDIO
            else -> 0
        }
        if (!checkPermission(mediaType)) return null
        when {
            (acceptType.contains("image")) -> {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The capture target Uri is overwritten on each call; onActivityResult substitutes
                // it when the result carries no data.
                takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
                val intentArray = arrayOf(captureIntent, Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                val intent = Intent(Intent.ACTION_CHOOSER)
                intent.putExtra(Intent.EXTRA_INTENT, i)
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                return intent
            }
            (acceptType.contains("camera")) -> {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "video/*"
                val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
                val intentArray = arrayOf(captureIntent, Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                val intent = Intent(Intent.ACTION_CHOOSER)
                intent.putExtra(Intent.EXTRA_INTENT, i)
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                return intent
            }
            (acceptType.contains("audio")) -> {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "audio/*"
                val captureIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
                val intent4 = Intent()
                intent4.type = "audio/*"
                intent4.action = Intent.ACTION_GET_CONTENT
                val intentArray = arrayOf(captureIntent, intent4)
                val intent = Intent(Intent.ACTION_CHOOSER)
                intent.putExtra(Intent.EXTRA_INTENT, i)
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                return intent
            }
            else -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                val chooser = Intent(Intent.ACTION_CHOOSER)
                chooser.putExtra(Intent.EXTRA_INTENT, intent)
                chooser.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                return chooser
            }
        }
    }

    /**
     * Grants every resource the page requests and routes file inputs through checkIntentView;
     * results return through onActivityResult with REQUEST_SELECT_FILE.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest?) {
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
            // With no params it returns true without ever invoking filePathCallback.
            if (fileChooserParams == null) return true
            var acceptType: String?
            val acceptTypeArray = fileChooserParams.acceptTypes!!
            // The platform intent is kept only when acceptTypes is empty; otherwise the first
            // accept type that yields an intent wins, and null for all of them returns false.
            var intent: Intent? = fileChooserParams.createIntent()
            for (i in acceptTypeArray) {
                acceptType = i
                intent = checkIntentView(acceptType)
                if (intent != null) break
            }
            if (intent == null) return false
            // Any earlier pending callback is answered with null before the new one is stored, so
            // no callback is left waiting.
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
            uploadMessage = filePathCallback
            // When no activity can handle the chooser, the pending callback is dropped, a toast is
            // shown and false is returned.
            return try {
                startActivityForResult(intent, REQUEST_SELECT_FILE)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                uploadMessage = null
                (requireActivity() as? BaseActivity)?.showToast(R.string.msg_not_found_task)
                false
            }
        }
    }

    //region API WEB
    private fun getCustomHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["YOURHEADER"] = "VALUE"
        return headers
    }
    //endregion

    //region Permission
    private fun createMediaCameraUri(mediaType: Int): Uri {
        // The timestamp is prefixed with an underscore and then the type prefix, so image names
        // read "Img__", then the timestamp, then ".jpg". Unknown types get "Noname_" and no
        // extension.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val fileName = "_$timestamp"
        val nameFile: String?
        nameFile = when {
            (mediaType == TYPE_IMAGE) -> "Img_$fileName.jpg"
            (mediaType == TYPE_VIDEO) -> "Video_$fileName.mp4"
            (mediaType == TYPE_AUDIO) -> "Audio_$fileName.m4a"
            else -> "Noname_$fileName"
        }
        // The file lives in the cache directory and is exposed through the FileProvider authority
        // packageName + ".provider"; getUriForFile throws when that authority or path is not
        // declared for the provider.
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(requireContext().cacheDir, nameFile))
    }

    /**
     * Returns true only when the needed permissions are already granted. Otherwise it requests
     * them and returns false, and the caller gives up on this chooser; image and video need
     * storage and camera, audio needs record audio, and any other type needs storage.
     */
    private fun checkPermission(mediaType: Int): Boolean {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        when {
            (mediaType == TYPE_IMAGE || mediaType == TYPE_VIDEO) -> {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(permissions, REQUEST_PERMISSION_CAMERA_CODE)
                    return false
                }
            }
            (mediaType == TYPE_AUDIO) -> {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_PERMISSION_AUDIO_CODE)
                    return false
                }
            }
            else -> {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, REQUEST_PERMISSION_CAMERA_CODE)
                    return false
                }
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the two request codes used by checkPermission are checked, and a toast appears when
        // any result is not granted.
        if ((requestCode == REQUEST_PERMISSION_CAMERA_CODE || requestCode == REQUEST_PERMISSION_AUDIO_CODE) &&
                !checkGrantPermission(grantResults, permissions)) {
            (activity as? BaseActivity)?.showToast(R.string.msg_require_accept_permission)
        }
    }

    /**
     * Returns true when every result is granted, including an empty result array from an
     * interrupted request.
     */
    private fun checkGrantPermission(grantResults: IntArray, permissions: Array<out String>): Boolean {
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }


    /**
     * Removes all cookies from the process-wide CookieManager, affecting every WebView in the app,
     * then flushes them to storage.
     */
    fun clearCookies(context: Context?) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results for other request codes, or with no pending callback, are ignored.
        if (requestCode != REQUEST_SELECT_FILE || uploadMessage == null) return
        var it: Intent = intent ?: Intent()
        if (takeMediaCameraUri != null) {
            // Camera and recorder apps that wrote to the supplied Uri often return no data, so the
            // prepared Uri is substituted.
            if (it.data == null) it.data = takeMediaCameraUri
        }
        // parseResult turns the result into the Uri array the page receives, which is null on
        // cancel.
        uploadMessage?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, it))
        // Both fields are cleared so the next chooser starts clean.
        uploadMessage = null
        takeMediaCameraUri = null
    }
    //endregion

    //region send data when dismiss
    override fun onDismiss(dialog: DialogInterface) {
        // The score is sent before the dialog tears down, while the context is still available for
        // requireContext.
        sendDataWhenDismiss()
        super.onDismiss(dialog)
        onShowDismissListener?.onDismiss()
    }

    /**
     * Posts to the UI thread so timer threads can call it; nothing happens once the fragment has
     * no activity.
     */
    fun showLayoutTimeOut(isVisible: Boolean = true) {
        activity?.runOnUiThread {
            if (isVisible) {
                binding.layoutTimeOut?.visibility = View.VISIBLE
            } else {
                binding.layoutTimeOut?.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the score path as base, then id, name and score, then "?avt=" and the avatar; id 7,
     * name X and score 12 give ".../7/X/12?avt=...".
     */
    fun sendDataWhenTimeOut() {
        itemUser = DBManager.getItemUser()
        if (itemUser == null) return
        MyHttpRequest(requireContext()).request(false,
                "${ConstantTT.validApiGameTT(context, "api/minigame/")}${itemUser?.id}/${itemUser?.fullname}/$mScore?avt=${itemUser?.avatar}",
                null, SendDataWhenTimeOutListener())
    }

    //region chung
    fun sendDataWhenDismiss() {
        // Sends only when a positive score is pending and a user is stored. Unknown game names
        // fall back to the knife endpoint, and each known name picks its own path segment.
        if (mScore <= 0) return
        itemUser = DBManager.getItemUser()
        if (itemUser == null) return
        val httpRequest = MyHttpRequest(requireContext())
        var url = "${ConstantTT.validApiGameTT(context, "api/minigame_knife/")}${itemUser?.id}/${itemUser?.fullname}/$mScore?avt=${itemUser?.avatar}"
        game_name?.let {
            when (game_name) {
                "FLAPPY BIRD" -> {
                    url = "${ConstantTT.validApiGameTT(context, "api/minigame/")}${itemUser?.id}/${itemUser?.fullname}/$mScore?avt=${itemUser?.avatar}"
                }
                "KNIFE HIT" -> {
                    url = "${ConstantTT.validApiGameTT(context, "api/minigame_knife/")}${itemUser?.id}/${itemUser?.fullname}/$mScore?avt=${itemUser?.avatar}"
                }
                "FRUIT NINJA" -> {
                    url = "${ConstantTT.validApiGameTT(context, "api/minigame_fruit/")}${itemUser?.id}/${itemUser?.fullname}/$mScore?avt=${itemUser?.avatar}"
                }
                "TOWER BUILDING" -> {
                    url = "${ConstantTT.validApiGameTT(context, "api/minigame_tower/")}${itemUser?.id}/${itemUser?.fullname}/$mScore?avt=${itemUser?.avatar}"
                }
            }
        }
        httpRequest.request(false, url, null, SendDataWhenDismissListener())
    }

    /**
     * Skips non-positive scores. The game type is derived from game_name only when typeGame is
     * empty and then kept for later calls; an unknown name leaves it null, which toString sends as
     * "null".
     */
    fun sendDiedScoreToServer(sc: Int) {
        if (sc <= 0) return
        itemUser = DBManager.getItemUser()
        if (itemUser == null) return
        val httpRequest = MyHttpRequest(requireContext())
        val params = RequestParams()
        params.put("player_id", itemUser?.id.toString())
        params.put("equipment", "tv_show")
        if (typeGame.isNullOrEmpty()) {
            game_name?.let {
                when (game_name) {
                    "FLAPPY BIRD" -> {
                        typeGame = "flappy_bird"
                    }
                    "KNIFE HIT" -> {
                        typeGame = "knife"
                    }
                    "FRUIT NINJA" -> {
                        typeGame = "fruit_ninja"
                    }
                    "TOWER BUILDING" -> {
                        typeGame = "tower"
                    }
                }
            }
        }
        params.put("type", typeGame.toString())
        params.put("channel", ConstantTT.CHANEL_KEY.toString())
        params.put("score", sc.toString())
        httpRequest.request(true, ServiceUtilTT.validAPITT(this.context, "v2/webgame/result"),
                params, SendDiedScoreListener())
    }

    /**
     * Needs a network connection, a saved snapshot and a positive score. More than 15 frames with
     * recording allowed hands the choice to UploadScreenUserListener after a rank request for this
     * game; otherwise the frames are dropped and only the still is uploaded. Sixteen captures at
     * 250 ms, about four seconds of play, take the rank path.
     */
    fun uploadScreenUser(diedScore: Int) {
        if (!GeneralUtils.isNetworkConnect(requireContext())) return
        if (imageFilePath.isNullOrEmpty()) return
        if (diedScore <= 0) return
        if (bitmapArr.size > 15 && !isOnlyCapture) {
            MyHttpRequest(activity).request(false,
                    "${ConstantTT.validApiGameTT(context, API_CHECK_TOP_SCORE)}${game_name}",
                    null, UploadScreenUserListener(diedScore, this))
        } else {
            bitmapArr.clear()
            uploadImage(isImage = true, scoreSend = diedScore)
        }
    }

    /**
     * Uploads the still snapshot or, with isImage false, the MP4 written by stopExport, together
     * with the user's id, name, avatar, game name and score. It returns silently when any
     * precondition fails or the file does not exist.
     */
    fun uploadImage(isImage: Boolean = true, scoreSend: Int = 0) {
        if (!GeneralUtils.isNetworkConnect(requireContext())) return
        if (imageFilePath.isNullOrEmpty()) return
        if (scoreSend <= 0) return
        if (itemUser == null) return
        val myHttpRequest = MyHttpRequest(activity)
        val params = RequestParams()
        params.put("id", itemUser!!.id.toString())
        params.put("nickname", itemUser!!.fullname.toString())
        params.put("score", scoreSend.toString())
        params.put("game", game_name.toString())
        params.put("avt", itemUser!!.avatar.toString())
        val file = if (isImage) File(imageFilePath!!) else File(videoFilePath)
        if (!file.exists()) return
        params.put("screenshot_file", file.toString())
        // The MIME type and extension are derived from the file so the server can tell the still
        // from the video.
        val mineType = myHttpRequest.getMimeType(file)
        params.put("typedata", mineType)
        params.put("typeext", myHttpRequest.getExtension(file.name))
        val api = if (isImage) API_UPLOAD_IMAGE else API_UPLOAD_VIDEO
        myHttpRequest.request(true, ConstantTT.validApiGameTT(this.context, api),
                params, UploadImageListener())
    }

    //region Export image to video
    private fun startExportBitmap() {
        // The memory check runs on every call and refreshes isOnlyCapture even when a recording is
        // already running.
        val readyToRecord = checkRamMemoryReadyToRecord()
        isOnlyCapture = !readyToRecord
        if (!readyToRecord || !isEnableRecode) return
        isEnableRecode = false
        Loggers.e("WEBGAME", "start")
        bitmapArr.clear()
        timerRecord?.cancel()
        timerRecord = Timer()
        // Knife Hit and Tower Building are captured from the root layout, the other games from the
        // WebView.
        val view = if (game_name == "TOWER BUILDING" || game_name == "KNIFE HIT")
            binding.layoutFragmentRoot
        else
            binding.webView
        // ExportBitmapTask runs immediately and then every timePeriod milliseconds until
        // stopTimerGetBitmap cancels the timer.
        timerRecord?.schedule(ExportBitmapTask(Ref.ObjectRef<Bitmap>(), this, view), 0, timePeriod.toLong())
    }

    /**
     * Converts bytes to MiB by dividing by 1,048,576 and returns true only when total memory is at
     * least 3500 and available memory at least 1500. A device with 4096 total and 1200 available
     * returns false, as does a missing activity.
     */
    private fun checkRamMemoryReadyToRecord(): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        activity ?: return false
        (activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.getMemoryInfo(memoryInfo)
        val availableRAM = memoryInfo.availMem / 0x100000L
        val totalRAM = memoryInfo.totalMem / 0x100000L
        Loggers.e("RAM_MEMORY", "RAM_MEMORY$availableRAM/$totalRAM")
        return !(totalRAM < 3500 || availableRAM < 1500)
    }

    /**
     * Stops capture and re-enables recording. With more than 15 frames and export requested, it
     * scales, repeats and pads the frames into an MP4 in the app's external files directory, then
     * uploads it on success.
     */
    internal fun stopExport(isExportMp4: Boolean = true, scoreSend: Int = 0) {
        stopTimerGetBitmap()
        Loggers.e("WEBGAME", "stop")
        isEnableRecode = true
        if (bitmapArr.size > 15 && isExportMp4) {
            val nameUser = itemUser?.let { item ->
                if (!item.fullname.isNullOrEmpty())
                    item.fullname!!.replace(" ", "_")
                else
                    "user"
            } ?: "user"
            val root = requireActivity().getExternalFilesDir(null)
            val videoFile = File(root, "video_$nameUser.mp4")
            // Any earlier video for the same user name is deleted first, so each export writes a
            // fresh file.
            videoFile.delete()
            videoFilePath = videoFile.path
            val mutableBitmapArr = ArrayList<Bitmap>()
            // Each frame is repeated so playback roughly matches real time, clamped to 1..5. At 24
            // fps a 200 ms period gives 4800/1000 = 4; 250 ms gives 6, which is clamped to 5.
            var duplicate = (fps * timePeriod / 1000)
            Loggers.e("WEBGAME", "Duplicate :$duplicate")
            if (duplicate < 1)
                duplicate = 1
            else if (duplicate > 5)
                duplicate = 5
            for (i in bitmapArr.indices) {
                if (i >= 0) {
                    // Frames that fail to scale are skipped; heightBm ends up as the height of the
                    // last scaled frame.
                    val scaleBitmap = scaleToFitWidth(bitmapArr[i], this.widthBm) ?: continue
                    heightBm = scaleBitmap.height
                    Loggers.e("WEBGAME", "${scaleBitmap.width}/${scaleBitmap.height}")
                    for (j in 0 until duplicate) mutableBitmapArr.add(scaleBitmap)
                }
                // The source frame is recycled after scaling to free memory, and only the scaled
                // copy is kept.
                bitmapArr[i].recycle()
            }
            // Appends an outro of the last frame twice, two white frames and the last frame twice,
            // then doubles short clips. Sixteen frames repeated 5 times give 80 + 6 = 86, with no
            // doubling; repeated 4 times they give 64 + 6 = 70, which is below 75 and doubles to
            // 140.
            val whiteBm = Bitmap.createBitmap(this.widthBm, this.heightBm, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            val finalBm = mutableBitmapArr[mutableBitmapArr.lastIndex]
            mutableBitmapArr.apply {
                add(finalBm)
                add(finalBm)
                add(whiteBm)
                add(whiteBm)
                add(finalBm)
                add(finalBm)
                if (size < 75) addAll(mutableBitmapArr)
            }
            // Odd dimensions are reduced by one because AVC encoding with subsampled chroma needs
            // even sizes; an 853-pixel height becomes 852.
            if (widthBm % 2 != 0)
                widthBm -= 1
            if (heightBm % 2 != 0)
                heightBm -= 1

            // Setup the muxer and configuration
            val muxerConfig = MuxerConfig(videoFile, widthBm, heightBm, MediaFormat.MIMETYPE_VIDEO_AVC, 1, fps.toFloat(), 2000000)
            val muxer = Muxer(requireActivity(), muxerConfig)
            muxer.setOnMuxingCompletedListener(object :
                    MuxingCompletionListener {
                // On success the video is uploaded with the same score; an error is only logged.
                override fun onVideoSuccessful(videoFile: File) {
                    Log.e("WEBGAME", "Video muxed - file path: " + videoFile.absolutePath)
                    uploadImage(isImage = false, scoreSend)
                }

                override fun onVideoError(exception: Throwable) {
                    Log.e("WEBGAME", "There was an error muxing the video")
                }
            })
            // Muxing runs on its own thread so encoding does not block the caller.
            Thread(Runnable { muxer.mux(mutableBitmapArr) }).start()
            Loggers.e("WEBGAME", "finish")
        }
    }

    private fun stopTimerGetBitmap() {
        timerRecord?.cancel()
        timerRecord?.purge()
    }

    /**
     * Returns null for a null view, a view not yet measured to a positive size, or a drawing
     * failure; drawToBitmap throws for views that are not laid out, and the catch absorbs that.
     */
    internal fun getBitmap(v: View?): Bitmap? {
        var returnedBitmap: Bitmap? = null
        if (v == null) return returnedBitmap
        try {
            if (v.width > 0 && v.height > 0) {
                returnedBitmap = v.drawToBitmap()
            }
        } catch (_: Exception) {
        }
        return returnedBitmap
    }

    /**
     * Keeps the aspect ratio: a 1080x1920 frame scaled to width 480 uses a factor of about 0.444
     * and becomes 480x853. A scaling failure returns null.
     */
    fun scaleToFitWidth(b: Bitmap, width: Int): Bitmap? {
        val factor = width / b.width.toFloat()
        return try {
            Bitmap.createScaledBitmap(b, width, (b.height * factor).toInt(), true)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Same aspect-preserving scale along the height, without a catch, so scaling errors propagate
     * to the caller.
     */
    fun scaleToFitHeight(b: Bitmap, height: Int): Bitmap {
        val factor = height / b.height.toFloat()
        return Bitmap.createScaledBitmap(b, (b.width * factor).toInt(), height, true)
    }
    //endregion

    fun startCountDown(timeSeconds: Long) {

    }

    /**
     * Returns true when the WebView went back a page, letting the caller consume the back press;
     * false means there was no history.
     */
    fun backUrl(): Boolean {
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView?.goBack()
            return true
        }
        return false
    }

    fun initUI() {

    }
}
