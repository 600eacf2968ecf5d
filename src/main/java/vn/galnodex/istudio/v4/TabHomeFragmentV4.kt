/*
 * Builds the home tab as a header with the signed-in user's greeting and chip balance, above a
 * vertical stack of cards described by a "v4/home" response. Setup runs through init, either when
 * checkRefresh is called or when the view is recreated from saved state. getData fetches the
 * cards, handleData parses them on a background task, and each card object is posted back to the
 * main thread, where initHomeLayout inflates it and appends it to layoutHomeContent. The flags
 * isLoading, isTabSelected and isViewCreated stop duplicate fetches and repeated setup, and
 * onDestroyView clears the last two so a new view goes through init again. A broadcast receiver
 * that lives as long as the view refreshes the header when user data or login status changes.
 */
package vn.galnodex.istudio.v4

import android.app.Activity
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.slidertypes.BaseSliderView
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentTabHomeV4Binding
import vn.galnodex.istudio.listener.OnDialogButtonListener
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
import vn.galnodex.istudio.util.UiThreadExecutor
import vn.galnodex.istudio.v4HunterChip.CheckInFragmentV4
import vn.galnodex.istudio.v4news.NewsAdapterV4
import vn.galnodex.istudio.v4profile.InviteFragmentV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import vn.galnodex.istudio.v4voucher.ItemBrandAdapterV4
import vn.galnodex.istudio.v4voucher.ItemStore
import vn.galnodex.istudio.v4voucher.VoucherAdapterV4
import vn.galnodex.istudio.voucher.ItemVoucher
import java.lang.reflect.Type
import kotlin.math.max

class TabHomeFragmentV4 : Fragment() {
    interface OnClickListener {
        fun onClick(type: String?)
    }

    private var _binding: FragmentTabHomeV4Binding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Task keys for BackgroundExecutor and UiThreadExecutor. onDetach cancels queued work by these
     * same keys, so a task posted under any other key is not cancelled there.
     */
    val KEY_HANDLE_SLIDER = "KEY_HANDLE_SLIDER"
    val KEY_HANDLE_HOME_LAYOUT = "KEY_HANDLE_HOME_LAYOUT"
    /**
     * Created by the first getData and reused after that. Each later fetch cancels the call still
     * in flight before it issues a new one, and onDetach cancels it as well.
     */
    var myHttpRequest: MyHttpRequest? = null
    var myHttpRequestSlide: MyHttpRequest? = null
    /**
     * Set when initBroadcastReceiver registers and cleared once unregistering succeeds, so a view
     * created later registers a fresh receiver.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * True from the start of getData until the request fails or succeeds. While it is set, further
     * getData calls return at once, so retry taps and refreshes cannot stack requests.
     */
    var isLoading = false
    /**
     * Set in onPause and cleared in onResume. While it is true, the receiver ignores user-update
     * broadcasts but still handles login-status changes.
     */
    var isOnPause = false
    /**
     * Makes init run once per view. Pull-to-refresh reloads through initData instead.
     */
    var isTabSelected = false
    /**
     * Set in onViewCreated and cleared in onDestroyView. checkRefresh waits on it because init
     * reads binding, which throws before the view exists.
     */
    var isViewCreated = false
    var onClickListener: OnClickListener? = null
    var itemNewList = ArrayList<ItemNews>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflate is given the container but attachToRoot is false, so the fragment manager
        // attaches the root itself. _binding stays non-null until onDestroyView.
        _binding = FragmentTabHomeV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        // Registered with every new view and unregistered in onDestroyView, so header updates
        // arrive only while a view exists.
        initBroadcastReceiver()
        // On a first creation nothing loads here, and loading waits for checkRefresh. When state
        // is restored, init runs at once, which also sets isTabSelected so a later checkRefresh
        // does nothing.
        if (savedInstanceState != null) {
            init()
        }
    }

    fun checkRefresh() {
        if (!isViewCreated) {
            // Re-posts itself every 1000 ms on the main looper until onViewCreated has run. For
            // example, a call made 2.5 s before the view exists runs init on the third retry. If
            // no view is ever created, the polling goes on.
            Handler(Looper.getMainLooper()).postDelayed(Runnable { checkRefresh() }, 1000)
        } else {
            init()
        }
    }

    /**
     * Runs the setup in a fixed order: status bar and refresh styling, then the header and first
     * fetch, and last the listeners. The click and refresh listeners therefore exist only after
     * the first fetch has started.
     */
    fun init(){
        if (isTabSelected) {
            return
        }
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        // Makes the status bar transparent over layoutActionbar. The scroll listener in
        // initControl later shows or hides it depending on the scroll position.
        GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar, null)
        binding.layoutRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireActivity(),
                R.color.color_primary_v4
            )
        )
        binding.layoutRefresh.setVisibility(View.VISIBLE)
    }

    /**
     * Also called on pull-to-refresh, so it must not repeat one-time setup. It refreshes the
     * header from the stored user and then starts a fetch.
     */
    fun initData() {
        // The header is filled from locally stored user data before the network call, so the
        // greeting and chip count appear even when the fetch fails.
        updateChip();
        getData()
    }

    /**
     * Posts to the main thread because it is also called from handleData's background task and
     * from the request callbacks. It resets isLoading too, and the notice it shows doubles as a
     * retry button (see initControl).
     */
    fun showErrorNetwork(message: String) {
        activity?.runOnUiThread(Runnable {
            binding.textNotify.setText(message)
            binding.textNotify.setVisibility(View.VISIBLE)
            binding.progressBar.setVisibility(View.GONE)
            isLoading = false
        })
    }

    fun getData() {
        // isDetached is true only after an explicit detach of this fragment. Together with
        // isLoading, it makes overlapping calls return before any request is built.
        if (isLoading || isDetached) {
            return
        }
        isLoading = true
        // When offline, isLoading is cleared and the network message is shown without creating or
        // cancelling any request.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            val message = getString(R.string.msg_network_error)
            showErrorNetwork(message)
            return
        }

        // Shows the progress bar and hides any earlier error notice before the request is sent.
        // Both success and failure undo these changes.
        binding.progressBar.setVisibility(View.VISIBLE)
        binding.textNotify.setVisibility(View.GONE)

        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            // With isLoading guarding entry, this cancel only matters for a request left over from
            // an earlier fetch. It runs before the new request reuses the same object.
            myHttpRequest?.cancel()
        }
        val params = RequestParams()
        // Only the channel key is sent. ServiceUtilTT.validAPITT builds the full endpoint from the
        // relative path "v4/home".
        params.put("channel", ConstantTT.CHANEL_KEY)
        myHttpRequest?.request(
            false, ServiceUtilTT.validAPITT(context, "v4/home"), params,
            object : MyHttpRequest.ResponseListener {
                // Ignored once the fragment is detached. Otherwise the network message is shown,
                // with a second post to the main thread wrapped around showErrorNetwork's own
                // post.
                override fun onFailure(statusCode: Int) {
                    if (!isDetached) {
                        isLoading = false
                        activity?.runOnUiThread(Runnable {
                            val message = getString(R.string.msg_network_error)
                            showErrorNetwork(message)
                        })
                    }
                }

                // The progress bar is hidden on the main thread. isLoading is cleared before
                // parsing starts, because parsing runs in its own background task and does not
                // hold up a new fetch.
                override fun onSuccess(statusCode: Int, responseStr: String?) {
                    if (isDetached) {
                        return
                    }
                    val mActivity = activity
                    mActivity?.runOnUiThread {
                        binding.progressBar.setVisibility(View.GONE)
                    }
                    isLoading = false
                    handleData(responseStr)
                }
            }
        )
    }

    /**
     * Parses on a BackgroundExecutor task tagged KEY_HANDLE_HOME_LAYOUT. A blank body, a body that
     * is not a JSON object, or status 200 with no "result" array shows the empty-data message. Any
     * other status shows the body's "msg", or the empty-data message when "msg" is missing. The
     * status checked is the one inside the JSON body, not the HTTP code. For example,
     * {"status":200,"result":[{…},{…}]} posts two card tasks.
     */
    fun handleData(responseStr: String?) {
        BackgroundExecutor.execute(object : BackgroundExecutor.Task(KEY_HANDLE_HOME_LAYOUT, 0, KEY_HANDLE_HOME_LAYOUT){
            override fun execute() {
                if (!responseStr.isNullOrEmpty()) {
                    val strContent = responseStr.trim()
                    val json = JsonParser.getJsonObject(strContent)
                    if (json != null) {
                        val status = JsonParser.getInt(json, "status")
                        if (status == 200) {
                            val result = JsonParser.getJsonArray(json, "result")
                            if (result != null) {
                                for (i in 0 until result.length()) {
                                    val jsonObj = result.getJSONObject(i)
                                    if (jsonObj != null) {
                                        // Each card is posted as its own main-thread task under
                                        // the same key, always with index 1. _binding is checked
                                        // when the task runs, because the view may be destroyed
                                        // between parsing and posting.
                                        UiThreadExecutor.runTask(KEY_HANDLE_HOME_LAYOUT, {
                                            if (_binding != null) initHomeLayout(
                                                jsonObj,
                                                1
                                            )
                                        }, 0)
                                    }
                                }
                            } else {
                                val message = getString(R.string.msg_empty_data)
                                showErrorNetwork(message)
                            }
                        } else {
                            // A null from JsonParser means the body carried no usable message, so
                            // the generic empty-data text is used instead.
                            var message: String? = JsonParser.getString(json, "msg")
                            if (message == null) {
                                message = getString(R.string.msg_empty_data)
                            }
                            showErrorNetwork(message)
                        }
                    } else {
                        val message = getString(R.string.msg_empty_data)
                        showErrorNetwork(message)
                    }
                } else {
                    val message = getString(R.string.msg_empty_data)
                    showErrorNetwork(message)
                }
            }
        })
    }

    /**
     * Renders one card object. Nothing happens without an attached activity or without
     * "card_type". The view is added to layoutHomeContent only by branches with content, so a card
     * with empty data, or of an unknown type, leaves nothing on screen. banner_app changes the
     * fragment's own layout instead of adding a view.
     */
    fun initHomeLayout(jsonObj: JSONObject?, index: Int) {
        val cardType = JsonParser.getString(jsonObj, "card_type")
        val link: String? = JsonParser.getString(jsonObj, "link")
        val result: JSONArray? = JsonParser.getJsonArray(jsonObj, "data")
        val type = JsonParser.getString(jsonObj, "type")
        val context = activity
        if (context != null && cardType != null) {
            val name: String? = JsonParser.getString(jsonObj, "name")
            // Passing layoutHomeContent as parent without attaching gives the new view layout
            // params from that container. The banner branch reads those params and the brand,
            // voucher and news branches add the view themselves.
            val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.layout_header_recycler_view_v4, binding.layoutHomeContent, false)
            // The header title, and a click that opens "link" in a web view, are set only when the
            // card has a non-empty name. With an empty link the click does nothing.
            if (!name.isNullOrEmpty()) {
                val textTitle: TextView? = view.findViewById<TextView>(R.id.textTitle)
                textTitle?.setText(name)
                view.findViewById<View?>(R.id.layoutCategoryHeader)?.setVisibility(View.VISIBLE)
                view.findViewById<View?>(R.id.layoutCategoryHeader)?.setOnClickListener(View.OnClickListener {
                    if (!link.isNullOrEmpty()) {
                        GeneralActivityV4.startWebviewActivity(activity, link)
                    }
                })
            }
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            when (cardType) {
                "banner" -> {
                    // Only index 0 drops the card's top margin. The safe cast leaves the margin
                    // unchanged when the params are not LinearLayout params.
                    if (index == 0) {
                        val layoutParams: LinearLayout.LayoutParams? =
                            view.layoutParams as? LinearLayout.LayoutParams
                        layoutParams?.topMargin = 0
                    }
                    // A banner shows only the slider, hiding the header and list. initSlide
                    // attaches the view, so a banner without items adds nothing.
                    val itemList = JsonParser.parseItemNewsList(requireActivity(), result)
                    if (!itemList.isNullOrEmpty()) {
                        view.findViewById<View>(R.id.layoutSlide).setVisibility(View.VISIBLE)
                        view.findViewById<View>(R.id.layoutCategoryHeader).setVisibility(View.GONE)
                        view.findViewById<View>(R.id.recyclerView).setVisibility(View.GONE)
                        initSlide(view, itemList)
                    }
                }

                "banner_app" -> {
                    // This card lives in the fragment's own layout, not in the inflated header
                    val v = getView()
                    if (v != null) {
                        val layoutTop = v.findViewById<View?>(R.id.layoutTop)
                        if (layoutTop != null) {
                            // Here "link" is used as an image URL and loaded into imageThumbnail.
                            // A missing link hides layoutTop, and the inflated header view is
                            // never used in this branch.
                            if (!link.isNullOrEmpty()) {
                                GeneralUtils.loadImage(context, v.findViewById<ImageView?>(R.id.imageThumbnail), link, null)
                                layoutTop.visibility = View.VISIBLE
                            } else {
                                layoutTop.visibility = View.GONE
                            }
                        }
                    }
                }

                "brand" -> {
                    // "data" is read as text and parsed by Gson into a list of ItemStore. Any
                    // parse exception is swallowed and leaves brandList null, so the card is
                    // dropped.
                    val brandTxt: String? = JsonParser.getString(jsonObj, "data")
                    val listType: Type? = object : TypeToken<ArrayList<ItemStore>>() {}.type
                    var brandList: java.util.ArrayList<ItemStore?>? = null
                    try {
                        brandList = GeneralUtils.getGson().fromJson<ArrayList<ItemStore?>?>(brandTxt, listType)
                    } catch (e: Exception) {
                    }
                    if (!brandList.isNullOrEmpty()) {
                        view.findViewById<TextView>(R.id.textTitleRight).setText("Tất cả")
                        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                        recyclerView.setHasFixedSize(true)
                        val storeAdapterV4 = ItemBrandAdapterV4(requireActivity(), brandList)
                        storeAdapterV4.setHorizontal(true)
                        storeAdapterV4.setSpanCount(2)
                        // A horizontal grid with span 2 makes two rows that fill column by column.
                        // For example, five brands give three columns, with a single item in the
                        // last one.
                        val linearLayoutManager: GridLayoutManager =
                            GridLayoutManager(requireContext(), 2, GridLayoutManager.HORIZONTAL, false)
                        recyclerView.setLayoutManager(linearLayoutManager)
                        recyclerView.setAdapter(storeAdapterV4)
                        binding.layoutHomeContent.addView(view)
                        storeAdapterV4.setOnItemClickListener(object : ItemBrandAdapterV4.OnItemClickListener {
                            override fun onClick(itemObject: ItemStore, position: Int) {
                                // A tapped brand opens its own detail_link in a web view. The
                                // header click set above still opens the card's link.
                                GeneralActivityV4.startWebviewActivity(activity, itemObject.detail_link)
                            }
                        })
                    }
                }

                "chip_campaign" -> {
                    // The list is hidden and up to three items fill image1, image2 and image3 in
                    // order. Items after the third are not shown, and image slots without an item
                    // keep the visibility the layout gives them.
                    val itemList = JsonParser.parseItemNewsList(requireActivity(), result)
                    if (!itemList.isNullOrEmpty()) {
                        val ctx = context
                        GeneralUtils.setRound(ctx, view.findViewById<View>(R.id.image1), 8f)
                        GeneralUtils.setRound(ctx, view.findViewById<View>(R.id.image2), 8f)
                        GeneralUtils.setRound(ctx, view.findViewById<View>(R.id.image3), 8f)
                        view.findViewById<View>(R.id.layoutEvent).setVisibility(View.VISIBLE)
                        view.findViewById<View>(R.id.layoutCategoryHeader).setVisibility(View.VISIBLE)
                        view.findViewById<View>(R.id.recyclerView).setVisibility(View.GONE)
                        val count = itemList.size
                        for (k in 0..<count) {
                            val item = itemList[k]
                            // Each listener captures the item of its own iteration, so every image
                            // opens the item it displays.
                            val clickListener = View.OnClickListener {
                                clickItemChipHunter(item)
                            }
                            when (k) {
                                0 -> initChipHunterView(
                                    view.findViewById<ImageView>(R.id.image1),
                                    item,
                                    clickListener
                                )

                                1 -> initChipHunterView(
                                    view.findViewById<ImageView>(R.id.image2),
                                    item,
                                    clickListener
                                )

                                2 -> initChipHunterView(
                                    view.findViewById<ImageView>(R.id.image3),
                                    item,
                                    clickListener
                                )
                            }
                        }
                        view.findViewById<View>(R.id.layoutCategoryHeader)
                            .setOnClickListener(View.OnClickListener { showChipHunter() })
                        binding.layoutHomeContent.addView(view)
                    }
                }

                "new_vouchers",
                "voucher" -> {
                    val voucherTxt: String? = JsonParser.getString(jsonObj, "data")
                    val listType: Type? = object : TypeToken<ArrayList<ItemVoucher>>() {}.type
                    var voucherList: java.util.ArrayList<ItemVoucher>? = null
                    try {
                        // Parsed the same way as brands: a parse failure is swallowed and leaves
                        // the list null, and an empty or null list drops the card.
                        voucherList = GeneralUtils.getGson().fromJson<ArrayList<ItemVoucher>?>(voucherTxt, listType)
                    } catch (e: Exception) {
                    }
                    if (!voucherList.isNullOrEmpty()) {
                        // A new_vouchers card without a "type" defaults to "gridview". A voucher
                        // card keeps its type, which may be null, and anything other than
                        // "gridview" uses the horizontal branch below.
                        val newStyle = if (type.isNullOrEmpty() && cardType=="new_vouchers") {
                            "gridview"
                        } else {
                            type
                        }
                        view.findViewById<TextView>(R.id.textTitleRight).setText("Tất cả")
                        recyclerView.setHasFixedSize(true)
                        val voucherAdapterV4 = VoucherAdapterV4(requireActivity(), voucherList, 2)
                        var layoutManager: LinearLayoutManager = LinearLayoutManager(
                            context,
                            GridLayoutManager.HORIZONTAL, false
                        )
                        // Two-column vertical grid. itemWidth is derived from the screen width and
                        // space is dimen_16 minus twice itemWidth. For example, at 1080 px with
                        // dimen_64 = 192 px and dimen_16 = 48 px, itemWidth = 888*23/1456 = 14 and
                        // space = 20. The margins then pull the list outward by space and
                        // itemWidth. Unlike the horizontal branch, space is not clamped at zero
                        // here.
                        if (newStyle == "gridview") {
                            voucherAdapterV4.imageWidth = 0
                            layoutManager = GridLayoutManager(context, 2);
                            val widthScreen = ScreenSize(requireContext()).width
                            val itemWidth = (widthScreen - resources.getDimensionPixelSize(R.dimen.dimen_64)) * 23 / 1456
                            val space = resources.getDimensionPixelSize(R.dimen.dimen_16) - itemWidth * 2
                            // A decoration is added only when none exists yet, so spacing is not
                            // applied twice to the same list.
                            if (recyclerView.itemDecorationCount == 0) {
                                recyclerView.addItemDecoration(
                                    SpacesItemDecorationV4(
                                        space,
                                        2, false
                                    )
                                )
                            }
                            val layoutParams: LinearLayout.LayoutParams? =
                                recyclerView.layoutParams as? LinearLayout.LayoutParams
                            if (layoutParams != null) {
                                layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.dimen_24) - (space + itemWidth)
                                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                                layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - (space + itemWidth)
                                layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.dimen_24) - (space + itemWidth)
                            }
                        } else {
                            // Horizontal list with a fixed card width. For example, at 1080 px
                            // voucherWidth = 540000/1165 = 463 and itemWidth = 463*23/776 = 13.
                            // With dimen_16 = 48 px, space = max(48 - 26, 0) = 22, and leftMargin
                            // becomes dimen_24 minus 35. The right margin is 0, so cards run to
                            // the screen edge.
                            val widthScreen = ScreenSize(requireContext()).width
                            val voucherWidth = widthScreen*500/1165
                            val itemWidth = voucherWidth*23/776
                            voucherAdapterV4.imageWidth = voucherWidth
                            val space = max(resources.getDimensionPixelSize(R.dimen.dimen_16) - itemWidth*2, 0)
                            if (recyclerView.itemDecorationCount == 0) {
                                recyclerView.addItemDecoration(
                                    SpacesItemDecorationV4(
                                        space,
                                        1, true
                                    )
                                )
                            }
                            Loggers.e("ItemVoucher", "shadowWidth:" + itemWidth + " / widthItem:" + voucherWidth +"/ space:"+space)
                            val layoutParams: LinearLayout.LayoutParams? =
                                recyclerView.layoutParams as? LinearLayout.LayoutParams
                            if (layoutParams != null) {
                                layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.dimen_24) - (itemWidth + space)
                                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                                layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - (itemWidth + space)
                                layoutParams.rightMargin = 0
                            }
                        }
                        recyclerView.setLayoutManager(layoutManager)
                        recyclerView.setAdapter(voucherAdapterV4)
                        binding.layoutHomeContent.addView(view)
                        // Tapping a voucher opens its render_link in a web view.
                        voucherAdapterV4.onItemClickListener = (object: VoucherAdapterV4.OnItemClickListener {
                            override fun onClick(itemObj: ItemVoucher, position: Int) {
                                GeneralActivityV4.startWebviewActivity(activity, itemObj.render_link)
                            }

                            override fun onButtonClick(itemObj: ItemVoucher, position: Int) {

                            }

                        })
                        view.findViewById<View>(R.id.layoutCategoryHeader)
                            .setOnClickListener (View.OnClickListener { v: View? ->
                                if (!link.isNullOrEmpty()) {
                                    GeneralActivityV4.startWebviewActivity(
                                        activity, link
                                    )
                                }
                            })
                    }

                }

                "video",
                "news" -> {
                    view.findViewById<TextView>(R.id.textTitleRight).setText("Tất cả")
                    // Replaced after the style is chosen. The default only stands when the item
                    // list is empty, and then nothing is shown.
                    var layoutManager: GridLayoutManager = GridLayoutManager(requireContext(), 1)
                    // The header click lambdas capture this var rather than its current value. A
                    // click therefore sees the style assigned at 483 or 494, not this first one.
                    var newStyle = NewsAdapterV4.convertToStyle(type,4)
                    val itemList = JsonParser.parseItemNewsList(requireActivity(), result)
                    var imageWidth = 0
                    var spanCount = 1
                    var horizontalGrid = true
                    if (!itemList.isNullOrEmpty()) {
                        // Video and news cards differ only in which screen the header opens and in
                        // the fallback style passed to convertToStyle (1 for video, 4 for news).
                        // The header builds an ItemCategory from the card's name, type, style and
                        // link.
                        if(cardType == "video") {
                            view.findViewById<View>(R.id.layoutCategoryHeader)
                                .setOnClickListener(View.OnClickListener { v: View? ->
                                    val itemCategory =
                                        ItemCategory(0, name, cardType, newStyle, link)
                                    GeneralActivityV4.startActivity(
                                        activity, "video",
                                        itemCategory, null
                                    )
                                })
                            newStyle = NewsAdapterV4.convertToStyle(type,1)
                        } else {
                            view.findViewById<View>(R.id.layoutCategoryHeader)
                                .setOnClickListener(View.OnClickListener { v: View? ->
                                    val itemCategory =
                                        ItemCategory(0, name, cardType, newStyle, link)
                                    GeneralActivityV4.startActivity(
                                        activity, "news",
                                        itemCategory, null
                                    )
                                })
                            newStyle = NewsAdapterV4.convertToStyle(type,4)
                        }
                        // Span count, orientation, image width and margins depend on the adapter style
                        when (newStyle) {
                            // Styles 1 and 3 are single-column vertical lists with a dimen_24 end
                            // margin, and style 1 also gets a dimen_12 bottom margin.
                            1, 3 -> {
                                spanCount = 1
                                horizontalGrid = false
                                val layoutParams: LinearLayout.LayoutParams? =
                                    recyclerView.layoutParams as? LinearLayout.LayoutParams
                                if (layoutParams != null) {
                                    layoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen.dimen_24))
                                }
                                if(newStyle == 1) {
                                    val layoutParams: LinearLayout.LayoutParams? =
                                        recyclerView.layoutParams as? LinearLayout.LayoutParams
                                    if (layoutParams != null) {
                                        layoutParams.bottomMargin =  resources.getDimensionPixelSize(R.dimen.dimen_12)
                                    }
                                }
                            }
                            // Styles 4 and 9 are a single horizontal row whose image width is
                            // 510/1165 of the screen. For example, at 1080 px that is 550800/1165
                            // = 472 px.
                            4, 9 -> {
                                spanCount = 1
                                horizontalGrid = true
                                imageWidth = ScreenSize(requireContext()).width * 510 / 1165
                            }
                            // Styles 2 and 10 are two-column vertical grids. Style 2 adds a
                            // dimen_16 spacing decoration and pulls the margins in by that space.
                            // Style 10 adds no decoration and instead sizes each image to half the
                            // width left after space plus 48 dp. For example, at 1080 px with
                            // space = 48 px and 48 dp = 144 px, the width is (1080 - 192)/2 = 444
                            // px.
                            2, 10 -> {
                                spanCount = 2
                                horizontalGrid = false
                                val space = resources.getDimensionPixelSize(R.dimen.dimen_16)

                                if (newStyle == 2) {
                                    if (recyclerView.itemDecorationCount == 0) {
                                        recyclerView.addItemDecoration(
                                            SpacesItemDecorationV4(
                                                space,
                                                2, false
                                            )
                                        )
                                    }
                                    val layoutParams: LinearLayout.LayoutParams? =
                                        recyclerView.layoutParams as? LinearLayout.LayoutParams
                                    if (layoutParams != null) {
                                        layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.dimen_24) - space)
                                        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                                        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                                        layoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen.dimen_24) - space)
                                    }
                                } else {
                                    val totalMargin = space + GeneralUtils.convertDpToPixel(48f, requireContext()).toInt()
                                    imageWidth = (ScreenSize(requireContext()).width - totalMargin) / spanCount
                                    val layoutParams: LinearLayout.LayoutParams? =
                                        recyclerView.layoutParams as? LinearLayout.LayoutParams
                                    if (layoutParams != null) {
                                        layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.dimen_24) - space)
                                        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                                        layoutParams.bottomMargin =
                                            resources.getDimensionPixelSize(R.dimen.dimen_16) - space
                                        layoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen.dimen_24))
                                    }
                                }
                            }
                            else -> {
                                spanCount = 1
                                horizontalGrid = false
                            }
                        }
                        // Built from the spanCount and orientation chosen above. Any style not
                        // listed falls back to a single vertical column.
                        layoutManager = GridLayoutManager(
                            requireContext(), spanCount,
                            if (horizontalGrid) GridLayoutManager.HORIZONTAL else GridLayoutManager.VERTICAL, false
                        )
                        if (newStyle == 10) {
                            // Style 10 gives the first item both columns and every later item one
                            // column. For example, five items lay out as item 0 alone, then items
                            // 1 and 2, then items 3 and 4.
                            layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                                override fun getSpanSize(position: Int): Int {
                                    if (position == 0) {
                                        return 2
                                    } else {
                                        return 1
                                    }
                                }
                            }
                        }
                        // A missing contentType is filled with the card type, and existing values
                        // are kept. This runs before the adapter is built from the same list.
                        for (item in itemList) {
                            if (cardType == "video") {
                                item.contentType = item.contentType?:"video"
                            } else if (cardType == "news") {
                                item.contentType = item.contentType?:"news"
                            }
                        }
                        val newsAdapter = NewsAdapterV4(requireActivity(), itemList, newStyle, 1)

                        // runOnUiThread runs the block at once when already on the main thread,
                        // which is where the task posted from handleData runs. The view is added
                        // last, after the adapter and listener are set.
                        activity?.runOnUiThread(Runnable {
                            if (imageWidth > 0) {
                                newsAdapter.imageWidth = imageWidth
                            }
                            newsAdapter.spaceDp = 16
                            recyclerView.setLayoutManager(layoutManager)
                            recyclerView.setAdapter(newsAdapter)
                            recyclerView.scheduleLayoutAnimation()
                            newsAdapter.onItemClickListener = (object :
                                NewsAdapterV4.OnItemClickListener {
                                override fun onShareClick(itemObject: ItemNews, position: Int) {

                                }

                                override fun onLongClick(itemObject: ItemNews, position: Int, view: View) {

                                }

                                override fun onCommentClick(itemObject: ItemNews, position: Int) {

                                }

                                override fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                                    val handler = Handler(Looper.getMainLooper())
                                    // Opening the detail screen is delayed by 200 ms on the main
                                    // looper instead of starting inside the click callback.
                                    handler.postDelayed(Runnable {
                                        GeneralUtils.goDetailNewsActivity(
                                            activity,
                                            itemObject
                                        )
                                    }, 200)
                                }

                                override fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {

                                }
                            })
                            binding.layoutHomeContent.addView(view)
                        })
                    }
                }
            }
        }
    }

    /**
     * Adds one slide per item to the slider inside the given card view. When
     * Constant.URL_IMAGE_SLIDE is non-empty, it replaces the image of every slide. Slides switch
     * every 5000 ms with an accordion transition, and touching does not stop the cycling. The card
     * view is added to layoutHomeContent only for a non-empty list.
     */
    fun initSlide(parent: View, itemList: ArrayList<ItemNews>?) {
        val sliderLayout = parent.findViewById<SliderLayout>(R.id.sliderLayout)
        val params = binding.layoutHomeContent.layoutParams as LinearLayout.LayoutParams
        if (!itemList.isNullOrEmpty()) {
            sliderLayout.setVisibility(View.VISIBLE)
            parent.findViewById<View>(R.id.layoutSlide).setVisibility(View.VISIBLE)
            for (item in itemList) {
                val slideView = object : MySliderView(activity) {}
                var imgUrl = item.image
                if (!Constant.URL_IMAGE_SLIDE.isNullOrEmpty()) {
                    imgUrl = Constant.URL_IMAGE_SLIDE
                }
                slideView.image(imgUrl)
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(BaseSliderView.OnSliderClickListener {
                        handleSlideClicked(item)
                    })
                sliderLayout.addSlider(slideView)
            }
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion)
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
            sliderLayout.getPagerIndicator().setDefaultIndicatorColor(
                ContextCompat.getColor(requireActivity(), R.color.indicator_selected),
                ContextCompat.getColor(requireActivity(), R.color.indicator_unselected)
            )
            sliderLayout.setDuration(5000)
            sliderLayout.stopCyclingWhenTouch(false)
            binding.layoutHomeContent.addView(parent)
        }
    }

    /**
     * A slide click does something only for items with a non-empty contentType.
     * GeneralUtils.clickPopup then handles the item.
     */
    fun handleSlideClicked(itemObj: ItemNews) {
        val type = itemObj.contentType
        if (!type.isNullOrEmpty()) {
            GeneralUtils.clickPopup(activity, itemObj)
        }
    }

    private fun showChipHunter() {
    }

    /**
     * Loads the item's image, makes the slot visible and binds its click. Slots that get no item
     * keep their layout visibility.
     */
    private fun initChipHunterView(
        imageView: ImageView,
        item: ItemNews,
        onViewClickListener: View.OnClickListener
    ) {
        GeneralUtils.loadImage(requireContext(), imageView, item.image, null)
        imageView.setVisibility(View.VISIBLE)
        imageView.setOnClickListener(onViewClickListener)
    }

    /**
     * Chooses an action from item.type, and any other type is ignored. check_in works only when
     * hosted by MainActivity. check_point and reference first require a stored user, and otherwise
     * show a dialog whose right button starts the login screen directly, with no follow-up once
     * login finishes.
     */
    private fun clickItemChipHunter(item: ItemNews) {
        when (item.type) {
            "check_in" -> {
                if (activity is MainActivity) {
                    (activity as MainActivity).showInteractive()
                }
                return
            }

            "check_point" -> {
                if (DBManager.getItemUser() == null) {
                    GeneralUtils.showDialog(
                        activity,
                        true,
                        "Thông báo",
                        "Vui lòng đăng nhập để sử dụng tính năng này",
                        "Hủy",
                        "Đăng nhập",
                        object :
                            OnDialogButtonListener {
                            override fun onLeftButtonClick() {
                            }

                            override fun onRightButtonClick() {
                                startActivity(Intent(activity, UserLoginActivityV4::class.java))
                            }
                        })
                    return
                }
                val checkInFragment = CheckInFragmentV4.newInstance()
                // The check-in fragment is shown only inside GeneralActivityV4, and in any other
                // host the tap does nothing.
                if (activity is GeneralActivityV4) {
                    (activity as GeneralActivityV4).showFragment(checkInFragment)
                }
                return
            }

            "reference" -> {
                if (DBManager.getItemUser() == null) {
                    GeneralUtils.showDialog(
                        activity,
                        true,
                        "Thông báo",
                        "Vui lòng đăng nhập để sử dụng tính năng này",
                        "Hủy",
                        "Đăng nhập",
                        object :
                            OnDialogButtonListener {
                            override fun onLeftButtonClick() {
                            }

                            override fun onRightButtonClick() {
                                startActivity(Intent(activity, UserLoginActivityV4::class.java))
                            }
                        })
                    return
                }
                val inviteFragment = InviteFragmentV4.newInstance()
                if (activity is GeneralActivityV4) {
                    (activity as GeneralActivityV4).showFragment(inviteFragment)
                } else {
                    GeneralActivityV4.startActivity(activity, "refer")
                }
                return
            }
        }
    }

    override fun onPause() {
        // onPause and onResume fall inside the view's lifetime, so binding is available. Only the
        // fragment's own slider pauses here, not the sliders created inside banner cards.
        if (binding.sliderLayout != null) {
            binding.sliderLayout.stopAutoCycle()
        }
        this.isOnPause = true
        super.onPause()
    }

    override fun onResume() {
        if (binding.sliderLayout != null) {
            binding.sliderLayout.startAutoCycle()
        }
        this.isOnPause = false
        super.onResume()
    }

    fun initControl() {
        // A tap on the error notice retries the fetch. When no user is stored, it also asks the
        // host to log in automatically, and this requires the host to be MainActivity because the
        // cast is unchecked.
        binding.textNotify.setOnClickListener { view: View? ->
            getData()
            if(DBManager.getItemUser()==null) {
                (activity as MainActivity).autoLogin()
            }
        }
        // Hides the swipe spinner at once and shows the progress bar instead. It then clears every
        // card and the fragment's slider and reloads through initData, since init is blocked by
        // isTabSelected. If a fetch is still running, getData returns without a new request.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.setRefreshing(false)
            binding.progressBar.setVisibility(View.VISIBLE)
            binding.layoutHomeContent.removeAllViews()
            binding.sliderLayout.removeAllSliders()
            binding.sliderLayout.setVisibility(View.GONE)
            initData()
        }
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (!v!!.canScrollVertically(-1)) {
                GeneralUtils.setVisibleStatusBar(activity, true)
            } else {
                GeneralUtils.setVisibleStatusBar(activity, false)
            }
        })
        // Opens the login form only when no user is stored. For a signed-in user the tap does
        // nothing.
        binding.textLogin.setOnClickListener {
            if (DBManager.getItemUser() == null) {
                GeneralUtils.showLogin(activity)
            }
        }
        binding.layoutChip.setOnClickListener {
            GeneralUtils.showHistory(activity)
        }
        // A signed-out user gets a login dialog, and its right button launches login through
        // resultLauncher so QR check-in opens on RESULT_OK. A signed-in user goes straight to QR
        // check-in.
        binding.buttonNotification.setOnClickListener {
            if (DBManager.getItemUser() == null) {
                GeneralUtils.showDialog(
                    activity,
                    true,
                    "Thông báo",
                    "Vui lòng đăng nhập để sử dụng tính năng này",
                    "Hủy",
                    "Đăng nhập",
                    object :
                        OnDialogButtonListener {
                        override fun onLeftButtonClick() {
                        }

                        override fun onRightButtonClick() {
                            resultLauncher.launch(Intent(activity, UserLoginActivityV4::class.java))
                        }
                    }
                )
            } else {
                CheckInFragmentV4.showScanQRCheckIn(activity)
            }
        }
    }

    /**
     * Cancels both requests and any queued tasks under both keys, so no parsing or card rendering
     * continues for a detached fragment.
     */
    override fun onDetach() {
        if (myHttpRequest != null) {
            myHttpRequest!!.cancel()
        }
        if (myHttpRequestSlide != null) {
            myHttpRequestSlide!!.cancel()
        }
        BackgroundExecutor.cancelAll(KEY_HANDLE_SLIDER, true)
        BackgroundExecutor.cancelAll(KEY_HANDLE_HOME_LAYOUT, true)
        super.onDetach()
    }

    override fun onDestroyView() {
        // The receiver is unregistered while the activity is still reachable. The flags are reset
        // after binding is cleared, so the next view needs checkRefresh or saved state before it
        // loads again.
        unregisterBroaddcastRecv()
        super.onDestroyView()
        _binding = null
        isTabSelected = false
        isViewCreated = false
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. Only RESULT_OK leads on to QR check-in.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                CheckInFragmentV4.showScanQRCheckIn(activity)
            }
        }

    /**
     * Unregisters through the current activity, and with no activity the field is just cleared.
     * IllegalArgumentException, thrown when the receiver is not registered, and any other
     * exception are only printed.
     */
    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) {
            try {
                if (activity != null) {
                    activity!!.unregisterReceiver(broadCastRecv)
                }
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registers once per receiver instance. From Android 13 the exported flag is passed
     * explicitly, and RECEIVER_NOT_EXPORTED accepts these actions only from this app.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // The two user-update actions refresh the header with a possible auto-login,
                    // but only while attached and not paused. A login-status change always
                    // refreshes the header directly.
                    if (intent!!.action.equals("update_user", false) || intent.action.equals(
                            "update_data_user",
                            false
                        )) {
                        if (!isDetached && !isOnPause) {
                            initLogin(true)
                        }
                    } else if (intent.action.equals("update_login_status", false)) {
                        initLogin(false)
                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("update_user")
            intentFilter.addAction("update_data_user")
            intentFilter.addAction("update_login_status")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Registration is skipped when no activity is attached, although broadCastRecv has
                // already been assigned.
                if (activity != null) {
                    requireActivity().registerReceiver(
                        broadCastRecv,
                        intentFilter,
                        Context.RECEIVER_NOT_EXPORTED
                    )
                }
            } else {
                if (activity != null) {
                    requireActivity().registerReceiver(broadCastRecv, intentFilter)
                }
            }
        }
    }
    /**
     * With isAutoLogin and GeneralUtils.isUpdateUser() both true, the update flag is cleared
     * before auto-login starts, so a second broadcast does not log in again. The chip is then
     * refreshed in a post on layoutRoot, but only if the view still exists when login completes.
     * In every other case the header is refreshed at once.
     */
    private fun initLogin(isAutoLogin: Boolean) {
        if (isAutoLogin&&GeneralUtils.isUpdateUser()) {
            GeneralUtils.setUpdateUser(false)
            ServiceUtilTT.autoLogin(requireContext(), object: OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    _binding?.layoutRoot?.post(Runnable { if (_binding != null) updateChip() })
                }
            })
        } else {
            updateChip()
        }
    }

    /**
     * Fills the header from the stored user. For example, a user with chip 120 and fullname "An"
     * shows "120 Chip" and a greeting with "An". The admin support button is hidden when the
     * user's store has no id or for a signed-out user, and is never shown here. The chip layout is
     * INVISIBLE when signed out, so it keeps its space, while the notification button is visible
     * in both cases.
     */
    private fun updateChip() {
        val user = DBManager.getItemUser()
        if (user != null) {
            binding.textChip.setText(user.chip.toString() + " Chip")
            binding.textLogin.setText("Xin chào, " + user.fullname)
            binding.layoutChip.setVisibility(View.VISIBLE)
            binding.buttonNotification.setVisibility(View.VISIBLE)
            if (user.store?.id.isNullOrEmpty()) {
                binding.buttonSupportAdmin.setVisibility(View.GONE)
            }
        } else {
            binding.textLogin.setText("Xin chào, Người dùng ẩn danh")
            binding.layoutChip.setVisibility(View.INVISIBLE)
            binding.buttonSupportAdmin.setVisibility(View.GONE)
            binding.buttonNotification.setVisibility(View.VISIBLE)
        }
    }
}
