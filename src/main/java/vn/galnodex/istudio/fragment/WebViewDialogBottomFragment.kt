/*
 * Shows a web page inside a bottom-sheet dialog and bridges the page to Android for permissions,
 * file uploads and dismissal. The URL and width-to-height ratio travel through the fragment
 * arguments and are read back in onCreate. onViewCreated runs the one-time setup (sizing, WebView
 * settings, clients), which wipes cookies, cache and web storage before loading the URL. A file
 * request from the page flows through the chooser client, a permission check, a system chooser and
 * onActivityResult, with the pending callback and camera URI held in fields between those steps.
 * The hide-broadcast receiver is registered in onResume and removed in onPause.
 */
package vn.galnodex.istudio.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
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

import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebviewDialogTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize

class WebViewDialogBottomFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentWebviewDialogTtBinding? = null
    private val binding get() = _binding!!

    var myFilePathCallback: ValueCallback<Array<Uri>>? = null
    var header: String? = null
    var title: String? = null
    var itemUser: ItemUser? = null
    var isViewCreated: Boolean = false
    var isInit: Boolean = false
    var isLoading: Boolean = false
    var isOnscreen: Boolean = false
    var isTabSelected: Boolean = false
    var urlLoad: String? = null
    var savedInstanceState: Bundle? = null
    var onCreateViewListener : OnCreateViewListener? = null
    var onShowListener : OnShowListener? = null
    var onLifeCycleListener: OnLifeCycleListener? = null
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Width divided by height of the web area, read by initUI; replaced in onCreate by a positive
     * ratio from the arguments.
     */
    var mRatio: Float = 0.6666667f
    /**
     * Non-null only between onResume and onPause, which keeps it from being registered twice.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * Callback of the file request still waiting for onActivityResult; at most one is held at a
     * time.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Target of the last capture intent built by checkIntentView, used in onActivityResult when
     * the result carries no data URI.
     */
    private var takeMediaCameraUri: Uri? = null

    /**
     * Request code matched in onActivityResult to tell the file-chooser result apart from others.
     */
    private val REQUEST_SELECT_FILE = 3001
    /**
     * Both permission codes lead to the same denial toast in onRequestPermissionsResult.
     */
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002
    /**
     * Media kinds used by checkIntentView, checkPermission and createMediaCameraUri; 0 stands for
     * any other accept type.
     */
    private val TYPE_IMAGE = 1 // 0x01
    private val TYPE_VIDEO = 2 // 0x02
    private val TYPE_AUDIO = 3 // 0x03

    companion object {
        /**
         * A null, zero or negative ratio is stored as 2/3, so the default 0f also yields the
         * default ratio.
         */
        fun newInstance(url: String?, ratio: Float? = 0f): WebViewDialogBottomFragment {
            val mWebViewDialog = WebViewDialogBottomFragment()
            val args = Bundle()
            args.putString("data", url)
            args.putFloat("RATIO", if (ratio != null && ratio > 0) ratio else 0.6666667f)
            mWebViewDialog.arguments = args
            return mWebViewDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lifecycle listener is told before the superclass runs its own onCreate.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.urlLoad = it.getString("data")
            // getFloat gives 0 when the key is missing, and the positive check then keeps the 2/3
            // default.
            val ratio = it.getFloat("RATIO")
            if (ratio > 0)
                mRatio = ratio
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Dims the activity behind the sheet to half strength.
        dialog.window?.setDimAmount(0.5f)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWebviewDialogTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept so later code can reach the state bundle of the last view creation.
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        onShowListener?.onViewCreated()
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // The sheet is opened fully expanded, never collapsed and cannot be dragged, so it is
        // closed by the close button, a touch outside or the hide broadcast.
        dialog?.setOnShowListener { (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
            // Transparent sheet background lets the layout's own shape show instead of the default
            // sheet surface.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        } }
        // isViewCreated was set above, so this reaches init at once.
        checkRefresh()
    }

    /**
     * Retries every second on the main looper until the view exists, so a call made before
     * onViewCreated still leads to init later.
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
    fun init(){
        // Guard makes setup run only once per instance; this class never sets isTabSelected back
        // to false.
        if (isTabSelected) return
        isTabSelected = true
        // Order matters: the layout is sized first, then initData loads the page, then the close
        // button is wired.
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    private fun loadUrl(url: String?) {
        // A null or empty URL loads nothing and leaves the WebView blank.
        if (!url.isNullOrEmpty()) {
            Loggers.e("WEBVIEW_URL", "$url")
            binding?.webView?.loadUrl(url)
            binding?.webView?.requestFocus(View.FOCUS_UP)
        }
    }

    fun initUI() {
        // With a 1080-pixel-wide screen the width is 864; the default ratio of 2/3 gives a height
        // of about 1296, and a ratio of 0.5 gives 1728.
        val width = ScreenSize(requireContext()).width * 4f / 5f
        val height = width / mRatio
        binding.layoutWebView.layoutParams.apply {
            this.width = width.toInt()
            this.height = height.toInt()
        }
    }

    fun initData() {
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        // History, cache and cookies are wiped before anything loads, so no session carries over
        // from a previous dialog.
        binding?.webView?.clearCache(true)
        binding?.webView?.clearHistory()
        clearCookies(context)
        val webSettings = binding.webView.settings
        webSettings.setSupportZoom(false)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setSupportMultipleWindows(true)
        webSettings.setAllowFileAccess(true)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setMediaPlaybackRequiresUserGesture(false)
        webSettings.setAllowFileAccess(true)
        // Cookies are accepted, including third-party ones, for the page's own session even though
        // earlier ones were just removed.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        // Clients are attached before loadReset starts the first load, so its progress reaches the
        // bar.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Each new page resets the bar to 0 and shows it; onProgressChanged fills it and
                // onPageFinished hides it.
                binding?.progressBarHorizontal?.visibility = View.VISIBLE
                binding?.progressBarHorizontal?.progress = 0
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returns the superclass answer, so the WebView loads every link itself.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding?.progressBarHorizontal?.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }
        binding.webView.webChromeClient = MyWebChromeClient()
        loadReset()
        // Set only after the first load has been started.
        isInit = true
    }

    private fun isLoadedOrigin(origin: Uri?): Boolean {
        // Compares the request origin with the URL this dialog loaded; any missing URL, origin or
        // host gives false.
        val loaded = urlLoad?.let { Uri.parse(it) } ?: return false
        if (origin == null || origin.host.isNullOrEmpty() || loaded.host.isNullOrEmpty()) return false
        return origin.scheme.equals(loaded.scheme, ignoreCase = true)
                && origin.host.equals(loaded.host, ignoreCase = true)
                && origin.port == loaded.port
    }

    /**
     * Returns true when the WebView had history and stepped back, and false when there was nothing
     * to go back to.
     */
    fun backUrl(): Boolean {
        if (binding?.webView != null) {
            if (binding?.webView!!.canGoBack()) {
                binding?.webView?.goBack()
                return true
            }
        }
        return false
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest?) {
            // Grants every requested resource (camera, microphone and so on) only to pages from
            // the loaded origin; others fall back to the default handling.
            if (request != null && isLoadedOrigin(request.origin)) {
                request.grant(request.resources)
                return
            }
            super.onPermissionRequest(request)
        }

        override fun onPermissionRequestCanceled(request: PermissionRequest?) {
            super.onPermissionRequestCanceled(request)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Drives the bar whose visibility the WebViewClient toggles.
            binding?.progressBarHorizontal?.progress = newProgress
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // With no parameters it returns true without ever calling filePathCallback.
            if (fileChooserParams == null) {
                return true
            }

            // The WebView's own intent is used only when acceptTypes is empty; otherwise each
            // accept type is tried and the first non-null chooser wins.
            var i: Intent? = fileChooserParams.createIntent()
            for (type in fileChooserParams.acceptTypes) {
                i = checkIntentView(type)
                if (i != null) {
                    break
                }
            }
            // Null here means a needed permission was missing and has just been requested;
            // returning false tells the WebView no chooser was shown, so the page must ask again
            // after the grant.
            if (i == null) return false
            // When we have one more request, we clear the callback of the last request
            if (uploadMessage != null) {
                // Answering the old callback with null closes that request on the page side before
                // the new one takes its slot.
                uploadMessage?.onReceiveValue(null)
                uploadMessage = null
            }
            uploadMessage = filePathCallback
            try {
                startActivityForResult(i, REQUEST_SELECT_FILE)
            } catch (e: Exception) {
                e.printStackTrace()
                uploadMessage = null
                val activity = requireActivity()
                if (activity is BaseActivity)
                    activity.showToast(vn.galnodex.istudio.R.string.msg_not_found_task)
                return false
            }
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        initBroadcastReceiver()
        // Set to true while the dialog is resumed and back to false in onPause.
        GeneralUtils.setShowDialogNotify(true)
        onShowListener?.onResume()
        isOnscreen = true
    }

    override fun onPause() {
        super.onPause()
        GeneralUtils.setShowDialogNotify(false)
        onShowListener?.onPause()
        isOnscreen = false
        // Unregistering a receiver that is not registered throws, so errors are swallowed here;
        // the field is cleared so the next onResume registers anew.
        broadCastRecv?.let {
            try {
                activity?.unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
        broadCastRecv = null
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the view tree is torn down, and the binding is dropped
        // last, so any later binding access throws.
        binding.webView.destroy()
        super.onDestroyView()
        _binding = null
    }

    private fun loadReset() {
        // Clears web storage, cache, history, form data, SSL choices and cookies, then loads
        // urlLoad from that empty state.
        WebStorage.getInstance().deleteAllData()
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.clearFormData()
        binding.webView.clearSslPreferences()
        clearCookies(context)
        loadUrl(urlLoad)
    }

    fun checkIntentView(acceptType: String): Intent? {
        // Matching is by substring: "image/png" picks the image branch, "camera" the video one,
        // "audio/mpeg" the audio one, and "video/mp4" falls through to the generic branch with
        // type 0.
        val index = if (acceptType.contains("image")) TYPE_IMAGE
        else if (acceptType.contains("camera")) TYPE_VIDEO
        else if (acceptType.contains("audio")) TYPE_AUDIO
        else 0
        // A missing permission triggers a request and a null return; the chooser is not reopened
        // when the user grants it.
        if (!checkPermission(index)) {
            return null
        }
        if (acceptType.contains("image")) {
            val mGetContent = Intent(Intent.ACTION_GET_CONTENT)
            mGetContent.addCategory(Intent.CATEGORY_OPENABLE)
            mGetContent.type = "image/*"
            //capture image
            var takeCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Each call replaces takeMediaCameraUri with a fresh cache-file URI that the capture
            // app writes into.
            takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
            takeCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            val select = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            // The chooser offers the openable content picker as the main target, with capture and
            // gallery pick listed first.
            val mChooserIntent = Intent(Intent.ACTION_CHOOSER)
            mChooserIntent.putExtra(Intent.EXTRA_INTENT, mGetContent)
            mChooserIntent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            mChooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf<Parcelable>(takeCaptureIntent, select)
            )
            return mChooserIntent
        } else if (acceptType.contains("camera")) {
            val mGetContent = Intent(Intent.ACTION_GET_CONTENT)
            mGetContent.addCategory(Intent.CATEGORY_OPENABLE)
            mGetContent.type = "video/*"
            //record video
            val takeCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // Video capture writes into its own .mp4 URI through EXTRA_OUTPUT.
            takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
            takeCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            val select = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            val mChooserIntent = Intent(Intent.ACTION_CHOOSER)
            mChooserIntent.putExtra(Intent.EXTRA_INTENT, mGetContent)
            mChooserIntent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            mChooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takeCaptureIntent, select))
            return mChooserIntent
        } else if (acceptType.contains("audio")) {
            // all audio file types
            val mGetContent = Intent(Intent.ACTION_GET_CONTENT)
            mGetContent.addCategory(Intent.CATEGORY_OPENABLE)
            mGetContent.type = "audio/*"
            //record audio
            val takeCaptureIntent = Intent("android.provider.MediaStore.RECORD_SOUND")
            // The record-sound intent gets an .m4a URI as its output target.
            takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
            takeCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)
            val contentSelectionIntent = Intent()
            contentSelectionIntent.type = "audio/*"
            contentSelectionIntent.action = Intent.ACTION_GET_CONTENT

            val mChooserIntent = Intent(Intent.ACTION_CHOOSER)
            mChooserIntent.putExtra(Intent.EXTRA_INTENT, mGetContent)
            mChooserIntent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            mChooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS, arrayOf(takeCaptureIntent, contentSelectionIntent)
            )
            return mChooserIntent
        } else {
            // Generic branch accepts any MIME type and has no capture option, so
            // takeMediaCameraUri keeps whatever a previous call set.
            val mGetContent = Intent(Intent.ACTION_GET_CONTENT)
            mGetContent.addCategory(Intent.CATEGORY_OPENABLE)
            mGetContent.type = "*/*"

            val mChooserIntent = Intent(Intent.ACTION_CHOOSER)
            mChooserIntent.putExtra(Intent.EXTRA_INTENT, mGetContent)
            mChooserIntent.putExtra(Intent.EXTRA_TITLE, getString(vn.galnodex.istudio.R.string.select_task))
            return mChooserIntent
        }
    }

    private fun createMediaCameraUri(mediaType: Int): Uri {
        // The timestamp already starts with an underscore, so an image is named like
        // "Img__yyyyMMdd_HHmmss.jpg"; two calls within the same second give the same name.
        val timeStamp = "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val mediaFileName =
            if (mediaType == TYPE_IMAGE) "Img_$timeStamp.jpg"
            else if (mediaType == TYPE_VIDEO) "Video_" + timeStamp + ".mp4"
            else if (mediaType == TYPE_AUDIO) "Audio_" + timeStamp + ".m4a"
            else "Noname_" + timeStamp
        val mediaStorageDir = File(requireContext().cacheDir, mediaFileName)
        // FileProvider.getUriForFile throws IllegalArgumentException when the cache file lies
        // outside the paths set for the authority "<package>.provider".
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", mediaStorageDir)
    }

    private fun checkPermission(mediaType: Int): Boolean {
        val writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val cameraPermission = Manifest.permission.CAMERA
        val audioPermission = Manifest.permission.RECORD_AUDIO
        val permissionList = arrayOf(
            writePermission, cameraPermission
        )
        // Image and video need both storage-write and camera; audio needs only record-audio; type
        // 0 needs storage-write but requests both.
        if (mediaType != TYPE_VIDEO && mediaType != TYPE_IMAGE) {
            if (mediaType == TYPE_AUDIO) {
                if (ContextCompat.checkSelfPermission(requireContext(), audioPermission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(audioPermission), REQUEST_PERMISSION_AUDIO_CODE)
                    return false
                }
            } else if (ContextCompat.checkSelfPermission(requireContext(), writePermission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissionList, REQUEST_PERMISSION_CAMERA_CODE)
                return false
            }
        } else if (ContextCompat.checkSelfPermission(requireContext(), writePermission) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(requireContext(), cameraPermission) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(permissionList, REQUEST_PERMISSION_CAMERA_CODE)
            return false
        }
        return true
    }

    /**
     * Empty grantResults, as when the request is cancelled, counts as granted, so no toast is
     * shown then.
     */
    private fun checkGrantPermission(grantResults: IntArray, _permissions: Array<String>): Boolean {
        for (permit in grantResults) {
            if (permit != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial only shows a toast; nothing here retries the file request.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE || requestCode == REQUEST_PERMISSION_AUDIO_CODE) {
            if (!checkGrantPermission(grantResults, permissions)) {
                val activity = activity
                if (activity is BaseActivity)
                    activity.showToast(vn.galnodex.istudio.R.string.msg_require_accept_permission)
            }
        }
    }

    fun clearCookies(context: Context?) {
        // Removes all cookies for every site, then flushes the store so the removal is written
        // out.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode != REQUEST_SELECT_FILE) return
        // A result with no waiting callback, for example after a failed launch, is ignored.
        if (uploadMessage == null) return

        // A null intent, as after some capture apps, becomes an empty one so the camera URI can
        // still be attached.
        var result: Intent? = intent ?: Intent()

        // Capture apps that wrote to EXTRA_OUTPUT often return no data URI; the prepared URI
        // stands in, while a picked file's own URI takes precedence.
        if (takeMediaCameraUri != null && result?.data == null) {
            result?.data = takeMediaCameraUri
        }
        // parseResult gives null when the chooser was cancelled, which tells the page that no file
        // was chosen.
        uploadMessage?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(
                resultCode,
                result
            )
        )
        // Both fields are cleared so the next request starts fresh and a stale camera URI is not
        // reused.
        uploadMessage = null
        takeMediaCameraUri = null
    }

    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, data: Intent) {
                    // Any broadcast with the hide action closes the dialog on the UI thread unless
                    // the fragment is detached.
                    if (!this@WebViewDialogBottomFragment.isDetached) {
                        activity?.runOnUiThread {
                            dismiss()
                        }

                    }
                }
            }
            val filter = IntentFilter().apply {
                addAction("TYPE_HIDE_WEBVIEW")
            }
            // From API 33 the call carries an export flag, and the receiver is registered as
            // exported; older versions use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(broadCastRecv, filter, Context.RECEIVER_EXPORTED)
            } else {
                activity?.registerReceiver(broadCastRecv, filter)
            }
        }
    }

}
