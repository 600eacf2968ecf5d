/*
 * Shows a paged history of point entries inside a bottom sheet that opens fully expanded and
 * cannot be dragged, loading each page from the account history endpoint. newInstance packs
 * display flags, a type filter and an optional preloaded list into arguments, and onCreate reads
 * them back. onViewCreated calls checkRefresh, which runs init once to set up the action bar, data
 * and click handlers. getData posts page and limit, parses the reply into ItemHistory entries,
 * appends the ones that match type to itemList (the list the adapter shows) and advances page. A
 * scroll listener added in initAdapter calls getData again near the end of the list while
 * loadMoreAble holds, and refreshData resets to page 1 before reloading.
 */
package vn.galnodex.istudio.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ItemHistoryPointAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentPointHistoryChildTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemHistory
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.AppUtil
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT

class ChildPointHistoryFragment : BottomSheetDialogFragment() {
    /**
     * When true, layoutActionbar is passed to setFullStatusTransparent; otherwise null is passed.
     */
    private var statusBarMargin = false


    /**
     * Not stored in arguments, so it must be set on the instance after newInstance; each lifecycle
     * override below calls it.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null

    /**
     * Set in onViewCreated; checkRefresh keeps retrying until this is true.
     */
    var isViewCreated: Boolean = false
    private var _binding: FragmentPointHistoryChildTtBinding? = null
    /**
     * Throws if used after onDestroyView clears _binding and before the next onCreateView.
     */
    val binding get() = _binding!!
    var isShowActionBar: Boolean = false
    /**
     * "all" keeps every fetched entry; any other value keeps only entries whose type equals it.
     */
    var type: String = "all"
    /**
     * Guard so that init runs at most once per instance.
     */
    var isTabSelected: Boolean = false
    /**
     * Blocks overlapping getData calls; it is reset on success, failure and missing network.
     */
    var isLoading: Boolean = false
    /**
     * Created on the first getData call and reused; any earlier request is cancelled before a new
     * one is sent.
     */
    var myHttpRequest: MyHttpRequest? = null
    var adapter: ItemHistoryPointAdapter? = null
    /**
     * The adapter is given this same list, so it is changed in place (cleared, appended) and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    var itemList: ArrayList<ItemHistory> = ArrayList()
    /**
     * Also the end-of-data threshold: a page with fewer than 15 entries turns loadMoreAble off.
     */
    var limit: Int = 15
    /**
     * One-based page number sent with each request; it goes up by one after each parsed reply.
     */
    var page: Int = 1
    /**
     * Size of itemList before a page is appended, e.g. 15 after one full first page.
     */
    var startInsert: Int = 0
    var loadMoreAble: Boolean = false
    var dialogLoading: Dialog? = null

    companion object {
        /**
         * Each null argument falls back to a default: refresh true, action bar true, margin false,
         * type "all"; the list may be stored as null.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            statusBarMargin: Boolean? = false,
            type: String? = null, list: ArrayList<ItemHistory>? = null
        ): ChildPointHistoryFragment {
            val fragment = ChildPointHistoryFragment()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean(
                "IS_AUTO_REFRESH_DATA",
                isCheckRefresh ?: true
            )
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putString("type", type ?: "all")
            bundle.putParcelableArrayList("data", list)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR")
            type = it.getString("type", "all") ?: "all"
            // A preloaded list; when it is non-empty, initData shows it without a request.
            itemList = AppUtil.getParcelableArrayList(
                arguments,
                "data",
                ItemHistory::class.java
            ) ?: ArrayList()

        }


    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        _binding = FragmentPointHistoryChildTtBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Zero dim keeps the content behind the sheet from being darkened.
        dialog.window?.setDimAmount(0f)
        return dialog
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
        }
        // set full màn hình khi bắt đầu
        dialog?.setOnShowListener { d ->

            val sheet = d as BottomSheetDialog
            // If the sheet view cannot be found, the listener returns and the sheet keeps its
            // default behaviour.
            val bottomSheet =
                sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // open full khi mo
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // set skip
            behavior.skipCollapsed = true
            // disable keo
            behavior.isDraggable = false
        }

        isViewCreated = true
        // When auto refresh is off, nothing loads until the caller calls checkRefresh or init
        // itself.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) == false) {

        } else {
            checkRefresh()
        }

    }

    private fun initUI() {

    }

    /**
     * If the view is not ready, it retries every 1000 ms on the main looper until the view is
     * created or the fragment is detached.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
        } else {
            init()
        }
    }

    fun init() {
        // Repeated calls, e.g. from a caller and from onViewCreated, do nothing after the first.
        if (isTabSelected) return
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            dismiss()
        }
        // Tapping the notice text reloads from page 1 with the progress bar shown.
        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            refreshData()
        }
        binding.layoutRefresh?.setOnRefreshListener {
            if (isDetached) return@setOnRefreshListener
            refreshData()


        }
    }

    /**
     * isLoading is cleared first so that getData's guard does not reject the reload; the list is
     * cleared and the adapter notified before fetching, so old rows vanish at once; the
     * pull-to-refresh spinner is stopped because progressBar takes over.
     */
    fun refreshData() {
        isLoading = false
        itemList.clear()
        adapter?.notifyDataSetChanged()
        page = 1
        loadMoreAble = true
        binding.textNotify?.visibility = View.GONE
        binding.progressBar?.visibility = View.VISIBLE
        binding.layoutRefresh?.isRefreshing = false
        getData()
    }

    private fun initData() {
        if (isShowActionBar) {
            binding.layoutActionbar.visibility = (View.VISIBLE)

        } else {
            binding.layoutActionbar.visibility = (View.GONE)
        }

        GeneralUtils.setFullStatusTransparent(
            requireActivity(), if (statusBarMargin) binding.layoutActionbar else null
        )
        // With preloaded data, paging and pull-to-refresh are switched off, so only that list is
        // shown.
        if (itemList.isNotEmpty()) {
            initAdapter()
            isLoading = false
            loadMoreAble = false
            binding.layoutRefresh?.isEnabled = false
        } else {
            getData()
        }


    }

    fun getData() {
        // Drops the call while a request is running or after detach.
        if (isLoading || isDetached) return
        isLoading = true
        // Without network, isLoading is reset so that a later scroll or refresh can try again.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)
            return
        }
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest?.cancel()
        }
        // param
        val itemUser = DBManager.getItemUser()

        val params = RequestParams()
        binding.textNotify?.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE

        params.put("page", page.toString())
        params.put("limit", limit.toString())
        // Throws if no user is stored in DBManager.
        params.put("userId", itemUser!!.id.toString())
        params.put("channel", ConstantTT.CHANEL_KEY.toString())
        val url = ServiceUtilTT.validAPITT(context, "v2/account/history")
        if (url.isNullOrEmpty() || isDetached || activity == null) return
        // View changes inside the callbacks go through runOnUiThread and are wrapped in try, so a
        // cleared binding is caught instead of crashing.
        myHttpRequest?.request(false, url, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                isLoading = false
                activity?.runOnUiThread {
                    try {
                        binding.progressBar.visibility = (View.GONE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // showToast ignores a null string, e.g. when the activity is already gone.
                showToast(activity?.getString(R.string.msg_network_error))

            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                isLoading = false
                activity?.runOnUiThread {
                    try {
                        binding.progressBar.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                val jsonObject = JsonParser.getJsonObject(responseString)
                if (jsonObject == null) {
                    showToast(activity?.getString(R.string.msg_empty_data))
                    return
                }
                // Entries are read from "list"; if that is empty and status is 200, "result" is
                // used instead; otherwise msg is shown and page stays the same.
                val errorCode = JsonParser.getInt(jsonObject, "status")
                val message = JsonParser.getString(jsonObject, "msg")
                var list = JsonParser.getString(jsonObject, "list")
                if (list.isNullOrEmpty()) {
                    if (errorCode == 200) {
                        list = JsonParser.getString(jsonObject, "result")
                    } else {
                        showToast(message)
                        return
                    }

                }

                val gson = GeneralUtils.getGson()
                val type = object : TypeToken<ArrayList<ItemHistory>>() {}.type
                val listData = ArrayList<ItemHistory>()
                // A parse failure leaves listData empty and is treated like an empty page.
                try {
                    listData.addAll(gson.fromJson(list, type))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Only an empty first result shows the no-data toast; an empty later page falls
                // through and turns paging off below, since 0 < limit.
                if (listData.size == 0 && itemList.size == 0) {
                    this@ChildPointHistoryFragment.loadMoreAble = false
                    activity?.runOnUiThread {
                        showToast(R.string.msg_not_data)
                    }
                    return
                }
                // E.g. with limit 15, a page of 15 keeps paging on and a page of 9 turns it off.
                this@ChildPointHistoryFragment.loadMoreAble = listData.size >= limit
                startInsert = itemList.size
                // filter
                if (this@ChildPointHistoryFragment.type == "all") {
                    itemList.addAll(listData)

                } else {
                    // loadMoreAble was set from the unfiltered count, so a full page can add few
                    // or no rows here and still allow the next page.
                    for (item in listData) {
                        if (item.type == this@ChildPointHistoryFragment.type) {
                            itemList.add(item)
                        }
                    }
                }
                // app mo rong rv
                try {
                    initAdapter()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The page advances even when the filter kept nothing from it.
                page++
            }
        })
    }

    /**
     * The first call builds the adapter over itemList, the layout manager and the scroll listener;
     * later calls only notify the adapter of changes.
     */
    fun initAdapter() {
        if (adapter != null) {
            activity?.runOnUiThread {
                val adapter = adapter
                adapter?.notifyDataSetChanged()
                if (limit == 0) binding.recyclerView.scheduleLayoutAnimation()
            }

        } else {
            // One span, so it lays out as a plain vertical list.
            val layoutManager = StaggeredGridLayoutManager(1, LinearLayout.VERTICAL)
            binding.recyclerView.setHasFixedSize(false)
            activity?.runOnUiThread {
                adapter = ItemHistoryPointAdapter(requireActivity(), itemList, false)
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.adapter = adapter
                binding.recyclerView.scheduleLayoutAnimation()
                adapter?.onItemClickListener = (object : ItemHistoryPointAdapter.OnItemClickListener {
                    override fun onClick(itemObject: ItemHistory, position: Int) {

                    }
                })
                binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    var isLastPosition: Boolean = false

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Fetches the next page only once scrolling stops near the end, so a fling
                        // triggers at most one request.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastPosition && !isLoading && loadMoreAble) {
                            getData()
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val totalItemCount = layoutManager.itemCount
                        // Returns one position per span; with a single span the last element is
                        // the only one.
                        val lastVisibleItem = layoutManager.findLastVisibleItemPositions(null)
                        // Near the end means within 3 rows: with 15 items, last visible position
                        // 12 gives 15 <= 15 (true), while 11 gives 15 <= 14 (false).
                        isLastPosition = totalItemCount <= ((lastVisibleItem?.get(lastVisibleItem.size - 1)
                            ?: 0) + 3)
                    }
                })
            }
        }

    }


    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        // update flag quan trong nhat
        try {
            // Copies the activity's system UI flags onto the dialog window so both windows use the
            // same bar settings; any failure is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) {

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
        // Cleared after super so that binding is not reached once the view is gone.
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

    fun showToast(message: String?) {
        if (message == null) return
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Resource-id variant; unlike the string version it has no null case to skip.
     */
    fun showToast(@StringRes messageId: Int) {
        activity?.runOnUiThread {

            Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Posted to the main looper and kept in dialogLoading so that hideLoading can dismiss it;
     * because both are posted to the same looper, a show followed by a hide runs in that order.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }

    }


}
