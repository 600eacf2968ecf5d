/*
 * Hosts a WebView that opens a URL passed in the fragment arguments and adds an address bar, a
 * back button and pull-to-refresh. Setup is deferred: once onViewCreated has run, checkRefresh or
 * init hides the search bar, configures the WebView, loads urlLoad and attaches the listeners, all
 * through binding. Each in-page navigation overwrites urlLoad and the address text, so a refresh
 * reloads the last page visited. When a page asks for a file, MyWebChromeClient checks runtime
 * permissions and launches a chooser with a cache-file capture target. It keeps the page's
 * callback in uploadMessage until onActivityResult hands back the picked or captured Uri.
 */
package vn.galnodex.istudio.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentWebviewTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest

class WebviewFragment : Fragment() {
    /**
     * URL loaded on init and on pull-to-refresh; it starts from the "data" argument and is
     * replaced by each non-empty URL seen in shouldOverrideUrlLoading.
     */
    var urlLoad: String? = null
    var myHttpRequest: MyHttpRequest? = null
    var itemUser: ItemUser? = null

    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null
    /**
     * Set to true at the end of initWebView; nothing in this class sets it back to false.
     */
    var isInit = false
    /**
     * True between onViewCreated and onDestroyView; checkRefresh polls it before calling init.
     */
    var isViewCreated = false
    /**
     * Tracks whether the fragment is resumed: true after onResume, false after onPause.
     */
    var isOnscreen = false
    var isTabSelected = false
    /**
     * Bundle from the most recent onViewCreated; null the first time the view is created.
     */
    var savedInstanceState: Bundle? = null
    /**
     * REQUEST_SELECT_FILE is matched in onActivityResult; the two permission codes are matched in
     * onRequestPermissionsResult.
     */
    private val REQUEST_SELECT_FILE = 3001
    private val REQUEST_PERMISSION_CAMERA_CODE = 2001
    private val REQUEST_PERMISSION_AUDIO_CODE = 2002
    /**
     * Media kinds: they pick the permissions in checkPermission and the file name in
     * createMediaCameraUri; 0 stands for any other accept type.
     */
    private val TYPE_IMAGE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_AUDIO = 3
    /**
     * Output Uri handed to the capture app; onActivityResult uses it when the result carries no
     * data, then clears it.
     */
    private var takeMediaCameraUri: Uri? = null
    /**
     * Kept so that onDestroyView can unregister the same listener instance.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    companion object {
        /**
         * The URL is stored under "data", which onCreate reads back; a null URL is allowed and
         * makes the first load do nothing.
         */
        fun newInstance(url: String?): WebviewFragment {
            val arg = WebviewFragment()
            val bundle = Bundle()
            bundle.putString("data", url)
            arg.arguments = bundle
            return arg
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so urlLoad is already set before any view exists.
        arguments?.let {
            urlLoad = it.getString("data")
        }
    }

    private var _binding: FragmentWebviewTtBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException because of the !! operator.
     */
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebviewTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this@WebviewFragment.savedInstanceState = savedInstanceState
        // Set before the listeners are notified, so a listener that calls checkRefresh or init
        // here passes the check at once.
        isViewCreated = true
        onShowListener?.onViewCreated()
        onCreateViewListener?.onCreated()
    }

    /**
     * Re-posts itself on the main looper every 1000 ms until the view exists, then calls init. For
     * example, a call 2.5 s before view creation retries at 1 s, 2 s and 3 s, and runs init on the
     * third try.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            // Retry until the view has been created
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }

        init()
    }

    fun init() {
        // isTabSelected makes init run once per created view even if it is triggered
        // repeatedly.
        if (isTabSelected) return
        isTabSelected = true
        // Order matters: initData configures the WebView and starts loading urlLoad before
        // initControl attaches the button, editor, refresh and scroll listeners.
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        binding.buttonGo.setOnClickListener {
            loadUrl()
        }

        binding.buttonBack.setOnClickListener {
            if (binding.webView.canGoBack()) binding.webView?.goBack()
        }

        // Search and unspecified actions load the typed text and return true, which consumes the
        // action; any other action returns false and is left to the default handling.
        binding.editSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                (activity as? BaseActivity)?.hideKeyboard(binding.editSearch)
                loadUrl()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        binding.layoutRefresh.setOnRefreshListener {
            // The spinner is cleared at once, and the horizontal progress bar shows the load. The
            // refresh reloads urlLoad, which is the last navigated page, not the text in the
            // field.
            binding.layoutRefresh.isRefreshing = false
            loadUrl(urlLoad)
        }

        // Pull-to-refresh is only enabled while the page is scrolled to the top
        val listener = ViewTreeObserver.OnScrollChangedListener {
                if (binding.webView == null) return@OnScrollChangedListener
                val scrollY = binding.webView.getScrollY()

                // Example: scrollY 0 enables refresh; at scrollY 120 it is disabled, so a downward
                // drag scrolls the page instead of refreshing it.
                binding.layoutRefresh.isEnabled = (scrollY == 0)
            }
        scrollChangedListener = listener
        binding.layoutRefresh?.viewTreeObserver
            ?.addOnScrollChangedListener(listener)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Stores itemUser under "USERNAME_TT" before the base class saves its state.
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }


    private fun loadUrl() {
        // Trimmed text; blank input becomes "", which the overload below ignores.
        val url = binding.editSearch.text.toString().trim()
        loadUrl(url)
    }

    private fun loadUrl(link: String?) {
        // Null or empty links return early, leaving the field and the WebView unchanged.
        if (link.isNullOrEmpty()) {
            return
        }
        Loggers.e("WEBVIEW_URL", link)
        // Echoes the URL into the address bar and then moves focus to the page.
        binding.editSearch?.setText(link)
        binding.webView?.loadUrl(link)
        binding.webView?.requestFocus(View.FOCUS_UP)
    }

    fun initUI() {
        binding.layoutSearch?.visibility = View.GONE
    }

    fun initData() {
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Cache, history and every cookie are wiped on each configuration, so a newly created view
        // starts without the earlier session.
        binding.webView?.clearCache(true)
        binding.webView?.clearHistory()
        clearCookies(context)

        val webSetting = binding.webView.settings
        webSetting.setSupportZoom(false)
        webSetting.builtInZoomControls = false
        webSetting.javaScriptEnabled = true
        webSetting.domStorageEnabled = true //use localstotage Html5
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setSupportMultipleWindows(true)

        webSetting.allowFileAccess = true
        webSetting.loadsImagesAutomatically = true

        // Lets page media start playing without a tap.
        webSetting.setMediaPlaybackRequiresUserGesture(false)
        webSetting.allowFileAccess = true

        CookieManager.getInstance().setAcceptCookie(true)
        // Third-party cookies are accepted for this WebView only; the earlier call enables cookies
        // in general.
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(binding.webView, true)

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Hides the spinner and resets the horizontal bar to 0; onProgressChanged then
                // moves it forward.
                binding.progressBar?.visibility = View.GONE
                binding.progressBarHorizontal?.visibility = View.VISIBLE
                binding.progressBarHorizontal?.progress = 0
                super.onPageStarted(view, url, favicon)
            }


            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (request != null) {
                    Loggers.e("WEBVIEW_URL_OverrideUrlLoading", request.url.toString())
                    // Only non-empty URLs replace urlLoad, so pull-to-refresh reloads the page the
                    // user navigated to. The text update is posted to the UI thread.
                    if (request.url.toString().trim().isNotEmpty()) {
                        urlLoad = request.url.toString().trim()
                    }
                    activity?.runOnUiThread {
                        binding.editSearch?.setText(request.url.toString())
                    }
                }

                // The base implementation returns false, so the WebView loads the request itself
                // after it has been recorded.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar?.visibility = View.GONE
                binding.progressBarHorizontal?.visibility = View.GONE
                // Shows the final URL in the address bar, which may differ from the requested one
                // after redirects.
                binding.editSearch?.setText(url)
                super.onPageFinished(view, url)
            }

        }
        binding.webView.webChromeClient = MyWebChromeClient()
        // Loads urlLoad through loadReset; isInit becomes true only after the client setup and the
        // first load call.
        loadReset()
        isInit = true
    }


    /**
     * Returns true when it used a history step, so a caller can consume a back press; false means
     * no history was left.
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


    /**
     * Inner class, so it can reach binding, activity, uploadMessage and the fragment's
     * startActivityForResult.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        /**
         * Kept so that onPermissionRequestCanceled can dismiss the prompt of a withdrawn request.
         */
        private var permissionDialog: AlertDialog? = null

        override fun onPermissionRequest(request: PermissionRequest?) {
            if (request == null) {
                super.onPermissionRequest(request)
                return
            }
            val ctx = activity
            // With no activity to host a dialog, the request is denied at once.
            if (ctx == null) {
                request.deny()
                return
            }
            // The title shows the requesting origin and the message lists each requested resource
            // on its own line. OK grants all of them, while Cancel or dismissing the dialog denies
            // the request.
            permissionDialog = AlertDialog.Builder(ctx)
                .setTitle(request.origin.toString())
                .setMessage(request.resources.joinToString("\n"))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    request.grant(request.resources)
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    request.deny()
                }
                .setOnCancelListener {
                    request.deny()
                }
                .show()
        }

        override fun onPermissionRequestCanceled(request: PermissionRequest?) {
            // The page withdrew its request, so the open prompt is closed and the reference
            // dropped.
            permissionDialog?.dismiss()
            permissionDialog = null
            super.onPermissionRequestCanceled(request)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // WebView reports progress from 0 to 100, which drives the horizontal bar.
            binding.progressBarHorizontal?.progress = newProgress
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
            var intent: Intent? = fileChooserParams.createIntent()
            for (acceptType in acceptTypes) {
                intent = checkIntentView(acceptType)
                if (intent != null) {
                    break
                }
            }

            if (intent != null) {
                // A callback still waiting from an earlier chooser gets null first, so that
                // request finishes before the new one is stored.
                if (uploadMessage != null) {
                    uploadMessage?.onReceiveValue(null)
                    uploadMessage = null
                }
                uploadMessage = filePathCallback
                try {
                    // Returning true tells WebView the result arrives later; onActivityResult
                    // completes uploadMessage.
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If the launch fails, the stored callback is dropped and a toast is shown;
                    // control then falls through to return false.
                    uploadMessage = null
                    (requireActivity() as? BaseActivity)?.showToast(R.string.msg_not_found_task)
                }
            }
            return false
        }
    }

    /**
     * Pending page callback: set in onShowFileChooser and completed, then cleared, in
     * onActivityResult.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    var myFilePathCallback: ValueCallback<Array<Uri>>? = null

    fun checkIntentView(acceptType: String): Intent? {
        var typeCheckPermission = 0
        typeCheckPermission = when {
            acceptType.contains("image") -> TYPE_IMAGE
            acceptType.contains("camera") -> TYPE_VIDEO
            acceptType.contains("audio") -> TYPE_AUDIO
            else -> 0
        }
        val checkPermission = checkPermission(typeCheckPermission)
        if (!checkPermission) {
            return null
        } else {
            val intent = when {
                acceptType.contains("image") -> {
                    val documentIntent = Intent(Intent.ACTION_GET_CONTENT)
                    documentIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    documentIntent.type = "image/*"

                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Each branch creates a new capture file Uri and overwrites
                    // takeMediaCameraUri.
                    takeMediaCameraUri = createMediaCameraUri(TYPE_IMAGE)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)

                    val takePickIntent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                    // Initial intents place the capture and gallery apps beside the document
                    // picker in one chooser.
                    val cameraIntents = arrayOf(takePictureIntent, takePickIntent)
                    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, documentIntent)
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents)
                    chooserIntent
                }
                acceptType.contains("camera") -> {
                    val documentIntent = Intent(Intent.ACTION_GET_CONTENT)
                    documentIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    documentIntent.type = "video/*"

                    val takePictureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    takeMediaCameraUri = createMediaCameraUri(TYPE_VIDEO)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)

                    val takePickIntent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                    val cameraIntents = arrayOf(takePictureIntent, takePickIntent)
                    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, documentIntent)
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents)
                    chooserIntent
                }
                acceptType.contains("audio") -> {
                    val documentIntent = Intent(Intent.ACTION_GET_CONTENT)
                    documentIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    documentIntent.type = "audio/*"

                    val takeMediaIntent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                    takeMediaCameraUri = createMediaCameraUri(TYPE_AUDIO)
                    takeMediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeMediaCameraUri)

                    // A second audio picker without the openable category, offered as an extra
                    // choice.
                    val contentSelectionIntent = Intent()
                    contentSelectionIntent.type = "audio/*"
                    contentSelectionIntent.action = Intent.ACTION_GET_CONTENT

                    val cameraIntents = arrayOf(takeMediaIntent, contentSelectionIntent)
                    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, documentIntent)
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents)
                    chooserIntent
                }
                else -> {
                    // Any other accept type gets a plain document picker for all MIME types, with
                    // no capture option.
                    val documentIntent = Intent(Intent.ACTION_GET_CONTENT)
                    documentIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    documentIntent.type = "*/*"

                    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, documentIntent)
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_task))
                    chooserIntent
                }
            }

            return intent
        }
    }

    private fun createMediaCameraUri(mediaType: Int): Uri {
        // The pattern is precise to the second and already starts with "_", so names look like
        // "Img__yyyyMMdd_HHmmss.jpg". Two captures within the same second reuse one file name.
        val timeStamp: String = "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())

        val imageFileName = when (mediaType) {
            TYPE_AUDIO -> {
                "Audio_$timeStamp.m4a"
            }
            TYPE_VIDEO -> {
                "Video_$timeStamp.mp4"
            }
            TYPE_IMAGE -> {
                "Img_$timeStamp.jpg"
            }
            else -> {
                "Noname_$timeStamp"
            }
        }

        // The file sits in the app cache directory. getUriForFile throws IllegalArgumentException
        // unless a FileProvider with the authority packageName + ".provider" covers that path.
        val file = File(requireContext().cacheDir, imageFileName)
        return FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
    }

    /**
     * Returns true only when the permissions for the media kind are already granted. Otherwise it
     * sends a request and returns false, and the result handler only shows a toast and does not
     * reopen the chooser.
     */
    private fun checkPermission(typeCheckPermission: Int): Boolean {
        val permissionList = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        when (typeCheckPermission) {
            // Image and video need both storage and camera. Audio needs RECORD_AUDIO, and any
            // other kind checks only storage but still requests both.
            TYPE_IMAGE, TYPE_VIDEO -> {
                val permissionExt = ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                val permissionCamera = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                )
                if ((permissionExt != PackageManager.PERMISSION_GRANTED) || (permissionCamera != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(
                        permissionList,
                        REQUEST_PERMISSION_CAMERA_CODE
                    )
                    return false
                }
            }
            TYPE_AUDIO -> {
                val permissionAudio = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                )
                if (permissionAudio != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        REQUEST_PERMISSION_AUDIO_CODE
                    )
                    return false
                }
            }
            else -> {
                val permissionExt = ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (permissionExt != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                        permissionList,
                        REQUEST_PERMISSION_CAMERA_CODE
                    )
                    return false
                }
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE || requestCode == REQUEST_PERMISSION_AUDIO_CODE) {
            // Any denied entry triggers a toast; an empty grantResults array passes the check.
            val checkPermission = this.checkGrantPermission(grantResults, permissions)
            if (!checkPermission) {
                (activity as? BaseActivity)?.showToast(R.string.msg_require_accept_permission)
            }
        }
    }

    private fun checkGrantPermission(
        grantResults: IntArray,
        permissions: Array<out String>
    ): Boolean {
        // True only if every entry is PERMISSION_GRANTED; an empty array returns true.
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun clearCookies(context: Context?) {
        // Removes all cookies without waiting for a callback; flush writes the cookie store to
        // disk.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    override fun onResume() {
        super.onResume()
        onShowListener?.onResume()
        isOnscreen = true
    }

    override fun onPause() {
        super.onPause()
        onShowListener?.onPause()
        isOnscreen = false
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }

    /**
     * The WebView is destroyed while binding is still valid; binding is nulled only after the base
     * call.
     */
    override fun onDestroyView() {
        scrollChangedListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        scrollChangedListener = null
        binding.webView?.destroy()
        super.onDestroyView()
        _binding = null
        // Clearing both flags lets checkRefresh and init run the full setup again for the next
        // view.
        isViewCreated = false
        isTabSelected = false
    }

    private fun loadReset() {
        // Loads urlLoad, which at first setup is the argument URL.
        loadUrl(urlLoad)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SELECT_FILE) {
            // Without a pending callback there is nothing to deliver, and the capture Uri is left
            // as it is.
            if (uploadMessage == null) return
            var intentIn = data
            // An empty Intent stands in for null data so the capture Uri can still be attached
            // below.
            if (intentIn == null) intentIn = Intent()

            // Fall back to the capture target when the picker returned no data
            if (takeMediaCameraUri != null && intentIn.data == null) intentIn.data =
                takeMediaCameraUri

            // parseResult reads the Uri from intentIn; for a cancelled picker it yields null,
            // which ends the page's request with no files.
            uploadMessage?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    intentIn
                )
            )
            // Both fields are cleared so the next chooser starts without a stale callback or
            // capture target.
            uploadMessage = null
            takeMediaCameraUri = null
        }
    }
}
