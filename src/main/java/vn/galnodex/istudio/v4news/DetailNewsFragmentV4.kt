/*
 * Shows one news item in detail. initData takes the item from saved state or from the arguments.
 * getData sends its id to a detail endpoint, and handleData replaces itemObj with the parsed
 * result. setData then fills the header texts and a WebView, either from a page URL or from inline
 * HTML. Android calls onCreateView first, then onViewCreated, which runs initUI, initData (which
 * configures the WebView and starts the request) and initControl in that order. Network callbacks
 * switch to the UI thread through runOnUiThread before touching views, and onDestroyView releases
 * the request and WebView before clearing the binding.
 */
package vn.galnodex.istudio.v4news

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONObject

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.NewsAdapter
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDetailNewsV4Binding
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.v4.SpacesItemDecorationV4

class DetailNewsFragmentV4 : Fragment() {
    /**
     * Holds the view binding between onCreateView and onDestroyView; it is reset to null at the
     * end of onDestroyView.
     */
    private var _binding: FragmentDetailNewsV4Binding? = null
    /**
     * Throws a NullPointerException if read while _binding is null, that is, outside the
     * onCreateView to onDestroyView window.
     */
    private val binding: FragmentDetailNewsV4Binding get() = _binding!!
    /**
     * Created on the first getData call and reused after that; each later getData cancels the
     * earlier request on it before sending a new one.
     */
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Blocks overlapping detail requests. getData sets it, and it is cleared when there is no
     * network, in onFailure, and at the end of onSuccess.
     */
    var isLoading = false
    /**
     * Starts as the item from arguments or saved state, then is replaced by the object parsed from
     * the detail response or by an item clicked in the related list.
     */
    var itemObj: ItemNews? = null

    var adapter: NewsAdapter? = null
    val limit = 10
    /**
     * Passed to the NewsAdapter constructor in setRelatesData; notifyDataSetChanged is the only
     * refresh path for that adapter.
     */
    var itemList: java.util.ArrayList<ItemNews>

    init {
        itemList = java.util.ArrayList<ItemNews>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailNewsV4Binding.inflate(inflater, container, false)
        val view = binding.root

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData reads and writes views and the WebView, so these steps run only after
        // onCreateView has created the binding.
        initUI()
        initData(savedInstanceState)
        initControl()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same "data" key that initData reads, so a recreated fragment reloads the item
        // last shown, including one switched to from the related list.
        outState.putParcelable("data", itemObj)
        super.onSaveInstanceState(outState)
    }

    fun initUI() {
        GeneralUtils.loadImage(context, binding.imageBgMain, Constant.IMAGE_HEADER_APP, null)

        // Stays null, leaving the status-bar choice to setFullStatusTransparent, unless the theme
        // asks for light text; then it is true and the title and back icon are turned white to
        // match.
        var isLight: Boolean? = null

        if (ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN) {
            binding.layoutActionbar.textTitleActionBar
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white_tt))

            AppUtils.setTintImage(binding.layoutActionbar.buttonBack, "#FFFFFF")
            isLight = true
        }
        GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar.root, isLight)
    }

    fun initData(savedInstanceState: Bundle?) {
        // Saved state takes precedence over arguments; arguments are used only when there is no
        // saved bundle.
        var data = savedInstanceState
        if (data == null) {
            data = arguments
        }
        itemObj = if (data != null) data.getParcelable("data") else null
        // With no item there is nothing to request, so the screen closes and WebView setup and
        // getData are skipped.
        if (itemObj == null) {
            if (activity != null) activity!!.onBackPressed()
            return
        }
        binding.layoutActionbar.textTitleActionBar.setText("Chi tiết")

        initWebSetting()

        getData()
    }

    fun initControl() {
        binding.layoutActionbar.buttonBack.setOnClickListener(View.OnClickListener { if (activity != null) activity!!.onBackPressed() })

        binding.textShare.setOnClickListener(View.OnClickListener { GeneralUtils.shareApp(requireActivity(), itemObj!!) })
    }

    fun reloadDataClicked() {
        // Hides the content and shows the main progress bar; onSuccess hides the bar again after
        // the new detail is handled.
        binding.layoutContent.setVisibility(View.GONE)
        binding.progressBar.setVisibility(View.VISIBLE)
        // Blanks the old page, and tries to pause its first video, before the next item loads.
        stopLoadWebview()
        getData()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebSetting() {
        val webSettings = binding.webView.getSettings()
        webSettings.setSupportZoom(false)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setSupportMultipleWindows(true)
        webSettings.setPluginState(WebSettings.PluginState.ON)
        webSettings.setAllowFileAccess(false)
        webSettings.setAllowContentAccess(false)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setMediaPlaybackRequiresUserGesture(false)

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        // Compatibility mode lets an https page load some http subresources, such as images, while
        // WebView blocks the riskier types.
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.setWebChromeClient(WebChromeClient())
        binding.webView.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // progressBarWebview tracks only the page load, separately from progressBar, which
                // covers the API request.
                binding.progressBarWebview.setVisibility(View.VISIBLE)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBarWebview.setVisibility(View.GONE)
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // onReceivedError also fires for failed subresources, so one broken image hides
                // the bar while the main page may still be loading.
                binding.progressBarWebview.setVisibility(View.GONE)
                super.onReceivedError(view, request, error)
            }
        })

        binding.webView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun getData() {
        // A call made while a request is in flight returns at once, so a reload triggered during
        // loading does not start a second request.
        if (isLoading) return
        isLoading = true
        // With no network, the guard is released at once so a later call can try again.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(getString(R.string.msg_network_error))
            return
        }
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(requireContext())
        } else {
            myHttpRequest!!.cancel()
        }
        val params = RequestParams()
        // initData skips getData when itemObj is null, and a related-item click assigns it before
        // reloading, so it is set whenever this line runs.
        params.put("id", itemObj!!.id.toString())

        val user = DBManager.itemUser
        // Only a logged-in user adds access_token; otherwise the request carries only id and
        // channel.
        if (user != null) {
            params.put("access_token", user.accessToken.toString())
        }
        params.put("channel", ConstantTT.CHANEL_KEY)

        val urlGet: String = ServiceUtilTT.validAPITT(requireContext(), "v2/news/detail?")
        myHttpRequest!!.request(false, urlGet, params,
            object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // Callbacks that arrive after the fragment is detached are ignored.
                    if (isDetached) return
                    isLoading = false
                    showErrorNetwork(getString(R.string.msg_network_error))
                }

                override fun onSuccess(statusCode: Int, responseString: String?) {
                    if (isDetached) {
                        return
                    }
                    // The parse and view updates happen first; the progress bar is hidden
                    // afterwards whatever the outcome, and isLoading is cleared last.
                    handleData(responseString)
                    if (activity != null) {
                        activity!!.runOnUiThread(Runnable { binding.progressBar.setVisibility(View.GONE) })
                    }
                    isLoading = false
                }
            })
    }


    fun handleData(responseStr: String?) {
        // A null or empty body is treated the same as a body that is not JSON.
        if (responseStr == null || responseStr.length == 0) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }
        var response = responseStr.trim()
        val data = JsonParser.getJsonObject(response)
        if (data == null) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }
        val status = JsonParser.getInt(data, "status")
        // A body whose status is anything other than 200 (for example 404) shows its msg in a
        // dialog and leaves the current content on screen.
        if (status != 200) {
            val msg = JsonParser.getString(data, "msg")
            if (activity != null) activity!!.runOnUiThread(Runnable {
                GeneralUtils.showDialog(activity, msg)
            })
            return
        }

        val result: JSONObject? = JsonParser.getJsonObject(data, "result")
        // When result is missing or cannot be parsed into an item, parseItemNews gives null and
        // the empty-data path is taken.
        itemObj = JsonParser.parseItemNews(requireActivity(), result, null)

        if (itemObj == null) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }
        setData()

    }

    fun setData() {
        if (activity == null) return
        // Runs on the UI thread because setData is reached from the network callback.
        activity!!.runOnUiThread {
            binding.textTitle.text = itemObj!!.name

            // The category label is hidden for both a null and an empty name.
            if (itemObj!!.categoryName == null || itemObj!!.categoryName!!.isEmpty()) {
                binding.textCategoryName.visibility = View.GONE
            } else {
                binding.textCategoryName.text = itemObj!!.categoryName
                binding.textCategoryName.visibility = View.VISIBLE
            }
            binding.textTime.text = itemObj!!.timeAgo

            binding.textView.text = itemObj!!.view

            binding.textComment.text = itemObj!!.comment

            binding.layoutContent.visibility = View.VISIBLE

            // A page URL wins. For example, a webview URL loads that page and info is ignored,
            // while a null webview with some info renders that HTML. If both are null, the WebView
            // keeps whatever it last showed.
            var web = itemObj!!.webview
            if (web == null) {
                web = "about:blank"
            } else {
                binding.webView.loadUrl(web)
            }

            // Without a page URL, the HTML content is rendered directly
            if (itemObj!!.webview == null) {
                if (itemObj!!.info != null) {
                    // A null base URL gives the HTML no site to resolve relative links or images
                    // against.
                    binding.webView.loadDataWithBaseURL(
                        null,
                        "" + itemObj!!.info,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            }
            binding.webView.requestFocus(View.FOCUS_UP)
        }

    }

    fun setRelatesData() {
        // Only the first call builds the list; later calls just refresh the existing adapter.
        if (adapter != null) {
            if (activity == null) return
            activity!!.runOnUiThread(Runnable { adapter?.notifyDataSetChanged() })

            return
        }
        val resid = resources.getDimensionPixelSize(R.dimen.space_item)
        // A grid with a span count of 1 lays items out as a single vertical column.
        val layoutManager: RecyclerView.LayoutManager? = GridLayoutManager(requireContext(), 1)
        val spacesItemDecoration: RecyclerView.ItemDecoration = SpacesItemDecorationV4(resid, 1)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setItemAnimator(DefaultItemAnimator())
        if (activity == null) return
        activity!!.runOnUiThread {
            adapter = NewsAdapter(requireActivity(), itemList, 1, 1, true)

            binding.recyclerView.setNestedScrollingEnabled(false)
            binding.recyclerView.addItemDecoration(spacesItemDecoration)
            binding.recyclerView.setLayoutManager(layoutManager)
            binding.recyclerView.setAdapter(adapter)

            adapter!!.onItemClickListener = (object : NewsAdapter.OnItemClickListener {
                override fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                    // The choice depends on the item currently shown. If its contentType is
                    // "news", the clicked item reloads inside this fragment; otherwise a new
                    // detail activity opens.
                    if (itemObj?.contentType == "news") {
                        itemObj = itemObject
                        reloadDataClicked()
                        return
                    }
                    GeneralUtils.goDetailNewsActivity(requireActivity(), itemObject)
                }

                override fun onOrderClick(
                    itemObject: ItemNews,
                    position: Int,
                    holder: RecyclerView.ViewHolder
                ) {
                }

                override fun onLongClick(itemObject: ItemNews, position: Int, view: View) {
                }

                override fun onShareClick(itemObject: ItemNews, position: Int) {
                    GeneralUtils.shareApp(requireActivity(), itemObject)
                }

                override fun onCommentClick(itemObject: ItemNews, position: Int) {
                }

            })
        }
    }

    // Webview handle
    private fun stopLoadWebview() {
        if (binding.webView != null) {
            // Swapping in a plain client first stops the about:blank load below from toggling
            // progressBarWebview.
            binding.webView.setWebViewClient(WebViewClient())
            // Pauses the first video element on the page; on a page without one, the script error
            // stays inside the page.
            binding.webView.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].pause(); })()")
            binding.webView.loadUrl("about:blank")
        }
    }

    override fun onDestroyView() {
        // Every binding read, including the text-zoom save, happens before _binding is cleared at
        // the end.
        if (myHttpRequest != null) myHttpRequest!!.cancel()
        stopLoadWebview()
        if (binding.webView != null) {
            val webSettings = binding.webView.getSettings()
            // Stores the zoom the reader chose as the default WebView font size for later screens.
            SharedPreferencesManager.saveDefaultWebviewFontSize(
                requireContext(), webSettings.getTextZoom()
            )
        }
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(itemNews: ItemNews?): DetailNewsFragmentV4 {
            val frag = DetailNewsFragmentV4()
            val args = Bundle()
            // Stores the item under "data", the key that initData and onSaveInstanceState also
            // use.
            args.putParcelable("data", itemNews)
            frag.arguments = args
            return frag
        }
    }

    fun showErrorNetwork(message: String) {

    }
}
