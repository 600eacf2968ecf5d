/*
 * Builds a scrollable home screen from a server response. It also shows a header with the
 * signed-in user's chip balance and shortcuts to the campaign and voucher screens. Setup is
 * deferred: checkRefresh waits until the view exists, then init runs once, requests "v4/home" and
 * parses the "result" array on a BackgroundExecutor task. Each card object is posted to the UI
 * thread under KEY_HANDLE_HOME_LAYOUT, where initHomeLayout inflates a header-plus-list template,
 * configures it by card_type and appends it to layoutHomeContent. isLoading, isTabSelected and the
 * nullable _binding are shared by the request callbacks, background tasks and lifecycle methods.
 * onDetach and onDestroyView cancel the queued work by key.
 */
package vn.galnodex.istudio.v4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.glide.slider.library.SliderLayout
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentDiscoveryV4Binding
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.model.ItemCategory
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.BackgroundExecutor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MySliderView
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.util.UiThreadExecutor
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.DetailCampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.ItemCampaignV4
import vn.galnodex.istudio.v4news.NewsAdapterV4
import vn.galnodex.istudio.v4voucher.ItemBrandAdapterV4
import vn.galnodex.istudio.v4voucher.ItemStore
import vn.galnodex.istudio.v4voucher.VoucherAdapterV4
import vn.galnodex.istudio.voucher.ItemVoucher
import kotlin.math.max

class DiscoveryFragmentV4 : Fragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView, which sets it back to
     * null; asynchronous callbacks test _binding directly instead of going through binding.
     */
    private var _binding: FragmentDiscoveryV4Binding? = null
    /**
     * Throws if read while _binding is null, so it is used only on paths that run while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Key for a group of BackgroundExecutor tasks; onDetach cancels this group together with the
     * home-layout group.
     */
    val KEY_HANDLE_SLIDER = "KEY_HANDLE_SLIDER"
    /**
     * Serves both as the BackgroundExecutor task id for parsing and as the UiThreadExecutor key
     * for the per-card UI tasks; cancelled in onDetach and onDestroyView.
     */
    val KEY_HANDLE_HOME_LAYOUT = "KEY_HANDLE_HOME_LAYOUT"

    /**
     * Set in onViewCreated and polled by checkRefresh; it is not set back to false anywhere here.
     */
    var isViewCreated = false
    /**
     * One-shot guard for init: once true, later checkRefresh calls return without rebuilding
     * anything, because nothing here resets it.
     */
    var isTabSelected = false
    var isOnPause = false

    /**
     * Blocks overlapping getData calls. It is set just before a request and cleared on failure, on
     * success, and by every showErrorNetwork call.
     */
    var isLoading: Boolean = false
    /**
     * Created on the first getData call and reused afterwards; a request still in flight is
     * cancelled before a new one is sent.
     */
    var myHttpRequest: MyHttpRequest? = null
    var myHttpRequestSlide: MyHttpRequest? = null
    /**
     * Registered once by initBroadcastReceiver and removed in onDestroyView; it stays non-null
     * only while registered.
     */
    private var broadCastRecv: BroadcastReceiver? = null


    /**
     * Callback supplied by the host; this file calls it with "webView" when a signed-in user taps
     * the voucher-hunter button.
     */
    var onClickListener: OnClickListener? = null
    var itemNewList: ArrayList<ItemNews> = ArrayList()

    /**
     * Only inflates the binding; all wiring waits for init so that a tab that is never selected
     * does no network or layout work.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDiscoveryV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
    }

    /**
     * Retries itself on the main looper every 1000 ms until onViewCreated has run, then calls
     * init. For example, a call made 2.5 s before the view exists runs again at 1 s, 2 s and 3 s,
     * and only the last attempt reaches init.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ this.checkRefresh() }, 1000)
            return
        }
        init()
    }

    /**
     * The order matters: initUI styles the refresh layout and initData draws the chip header and
     * starts loading through the binding. initControl then attaches listeners, and the receiver is
     * registered last so its updates find the header already drawn.
     */
    fun init() {
        if (isTabSelected)
            return
        isTabSelected = true
        initUI()
        initData()
        initControl()
        initBroadcastReceiver()
    }

    /**
     * Makes the status bar transparent behind layoutActionbar and tints the pull-to-refresh
     * spinner with the primary colour.
     */
    fun initUI() {
        val hostActivity = requireActivity()
        GeneralUtils.setFullStatusTransparent(hostActivity, binding.layoutActionbar, null)
        binding.layoutRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireActivity(), R.color.color_primary_v4))
        binding.layoutRefresh.visibility = View.VISIBLE
    }

    /**
     * Also called from pull-to-refresh after the old cards are removed. updateChip redraws the
     * header from the cached user, and getData fetches the cards.
     */
    fun initData() {
        updateChip()
        getData()
    }

    /**
     * Callable from any thread: the work is posted to the UI thread and uses safe calls on
     * _binding, because the view may already be gone. It also clears isLoading, so tapping
     * textNotify can retry.
     */
    fun showErrorNetwork(message: String) {
        activity?.runOnUiThread {
            _binding?.textNotify?.text = message
            _binding?.textNotify?.visibility = View.VISIBLE
            _binding?.progressBar?.visibility = View.GONE
            isLoading = false
        }
    }

    /**
     * Returns early while a request is pending or the fragment is detached. The steps are: check
     * connectivity, show progress, send a request with the channel key, and pass the body to
     * handleData.
     */
    fun getData() {
        if (isLoading || isDetached)
            return
        isLoading = true
        // When offline, no request is made; the network-error text appears and isLoading is reset
        // at once.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(getString(R.string.msg_network_error))
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        binding.textNotify.visibility = View.GONE

        if (myHttpRequest == null)
            myHttpRequest = MyHttpRequest(activity)
        else
            myHttpRequest!!.cancel()
        val params = RequestParams()
        params.put("channel", ConstantTT.CHANEL_KEY)
        myHttpRequest!!.request(false, ServiceUtilTT.validAPITT(context, "v4/home"), params,
            object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // Callbacks that arrive after the fragment has left its activity are dropped,
                    // because getString needs an attached context.
                    if (isDetached || !isAdded)
                        return
                    isLoading = false
                    // Exceptions from building or showing the message are swallowed, so a late
                    // failure leaves the screen unchanged.
                    try {
                        showErrorNetwork(getString(R.string.msg_network_error))
                    } catch (e: Exception) {
                    }

                }

                // Hides the progress bar on the UI thread and clears isLoading before parsing. If
                // handleData then throws, the exception is swallowed and the screen stays empty
                // with no message.
                override fun onSuccess(statusCode: Int, responseString: String?) {
                    if (isDetached || !isAdded)
                        return
                    activity?.runOnUiThread {
                        _binding?.progressBar?.visibility = View.GONE
                    }
                    isLoading = false
                    // A null binding means the view was destroyed while the request ran, so there
                    // is nowhere to draw the cards.
                    if (_binding == null)
                        return
                    try {
                        handleData(responseString)
                    } catch (e: Exception) {
                    }

                }
            })
    }

    /**
     * Runs off the main thread as a task keyed KEY_HANDLE_HOME_LAYOUT. The body is validated step
     * by step: non-empty, valid JSON, status 200, then a "result" array. The first failed check
     * shows an error and stops.
     */
    fun handleData(responseStr: String?) {
        BackgroundExecutor.execute(object : BackgroundExecutor.Task(
            KEY_HANDLE_HOME_LAYOUT, 0, KEY_HANDLE_HOME_LAYOUT
        ) {
            override fun execute() {
                if (responseStr == null || responseStr.isEmpty()) {
                    showErrorNetwork(getString(R.string.msg_empty_data))
                    return
                }

                val objCategories = JsonParser.getJsonObject(responseStr.trim())
                if (objCategories == null) {
                    showErrorNetwork(getString(R.string.msg_empty_data))
                    return
                }

                val status = JsonParser.getInt(objCategories, "status")
                // For example, {"status":500,"msg":"busy"} shows "busy", while a non-200 response
                // without "msg" falls back to the empty-data text.
                if (status != 200) {
                    val msg = JsonParser.getString(objCategories, "msg")
                    showErrorNetwork(msg ?: getString(R.string.msg_empty_data))
                    return
                }

                val result = JsonParser.getJsonArray(objCategories, "result")
                if (result == null) {
                    showErrorNetwork(getString(R.string.msg_empty_data))
                    return
                } else {
                    // Once a result array exists, the top banner is hidden; a "banner_app" card
                    // processed later can make it visible again.
                    activity?.runOnUiThread {
                        _binding?.layoutTop?.visibility = View.GONE
                    }
                }

                // Each card is posted in array order as its own zero-delay UI task. The index goes
                // with it, so initHomeLayout can treat the first card specially.
                val count = result.length()
                for (i in 0 until count) {
                    val itemObj = result.getJSONObject(i)
                    if (itemObj == null)
                        continue
                    UiThreadExecutor.runTask(KEY_HANDLE_HOME_LAYOUT, {
                        // _binding is checked again inside the task, because the view can be
                        // destroyed between posting and running.
                        if (_binding != null) initHomeLayout(itemObj, i)
                    }, 0L)
                }
            }
        })
    }

    /**
     * Fills the slider inside parent with one slide per item and then appends parent to
     * layoutHomeContent. On a null or empty list it returns before adding anything, so the card is
     * dropped.
     */
    fun initSlide(parent: View, itemList: ArrayList<ItemNews>?) {
        val layoutSlide: SliderLayout = parent.findViewById(R.id.sliderLayout)
        val itemLayoutParams = binding.layoutHomeContent.layoutParams as LinearLayout.LayoutParams
        if (itemList == null || itemList.isEmpty())
            return
        layoutSlide.visibility = View.VISIBLE
        parent.findViewById<View>(R.id.layoutSlide).visibility = View.VISIBLE
        for (itemObj in itemList) {
            val sliderView = object : MySliderView(activity) {}
            // A non-empty Constant.URL_IMAGE_SLIDE replaces every slide's image; otherwise each
            // slide shows its own item's image.
            sliderView.image(if (Constant.URL_IMAGE_SLIDE.isNullOrEmpty()) itemObj.image else Constant.URL_IMAGE_SLIDE)
                .setProgressBarVisible(true)
                .setOnSliderClickListener { handleSlideClicked(itemObj) }
            layoutSlide.addSlider(sliderView)
        }
        layoutSlide.setPresetTransformer(SliderLayout.Transformer.Accordion)
        layoutSlide.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
        layoutSlide.pagerIndicator.setDefaultIndicatorColor(
            ContextCompat.getColor(requireActivity(), R.color.indicator_selected),
            ContextCompat.getColor(requireActivity(), R.color.indicator_unselected)
        )
        // Slides advance every 5000 ms and keep cycling while touched.
        layoutSlide.setDuration(5000)
        layoutSlide.stopCyclingWhenTouch(false)
        binding.layoutHomeContent.addView(parent)
    }

    /**
     * Slides whose contentType is null or empty do nothing when tapped.
     */
    fun handleSlideClicked(itemObj: ItemNews) {
        if (!itemObj.contentType.isNullOrEmpty())
            GeneralUtils.clickPopup(activity, itemObj)
    }


    /**
     * Reads card_type, link, data, type and name from one card. It returns if there is no activity
     * or card_type is missing, then inflates the header-plus-list template. Each branch decides
     * whether to append that view. "banner_app" never appends it, because it fills the fragment's
     * own top layout instead. An unlisted card_type inflates the view and drops it.
     */
    fun initHomeLayout(jsonObj: JSONObject?, index: Int) {
        val cardType = JsonParser.getString(jsonObj, "card_type")
        val deepLink = JsonParser.getString(jsonObj, "link")
        val dataArr = JsonParser.getJsonArray(jsonObj, "data")
        val type = JsonParser.getString(jsonObj, "type")
        if (activity == null || cardType == null)
            return
        val name = JsonParser.getString(jsonObj, "name")
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false so a branch can discard the view when its data is empty.
        val mView = inflater.inflate(R.layout.layout_header_recycler_view_v4, binding.layoutHomeContent, false)
        // With a non-empty name, the header shows the title and opens the card link in a web view;
        // some branches below replace this listener.
        if (!name.isNullOrEmpty()) {
            mView.findViewById<TextView>(R.id.textTitle).text = name
            mView.findViewById<View>(R.id.layoutCategoryHeader).visibility = View.VISIBLE
            mView.findViewById<View>(R.id.layoutCategoryHeader).setOnClickListener {
                if (!deepLink.isNullOrEmpty())
                    GeneralActivityV4.startWebviewActivity(activity, deepLink)
            }
        }
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        when (cardType) {
            "banner_app" -> {

                // Works on the fragment's existing views rather than mView, and returns quietly if
                // the view is gone. The "link" value is loaded as the thumbnail image here.
                val _view = view ?: return
                val layoutTop = _view.findViewById<View>(R.id.layoutTop) ?: return
                if (deepLink.isNullOrEmpty()) {
                    layoutTop.visibility = View.GONE
                } else {
                    GeneralUtils.loadImage(
                        context, _view.findViewById(R.id.imageThumbnail),
                        deepLink, null)
                    // gán thêm nội dung bên trong
                    val itemList = JsonParser.parseItemNewsList(requireActivity(), dataArr)
                    // The first parsed item, or null. A null makes the chip-hunter tap open the
                    // campaign list; an item opens its detail screen.
                    val itemNews = if (itemList?.isNotEmpty() == true) itemList[0] else null

                    // Replaces the listener set in initControl for as long as this card's data is
                    // kept.
                    binding.layoutChipHunter.setOnClickListener { showChipHunter(itemNews) }
                    layoutTop.visibility = View.VISIBLE
                }
            }

            "banner" -> {
                // Only the first card in the response loses its top margin.
                if (index == 0)
                    (mView.layoutParams as? LinearLayout.LayoutParams)?.topMargin = 0
                val itemList = JsonParser.parseItemNewsList(requireActivity(), dataArr)
                if (itemList?.isNotEmpty() == true) {
                    // Shows the slide area and hides the header and list; initSlide then appends
                    // mView.
                    mView.findViewById<View>(R.id.layoutSlide).visibility = View.VISIBLE
                    mView.findViewById<View>(R.id.layoutCategoryHeader).visibility = View.GONE
                    mView.findViewById<View>(R.id.recyclerView).visibility = View.GONE
                    initSlide(mView, itemList)
                }
            }

            "chip_campaign" -> {
                // Shows at most three campaign images in image1 to image3. For five items, items 0
                // to 2 are shown and items 3 and 4 get a listener that is never attached. An empty
                // list drops the card.
                val itemList = JsonParser.parseItemNewsList(requireActivity(), dataArr)
                if (itemList?.isNotEmpty() == true) {
                    GeneralUtils.setRound(context, mView.findViewById(R.id.image1), 8f)
                    GeneralUtils.setRound(context, mView.findViewById(R.id.image2), 8f)
                    GeneralUtils.setRound(context, mView.findViewById(R.id.image3), 8f)

                    mView.findViewById<View>(R.id.layoutEvent).visibility = View.VISIBLE
                    mView.findViewById<View>(R.id.layoutCategoryHeader).visibility = View.VISIBLE
                    mView.findViewById<View>(R.id.recyclerView).visibility = View.GONE

                    for (i in itemList.indices) {
                        val item: ItemNews = itemList[i]
                        // Each image gets a listener bound to its own item.
                        val listener = View.OnClickListener { clickItemChipHunter(item) }
                        when (i) {
                            0 -> initChipHunterView(mView.findViewById(R.id.image1), item, listener)
                            1 -> initChipHunterView(mView.findViewById(R.id.image2), item, listener)
                            2 -> initChipHunterView(mView.findViewById(R.id.image3), item, listener)
                        }
                    }

                    // Replaces the header's link listener: tapping the header opens the full
                    // campaign list.
                    mView.findViewById<View>(R.id.layoutCategoryHeader).setOnClickListener {
                        showChipHunter()
                    }

                    binding.layoutHomeContent.addView(mView)
                }
            }

            "brand" -> {
                // Brands
                val dataStr = JsonParser.getString(jsonObj, "data")
                // "data" is read as a string and parsed with Gson into stores. Parse errors are
                // swallowed and treated like an empty list, and either case drops the card.
                val type1 = object : TypeToken<ArrayList<ItemStore?>?>() {
                }.type
                val gson = GeneralUtils.getGson()
                var objList: ArrayList<ItemStore>? = null
                try {
                    objList = gson.fromJson(dataStr, type1)
                } catch (e: Exception) {
                }
                if (objList == null || objList.isEmpty())
                    return

                mView.findViewById<TextView>(R.id.textTitleRight).text = "Tất cả"

                val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.setHasFixedSize(true)
                val myAdapter = ItemBrandAdapterV4(requireActivity(), objList)
                myAdapter.setHorizontal(true)
                myAdapter.setSpanCount(2)
                // A horizontal grid with span count 2 gives two rows that scroll sideways, filling
                // each column top to bottom.
                val layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.HORIZONTAL, false)

                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = myAdapter

                binding.layoutHomeContent.addView(mView)
                myAdapter.setOnItemClickListener(object : ItemBrandAdapterV4.OnItemClickListener {
                    override fun onClick(itemObject: ItemStore, position: Int) {
                        // Tapping a brand opens its detail_link in a web view.
                        GeneralActivityV4.startWebviewActivity(activity, itemObject.detail_link)
                    }
                })
            }

            "voucher", "new_vouchers" -> {
                // Parsed the same way as brands; a malformed or empty "data" string drops the
                // card.
                val dataStr = JsonParser.getString(jsonObj, "data")

                val type1 = object : TypeToken<ArrayList<ItemVoucher?>?>() {}.type
                val gson = GeneralUtils.getGson()
                var objList: ArrayList<ItemVoucher>? = null
                try {
                    objList = gson.fromJson(dataStr, type1)
                } catch (e: Exception) {
                }
                if (objList == null || objList.isEmpty())
                    return

                // A "new_vouchers" card with no type defaults to "gridview"; any other case uses
                // type as given. For example, card_type "voucher" with a null type gives s = null,
                // which takes the horizontal-list branch.
                val s = if (type.isNullOrEmpty() && cardType == "new_vouchers") "gridview" else type

                mView.findViewById<TextView>(R.id.textTitleRight).text = "Tất cả"

                val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.setHasFixedSize(true)
                val myAdapter = VoucherAdapterV4(requireActivity(), objList, 2)
                val numberOfColums = 2
                var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                if (s == "gridview") {
                    myAdapter.imageWidth = 0
                    layoutManager = GridLayoutManager(context, numberOfColums)
                    // For example, on a 1080 px screen with dimen_64 = 168 px: (1080 - 168) * 23 /
                    // 1456 = 20976 / 1456 = 14 after integer division. With dimen_16 = 42 px,
                    // shadowWidth = 42 - 28 = 14.
                    val shadowImage = (ScreenSize(requireContext()).getWidth()
                            - resources.getDimensionPixelSize(R.dimen.dimen_64)) * 23 / 1456
                    val shadowWidth: Int = resources.getDimensionPixelSize(R.dimen.dimen_16) - shadowImage * 2

                    // This guard keeps a single spacing decoration on the list.
                    if (recyclerView.itemDecorationCount == 0)
                        recyclerView.addItemDecoration(
                            SpacesItemDecorationV4(shadowWidth,
                                2,
                                false))
                    (recyclerView.layoutParams as? LinearLayout.LayoutParams)?.let {
                        it.leftMargin = (resources.getDimensionPixelSize(R.dimen.dimen_24))
                            .minus(shadowWidth + shadowImage)

                        it.topMargin = (resources.getDimensionPixelSize(R.dimen.dimen_16))
                            .minus(shadowWidth)

                        it.bottomMargin = (resources.getDimensionPixelSize(R.dimen.dimen_16))
                            .minus(shadowWidth + shadowImage)

                        it.rightMargin = (resources.getDimensionPixelSize(R.dimen.dimen_24))
                            .minus(shadowWidth + shadowImage)

                    }
                } else {
                    // Each card is 500/1165 of the screen width. On a 1080 px screen that is
                    // 540000 / 1165 = 463 px, and shadowH = 463 * 23 / 776 = 13. With dimen_16 =
                    // 42 px, shadowWidth = 42 - 26 = 16.
                    val imageWidth = ScreenSize(requireContext()).getWidth() * 500 / 1165
                    val shadowH = imageWidth * 23 / 776
                    myAdapter.imageWidth = imageWidth

                    val shadowWidth: Int = resources.getDimensionPixelSize(R.dimen.dimen_16) - shadowH * 2
                    // Clamped to 0 so the decoration never gets negative spacing.
                    val space = max(shadowWidth, 0)
                    if (recyclerView.itemDecorationCount == 0)
                        recyclerView.addItemDecoration(
                            SpacesItemDecorationV4(
                            space,
                            1,
                            true))

                    Loggers.e("ItemVoucher", "shadowWidth:$shadowH / widthItem:$imageWidth/ space:$space")

                    (recyclerView.layoutParams as? LinearLayout.LayoutParams)?.let {
                        it.leftMargin = (resources.getDimensionPixelSize(R.dimen.dimen_24))
                            .minus(space.plus(shadowH))

                        it.topMargin = (resources.getDimensionPixelSize(R.dimen.dimen_16))
                            .minus(space)

                        it.bottomMargin = (resources.getDimensionPixelSize(R.dimen.dimen_16))
                            .minus(space.plus(shadowH))

                       // With no right margin, the horizontal list runs to the right edge of its
                       // parent.
                       it.rightMargin = 0

                    }
                }

                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = myAdapter
                binding.layoutHomeContent.addView(mView)
                myAdapter.onItemClickListener = (object : VoucherAdapterV4.OnItemClickListener {
                    override fun onClick(itemObj: ItemVoucher, position: Int) {
                        // Tapping a voucher opens its render_link in a web view.
                        GeneralActivityV4.startWebviewActivity(activity, itemObj.render_link)
                    }

                    override fun onButtonClick(itemObj: ItemVoucher, position: Int) {}
                })

                // Same behaviour as the header listener set earlier, assigned again for this card.
                mView.findViewById<View>(R.id.layoutCategoryHeader).setOnClickListener {
                    if (!deepLink.isNullOrEmpty())
                        GeneralActivityV4.startWebviewActivity(activity, deepLink)
                }
            }

            "news", "video" -> {
                // For news and video, type maps to a style through convertToStyle, with default 4
                // for news and 1 for video. The style then sets orientation, span count, image
                // width and margins.
                mView.findViewById<TextView>(R.id.textTitleRight).text = "Tất cả"

                var layoutManager = GridLayoutManager(requireContext(), 1)
                var spanCount = 1
                var orientation = GridLayoutManager.VERTICAL
                var imageWidth = 0
                var spaceDp = 16
                // This first value is always replaced in the branches below.
                var style = NewsAdapterV4.convertToStyle(type, 4)

                val itemList = JsonParser.parseItemNewsList(requireActivity(), dataArr)

                if (itemList == null || itemList.isEmpty())
                    return
                if (cardType == "video") {
                    mView.findViewById<View>(R.id.layoutCategoryHeader).setOnClickListener {
                        // The lambda captures the variable style itself, so a tap uses the style
                        // finally chosen below, not the value it had when the listener was set.
                        val category = ItemCategory(0, name, cardType, style, deepLink)
                        GeneralActivityV4.startActivity(activity, "video", category, null)
                    }
                    imageWidth = 0
                    style = NewsAdapterV4.convertToStyle(type, 1)
                } else {
                    mView.findViewById<View>(R.id.layoutCategoryHeader).setOnClickListener {
                        val category = ItemCategory(0, name, cardType, style, deepLink)
                        GeneralActivityV4.startActivity(activity, "news", category, null)
                    }
                    style = NewsAdapterV4.convertToStyle(type, 4)
                }

                // Styles 4 and 9 give one horizontal row with images at 510/1165 of the screen
                // width. Styles 2 and 10 give two columns. Styles 1 and 3 give one vertical column
                // with a right margin, and any other style keeps one vertical column.
                if (style == 4 || style == 9) {
                    val screenWidth = ScreenSize(requireContext()).getWidth() * 510 / 1165
                    orientation = GridLayoutManager.HORIZONTAL
                    spanCount = 1
                    imageWidth = screenWidth
                } else if (style == 2 || style == 10) {
                    val sortMargin = resources.getDimensionPixelSize(R.dimen.dimen_16)
                    when (style) {
                        2 -> {
                            if (recyclerView.itemDecorationCount == 0)
                                // Style 2 puts sortMargin around each item and shrinks the list
                                // margins by the same amount. With sortMargin equal to dimen_16,
                                // the top and bottom margins become 0.
                                recyclerView.addItemDecoration(
                                    SpacesItemDecorationV4(sortMargin,
                                        2,
                                        false))

                            (recyclerView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                                marginStart = resources.getDimensionPixelSize(R.dimen.dimen_24)
                                    .minus(sortMargin)

                                topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16)
                                    .minus(sortMargin)

                                bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16)
                                    .minus(sortMargin)

                                marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_24)
                                    .minus(sortMargin)
                            }
                        }
                        10 -> {
                            val screenWidth = ScreenSize(requireContext()).getWidth()
                            // Each column is (screen - 48 dp - sortMargin) / 2. For example, at
                            // 1080 px and density 3 with sortMargin = 48 px: (1080 - 144 - 48) / 2
                            // = 444 px.
                            imageWidth = (screenWidth - (GeneralUtils.convertDpToPixel(48f, requireContext()).toInt() + sortMargin)) / 2
                            (recyclerView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                                marginStart = resources.getDimensionPixelSize(R.dimen.dimen_24)
                                    .minus(sortMargin)

                                topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16)
                                    .minus(sortMargin)

                                bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16)
                                    .minus(sortMargin)

                                marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_24)
                            }
                        }
                    }
                    spanCount = 2
                } else if (style == 1 || style == 3) {
                    (recyclerView.layoutParams as? LinearLayout.LayoutParams)?.let {
                        it.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_24)
                    }
                    if (style == 1) {
                        (recyclerView.layoutParams as? LinearLayout.LayoutParams)?.let {
                            it.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_12)
                        }
                    }
                }
                layoutManager = GridLayoutManager(requireContext(), spanCount, orientation, false)
                // Style 10 lets item 0 take both spans. Five items then lay out as rows [0], [1,
                // 2], [3, 4].
                if (style == 10) {
                    // first item spans the whole row
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            if (position == 0)
                                return 2
                            return 1
                        }
                    }
                }

                // Fills in a missing contentType from the card type, so taps can route to news or
                // video detail; existing values are kept.
                for (item in itemList) {
                    if (cardType == "video") {
                        item.contentType = item.contentType ?: "video"
                    } else if (cardType == "news") {
                        item.contentType = item.contentType ?: "news"
                    }
                }

                val newsAdapter = NewsAdapterV4(requireActivity(), itemList, style, 1)
                // The list is bound and mView appended inside this posted block. If activity is
                // null, the block never runs and the card is not added.
                activity?.runOnUiThread {
                    // A zero imageWidth leaves the adapter's own width in place.
                    if (imageWidth > 0)
                        newsAdapter.imageWidth = imageWidth
                    newsAdapter.spaceDp = spaceDp

                    recyclerView.layoutManager = layoutManager
                    recyclerView.adapter = newsAdapter
                    recyclerView.scheduleLayoutAnimation()

                    newsAdapter.onItemClickListener = (object : NewsAdapterV4.OnItemClickListener {
                        override fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                            val handler = Handler(Looper.getMainLooper())
                            // Opening the detail screen is delayed by 200 ms on the main looper.
                            handler.postDelayed({ GeneralUtils.goDetailNewsActivity(activity, itemObject) }, 200)
                        }

                        override fun onLongClick(itemObject: ItemNews, position: Int, view: View) {}
                        override fun onShareClick(itemObject: ItemNews, position: Int) {}
                        override fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {}
                        override fun onCommentClick(itemObject: ItemNews, position: Int) {}

                    })

                    binding.layoutHomeContent.addView(mView)
                }
            }
        }
    }

    /**
     * Loads the item image, makes the view visible and attaches the tap listener.
     */
    private fun initChipHunterView(
        imageView: ImageView,
        item: ItemNews,
        onViewClickListener: View.OnClickListener
    ) {
        GeneralUtils.loadImage(requireContext(), imageView, item.image, null)
        imageView.visibility = View.VISIBLE
        imageView.setOnClickListener(onViewClickListener)
    }

    /**
     * A missing contentType is copied from type. An item with an id opens a campaign detail dialog
     * built from its image, type, id and name; one without an id goes to the generic popup.
     */
    private fun clickItemChipHunter(item: ItemNews) {
        if (item.contentType.isNullOrEmpty())
            item.contentType = item.type
        if (!item.id.isNullOrEmpty()) {
            val itemCampaign = ItemCampaignV4(
                item.image,
                item.type,
                item.id,
                item.name
            )

            val detailFragment = DetailCampaignFragmentV4.newInstance(itemCampaign, null, true)
            // The !! throws if the fragment has no activity when the image is tapped.
            detailFragment.show(activity?.supportFragmentManager!!, detailFragment.tag)
        } else {
            GeneralUtils.clickPopup(context, item)
        }
    }

    override fun onPause() {
        isOnPause = true
        super.onPause()
    }

    override fun onResume() {
        isOnPause = false
        super.onResume()
    }

    /**
     * Wires the header and refresh controls; called once from init.
     */
    fun initControl() {
        // Tapping the error text retries the request. When no user is cached it also asks
        // MainActivity to log in automatically, and the !! cast requires the host to be a
        // MainActivity.
        binding.textNotify.setOnClickListener {
            // goi lai api
            getData()
            // cập nhật thông tin user
            if (DBManager.itemUser == null) (activity as MainActivity?)!!.autoLogin()
        }
        // The library spinner is stopped at once in favour of progressBar. Every card view is
        // removed before initData reloads the header and cards.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing = false
            binding.progressBar.visibility = View.VISIBLE
            binding.layoutHomeContent.removeAllViews()
            // load lai du lieu ban dau
            initData()
        }
        // A logged-out tap opens login; otherwise the host callback receives "webView".
        binding.buttonVoucherHunter.setOnClickListener {
            if (DBManager.itemUser == null)
                GeneralUtils.showLogin(activity)
            else
                onClickListener?.onClick("webView")
        }
        binding.layoutChipHunter.setOnClickListener { showChipHunter() }
        binding.buttonBack.setOnClickListener{
            activity?.onBackPressed()
        }
        // Taps are ignored while a user is cached; otherwise login is shown.
        binding.textChip.setOnClickListener {
            if(DBManager.itemUser != null)
                return@setOnClickListener
            GeneralUtils.showLogin(activity)
        }
    }

    /**
     * With no item, the campaign list opens as a dialog in childFragmentManager; with an item,
     * that item's detail screen opens.
     */
    private fun showChipHunter(item: ItemNews? = null) {
        if(item == null) {
            val campaignFragment = CampaignFragmentV4.newInstance(null, true)
            campaignFragment.show(childFragmentManager, campaignFragment.tag)
        } else
            GeneralUtils.goDetailNewsActivity(activity, item)
    }

    /**
     * Cancels both requests and both background task groups, so no callback or parse task runs
     * against a detached fragment.
     */
    override fun onDetach() {
        myHttpRequest?.cancel()
        myHttpRequestSlide?.cancel()
        BackgroundExecutor.cancelAll(KEY_HANDLE_SLIDER, true)
        BackgroundExecutor.cancelAll(KEY_HANDLE_HOME_LAYOUT, true)
        super.onDetach()
    }

    /**
     * The receiver is removed and pending card tasks are cancelled before _binding is cleared.
     */
    override fun onDestroyView() {
        unregisterBroaddcastRecv()
        BackgroundExecutor.cancelAll(KEY_HANDLE_HOME_LAYOUT, true)
        super.onDestroyView()
        _binding = null
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * The field is cleared only when unregistering succeeds, so a failed attempt can be retried.
     */
    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registers at most once while the field is null. "update_user" and "update_data_user" call
     * initLogin(true) only while the fragment is attached and visible; "update_login_status" calls
     * initLogin(false) in any state.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(contx: Context, intent: Intent) {
                    if (intent.action == ("update_user") || intent.action == ("update_data_user")) {
                        if (isDetached || !isVisible) return
                        initLogin(true)
                    } else if (intent.action == ("update_login_status")) {
                        initLogin(false)
                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("update_user")
            intentFilter.addAction("update_data_user")
            intentFilter.addAction("update_login_status")

            // From Android 13 the export flag can be given; RECEIVER_NOT_EXPORTED accepts these
            // actions only from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                activity?.registerReceiver(broadCastRecv, intentFilter)
            }
        }
    }


    /**
     * Auto-login runs only when it is requested and the update flag is set. The flag is cleared
     * first, so repeated broadcasts do not trigger repeated logins. The completion callback posts
     * to layoutRoot and checks the binding again before redrawing the chip header.
     */
    private fun initLogin(isAutoLogin: Boolean) {
        if (isAutoLogin && GeneralUtils.isUpdateUser()) {
            GeneralUtils.setUpdateUser(false)
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    _binding?.layoutRoot?.post { if (_binding != null) updateChip() }
                }
            })
        } else
            updateChip()
    }

    /**
     * Scales the header texts, then shows either the signed-in user's formatted chip count with
     * the voucher icon, or "0" with a login prompt.
     */
    private fun updateChip() {
        GeneralUtils.setTextSize(binding.textGuide, 2, 0.7f)
        GeneralUtils.setTextSize(binding.textTitleChip, 1, 0.5f)
        GeneralUtils.setTextSize(binding.textChipHunter, 1, 0.45f)
        GeneralUtils.setTextSize(binding.textVoucherHunter, 1, 0.45f)
        GeneralUtils.setTextSize(binding.textChip)

        val itemUser = DBManager.itemUser
        if (itemUser != null) {
            binding.textChip.text = "" + TextUtil.formatPoint(itemUser.chip)
            binding.iconVoucher.visibility = View.VISIBLE
            binding.textVoucherHunter.text = "Săn voucher ngay"
        } else {
            binding.textChip.text = "0"
            binding.textVoucherHunter.text = "Đăng nhập"
            binding.iconVoucher.visibility = View.GONE
        }
        // The optional background view is shown 200 ms after the header text is set.
        binding.bgItemVoucher?.let {
            it.postDelayed({
                binding.bgItemVoucher?.visibility = View.VISIBLE
            }, 200)
        }
    }

    /**
     * Implemented by the host to receive navigation requests; this file only sends "webView".
     */
    interface OnClickListener {
        fun onClick(type: String)
    }

}
