/*
 * Shows a paged grid of video or news items fetched over HTTP, with more pages loaded on scroll.
 * newInstance packs the tab type, category and display flags into arguments. onViewCreated then
 * calls checkRefresh, which runs init once the view exists: initUI, initData (reads the bundle,
 * sets up the action bar and status bar) and getData. getData builds the request from apiType and
 * the category and sends it through MyHttpRequest. handleData parses the JSON reply, appends the
 * items to the shared itemList and updates the paging cursor. setData then either notifies the
 * existing adapter or builds the adapter and a scroll listener that requests the next page.
 * isLoading, page, publishDate and itemList are shared by search, pull-to-refresh, scrolling and
 * onDestroyView, which each reset or advance them.
 */
package vn.galnodex.istudio.v4news

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powermenu.CircularEffect
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentNewsV4Binding
import vn.galnodex.istudio.listener.OnScrolledRecyckerViewListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemCategory
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.v4.SpacesItemDecorationV4

class NewsFragmentV4 : Fragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView, so network callbacks test it
     * before touching views.
     */
    private var _binding: FragmentNewsV4Binding? = null

    /**
     * Throws once _binding has been cleared in onDestroyView, so code that runs after async work
     * must check _binding first.
     */
    private val binding get() = _binding!!

    /**
     * Accumulates every loaded page. The adapter is given this same list, so clearing or adding
     * here changes what the adapter shows, which is why each change is followed by a notify call.
     */
    var itemList = ArrayList<ItemNews>()
    var adapter: NewsAdapterV4? = null
    /**
     * One-based page number sent with each request. The scroll listener increments it before
     * getData, and failed or offline requests decrement it again so the same page is retried.
     */
    var page = 1
    /**
     * Page size sent as "limit". handleData compares the batch size against it to decide whether
     * another page exists, and replaces a zero with the first batch's size.
     */
    var limit = 10

    var keyword = ""
    var typeSearch = ""
    var isTabSelected: Boolean = false

    var myHttpRequest: MyHttpRequest? = null
    /**
     * Index in itemList where the latest batch begins, so setData can notify only the inserted
     * range.
     */
    var startInsert: Int = 0
    var isViewCreated: Boolean = false
    var savedInstanceState: Bundle? = null
    var itemCategory: ItemCategory? = null
    var onScrolledListener: OnScrolledRecyckerViewListener? = null
    /**
     * tabType drives contentType tagging, span counts and long-click behaviour, while apiType
     * picks the endpoint. initData sets both from the bundle key "type".
     */
    var tabType = 2
    var apiType = 2
    var topSpace = false
    /**
     * Paging cursor sent as "update_at" only when non-empty. It is taken from the last item's
     * publishDate, or from the result's "update_at" for apiType 7 with tabType 1.
     */
    var publishDate: String? = null
    /**
     * True while a request is in flight; getData and the scroll listener both refuse to start
     * another one while it is set.
     */
    var isLoading = false
    /**
     * Cleared when a batch shows there is nothing more, which stops the scroll listener from
     * requesting further pages.
     */
    var loadMoreAble = false
    var onShowListener: OnShowListener? = null
    var popupMenuDeleteNotification: PowerMenu? = null

    companion object {
        /**
         * Creates a news list fragment for the given tab type and category.
         */
        fun newInstance(
            type: Int? = null,
            itemCategory: ItemCategory? = null,
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            isShowTopSpace: Boolean? = true
        ): NewsFragmentV4 {
            val fragment = NewsFragmentV4()
            val bundle = Bundle()
            // A null argument falls back to a default here: type 2 (the video endpoint), and true
            // for each flag.
            bundle.putInt("type", type ?: 2)
            bundle.putParcelable("data", itemCategory)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean(
                "IS_AUTO_REFRESH_DATA",
                isCheckRefresh ?: true
            )
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsV4Binding.inflate(inflater, container, false)
        val rootView = binding.root

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        // getBoolean returns false for a missing key, so loading starts on its own only when the
        // flag is true or there are no arguments at all. Otherwise the host has to call
        // checkRefresh or init itself.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA") != false) {
            checkRefresh()
        }

        onShowListener?.onViewCreated()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the same keys initData reads, so a recreated fragment restores from
        // savedInstanceState, which initData prefers over arguments.
        outState.putInt("type", tabType)
        outState.putParcelable("data", itemCategory)
        outState.putBoolean("IS_SHOW_TOP_SPACE", topSpace)
        outState.putBoolean("IS_SHOW_ACTION_BAR", arguments?.getBoolean("IS_SHOW_ACTION_BAR") == true)

        super.onSaveInstanceState(outState)
    }

    /**
     * Waits until the view has been created, then initialises the tab.
     *
     */
    fun checkRefresh() {
        // Stops the retry loop once the fragment is detached.
        if (isDetached) {
            return
        }

        if (!isViewCreated) {
            // Retries every 1000 ms on the main looper until onViewCreated has set isViewCreated,
            // then runs init.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                checkRefresh()
            }, 1000)
        } else {
            init()
        }
    }

    fun init() {
        // Initialise only once per view
        if (isTabSelected) return

        isTabSelected = true

        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        binding.layoutRefresh?.setColorSchemeResources(R.color.color_primary_tt)
    }

    fun initData() {
        // Saved state takes priority over arguments. The saved bundle holds type, data, top space
        // and the action-bar flag.
        val bundle = savedInstanceState ?: arguments ?: return
        // Falls back to 2, the video endpoint, when the key is absent.
        tabType = bundle.getInt("type", 2)
        apiType = tabType
        itemCategory = bundle.getParcelable("data")
        itemCategory?.let {
            // The title is set only when the category has a name; a null name leaves the layout's
            // default text.
            val title = it.name ?: return@let

            binding.layoutActionbar?.textTitleActionBar?.text = title
        }

        topSpace = bundle.getBoolean("IS_SHOW_TOP_SPACE", false)
        val showActionBar = bundle.getBoolean("IS_SHOW_ACTION_BAR", false)

        binding.layoutActionbar?.root?.visibility = if (showActionBar) View.VISIBLE else View.GONE
        // This view is passed to GeneralUtils.setFullStatusTransparent only when topSpace is true.
        // It is the action bar when that is shown, otherwise the list.
        val view = if (showActionBar) {
            binding.layoutActionbar?.root
        } else {
            binding.recyclerView
        }

        // Stays null unless the action bar is shown and the theme asks for light status text.
        var isLightStatus: Boolean? = null
        if (showActionBar) {
            GeneralUtils.loadImage(context, binding.imageBgMain, Constant.IMAGE_HEADER_APP, null)

            if (ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN) {
                binding.layoutActionbar?.textTitleActionBar?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white_tt
                    )
                )
                AppUtils.setTintImage(binding.layoutActionbar.buttonBack, "#FFFFFF")
                isLightStatus = ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN
            }
        }
        val viewStatus = if (topSpace) view else null
        GeneralUtils.setFullStatusTransparent(requireActivity(), viewStatus, isLightStatus)

        getData()
    }

    fun handleSearch(keyword: String, typeSearch: String) {
        this.keyword = keyword
        this.typeSearch = typeSearch

        // Cancels any in-flight request and clears isLoading before resetting paging, otherwise
        // the getData call at the end would return early.
        myHttpRequest?.cancel()
        isLoading = false
        loadMoreAble = true

        page = 1
        publishDate = ""
        itemList.clear()
        adapter?.notifyDataSetChanged()
        // Dropping the adapter makes the next setData build a new adapter and layout manager
        // instead of notifying an inserted range.
        adapter = null
        binding.progressBar.visibility = View.VISIBLE

        // setData adds the spacing decoration only when the count is zero, so the old decorations
        // are removed here first.
        val countItemDecoration = binding.recyclerView.itemDecorationCount
        for (index in 0 until countItemDecoration) {
            binding.recyclerView.removeItemDecorationAt(index)
        }
        getData()
    }

    fun showErrorNetwork(message: String) {
        activity?.runOnUiThread {
            // The notice appears only when nothing has loaded. With items already present, the
            // list stays visible and only the loading indicators are hidden.
            if (itemList.size <= 0) {
                binding.textNotify?.visibility = View.VISIBLE
                binding.textNotify?.text = message
            }

            binding.layoutLoadMore.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }

    }

    fun getData() {
        Loggers.e("getData", "isLoading = $isLoading")
        if (isLoading || isDetached) {
            return
        }

        isLoading = true
        // When offline, releases the lock and rolls back the page so the next scroll or tap
        // retries the same page.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            if (page > 1) page--
            val msg = getString(R.string.msg_network_error)
            showErrorNetwork(msg)
            return
        }
        binding.textNotify?.visibility = View.GONE

        if (myHttpRequest == null) {
            // One request object is reused; an earlier call is cancelled before a new one starts,
            // so only the latest response is delivered.
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }

        val params = RequestParams()
        var url: String
        var analyticsUrl: String

        // apiType 2 maps to the top-video endpoint and 3 to the top-news endpoint. Any other value
        // leaves url empty, and the load is abandoned below unless the category supplies apiLink.
        // With no category, the "type" parameter becomes the text "null".
        when (apiType) {
            2 -> {
                url = "v2/topvideo?"
                params.put("type", itemCategory?.type.toString())
            }

            3 -> {
                url = "v2/topnews?"
                params.put("type", itemCategory?.type.toString())
            }

            else -> {
                url = ""
            }
        }
        // analyticsUrl is the address actually passed to request. It comes from url through
        // ServiceUtilTT.validAPITT, unless a non-empty apiLink overrides both.
        analyticsUrl = ServiceUtilTT.validAPITT(context, url)

        itemCategory?.apiLink?.let {
            if (it.isNotEmpty()) {
                url = itemCategory!!.apiLink!!
                analyticsUrl = itemCategory!!.apiLink!!
            }
        }


        publishDate?.let {
            if (it.isNotEmpty()) {
                params.put("update_at", it)
            }
        }

        // apiType 6 and 7 omit category_id; all other types send it, as "null" when there is no
        // category.
        if (apiType != 7 && apiType != 6) {
            params.put("category_id", itemCategory?.id.toString())
        }


        // Clears the loaders and releases the lock so a later refresh can try again.
        if (url.isEmpty()) {
            binding.progressBar.visibility = View.GONE
            binding.layoutLoadMore.visibility = View.GONE
            isLoading = false
            return
        }

        params.put("limit", limit.toString())
        params.put("page", page.toString())
        params.put("channel", ConstantTT.CHANEL_KEY)

        myHttpRequest!!.request(false, analyticsUrl, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                // The callback can arrive after the fragment has gone, so it bails out before
                // calling getString or touching views.
                if (isDetached || !isAdded) {
                    return
                }

                isLoading = false
                // Rolls back the page number, so the next scroll asks for the page that failed.
                if (page > 1) page--
                if (_binding == null) return
                val msg = getString(R.string.msg_network_error)
                showErrorNetwork(msg)
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                if (isDetached || _binding == null) {
                    isLoading = false
                    return
                }

                // Runs before isLoading is cleared, so a scroll during parsing and insertion
                // cannot start a second request.
                handleData(responseString)
                activity?.runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    binding.layoutLoadMore.visibility = View.GONE
                }

                isLoading = false
            }
        })
    }

    fun handleData(responseStr: String?) {
        // An empty body, unparseable JSON or a non-200 "status" ends the load with a message. For
        // a non-200 status the server's "msg" is shown, if present.
        if (responseStr.isNullOrEmpty()) {
            val msg = getString(R.string.msg_empty_data)
            showErrorNetwork(msg)
            return
        }

        val response = JsonParser.getJsonObject(responseStr.trim())
        if (response == null) {
            val msg = getString(R.string.msg_empty_data)
            showErrorNetwork(msg)
            return
        }

        if (JsonParser.getInt(response, "status") != 200) {
            val msg = JsonParser.getString(response, "msg")
            activity?.runOnUiThread {
                msg?.let { showErrorNetwork(it) }
            }

            return
        }

        if (!isAdded || isDetached || activity == null) {
            return
        }

        val resultList = JsonParser.getJsonArray(response, "result")
        // This local list shadows the field; this.itemList is the accumulated list.
        val itemList = JsonParser.parseItemNewsList(requireActivity(), resultList)

        // An empty batch after earlier pages means the end of the data and hides the footer. An
        // empty first page shows the empty-data message instead.
        if (itemList.isNullOrEmpty()) {
            if (this.itemList.size > 0) {
                loadMoreAble = false
                activity?.runOnUiThread {
                    binding.layoutLoadMore.visibility = View.GONE
                }
            } else {
                val msg = getString(R.string.msg_empty_data)
                showErrorNetwork(msg)
            }

            return
        }

        for (item in itemList) {
            // Tags each item as "video" for tab 2 or "news" for tab 3; other tabs keep the parsed
            // contentType.
            if (this.tabType == 2) {
                item.contentType = "video"
            } else if (this.tabType == 3) {
                item.contentType = "news"
            }
        }

        // With limit 0 and a first batch of 12, limit becomes 12. The next batch then needs 12 or
        // more items to keep paging.
        if (limit == 0) {
            limit = itemList.size
        }

        if (apiType == 7 && tabType == 1) {
            val historyResponse = JsonParser.getJsonObject(response, "result")
            publishDate = JsonParser.getString(historyResponse, "update_at")
            // The server signals the last page with an "update_at" of "0".
            loadMoreAble = publishDate != "0"
        } else {
            val lastItem =  itemList[itemList.size - 1]
            publishDate = lastItem.publishDate
            // With limit 10, a batch of 7 sets loadMoreAble false and a batch of 10 keeps it true.
            loadMoreAble = itemList.size >= limit
        }

        //convert feature video for top-video frame
        if (tabType == 2 && this.itemList.size == 0) {
            // Applies only to the first item of the first page, since the field list is still
            // empty here.
            itemList[0].type = "feature"
        }

        // Recorded before the append. After a first page of 10, the second batch has startInsert
        // 10.
        this.startInsert = this.itemList.size
        this.itemList.addAll(itemList)
        setData()
    }

    fun setData() {
        // The adapter already holds itemList, so only the new range is notified. With startInsert
        // 10 and 20 items, positions 10 to 19 are inserted.
        if (adapter != null) {
            activity?.runOnUiThread {
                adapter?.notifyItemRangeInserted(startInsert, itemList.size - startInsert)
                if(limit == 0) {
                    binding.recyclerView.scheduleLayoutAnimation()
                }
            }

            return
        }

        val space = resources.getDimensionPixelSize(R.dimen.dimen_16)
        // Tabs 2 and 3 use 2 columns in both values and tab 7 uses 1. Any other tab keeps 2 for
        // the layout manager and 3 for the adapter.
        var spanCount = 2
        var spanCountGridLayout = 3
        val spacesItemDecorationV4 = SpacesItemDecorationV4(space, spanCount)

        when (tabType) {
            2 -> {
                spanCount = 2
                spanCountGridLayout = 2
            }
            3 -> {
                spanCount = 2
                spanCountGridLayout = 2
            }
            7 -> {
                spanCount = 1
                spanCountGridLayout = 1
            }
        }

        val layoutManager = GridLayoutManager(
            requireContext(), spanCount
        )

        binding.recyclerView?.setHasFixedSize(true)

        activity?.runOnUiThread {
            // The adapter is built on the UI thread around the shared itemList, with both span
            // counts.
            adapter = NewsAdapterV4(
                requireActivity(), itemList,
                spanCountGridLayout, spanCount
            )
            //check prevent duplicate item decoration
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView?.addItemDecoration(spacesItemDecorationV4)
            }
            binding.recyclerView?.layoutManager = layoutManager
            binding.recyclerView?.adapter = adapter
            binding.recyclerView?.scheduleLayoutAnimation()
            adapter!!.onItemClickListener = (object : NewsAdapterV4.OnItemClickListener {
                override fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                    // Waits 200 ms before opening the detail screen.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        GeneralUtils.goDetailNewsActivity(activity, itemObject)
                    }, 200)
                }

                override fun onLongClick(itemObject: ItemNews, position: Int, view: View) {
                    // The delete menu appears only on tab 6 and only while DBManager.itemUser is
                    // set.
                    if (tabType == 6 && DBManager.itemUser != null) {
                        showOptionMenuLongClick(itemObject, position, view)
                    }
                }

                override fun onCommentClick(itemObject: ItemNews, position: Int) {
                    val msg = getString(R.string.msg_comming_soon)
                    GeneralUtils.showDialog(activity, msg)
                }

                override fun onShareClick(itemObject: ItemNews, position: Int) {
                    (activity as BaseActivity).shareApp(itemObject)
                }

                override fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        // No action is taken for order clicks yet
                        if (tabType == 6) {
                        }
                    }, 200)
                }
            })
        }

        // Called on every scroll, including scrolls not caused by the user. It forwards the event
        // to onScrolledListener before checking the load-more condition.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrolledListener?.onScrolled(recyclerView, dx, dy)

                if (isLoading || !loadMoreAble) {
                    return
                }

                // Check Last Position
                if (layoutManager.childCount + layoutManager.findFirstCompletelyVisibleItemPosition()
                    >= layoutManager.itemCount - (layoutManager.spanCount + 1)) {
                    binding.layoutLoadMore.visibility = View.VISIBLE
                    // The page is advanced before getData; getData's offline and failure paths
                    // step it back.
                    page++
                    getData()
                }
            }
        })
    }

    fun showOptionMenuLongClick(itemObject: ItemNews, position: Int, view: View) {
        val powerMenuItems = ArrayList<PowerMenuItem>()
        // Builds a one-item "delete" menu. Choosing it dismisses the menu and shows the activity's
        // loading dialog. The menu is kept in a field so onPause can dismiss it.
        powerMenuItems.add(PowerMenuItem(resources.getString(R.string.delete)))
        popupMenuDeleteNotification = PowerMenu.Builder(requireActivity())
            .addItemList(powerMenuItems)
            .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
            .setShowBackground(true)
            .setMenuRadius(10f)
            .setMenuShadow(10f)
            .setDividerHeight(1)
            .setDivider(
                ColorDrawable(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.dark_text
                    )
                )
            )
            .setCircularEffect(CircularEffect.BODY)
            .setTextSize(16)
            .setTextGravity(Gravity.START)
            .setTextColor(ContextCompat.getColor(requireActivity(), R.color.dark_text))
            .setTextTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
            .setSelectedTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.dark_text
                )
            )
            .setMenuColor(Color.parseColor("#f8f8f8"))
            .setSelectedMenuColor(Color.parseColor("#f8f8f8"))
            .setOnMenuItemClickListener(object : OnMenuItemClickListener<PowerMenuItem> {
                override fun onItemClick(position: Int, item: PowerMenuItem) {
                    popupMenuDeleteNotification!!.dismiss()
                    (activity as? BaseActivity)?.showLoadingDialog(false, null)
                }

            })
            .build()

        popupMenuDeleteNotification!!.showAsDropDown(view)
    }

    fun initControl() {
        binding.layoutActionbar?.buttonBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        // Tapping the notice retries the current page, showing the progress bar while it loads.
        binding.textNotify?.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }

        binding.layoutRefresh?.setOnRefreshListener {
            // A refresh is ignored while a request is in flight, so the list is not cleared under
            // a pending response.
            if (isLoading) {
                return@setOnRefreshListener
            }

            publishDate = ""
            this.itemList.clear()
            binding.layoutLoadMore.visibility = View.GONE
            page = 1
            // Restores the default page size, which handleData may have replaced when limit was
            // zero.
            limit = 10
            loadMoreAble = true
            adapter?.notifyDataSetChanged()
            binding.progressBar?.visibility = View.VISIBLE
            // Hides the pull spinner at once; the progress bar shows loading instead until the
            // response arrives.
            binding.layoutRefresh?.isRefreshing = false
            getData()
        }
    }

    /**
     * Cancels the pending HTTP request.
     *
     */
    override fun onDetach() {
        // Cancels the request so no callback fires for a fragment that has left its activity.
        myHttpRequest?.cancel()
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }

    override fun onResume() {
        super.onResume()
        onShowListener?.onResume()
    }

    override fun onPause() {
        // Dismisses the long-click menu so it does not stay on screen after the fragment pauses.
        popupMenuDeleteNotification?.dismiss()
        super.onPause()
        onShowListener?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding and resets paging and the init guard, so the next view goes through
        // init and loads from page 1 again.
        _binding = null
        isTabSelected = false
        adapter = null
        itemList.clear()
        page = 1
        publishDate = ""
    }
}
