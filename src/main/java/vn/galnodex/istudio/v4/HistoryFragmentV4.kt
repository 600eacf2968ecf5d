/*
 * Shows a full-screen bottom sheet with a paged list of history items of one type, either seeded
 * from the arguments or fetched from the server page by page. newInstance packs the options into
 * arguments and onCreate unpacks them. onViewCreated configures the sheet and, unless auto-refresh
 * is off, runs checkRefresh → init → initData, which shows the seeded list or calls getData.
 * getData posts page, limit, user and type, parses the reply into itemList and hands off to
 * initAdapter, whose scroll listener calls getData again for more pages. The shared state is
 * isLoading, page, startInsert and itemList, and the adapter holds the same itemList instance.
 */
package vn.galnodex.istudio.v4

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentHistoryV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.AppUtil
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT

class HistoryFragmentV4 : BottomSheetDialogFragment() {

    companion object {
        /**
         * Null arguments fall back to defaults: status-bar margin false, auto-refresh true, action
         * bar shown and type "voucher". A null list is stored as null, and onCreate then falls
         * back to an empty list.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            statusBarMargin: Boolean? = false,
            type: String? = null,
            list: ArrayList<ItemHistoryV4>? = null
        ): HistoryFragmentV4 {
            val historyFragment = HistoryFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putString("type", type ?: "voucher")
            bundle.putParcelableArrayList("data", list)
            historyFragment.arguments = bundle

            return historyFragment
        }
    }

    private var _binding: FragmentHistoryV4Binding? = null
    /**
     * Throws before onCreateView and after onDestroyView, because _binding is null outside that
     * window.
     */
    private val binding get() = _binding!!

    // Param
    private var statusBarMargin: Boolean = false
    var isShowActionBar: Boolean = false
    var type: String = "chip"


    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is notified before super.onCreate runs, and the other lifecycle overrides
        // follow the same order.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)

        arguments?.let {
            this.statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            this.isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR")
            // The "voucher" default applies only when the key is absent, since newInstance always
            // stores a non-null string; without arguments the field keeps "chip".
            this.type = it.getString("type", "voucher")

            // A non-empty list here makes initData show it straight away with no network request.
            itemList =
                AppUtil.getParcelableArrayList(arguments, "data", ItemHistoryV4::class.java) ?: ArrayList()
        }
    }

    // Life cycle
    var onLifeCycleListener: OnLifeCycleListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero leaves whatever is behind the sheet undimmed.
        dialog.window?.setDimAmount(0.0f)

        return dialog
    }

    var isViewCreated = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)

        // Runs once the sheet is shown: it is forced expanded, the collapsed state is skipped and
        // dragging is off, so the sheet stays at full height and is closed by the back button or
        // an outside touch.
        dialog?.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener

            //fullscreen
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehavior.skipCollapsed = true
            sheetBehavior.isDraggable = false
        }

        isViewCreated = true

        // A missing key counts as true; on false nothing loads until a caller invokes checkRefresh
        // or init.
        val checkRefresh = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true)
        if (checkRefresh == false) {
            return
        }

        this.checkRefresh()
    }

    /**
     * Public so a host can trigger loading; before the view exists it re-posts itself every 1000
     * ms on the main looper until isViewCreated is true, and it stops if the fragment is detached.
     */
    fun checkRefresh() {
        if (isDetached) {
            return
        }

        // Chờ trạng thái được kích hoạt
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }

        // 2 Load data
        this.init()
    }

    var isTabSelected = false
    /**
     * isTabSelected makes init run its body only once per instance, so later calls do nothing.
     */
    fun init() {
        if (isTabSelected) {
            return
        }

        isTabSelected = true

        initUI()
        initData()
        initControl()
    }

    //---------Main---------
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Zero-based page sent with each request; it goes up after every successful parse except when
     * both the new page and itemList are empty.
     */
    var page = 0
    var itemList: ArrayList<ItemHistoryV4> = ArrayList()
    var adapter: ItemHistoryAdapterV4? = null
    var loadMoreAble: Boolean = false
    var startInsert: Int = 0
    /**
     * Sent as the page size and also used to decide loadMoreAble: a page shorter than limit means
     * no more pages.
     */
    var limit: Int = 15

    private fun initUI() {

    }

    private fun initControl() {

        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            this.dismiss()
        }

        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            refreshData()
        }

        // Refesh list
        binding.layoutRefresh.setOnRefreshListener {
            if (isDetached) {
                return@setOnRefreshListener
            }

            refreshData()
        }
    }

    //Main
    private fun initData() {
        if (isShowActionBar) {
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }
        // The action bar is passed for the status-bar margin only when statusBarMargin is set;
        // otherwise null is passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)

        if (itemList.isNotEmpty()) {
            initAdapter()

            loadMoreAble = true
            isLoading = false

            // With a seeded list, pull-to-refresh is disabled.
            binding.layoutRefresh?.isEnabled = false
        } else {
            getData()
        }
    }

    var isLoading: Boolean = false
    fun getData() {
        // isLoading stops overlapping requests from scrolling; it is set before the network check
        // and cleared on the offline path and in both response callbacks.
        if (isLoading || isDetached) {
            return
        }

        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)

            return
        }

        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            // Reusing the request object cancels any request still in flight before the new one
            // starts.
            myHttpRequest?.cancel()
        }

        val item = DBManager.getItemUser()
        val params = RequestParams()

        binding.textNotify?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE

        params.put("page", page.toString())
        params.put("limit", limit.toString())
        // Requires a stored user; if DBManager returns null, the !! throws.
        params.put("userId", item!!.id.toString())
        params.put("channel", ConstantTT.CHANEL_KEY.toString())

        // "chip", "voucher" and "history" are sent unchanged; any other value, "money" included,
        // is sent as "money".
        val typeH = when(type) {
            "chip" -> "chip"
            "voucher" -> "voucher"
            "history" -> "history"
            else -> {
                "money"
            }
        }
        params.put("type", typeH)

        var url: String? = ServiceUtilTT.validAPITT(context, "v4/user/history?")
        // "money" goes to the transaction endpoint with the same parameters.
        if (type == "money") {
            url = ServiceUtilTT.validAPITT(context, "v4/transaction")
        }
        if (url.isNullOrEmpty() || isDetached || activity == null) {
            return
        }

        myHttpRequest?.request(
            false,
            url,
            params,
            object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    isLoading = false

                    activity?.runOnUiThread {
                        try {
                            binding.progressBar.visibility = View.GONE
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        showToast(requireActivity().getString(R.string.msg_network_error))
                    }
                }

                // Only the progress-bar update is posted to the UI thread; the parsing runs on the
                // callback's thread, and initAdapter posts its own view work.
                override fun onSuccess(statusCode: Int, responseString: String) {
                    isLoading = false

                    activity?.runOnUiThread {
                        try {
                            binding.progressBar.visibility = View.GONE
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    val json = JsonParser.getJsonObject(responseString)
                    if (json == null) {
                        showToast(activity?.let { it1 -> (it1.getString(R.string.msg_empty_data)) })

                        return
                    }

                    val status = JsonParser.getInt(json, "status")
                    val msg = JsonParser.getString(json, "msg")
                    // "list" is preferred. When it is empty, a non-200 status shows msg and stops;
                    // otherwise "result" is read, so {"status":200,"list":""} is parsed from
                    // "result". When "list" has content, status is not checked.
                    var listString: String? = JsonParser.getString(json, "list")
                    if (listString.isNullOrEmpty()) {
                        if (status != 200) {
                            showToast(msg)

                            return
                        }

                        listString = JsonParser.getString(json, "result")
                    }

                    val gson = GeneralUtils.getGson()
                    val type = object : TypeToken<ArrayList<ItemHistoryV4?>>() {}.type

                    val listTmp: ArrayList<ItemHistoryV4> = ArrayList()
                    // A parse failure is printed and leaves listTmp empty, so it is handled like
                    // an empty page.
                    try {
                        listTmp.addAll(gson.fromJson(listString, type))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Only an empty first load shows the no-data toast; an empty later page takes
                    // the else branch with a zero-count insert.
                    if (listTmp.size == 0 && itemList.size == 0) {
                        loadMoreAble = false

                        activity?.runOnUiThread { showToast(R.string.msg_not_data) }
                    } else {
                        // With limit 15, a page of 15 items keeps loadMoreAble true and a page of
                        // 9 sets it false.
                        loadMoreAble = listTmp.size >= limit

                        // Captured before addAll, so with 15 items shown and 15 received,
                        // startInsert is 15 and initAdapter reports the inserted range 15 to 29.
                        startInsert = itemList.size
                        itemList.addAll(listTmp)

                        try {
                            initAdapter()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                        page++
                    }
                }
            })
    }

    fun initAdapter() {
        // Later pages go through notifyItemRangeInserted from startInsert, the index of the first
        // appended item.
        if (adapter != null) {
            // Copied to locals because the runnable runs later, when startInsert may already have
            // changed.
            val insertStart = startInsert
            val insertCount = itemList.size - startInsert
            activity?.runOnUiThread {
                adapter?.let { adapter -> adapter.notifyItemRangeInserted(insertStart, insertCount) }

                if (limit == 0) {
                    binding.recyclerView.scheduleLayoutAnimation()
                }
            }
        } else {
            val gridLayoutManager = StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL
            )

            binding.recyclerView.setHasFixedSize(false)

            activity?.runOnUiThread {
                // The adapter receives the itemList instance itself, so appends and refreshData's
                // clear change its data directly, and the notify calls tell it what changed.
                adapter = ItemHistoryAdapterV4(requireActivity(), itemList, this.type)

                binding.recyclerView.layoutManager = gridLayoutManager
                binding.recyclerView.adapter = adapter
                binding.recyclerView.scheduleLayoutAnimation()

                // isLastPage is fixed to false, and isLoading reads the fragment's flag, so
                // loadMoreItems → getData is also held back by getData's own guard.
                binding.recyclerView.addOnScrollListener(object : ScrollListener(gridLayoutManager) {
                    override val isLastPage: Boolean
                        get() = false

                    override val isLoading: Boolean
                        get() = this@HistoryFragmentV4.isLoading

                    override fun loadMoreItems() {
                        getData()
                    }
                })
            }
        }
    }

    /**
     * isLoading is cleared first so getData's guard lets the reload through even while a request
     * is pending; getData then cancels that request.
     */
    fun refreshData() {
        this.isLoading = false
        itemList.clear()
        adapter?.notifyDataSetChanged()
        page = 0
        loadMoreAble = true

        binding.textNotify?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        // The swipe spinner is stopped because progressBar shows the reload instead.
        binding.layoutRefresh?.isRefreshing = false

        getData()
    }

    //---------Life cycle---------
    override fun onStart() {
        onLifeCycleListener?.onStart()

        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()

        super.onResume()

        // Keep the dialog's system UI flags in line with the activity's
        try {
            // The dialog window copies the activity's system UI flags; any exception, such as a
            // detached activity, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()

        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()

        GeneralUtils.hideKeyboard(activity)

        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()


        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()

        super.onDestroyView()
        // After this, binding throws, which is why the response callbacks wrap their progress-bar
        // updates in try blocks.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()

        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()

        super.onDismiss(dialog)
    }

    //---------Dialog---------
    var dialogLoading: Dialog? = null

    /**
     * Posts to the main looper so it can be called from any thread; only the latest dialog is kept
     * in dialogLoading.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading =
                GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    /**
     * Dismisses only the last dialog stored by showLoading and keeps the reference afterwards.
     */
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            if (dialogLoading != null) {
                dialogLoading!!.dismiss()
            }
        }
    }

    //---------Orther---------
    fun showToast(msgId: Int) {
        if (activity != null) {
            activity!!.runOnUiThread {
                Toast.makeText(requireContext(), msgId, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A null message, such as a missing "msg" field, shows nothing; both overloads do nothing
     * without an activity.
     */
    fun showToast(msg: String?) {
        if (msg != null && activity != null) {
            activity!!.runOnUiThread {
                Toast.makeText(
                    requireContext(),
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
