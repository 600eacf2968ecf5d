/*
 * Shows a web page inside a bottom-sheet dialog that is always fully expanded and cannot be
 * dragged, and lets that page call back into the app. The newInstance factories store the start
 * URL and display flags as arguments. After the view exists, checkRefresh and init read those
 * arguments and configure the WebView. loadReset then clears all web state, and loadWithLocation
 * fetches a location before loadUrl sends the request with custom headers. Links on the start
 * page's host reload through that same path, while links to other hosts leave the app. A broadcast
 * receiver, active between onResume and onPause, can trigger a re-login, a reload or a voucher
 * dialog, and the file-chooser helpers build capture and pick intents behind permission checks.
 */
package vn.galnodex.istudio.v4

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnScrollChangedListener
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.model.ItemPopUp
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebViewTtDialogV4Binding
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyChromeClient
import vn.galnodex.istudio.util.ServiceUtilTT

/**
 * Create instances through newInstance, because initData returns at once when there are no
 * arguments, and then the WebView is never configured or loaded.
 */
class WebviewTuongTacDialogFragmentV4 : BottomSheetDialogFragment() {
    /**
     * Holds the view binding only from onCreateView to onDestroyView. Reading binding outside that
     * window throws through the !! operator, which is why asynchronous callbacks check _binding
     * first.
     */
    private var _binding: FragmentWebViewTtDialogV4Binding? = null

    private val binding get() = _binding!!

    /**
     * Filled from DBManager in initWebView and written to the saved state under "USERNAME_TT".
     */
    var itemUser: ItemUser? = null
    /**
     * True only between onResume and onPause. The receiver ignores user-update broadcasts while it
     * is false.
     */
    var isOnscreen = false
    var myHttpRequest: MyHttpRequest? = null
    var isLoading = false
    var isLogin = false
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * The request codes keep the file-chooser result and the two permission flows apart in
     * onActivityResult and onRequestPermissionsResult.
     */
    private val REQUEST_SELECT_FILE = 3001
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002
    /**
     * The media type codes select which permissions checkPermission asks for and which file-name
     * prefix createMediaCameraUri uses. A value of 0 means none of them.
     */
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3
    /**
     * onActivityResult hands the chosen Uris to this callback and then clears it. While it is
     * null, a REQUEST_SELECT_FILE result is dropped.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    var myFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The FileProvider Uri given to a capture intent as EXTRA_OUTPUT. It is used as the result
     * when the returned Intent carries no data Uri, and it is reset after each delivery.
     */
    private var takeMediaCameraUri: Uri? = null
    /**
     * Set only at the end of initWebView, so checkUrlLoad stays a no-op until the WebView is
     * configured.
     */
    var isInit = false
    /**
     * Starts as the default shop URL and is replaced by the "data" argument in initData. Each
     * same-host link in shouldOverrideUrlLoading replaces it again, so loadReset reloads the last
     * in-app page rather than the first one.
     */
    var urlLoad = ConstantTT.validApiGameTT(ConstantTT.URL_SHOP_DEFAUL)
    /**
     * Holds whatever the last GeneralUtils.getLocation callback delivered, possibly null.
     * getCustomHeaders passes it on for every load.
     */
    var location: Location? = null
    /**
     * Makes init run once. The receiver also reads it to choose between a first init and a reload.
     */
    var isTabSelected = false
    var isDialog = false
    var savedInstanceState: Bundle? = null
    var onShowListener: OnShowListener? = null
    /**
     * Set in onViewCreated. checkRefresh polls this flag before it touches the binding.
     */
    var isViewCreated = false
    /**
     * The voucher dialog that is currently shown. It is dismissed before a new one is created, so
     * at most one is open.
     */
    var dialogNotify: Dialog? = null
    /**
     * Read from the "height" argument. A value of 0 or less leaves the root layout at its XML
     * size.
     */
    var height:Int = 0

    companion object {
        /**
         * Turns null flags into true before storing them. This overload writes no "height", so
         * initData reads 0. For example, newInstance(url, null, false, null) stores auto refresh
         * true, action bar false and top space true.
         */
        fun newInstance(
            url: String?,
            isCheckRefresh:Boolean? = true,
            isShowActionBar: Boolean? = true,
            isShowTopSpace: Boolean? = true
        ): WebviewTuongTacDialogFragmentV4 {
            val fragment = WebviewTuongTacDialogFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", url)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.setArguments(bundle)
            return fragment
        }
        /**
         * Fragment Dialog
         */
        fun newInstance(
            url: String?,
            isCheckRefresh:Boolean? = true,
            isShowActionBar: Boolean? = true,
            isShowTopSpace: Boolean? = true,
            height: Int?
        ): WebviewTuongTacDialogFragmentV4{
            val fragment = WebviewTuongTacDialogFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", url)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            // A null height is stored as 0, which initData treats the same as the first overload:
            // the layout size is left alone.
            bundle.putInt("height", height?:0)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the dialog machinery adds the returned root view itself.
        _binding = FragmentWebViewTtDialogV4Binding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet undarkened.
        dialog.window?.setDimAmount(0.0F)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.savedInstanceState = savedInstanceState

        isViewCreated = true

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(false)

        // Runs once the dialog is shown and the Material sheet container exists. Turning off
        // dragging stops a downward swipe from moving the sheet, so the gesture reaches the
        // WebView and the refresh layout instead.
        dialog?.setOnShowListener{ dialog1: DialogInterface ->
            // Mở rộng bottom sheet khi khởi tạo
            val bottomSheetDialog = dialog1 as BottomSheetDialog

            val bottomSheet: View =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)?:return@setOnShowListener

            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isDraggable = false
        }

        // The != false comparison matters. With null arguments the expression is null, so the
        // refresh still runs, but initData then returns early. With arguments that lack the key,
        // getBoolean gives false and nothing loads until a host call or an "update_login_status"
        // broadcast reaches checkRefresh.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA") != false) {
            checkRefresh()
        }
        // The listener is told only after the sheet behaviour and the first load have been set up.
        if (onShowListener != null) {
            onShowListener?.onViewCreated()
        }
    }

    /**
     * onViewCreated sets isViewCreated before it calls this method, so the one-second retry loop
     * runs only when a host or a broadcast calls it earlier. In that case it retries until the
     * view exists.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    fun init() {
        if (isTabSelected) return
        // The flag is set before any work, so a second call made during setup, from a broadcast or
        // a host, returns immediately.
        isTabSelected = true

        // initData must run before initControl, because checkShowButtonBack inside initControl
        // reads the WebView history that initWebView has just cleared.
        initUI()
        initData()
        initControl()

    }

    fun initUI() {
    }

    private fun initControl() {

        binding.buttonMyVoucher.setOnClickListener {
            GeneralUtils.showMyVoucher(activity, false)
        }

        // The spinner is stopped at once, and the WebView's own page events take over from the
        // reload.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.setRefreshing(false)
            binding.webView.reload()
        }

        // Pull-to-refresh is enabled only while the WebView sits at its top. For example, at
        // scrollY 0 a downward swipe reloads, but at scrollY 240 the same swipe scrolls the page
        // instead.
        if (binding.layoutRefresh != null && binding.layoutRefresh.getViewTreeObserver() != null) {
            binding.layoutRefresh.getViewTreeObserver()
                .addOnScrollChangedListener(OnScrollChangedListener {
                    if (binding.webView == null) return@OnScrollChangedListener
                    val scrollY: Int = binding.webView.getScrollY()
                    binding.layoutRefresh.setEnabled(scrollY == 0)
                })
        }
        binding.buttonBack.setOnClickListener {
            clickBack()
        }
        // Sets the first button state. onPageStarted re-evaluates it on every navigation.
        checkShowButtonBack()
    }

    /**
     * Steps back through the WebView history first. Only on the first page does it close the
     * dialog.
     */
    internal fun clickBack() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            dismiss()
        }
    }

    /**
     * When IS_SHOW_ACTION_BAR is true, the button is VISIBLE while the WebView has no back history
     * and INVISIBLE once canGoBack is true. A false or missing flag keeps it INVISIBLE.
     */
    private fun checkShowButtonBack() {
        if (arguments != null && arguments?.getBoolean("IS_SHOW_ACTION_BAR") == true) {
            binding.buttonBack.visibility = View.VISIBLE
            binding.buttonBack.visibility = if (binding.webView.canGoBack()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        } else {
            binding.buttonBack.visibility = View.INVISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    private fun loadUrl(link: String?, isOpenNewUrl: Boolean? = null) {
        // The network check runs first, so an offline load shows a toast and does nothing else. An
        // empty link then returns without any message.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            GeneralUtils.showToast(activity, vn.galnodex.istudio.R.string.msg_network_error)
            return
        }

        if (link.isNullOrEmpty()) return

        // The headers are built at call time, so they carry the location that loadWithLocation
        // stored just before this call.
        var headers: Map<String, String> = getCustomHeaders(null, isOpenNewUrl)

        binding.webView?.loadUrl(link!!, headers)
        Loggers.e("WEBVIEW_URL", link + "/" + headers)
        binding.webView?.visibility = View.VISIBLE
        binding.webView?.requestFocus(View.FOCUS_UP)
    }

    /**
     * Location lookup is asynchronous, and the load always follows in the callback. The result is
     * stored whether or not isSuccess is true, so the page still loads without a location.
     */
    private fun loadWithLocation(link: String?, isOpenNewUrl: Boolean? = null) {
        GeneralUtils.getLocation(
            activity,
            false,
            object : GeneralUtils.OnGetLocationListener {
                override fun onResult(
                    isSuccess: Boolean?,
                    location: Location?,
                    message: String?,
                    status: Int,
                ) {
                    // The callback can arrive after the dialog has closed or the view is gone.
                    // Without this guard, binding in loadUrl would throw.
                    if (!isAdded || _binding == null) return
                    this@WebviewTuongTacDialogFragmentV4.location = location
                    loadUrl(link, isOpenNewUrl)
                }

            }
        )
    }

    fun initData() {
        // Without arguments this returns before initWebView, so the WebView is never configured or
        // loaded.
        val arg = arguments ?: return

        val isShowTopSpace = arg.getBoolean("IS_SHOW_TOP_SPACE", true)

        val data = arg.getString("data")

        if (data != null) {
            urlLoad = data
        }

        height = arg.getInt("height", 0)


        // Changes the existing layout params of the root in place. Any exception is swallowed, and
        // the root then keeps its XML size.
        if(height>0) {
            try {
                val layoutParams = binding.layoutFragmentRoot.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = height
            } catch (e: java.lang.Exception) {
            }
        }

        val isShowActionBar = arg.getBoolean("IS_SHOW_ACTION_BAR")
        // When IS_SHOW_TOP_SPACE is false, null is passed instead of the WebView.
        val layoutTop: View? = if (isShowTopSpace) (binding.webView) else null
        GeneralUtils.setFullStatusTransparent(requireActivity(), layoutTop, null)
        // Must run last, because initWebView starts the first load through loadReset.
        initWebView()
    }

    private fun initWebView() {

        // History, cache and every cookie are cleared before the first load, so no earlier session
        // carries into this dialog.
        binding.webView?.clearCache(true)
        binding.webView?.clearHistory()

        clearCookies(context)

        val webSettings: WebSettings = binding.webView.getSettings()

        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        // JavaScript must be on for the "Mobile" bridge below to be reachable from the page.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setSupportMultipleWindows(true)
        webSettings.allowFileAccess = true
        webSettings.loadsImagesAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.allowFileAccess = true

        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        // The page reaches these methods as window.Mobile, and WebView calls them on a background
        // thread, not the main thread. For that reason close and showDialogExchange post their
        // work to the main looper before touching the fragment or showing UI.
        binding.webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun open(type: String) {
                Loggers.e("JavascriptInterface.open:", type)
                GeneralUtils.clickPopup(context, ItemPopUp(null, null, "web", type))
            }

            @JavascriptInterface
            fun exchangeSuccess(data: String) {
                Loggers.e("JavascriptInterface.exchangeSuccess:", data)
                // Receives the message the page reports after an exchange and shows it in the
                // voucher dialog.
                showDialogExchange(data)
            }

            @JavascriptInterface
            fun close() {
                Handler(Looper.getMainLooper()).post {
                    // isAdded is checked because the page may call close after the dialog has
                    // already been dismissed.
                    if (isAdded) dismiss()
                }
            }
        }, "Mobile")

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(webView: WebView, s: String, favicon: Bitmap?) {
                // Both progress bars are hidden at page start as well as at page finish, so
                // neither stays visible during loads.
                binding.progressBar?.visibility = View.GONE
                binding.progressBarHorizontal?.visibility = View.GONE
                super.onPageStarted(webView, s, favicon)

                // History changes with each page, so the back button state is recomputed here.
                checkShowButtonBack()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // The back button is hidden first and shown again by onPageStarted if the rules
                // allow it.
                binding.buttonBack?.visibility = View.INVISIBLE
                if (request != null) {
                    Loggers.e("WEBVIEW_URL_OverrideUrlLoading", request.url.toString())
                    if (request.url.toString().trim().isNotEmpty()) {
                        // Only pages of the host this screen was opened on get the user's
                        // headers and the "Mobile" bridge; a link to another host opens in the
                        // browser.
                        val home = Uri.parse(arguments?.getString("data") ?: ConstantTT.validApiGameTT(ConstantTT.URL_SHOP_DEFAUL)).host
                        if (!request.url.host.equals(home, ignoreCase = true)) {
                            GeneralUtils.openLink(activity, request.url.toString())
                            return true
                        }
                        // Returning true after loadWithLocation stops the WebView's own
                        // navigation. The same URL is then loaded again with the custom headers
                        // and isOpenNewUrl set to true, after a fresh location lookup.
                        urlLoad = request.url.toString().trim()
                        try {
                            loadWithLocation(urlLoad, true)
                        } catch (e: java.lang.Exception) {
                        }
                        return true
                    }

                    // This branch is reached only when the URL string is blank. The built headers
                    // are discarded, and the default handling loads the URL as is.
                    getCustomHeaders(request.requestHeaders, null)
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(webView: WebView, s: String) {
                binding.progressBar?.visibility = View.GONE
                binding.progressBarHorizontal?.visibility = View.GONE
                super.onPageFinished(webView, s)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // Errors get only the default handling. The WebView shows its own error page and
                // the progress bars stay hidden.
                super.onReceivedError(view, request, error)

            }
        }
        binding.webView.setWebChromeClient(MyChromeClient(requireActivity() as Activity))
        // The user is read before loadReset, so itemUser is set by the time the first request goes
        // out.
        itemUser = DBManager.getItemUser()

        this.loadReset()
        // Set after loadReset, so a checkUrlLoad call made before this point is ignored.
        isInit = true
    }

    /**
     * Lets a host's back handling consume one step of web history. A false result means the
     * WebView is on its first page and the caller should handle the press itself.
     */
    fun backUrl(): Boolean {
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView?.goBack()
            return true
        }
        return false
    }

    private fun getCustomHeaders(
        headers: MutableMap<String, String>? = null,
        isOpenNewUrl: Boolean? = null,
    ): Map<String, String> {
        // Forwards the current location field, so headers built before any location result receive
        // null.
        return GeneralUtils.getCustomHeaders(context, headers, isOpenNewUrl, location)
    }

    override fun onResume() {
        super.onResume()
        // Registering on every resume and unregistering on every pause keeps the broadcasts
        // limited to while the sheet is visible.
        initBroadcastReceiver()
        GeneralUtils.setShowDialogNotify(true)
        if (onShowListener != null) {
            onShowListener?.onResume()
        }
        isOnscreen = true
    }

    override fun onPause() {
        super.onPause()
        GeneralUtils.setShowDialogNotify(false)

        // Unregistering here balances the registration in onResume.
        unregisterBroaddcastRecv()
        if (onShowListener != null) {
            onShowListener?.onPause()
        }
        isOnscreen = false
    }

    override fun onStop() {
        super.onStop()
        if (onShowListener != null) {
            onShowListener?.onStop()
        }
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding is still set. _binding is cleared only after
        // super.onDestroyView.
        if (binding.webView != null) binding.webView?.destroy()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Public reload entry point. It does nothing until initWebView has finished.
     */
    fun checkUrlLoad() {
        if (!isInit) return
        loadReset()
    }

    private fun loadReset() {
        // WebStorage and CookieManager are process-wide singletons, so this wipe also empties
        // storage and cookies for any other WebView in the app. Each reload starts from a blank
        // web session.
        WebStorage.getInstance().deleteAllData()
        binding.webView?.clearCache(true)
        binding.webView?.clearHistory()
        binding.webView?.clearFormData()
        binding.webView?.clearSslPreferences()
        clearCookies(context)

        // urlLoad is the last in-app page, not necessarily the start URL.
        loadWithLocation(urlLoad)
    }

    fun checkIntentView(acceptType: String): Intent? {
        val acceptTypes = acceptType
        var typeIntent = 0
        if (acceptTypes.contains("image")) {
            typeIntent = TYPE_IMAGE
        } else if (acceptTypes.contains("camera")) {
            typeIntent = TYPE_VIDEO
        } else if (acceptTypes.contains("audio")) {
            typeIntent = TYPE_AUDIO
        }
        // Returns null after asking for missing permissions. The caller must invoke this again
        // once onRequestPermissionsResult reports a grant.
        if (!checkPermission(typeIntent)) {
            return null
        }
        var intent: Intent? = null
        var fileSelectionIntent: Intent? = null
        var intentArray: Array<Intent?>;
        if (acceptTypes.contains("image")) {

            fileSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            fileSelectionIntent.type = "image/*"

            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The Uri is stored before the chooser is launched so that onActivityResult can use it
            // when the camera returns no data Uri.
            takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            intentArray = arrayOf(
                takePictureIntent,
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
            )

            intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, fileSelectionIntent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        } else if (acceptTypes.contains("camera")) {
            fileSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            fileSelectionIntent.type = "video/*"

            val takePictureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
            takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                takeMediaCameraUri
            )
            intentArray = arrayOf(
                takePictureIntent,
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
            )

            intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, fileSelectionIntent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        } else if (acceptTypes.contains("audio")) {
            fileSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            fileSelectionIntent.type = "audio/*"

            val takePictureIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
            takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
            takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                takeMediaCameraUri
            )
            val t = Intent()
            t.type = "audio/*"
            t.action = "android.intent.action.GET_CONTENT"
            // The audio chooser offers recording plus a second GET_CONTENT for audio alongside the
            // main openable picker.
            val ts = arrayOf<Intent?>(takePictureIntent, t)

            intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, fileSelectionIntent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, ts)
        } else {
            // This branch creates no capture Uri and leaves takeMediaCameraUri as it was.
            fileSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            fileSelectionIntent.type = "*/*"

            intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, fileSelectionIntent)
            intent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
        }
        return intent
    }

    private fun createMediaCameraUri(mediaType: Int): Uri? {
        // Create a media file name
        var mediaFileName: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.ENGLISH
        ).format(Date()
        )
        // The prefix is added on top of the leading underscore, so an image file is named "Img__"
        // followed by the second-precision timestamp and ".jpg". Two captures within the same
        // second get the same name.
        mediaFileName = "_$mediaFileName"
        if (mediaType == TYPE_IMAGE) {
            mediaFileName = "Img_" + mediaFileName + ".jpg"
        } else if (mediaType == TYPE_VIDEO) {
            mediaFileName = "Video_" + mediaFileName + ".mp4"
        } else if (mediaType == TYPE_AUDIO) {
            mediaFileName = "Audio_" + mediaFileName + ".m4a"
        } else {
            mediaFileName = "Noname_$mediaFileName"
        }
        // The authority must match a FileProvider declared for this package with a path covering
        // cacheDir. Otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(requireContext().cacheDir, mediaFileName))
    }

    private fun checkPermission(mediaType: Int): Boolean {
        val permission = arrayOf<String>(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )

        // Image and video need both storage and camera permission. Audio needs only RECORD_AUDIO.
        // Any other type checks only storage but requests both permissions under the camera code.
        if (mediaType == TYPE_IMAGE || mediaType == TYPE_VIDEO) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED

            ) {
                requestPermissions(permission, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        } else if (mediaType == TYPE_AUDIO) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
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
                    permission,
                    REQUEST_PERMISSION_CAMERA_CODE
                )
                return false
            }

        }

        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only a denial is handled, by showing a toast. A grant does nothing here, so the file
        // request is not resumed automatically.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE || requestCode == REQUEST_PERMISSION_AUDIO_CODE) {
            if (!checkGrantPermission(grantResults, permissions)) {
                (activity as? BaseActivity)?.showToast(vn.galnodex.istudio.R.string.msg_require_accept_permission)
                return
            }
        }
    }

    private fun checkGrantPermission(
        grantResults: IntArray,
        permissions: Array<String>,
    ): Boolean {
        // The permissions array is not consulted. An empty grantResults, as delivered when a
        // request is interrupted, passes as granted.
        for (i in grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    fun clearCookies(context: Context?) {
        // Removes every cookie in the app's cookie store. flush writes the removal to storage
        // instead of waiting for the next automatic sync.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) return


            // A missing Intent is replaced with an empty one, and a capture that returned no data
            // Uri is given the prepared file Uri. parseResult still yields null when resultCode is
            // not RESULT_OK, which tells WebView the choice was cancelled.
            var intentData: Intent = data ?: Intent()
            if (takeMediaCameraUri != null && data?.getData() == null) {
                intentData.setData(takeMediaCameraUri)
            }
            uploadMessage!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intentData))
            // The callback is dropped after a single delivery because a WebView file callback must
            // not be answered twice.
            uploadMessage = null
            takeMediaCameraUri = null
        }
    }

    /**
     * Performs a full wipe and reload, so the page is requested again with fresh headers after any
     * login change.
     */
    fun updateDataUser() {
        this.loadReset()
    }

    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A user update triggers autoLogin only while the sheet is on screen and
                    // attached.
                    if (intent.action == "update_user" || intent.action == "update_data_user") {
                        if (isDetached || !isOnscreen) return
                        autoLogin()
                    } else if (intent.action == "update_login_status") {
                        // If the first init has not run yet, this broadcast triggers it instead of
                        // a reload.
                        if (!isTabSelected) {
                            checkRefresh()
                            return
                        }
                        updateDataUser()
                    } else if (intent.action == "TYPE_SHOW_DIALOG_VOUCHER") {
                        val data = intent.extras

                        var mess: String? = null
                        if (data != null) {
                            mess = data.getString("message")
                        }

                        if (isDetached) return

                        // The dialog appears only for a non-empty "message" extra.
                        if (!mess.isNullOrEmpty()) {
                            showDialogExchange(mess)
                        }
                    } else if (intent.action == "update_interactive_config") {

                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("update_user")
            intentFilter.addAction("update_data_user")
            intentFilter.addAction("TYPE_SHOW_DIALOG_VOUCHER")
            intentFilter.addAction("update_login_status")
            intentFilter.addAction("update_interactive_config")

            // Both branches register as not exported, so broadcasts from other apps cannot reach
            // this receiver. Registration uses the activity, so unregistering must use the
            // activity too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(
                    broadCastRecv,
                    intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                activity?.let {
                    ContextCompat.registerReceiver(
                        it,
                        broadCastRecv,
                        intentFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                }
            }
        }
    }
    private fun showDialogExchange(mess:String?){
        // Posted to the main looper because the JavaScript bridge calls this from a background
        // thread.
        Handler(Looper.getMainLooper()).post {
            if (dialogNotify != null) {
                dialogNotify!!.dismiss()
            }
            dialogNotify = GeneralUtils.showDialogV4(
                activity,
                "Nhận voucher thành công",
                mess,
                " Xem Voucher của tôi",
                "Hủy bỏ",
                null,
                object : OnDialogListener {
                    override fun onLeftClicked() {
                        // The left button opens the voucher list. The right button has no action
                        // of its own.
                        GeneralUtils.showMyVoucher(activity, false)
                    }

                    override fun onRightClicked() {
                    }
                }
            )

        }
    }

    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) {
            try {
                // IllegalArgumentException is thrown when the receiver is not registered. The
                // field is cleared only after a successful unregister.
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun autoLogin() {
        // The update flag is cleared before the request starts, so a second broadcast that arrives
        // meanwhile does not start another login.
        if (GeneralUtils.isUpdateUser()) {
            GeneralUtils.setUpdateUser(false)
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {

                    // Only a successful login on a still-attached fragment leads to a reload,
                    // which runs on the UI thread because it touches the WebView.
                    if (!hasLogin || isDetached) return
                    activity?.runOnUiThread {
                        updateDataUser()
                    }
                }
            })
        }
    }

}
