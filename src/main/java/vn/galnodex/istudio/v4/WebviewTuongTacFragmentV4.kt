/*
 * Shows a web page in a WebView and loads it with extra request headers and the last known
 * location, both built by GeneralUtils. Setup runs once: checkRefresh waits for the view, then
 * init runs initData, which reads the arguments and calls initWebView to configure the view, the
 * "Mobile" script bridge and the clients before the first load. Every load goes through loadReset,
 * then loadUrlWithLocation, then loadUrl, so web storage, cache and cookies are wiped and a
 * location lookup finishes before each request. While resumed, a broadcast receiver reloads the
 * page or shows the voucher dialog. The fragment also builds file-chooser intents with camera or
 * recorder capture, checks permissions for them and passes the picked Uri back to the page.
 */
package vn.galnodex.istudio.v4

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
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
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.model.ItemPopUp
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentTabVoucherTtBinding
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyChromeClient
import vn.galnodex.istudio.util.ServiceUtilTT

/**
 * Callers use newInstance, which fills the argument keys that onViewCreated and initData read; the
 * framework needs the empty constructor when it re-creates the fragment.
 */
class WebviewTuongTacFragmentV4() : Fragment(){

    /**
     * checkIntentView sets this when it builds a capture intent. onActivityResult uses it when the
     * capture app returns no data Uri, then clears it.
     */
    private var takeMediaCameraUri: Uri? = null
    /**
     * Read from DBManager in initWebView and written into the saved state under "USERNAME_TT".
     */
    var itemUser: ItemUser? = null
    /**
     * The page loadReset loads. It starts as the default shop URL, is replaced by the "data"
     * argument in initData, and is replaced again by each same-host link the page follows.
     */
    var urlLoad = ConstantTT.validApiGameTT(ConstantTT.URL_SHOP_DEFAUL)
    /**
     * Set at the end of initWebView; checkUrlLoad does nothing until then.
     */
    var isInit = false

    var savedInstanceState : Bundle? = null
    var onShowListener : OnShowListener? = null
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Non-null while registered. initBroadcastReceiver builds and registers it only when null, so
     * repeated resumes do not register a second receiver.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * Gets the chooser result in onActivityResult. When it is null, the result is dropped.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Request code that onActivityResult matches for the file chooser result.
     */
    private val REQUEST_SELECT_FILE = 3001
    /**
     * Both permission request codes go to the same branch in onRequestPermissionsResult.
     */
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002
    /**
     * Media kinds shared by checkPermission and createMediaCameraUri; any other accept type maps
     * to 0.
     */
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3
    var isViewCreated = false
    /**
     * Throws once onDestroyView has cleared _binding. For this reason, callbacks that can arrive
     * late read _binding directly, as the scroll listener and the location callback do.
     */
    private val binding get() = _binding!!
    var isOnscreen = false
    /**
     * Passed to GeneralUtils.getLocation and cleared after that call, so the location prompt is
     * requested at most once each time this flag is set.
     */
    var isShowDialogLocation = false
    /**
     * Latest result of the location lookup, which may be null. getCustomHeaders hands it on, so
     * every later request carries it.
     */
    var location: Location? = null
    var isLoading = false
    var isDialog = false

    /**
     * From the "height" argument. A positive value gives the root layout that fixed height and
     * match-parent width (-1).
     */
    var height = 0

    private var _binding: FragmentTabVoucherTtBinding? = null
    var isLogin = false
    var isRequireLocation = false
    /**
     * Guards init. The first call sets it and later calls return at once; the broadcast receiver
     * also ignores every action until it is set.
     */
    var isTabSelected = false
    /**
     * Passed unchanged to setFullStatusTransparent; it stays null unless a caller sets it.
     */
    var isLightStatusText: Boolean? = null
    /**
     * When true on resume, it is cleared and the page is reloaded through loadReset.
     */
    var isWaitTurnOnLocation = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding stays in _binding until onDestroyView releases it.
        _binding = FragmentTabVoucherTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        // A missing bundle or key counts as true, so a fragment built without newInstance still
        // loads by itself.
        val isRefresh = arguments?.getBoolean("IS_AUTO_REFRESH_DATA") ?: true
        if (isRefresh) checkRefresh()
        onShowListener?.onViewCreated()
    }


    /**
     * Posts a retry on the main looper every second until isViewCreated is true, then calls init.
     * isViewCreated is never reset, so later calls go straight to init, where isTabSelected stops
     * repeat setup.
     */
    fun checkRefresh() {

        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()

            },
                    1000)

            return
        }
        init()
    }


    /**
     * Runs once per instance: the first call marks the tab selected and sets up the UI, then the
     * data and WebView, then the click handlers.
     */
    fun init() {
        if (isTabSelected) return
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        // The false flag here differs from the true that the voucher dialog's OK button passes to
        // the same call.
        binding.buttonMyVoucher.setOnClickListener {
            GeneralUtils.showMyVoucher(getActivity(), false)
        }

        binding.layoutRefresh.setOnRefreshListener {
            // The swipe indicator is dismissed at once. reload() requests the current page again
            // without going through loadReset, so cookies and storage survive a pull-to-refresh.
            binding.layoutRefresh.isRefreshing = false
            binding.webView.reload()
        }
        // Pull-to-refresh only while the page is scrolled to the top
        binding.layoutRefresh.viewTreeObserver?.addOnScrollChangedListener {
            // The tree observer can fire after the view is destroyed, so this reads the nullable
            // binding and stops when it is gone.
            val b = _binding ?: return@addOnScrollChangedListener
            val scrollY = b.webView.scrollY
            b.layoutRefresh.isEnabled = scrollY == 0
        }

        binding.buttonBack.setOnClickListener {
            clickBack()
        }
        checkShowButtonBack()
    }

    private fun checkShowButtonBack() {

    }

    /**
     * Steps back through the WebView history first and hands the back press to the activity only
     * when no history is left.
     */
    internal fun clickBack() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            activity?.onBackPressed()
        }
    }

    fun initUI() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    internal fun loadUrl(link: String?, isOpenNewUrl: Boolean? = null) {
        // The network check runs before the empty check, so an empty link while offline still
        // shows the toast.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            GeneralUtils.showToast(activity, R.string.msg_network_error)
            return
        }
        if (link.isNullOrEmpty()) return
        // isOpenNewUrl is passed through as given: loadReset passes null and a same-host link
        // passes true.
        val customHeaders = getCustomHeaders(isOpenNewUrl = isOpenNewUrl)
        binding.webView?.loadUrl(link, customHeaders)
        Loggers.e("WEBVIEW_URL", "$link/$customHeaders")
        // After every load request the WebView is made visible and takes focus.
        binding.webView?.visibility = View.VISIBLE
        binding.webView?.requestFocus(View.FOCUS_UP)
    }

    /**
     * The page loads only inside the location callback, so each request waits for the lookup to
     * finish. The result is stored even when it fails, in which case loc may be null. The callback
     * checks isAdded and the binding because it can arrive after the view is gone.
     */
    private fun loadUrlWithLocation(link: String?, isOpenNewUrl: Boolean? = null) {
        GeneralUtils.getLocation(
                activity,
                isShowDialogLocation,
                object : GeneralUtils.OnGetLocationListener {
                    override fun onResult(isSuccess: Boolean?, loc: Location?, msg: String?, status: Int) {
                        if (!isAdded || _binding == null) return
                        location = loc
                        loadUrl(link, isOpenNewUrl)
                    }
                })

        // The flag was already passed in above, so this call still uses the prompt and only later
        // loads skip it.
        if(isShowDialogLocation) isShowDialogLocation = false
    }

    fun initData() {
        // With no arguments this returns before initWebView, so the WebView is never configured or
        // loaded.
        if (arguments == null) return
        val bundle = arguments as Bundle
        val isShowTopSpace = bundle.getBoolean("IS_SHOW_TOP_SPACE", true)
        val data = bundle.getString("data")

        // A null "data" keeps the default URL.
        if (data != null) {
            urlLoad = data
        }

        height = bundle.getInt("height")

        if(height > 0) {
            // Any exception while resizing leaves the layout at its inflated size.
            try{
                val param = binding.layoutFragmentRoot.layoutParams
                param?.width = -1
                param?.height = height
            }catch (e: Exception) {

            }
        }


        bundle.getBoolean("IS_SHOW_ACTION_BAR")
        if (activity != null) {
            // The WebView is passed only when IS_SHOW_TOP_SPACE is true; otherwise null is passed.
            GeneralUtils.setFullStatusTransparent(requireActivity(), if (isShowTopSpace) binding.webView else null, isLightStatusText)
        }

        // isFirtRequest lives in the companion object and is shared by every instance, so the
        // prompt setting is decided once per process by the first instance that requires location.
        // With no stored interactive config, the prompt defaults to on.
        if (isRequireLocation && isFirtRequest) {
            val itemConfigGame = DBGameManager.getItemInteractiveConfig()
            if (itemConfigGame != null) {
                isShowDialogLocation = itemConfigGame.isCheckLocation()
            }else{
                isShowDialogLocation = true
            }
            isFirtRequest = false
        }

        initWebView()

    }

    private fun initWebView() {
        // Clears cache, history and cookies before configuring; loadReset clears them again, along
        // with storage, just before the first load.
        binding.webView?.clearCache(true)
        binding.webView?.clearHistory()
        clearCookies(context)


        binding.webView.settings.apply {
            setSupportZoom(false)
            builtInZoomControls = false
            // JavaScript, DOM storage and window-open calls are enabled; new-window requests go to
            // the chrome client set below.
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            allowFileAccess = true
            loadsImagesAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            allowFileAccess = true
        }
        // Cookies, including third-party ones for this view, are accepted within a page session,
        // but loadReset wipes them on every reload.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        // Page scripts reach these methods as Mobile.open, Mobile.exchangeSuccess and
        // Mobile.close. WebView calls bridge methods on its own background thread, not the UI
        // thread, so close uses runOnUiThread and showDialogExchange posts to the main looper.
        binding.webView.addJavascriptInterface(object {

            @JavascriptInterface
            fun open(type: String?) {
                Loggers.e("JavascriptInterface.open:", type)
                // Wraps the page-supplied type in an ItemPopUp tagged "web" and hands it to
                // GeneralUtils.clickPopup.
                GeneralUtils.clickPopup(
                        context,
                        ItemPopUp(null, null, "web", type)
                )
            }

            @JavascriptInterface
            fun exchangeSuccess(data: String?) {
                Loggers.e("JavascriptInterface.exchangeSuccess:", data)
                showDialogExchange(data)

            }

            @JavascriptInterface
            fun close() {
                activity?.runOnUiThread {
                    activity?.onBackPressed()
                }
            }
        }, "Mobile")



        binding.webView.webViewClient = (object : WebViewClient() {
            // Both progress bars are hidden when a page starts and again when it finishes, so this
            // client never shows them during a load.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar?.setVisibility(View.GONE)
                binding.progressBarHorizontal?.setVisibility(View.GONE)
                super.onPageStarted(view, url, favicon)
                checkShowButtonBack()
            }

            // A non-blank URL is always handled here and returns true, so the WebView does not
            // load it itself. A link to another host is opened outside. A same-host link becomes
            // urlLoad and is loaded through loadUrlWithLocation with isOpenNewUrl true, so it
            // carries the custom headers and a fresh location. For example, a link whose host
            // differs from the opening page's host only in letter case still counts as same-host.
            override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
            ): Boolean {
                // The back button is hidden on every intercepted navigation.
                binding.buttonBack?.setVisibility(View.INVISIBLE)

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
                        urlLoad = request.url.toString().trim()
                        // Any exception from the location lookup or the load is dropped, and the
                        // navigation still counts as handled.
                        try {
                            loadUrlWithLocation(urlLoad, true)
                        }catch (e: Exception ) {
                        }
                        return true
                    } else {
                        getCustomHeaders(request.requestHeaders)
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }


            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar?.setVisibility(View.GONE)
                binding.progressBarHorizontal?.setVisibility(View.GONE)
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }
        })

        // MyChromeClient is built with the hosting activity.
        binding.webView.setWebChromeClient(MyChromeClient(requireActivity()))

        // The user is read before loadReset starts the first load.
        itemUser = DBManager.getItemUser()
        loadReset()

        isInit = true
    }

    var myFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Returns true when it used the back press to go back in page history; false tells the caller
     * to handle it.
     */
    fun backUrl(): Boolean {
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView?.goBack()
            return true
        }
        return false
    }




    /**
     * Delegates to GeneralUtils with the existing header map (or null), the new-URL flag and the
     * current location.
     */
    private fun getCustomHeaders(header: MutableMap<String, String>? = null, isOpenNewUrl: Boolean? = null): MutableMap<String, String> {
        return GeneralUtils.getCustomHeaders(context, header, isOpenNewUrl, location)
    }



    override fun onResume() {

        super.onResume()
        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // fragment is resumed.
        initBroadcastReceiver()

        GeneralUtils.setShowDialogNotify(true)
        onShowListener?.onResume()


        isOnscreen = true

        // A pending location wait is used once: the flag is cleared and loadReset runs a new
        // lookup and load.
        if(isWaitTurnOnLocation) {
            isWaitTurnOnLocation = false
            loadReset()
        }
    }

    override fun onPause() {
        super.onPause()
        GeneralUtils.setShowDialogNotify(false)
        unregisterBroaddcastRecv()

        onShowListener?.onPause()

        isOnscreen = false
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }


    override fun onDestroyView() {
        // The WebView is destroyed before the binding is released; from here on, any read of
        // binding throws.
        binding.webView?.destroy()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reloads only after initWebView has finished; earlier calls are ignored.
     */
    fun checkUrlLoad() {
        if (!isInit) return
        loadReset()
    }

    /**
     * WebStorage and CookieManager are process-wide singletons, so this wipe also affects any
     * other WebView in the app. The load then goes through the location lookup with isOpenNewUrl
     * left null.
     */
    private fun loadReset() {
        WebStorage.getInstance().deleteAllData()
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.clearFormData()
        binding.webView.clearSslPreferences()
        clearCookies(context)
        loadUrlWithLocation(urlLoad)
    }


    fun checkIntentView(acceptType: String): Intent? {
        if (!checkPermission(
                        when {
                            acceptType.contains("image") -> TYPE_IMAGE
                            acceptType.contains("camera") -> TYPE_VIDEO
                            acceptType.contains("audio") -> TYPE_AUDIO
                            else -> 0
                        }
                )
        ) {
            return null
        }
        if (acceptType.contains("image")) {
            val documentFault = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
            }

            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
                putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            }

            val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            val extraIntents = arrayOf(cameraIntent, galleryIntent)

            // The document picker is the chooser's main target; capture and gallery appear as
            // extra entries.
            return Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, documentFault)
                putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
            }

        } else if (acceptType.contains("camera")) {
            val documentFault = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "video/*"
            }

            val cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
                putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            }

            val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            val extraIntents = arrayOf(cameraIntent, galleryIntent)

            return Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, documentFault)
                putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
            }

        } else if (acceptType.contains("audio")) {
            val documentFault = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "audio/*"
            }

            val cameraIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION).apply {
                takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
                putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            }

            val audioIntent = Intent().apply {
                type = "audio/*"
                action = Intent.ACTION_GET_CONTENT
            }

            val extraIntents = arrayOf(cameraIntent, audioIntent)

            return Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, documentFault)
                putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
            }
        } else {

            val documentFault = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }

            return Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, documentFault)
                putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
            }



        }
    }

    /**
     * Tạo Uri tạm thời cho file camera
     */
    @SuppressLint("SimpleDateFormat")
    private fun createMediaCameraUri(type: Int): Uri {
        // The name has one-second resolution, and the template's underscore plus the leading
        // underscore here give names like Img__<yyyyMMdd_HHmmss>.jpg.
        val timeStamp = "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = when (type) {
            TYPE_IMAGE -> "Img_$timeStamp.jpg"
            TYPE_VIDEO -> "Video_$timeStamp.mp4"
            TYPE_AUDIO -> "Audio_$timeStamp.m4a"
            else -> {
                "Noname_$timeStamp"
            }
        }
        // getUriForFile throws unless a FileProvider with the authority packageName + ".provider"
        // covers the cache directory.
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(requireContext().cacheDir, imageFileName))
    }


    /**
     * Kiểm tra quyền read/write/camera
     */
    private fun checkPermission(type: Int): Boolean {
        // Returns true only when the needed permissions are already held. Otherwise it starts a
        // request and returns false at once, without waiting for the answer. Image and video check
        // storage and camera, audio checks RECORD_AUDIO, and any other type checks storage.
        val permission = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        )

        if (type == TYPE_IMAGE || type == TYPE_VIDEO) {
            if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
            ) {

                //Request permission
                requestPermissions(permission, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        } else if (type == TYPE_AUDIO) {
            if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
            ) {

                //Request permission
                requestPermissions(permission, REQUEST_PERMISSION_AUDIO_CODE)
                return false
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
            ) {

                //Request permission
                requestPermissions(permission, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        }

        return true
    }

    /**
     * Yêu cầu quyền read/write/camera.
     * Xử lý kết quả cho người dùng cho phép.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        // Only shows a toast on denial; a grant does not reopen the chooser.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION_CAMERA_CODE, REQUEST_PERMISSION_AUDIO_CODE -> {
                if (!checkGrantPermission(grantResults, permissions)) {
                    (activity as? BaseActivity)?.showToast(R.string.msg_require_accept_permission)
                }
            }
        }
    }

    /**
     * Kiểm tra được cấp quyền
     */
    private fun checkGrantPermission(grantResults: IntArray, permissions: Array<String?>): Boolean {
        // Returns true only when every entry is granted; an empty array, as from a cancelled
        // request, also returns true.
        grantResults.forEach { grant ->
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    fun clearCookies(context: Context?) {
        // removeAllCookies with a null callback runs without a completion notice; flush writes the
        // cookie store to disk.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }


    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) return

            // A null result is replaced by an empty Intent so the capture Uri can be attached when
            // the capture app returned no data.
            val result = data ?: Intent()
            if (takeMediaCameraUri != null && result.data == null) {
                result.data = takeMediaCameraUri
            }
            uploadMessage?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, result))

            uploadMessage = null
            takeMediaCameraUri = null
        }
    }

    /**
     * A user change reloads the page with the full wipe.
     */
    fun updateDataUser(){
        loadReset()
    }

    /**
     * Actions are ignored until init has run. "update_login_status" reloads through
     * updateDataUser. "TYPE_SHOW_DIALOG_VOUCHER" with a non-empty message starts autoLogin with no
     * listener, then shows the dialog. From Android 13, RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if(!isTabSelected) return
                    if (intent.action.equals("update_user")
                            || intent.action.equals("update_data_user")
                    ) {
                        if (isDetached) return
                        this@WebviewTuongTacFragmentV4.isVisible
                    } else if (intent.action.equals("update_login_status")) {
                        if (!isTabSelected) {
                            checkRefresh()
                            return
                        }
                        updateDataUser()
                    } else if (intent.action.equals("TYPE_SHOW_DIALOG_VOUCHER")) {
                        val mess = intent.getExtras()?.getString("message")
                        if (isDetached) return
                        if(!mess.isNullOrEmpty()) {
                            ServiceUtilTT.autoLogin(requireContext(), null)
                            showDialogExchange(mess)
                        }
                    }else if(intent.action.equals("update_interactive_config")) {
                        if (isDetached) return
                    }
                }
            }
            var intentFilter = IntentFilter()
            intentFilter.addAction("update_user")
            intentFilter.addAction("update_data_user")
            intentFilter.addAction("TYPE_SHOW_DIALOG_VOUCHER")
            intentFilter.addAction("update_login_status")
            intentFilter.addAction("update_interactive_config")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.let {
                    it.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_NOT_EXPORTED)
                }
            } else {
                activity?.registerReceiver(broadCastRecv, intentFilter)
            }
        }
    }

    var dialogNotify: Dialog? = null
    /**
     * Posts to the main looper because the bridge thread and the receiver both call this. Any
     * dialog already showing is dismissed first, so dialogNotify holds at most one.
     */
    private fun showDialogExchange(mess: String?) {
        Handler(Looper.getMainLooper()).post {
            dialogNotify?.dismiss()
            dialogNotify = GeneralUtils.showDialogV4(
                    activity,
                    "Nhận voucher thành công",
                    mess,
                    " Xem Voucher của tôi",
                    "Hủy bỏ",
                    null,
                    object : OnDialogListener {
                        override fun onClickOK(dialogFragment: DialogFragment?) {
                            GeneralUtils.showMyVoucher(requireActivity(), true)
                            dialogFragment?.dismiss()
                        }

                        override fun onClickCancel(dialogFragment: DialogFragment?) {
                            super.onClickCancel(dialogFragment)
                            dialogFragment?.dismiss()
                        }
                    }
            )
        }
    }


    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) {
            try {
                // If unregistering throws, broadCastRecv keeps its value, and the next
                // initBroadcastReceiver will not register a new receiver.
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    private fun autoLogin() {
        // Runs only when GeneralUtils' update flag is set and clears the flag first, so each flag
        // triggers one login. A successful login reloads the page on the UI thread.
        if (!GeneralUtils.isUpdateUser()) return
        GeneralUtils.setUpdateUser(false)
        ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
            override fun onLogin(hasLogin: Boolean) {
                if (!hasLogin) return

                activity?.runOnUiThread {
                    updateDataUser()
                }
            }

        })
    }

    companion object {
        /**
         * Shared by every instance in the process; initData sets it false after the first location
         * decision.
         */
        var isFirtRequest = true
        /**
         * Null flags are stored as true, and a null url leaves "data" unset, so initData keeps the
         * default URL.
         */
        fun newInstance(url: String?, isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = true, isShowTopSpace: Boolean? = true) : WebviewTuongTacFragmentV4 {
            val f = WebviewTuongTacFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", url)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            f.setArguments(bundle)
            return f
        }

        /**
         * This overload stores no IS_SHOW_TOP_SPACE, so initData reads its default true. A null
         * height is stored as 0, which initData treats as no fixed height.
         */
        fun newInstance(url: String?, isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = true, height: Int?) : WebviewTuongTacFragmentV4 {
            val f = WebviewTuongTacFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", url)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putInt("height", height ?: 0)
            f.setArguments(bundle)
            return f
        }
    }

}
