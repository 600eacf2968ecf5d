/*
 * Shows a paged list of vouchers in a single-column RecyclerView, loaded from a server endpoint
 * that depends on voucherType. After onViewCreated, checkRefresh runs init, which styles the
 * refresh layout, reads query state in initData and wires the retry and pull-to-refresh controls.
 * getData sends one request at a time through ServiceManager.getVoucherList. Each non-empty
 * response is appended to itemList, shown through a shared adapter, and advances page. refreshData
 * and search reset page and set isRefresh, so the next successful response replaces the list
 * instead of extending it; myHttpRequest identity drops responses from superseded requests.
 */
package vn.galnodex.istudio.v4voucher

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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentVoucherV4Binding
import vn.galnodex.istudio.listener.OnItemClickUserVoucherListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.StickyNestedScrollView
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.voucher.ItemBaseCategory
import vn.galnodex.istudio.voucher.ItemVoucher

class VoucherFragmentV4: Fragment() {

    /**
     * binding reads _binding with !!, so it throws if used before onCreateView or after
     * onDestroyView has nulled _binding.
     */
    private var _binding: FragmentVoucherV4Binding? = null
    private val binding get() = _binding!!

    var type_area: String? = null

    var keyword = ""
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Set true before a request is sent and false when it answers, is refreshed or the view is
     * destroyed; getData returns at once while it is true.
     */
    var isLoading = false
    /**
     * Kept so initData can prefer restored state over the fragment arguments.
     */
    var savedInstanceState: Bundle? = null
    var isViewCreated = false
    var isRefresh = false
    var clickable = true

    /**
     * Zero-based page index, raised by one after each non-empty response; limit is both the page
     * size sent and the threshold for loadMoreAble.
     */
    var page = 0
    var limit = 15
    var isOnScreen = false

    /**
     * Chooses the request in getData: 0 and 2 use the product list (2 only once a keyword exists),
     * 1 the user's own vouchers, 3 another user's.
     */
    var voucherType: Int = 0
    /**
     * -1 means no user; with voucherType 3, initData then skips loading.
     */
    var userId = -1

    var onItemClickListener: VoucherAdapterV4.OnItemClickListener? = null
    var onItemClickVoucherListener: OnItemClickUserVoucherListener? = null
    private var broadCastRecv: BroadcastReceiver? = null
    var adapter: VoucherAdapterV4? = null
    /**
     * Index in itemList where the latest page was appended; with 15 items shown and 15 new ones,
     * it is 15.
     */
    var startInsert = 0
    var itemList: ArrayList<ItemVoucher> = arrayListOf()

    var itemUser: ItemUser? = null
    var scrollView: StickyNestedScrollView? = null
    var loadMoreAble = false
    var isSticky = false

    /**
     * For voucherType 1, parentId is sent as status and id as sub_status; initData substitutes a
     * default when none is supplied.
     */
    var itemObj: ItemBaseCategory? = null
    /**
     * Extra parameters merged into voucherType 0 and 2 requests only.
     */
    var requestParamsStore: RequestParams? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        // The flag defaults to true, so only an explicit false skips the first load and leaves it
        // to a later checkRefresh or init call.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) != false) {
            checkRefresh()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys match the ones initData reads back, so a restored instance rebuilds the same
        // query; initData reloads itemUser from DBManager rather than from this bundle.
        outState.putInt("VOUCHER_TYPE", voucherType)
        outState.putParcelable("data", itemObj)
        outState.putParcelable("USERNAME_TT", itemUser)
        outState.putInt("USER_ID_TT", userId)
        outState.putString("KEY_WORD", keyword)
        super.onSaveInstanceState(outState)
    }

    /**
     * Retries every 1000 ms on the main looper until the view exists, and gives up once the
     * fragment is detached.
     */
    fun checkRefresh() {
        if(isDetached){
            return
        }
        if (!isViewCreated) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ checkRefresh() }, 1000)
        } else {
            init()
        }
    }

    fun init(){
        initUI()
        initData()
        initControl()
    }
    fun initUI() {
        binding.layoutRefresh.setColorSchemeResources(R.color.color_primary_tt)
    }

    fun initData() {

        // Saved state wins over arguments; when both are null, nothing is loaded.
        val bundle = savedInstanceState?:arguments?:return
        itemObj = bundle.getParcelable<ItemBaseCategory>("data")?: ItemBaseCategory(
            1,null,null,"listview",false)
        voucherType = bundle.getInt("VOUCHER_TYPE", 0)
        type_area = bundle.getString("area_type")
        keyword = bundle.getString("KEY_WORD", "")
        userId = bundle.getInt("USER_ID_TT", -1)

        // type 3 lists another user's vouchers and needs a user id
        if(voucherType == 3 && userId == -1){
            return
        }
        itemUser = DBManager.getItemUser()
        // type 2 is search, which waits for a keyword
        if(voucherType == 2 && keyword.isEmpty()){
            return
        }
        getData()
    }

    /**
     * A null message does nothing. The notify panel appears only while itemList is empty, so a
     * failure on a later page keeps the items already shown; the load-more footer and progress bar
     * are hidden either way.
     */
    fun showErrorNetwork(st: String?, isDisconnect: Boolean = false) {
        if(st == null) {
            return
        }
        activity?.runOnUiThread(  {
            try {
                binding.iconNotify.setImageResource(if(isDisconnect) R.drawable.ic_not_connect_v4 else R.drawable.ic_not_found_v4)
                binding.textTitleNotify.setText(if(isDisconnect) "Kết nối không ổn định" else "Chưa có voucher")
                if (itemList.isEmpty()) {
                    binding.layoutNotify.visibility = View.VISIBLE
                    binding.textNotify.visibility = View.VISIBLE
                    binding.textNotify.setText(st)

                } else {
                    binding.layoutNotify.visibility = View.GONE
                    binding.textNotify.visibility = View.GONE
                }
                binding.layoutLoadMore.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })
    }


    fun getData() {
        if (isLoading || isDetached || activity == null)
            return
        isLoading = true
        // When offline, isLoading is reset so a later retry can run; the message stays null if the
        // activity is gone, making showErrorNetwork a no-op.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            var msg: String? = null
            if(activity != null) {
                msg = requireActivity().getString(R.string.msg_network_error)
            }
            showErrorNetwork(msg, isDisconnect = true)
            return
        }
        if (binding.textNotify != null) {
            binding.textNotify.visibility = View.GONE
        }

        // Cancels any request still running so that only one is in flight.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        itemUser = DBManager.getItemUser()

        var url: String? = null
        val requestParams = RequestParams()
        // With page 2 and limit 15, the third block of 15 items is asked for.
        requestParams.put("page", "$page")
        requestParams.put("limit", "$limit")
        when (voucherType) {
            0, 2 ->{
                url = ServiceUtilTT.validAPITT(context, "v2/frontend/home/products?")
                if (keyword.isNotEmpty())
                    requestParams.put("keyword", keyword)
                requestParams.addParams(this.requestParamsStore)
            }
            1 ->{
                url = ServiceUtilTT.validAPITT(context, "v4/my-voucher?")
                requestParams.put("userid", "${itemUser?.id}")
                // itemObj is given a default in initData, so the usual init path reaches here with
                // a value.
                requestParams.put("status", "${itemObj!!.parentId}")
                requestParams.put("sub_status", "${itemObj!!.id}")
                requestParams.put("channel", "${ConstantTT.CHANEL_KEY}")
            }
            3 ->{
                requestParams.put("userid", "$userId")
                requestParams.put("utype", "user")
                url = ServiceUtilTT.validAPIDGTH(context, "v2/frontend/home/products?")
            }

        }
        // No request is sent when voucherType matched no branch or the URL came back empty.
        if (url.isNullOrEmpty() || isDetached || activity == null) {
            return
        }
        val activity1 = requireActivity()
        ServiceManager.getVoucherList(activity1, url, requestParams, object : ServiceManager.OnVoucherRequestListener{
            var request: MyHttpRequest? = null
            // Remembers which request this listener belongs to, and marks it as the fragment's
            // current one.
            override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                request = myHttpRequest
                this@VoucherFragmentV4.myHttpRequest = myHttpRequest
            }

            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                itemList: ArrayList<ItemVoucher>?
            ) {
                if (isDetached || !isAdded) {
                    return
                }
                // A later getData or refreshData has replaced myHttpRequest, so this answer is
                // stale and is dropped without touching isLoading or the list.
                if (request !== this@VoucherFragmentV4.myHttpRequest) {
                    return
                }
                isLoading = false
                if (!isSuccess) {
                    activity?.runOnUiThread {
                        showErrorNetwork(message)
                    }
                    return
                }
                // An empty page ends paging; the no-data notice appears only if nothing at all is
                // shown.
                if (itemList == null || itemList.size == 0) {
                    loadMoreAble = false
                    activity?.runOnUiThread {
                        if (this@VoucherFragmentV4.itemList.size == 0 && context != null) {
                            showErrorNetwork(requireContext().resources.getString(R.string.msg_has_not_data))
                        }
                    }
                }else{
                    activity?.runOnUiThread(  {
                        binding.textNotify.visibility = View.GONE
                    })

                    // The old items are cleared only when new ones arrive, so a refresh keeps the
                    // previous list on screen until then.
                    if (isRefresh) {
                        this@VoucherFragmentV4.itemList.clear()
                        isRefresh = false
                    }
                    this@VoucherFragmentV4.isRefresh = false

                    // With limit 15, a full page of 15 keeps paging on; a page of 7 stops it.
                    loadMoreAble = itemList.size >= limit
                    startInsert = this@VoucherFragmentV4.itemList.size

                    this@VoucherFragmentV4.itemList.addAll(itemList)
                    try {
                        initAdapter()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // page rises only after a non-empty success, so a failed or empty page is
                    // asked for again next time.
                    page++
                }
                activity?.runOnUiThread({
                    try {
                        binding.progressBar.visibility = View.GONE
                        binding.layoutLoadMore.visibility = View.GONE
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                })
            }

        })

    }

    /**
     * The first call builds the layout manager, adapter and scroll listener; later calls only
     * notify the adapter, which holds the same itemList instance that getData appends to.
     */
    fun initAdapter() {
        if (adapter != null) {
            activity?.runOnUiThread {
                adapter?.notifyDataSetChanged()
            }
            return
        }

        val layout = 1
        val gridLayoutManager = GridLayoutManager(requireContext(), layout, GridLayoutManager.VERTICAL, false)
        val screenSize = ScreenSize(requireContext())
        val screenWidth = screenSize.width
        val paddingItemRecycler = GeneralUtils.convertDpToPixel(10f, requireContext())
        val marginItem = GeneralUtils.convertDpToPixel(4f, requireContext())
        val padding = GeneralUtils.convertDpToPixel(4f, requireContext())

        binding.recyclerView.setHasFixedSize(false)

        // The adapter is created on the UI thread; until this block runs, adapter is still null.
        activity?.runOnUiThread(  {
            adapter = VoucherAdapterV4(requireActivity(), itemList)
            binding.recyclerView.layoutManager = gridLayoutManager
            binding.recyclerView.adapter = adapter
            binding.recyclerView.scheduleLayoutAnimation()
            adapter!!.onItemClickListener = (object : VoucherAdapterV4.OnItemClickListener {
                override fun onClick(itemObj: ItemVoucher, position: Int) {
                    // Ignores further taps for 1000 ms so one tap opens a single detail screen.
                    if (clickable) {
                        clickable = false
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ clickable = true }, 1000)
                        GeneralActivityV4.showDetailVoucher(activity, itemObj)
                    }
                }

                override fun onButtonClick(itemObj: ItemVoucher, position: Int) {
                }
            })
        })
        // Added once, because later initAdapter calls return before reaching it.
        binding.recyclerView.addOnScrollListener(VoucherScrollListener(gridLayoutManager, this))
    }

    fun search(keyword: String) {
        // A new keyword restarts from the first page and replaces the current results, so the
        // last keyword's results go at once, even when the new one finds nothing.
        this.keyword = keyword
        itemList.clear()
        adapter?.notifyDataSetChanged()
        refreshData()
    }

    /**
     * Registers only once; on Android 13 and above the receiver-export flag must be passed. A
     * matching broadcast refreshes only while the fragment is attached and resumed.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if ((intent.action == "reload_voucher" || intent.action == "reload_voucher_list") && !isDetached && isOnScreen) {
                        refreshData()
                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("reload_voucher")
            intentFilter.addAction("reload_voucher_list")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.let {
                    it.registerReceiver(
                        broadCastRecv,
                        intentFilter,
                        Context.RECEIVER_EXPORTED
                    )
                }
            }else{
                activity?.let {
                    it.registerReceiver(broadCastRecv, intentFilter)
                }
            }
        }
    }

    /**
     * Switches the category sent for voucherType 1 and reloads from the first page.
     */
    fun refreshData( itemObj: ItemBaseCategory) {
        this.itemObj = itemObj
        refreshData()
    }

    fun refreshData() {
        // A running load is cancelled and replaced by the refresh.
        if(isDetached)
            return
        // Marks the next successful response as a replacement for the whole list.
        isRefresh = true
        if (myHttpRequest != null) {
            myHttpRequest!!.cancel()
        }
        // The cancelled request no longer counts as loading, so getData below is not blocked by
        // it.
        isLoading = false
        binding.layoutLoadMore?.visibility = View.GONE
        page = 0
        loadMoreAble = true
        binding.textNotify?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        // The swipe spinner is stopped and the centred progress bar shows the reload instead.
        binding.layoutRefresh?.isRefreshing = false

        getData()
    }

    fun initControl() {

        // Tapping the notice retries the current page without resetting paging.
        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }

        binding.layoutRefresh.setOnRefreshListener {
            // A swipe during a load is ignored rather than cancelling the running request.
            if (isLoading || isDetached)
                return@setOnRefreshListener
            refreshData()
        }
    }

    /**
     * Changes the flag only when it differs from the current one; isSticky mirrors the value last
     * set.
     */
    fun setNestedScrollingEnabled(enable: Boolean){
        if(binding.recyclerView != null && binding.recyclerView.isNestedScrollingEnabled != enable){
            isSticky = enable
            binding.recyclerView.isNestedScrollingEnabled = isSticky
        }
    }

    /**
     * Cancelling the request and nulling adapter make a new view build a fresh adapter.
     * Unregistering throws IllegalArgumentException for a receiver that was never registered,
     * which is caught. _binding is cleared only after the superclass call.
     */
    override fun onDestroyView() {
        if (myHttpRequest != null) {
            myHttpRequest!!.cancel()
        }
        isLoading = false
        adapter = null
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (ignored: IllegalArgumentException) {
                ignored.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // isOnScreen gates the broadcast refresh and is true only between onResume and onPause.
        isOnScreen = true
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

}
