/*
 * Shows a paged list of notification history entries in a bottom sheet dialog that opens fully
 * expanded and cannot be dragged. Once the view exists, init sets the title, styles the status
 * bar, wires click and pull-to-refresh handlers and calls getData. getData posts page, limit, user
 * id and channel to a history endpoint. A parsed response is appended to itemList, which either
 * creates the adapter or notifies it of the inserted range, and page then advances. refreshData
 * clears the list and restarts at page 1, and every lifecycle callback is forwarded to
 * onLifeCycleListener when one is set.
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
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.adapter.ItemNotifyHistoryAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentPointHistoryChildTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemNotifyHistory
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT

class NotifyHistoryFragment : BottomSheetDialogFragment() {

    /**
     * Created by the first getData call and reused after that; each later call cancels its pending
     * request before sending a new one.
     */
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Set at the end of onViewCreated; checkRefresh polls it so init does not touch binding before
     * the view is inflated.
     */
    var isViewCreated: Boolean = false
    private var statusBarMargin: Boolean = false
    private var _binding: FragmentPointHistoryChildTtBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is reset to null; any
     * access outside that window throws.
     */
    private val binding get() = _binding!!
    var adapter: ItemNotifyHistoryAdapter? = null
    var dialogLoading: Dialog? = null
    /**
     * The same list instance is handed to the adapter, so getData appends and refreshData clears
     * it, and the adapter learns of changes only through notify calls.
     */
    var itemList: ArrayList<ItemNotifyHistory> = ArrayList()
    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * One-based page number sent to the server; it advances after every parsed response that
     * reaches the append branch and is reset to 1 by refreshData.
     */
    var page: Int = 1
    /**
     * Index where the latest page begins, recorded before appending so initAdapter can notify
     * exactly the inserted range.
     */
    var startInsert: Int = 0
    var limit: Int = 15
    /**
     * True when the last page came back full: 15 items with limit 15 means more may exist, while 9
     * items means they do not.
     */
    var loadMoreAble: Boolean = false
    var isLoading = false

    companion object {
        /**
         * Both flags go into the arguments bundle so they survive recreation; a null argument
         * falls back to auto refresh on and status bar margin off.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            statusBarMargin: Boolean? = false
        ): NotifyHistoryFragment {
            val fragment = NotifyHistoryFragment()
            val args = Bundle()
            statusBarMargin.let {
                args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            }
            isCheckRefresh.let {
                args.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The listener is notified before super.onCreate; IS_AUTO_REFRESH_DATA is read later, in
     * onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPointHistoryChildTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A zero dim amount leaves the content behind the sheet undimmed.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        this.dialog?.setCanceledOnTouchOutside(true)
        // The sheet view can only be found once the dialog is shown, so the behavior is set in the
        // show listener: expanded, with the collapsed state skipped and dragging off.
        this.dialog?.let { dialog ->
            dialog.setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                        ?: return@setOnShowListener
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isDraggable = false
            }
        }
        isViewCreated = true
        // With auto refresh off, nothing loads until a caller invokes checkRefresh or init itself.
        val isCheckRefresh = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true
        if (!isCheckRefresh) {
            return
        }
        checkRefresh()
    }

    /**
     * Retries every second until the view exists, then runs init; it stops quietly once the
     * fragment is detached.
     */
    fun checkRefresh() {
        if (isDetached) {
            return
        }
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    /**
     * initData styles the status bar and starts the first request before initControl attaches
     * handlers that can call refreshData.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        binding.textTitle.text = "Thông báo"
    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            dismiss()
        }
        // Tapping the notice text retries loading and shows the spinner immediately.
        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            refreshData()
        }
        binding.layoutRefresh.setOnRefreshListener {
            if (isDetached) {
                return@setOnRefreshListener
            }
            refreshData()
        }
    }

    private fun initData() {
        requireActivity().let {
            // The action bar is passed to the helper only when statusBarMargin was requested;
            // otherwise null is passed.
            val view = if (statusBarMargin) {
                binding.layoutActionbar
            } else {
                null
            }
            GeneralUtils.setFullStatusTransparent(
                it,
                view
            )
        }
        getData()
    }

    /**
     * isLoading is set before the other checks, so a second call cannot start a parallel request;
     * the no-network path clears it again.
     */
    fun getData() {
        if (isLoading || isDetached) {
            return
        }
        this.isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            this.isLoading = false
            showToast(vn.galnodex.istudio.R.string.msg_network_error)
            return
        }
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest?.cancel()
        }
        val user = DBManager.getItemUser()
        val requestParams = RequestParams()
        binding.textNotify?.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        requestParams.put("page", page.toString())
        requestParams.put("limit", limit.toString())
        // Requires a stored user; user!! throws if DBManager returns none.
        requestParams.put("userId", user!!.id.toString())
        requestParams.put("channel", ConstantTT.CHANEL_KEY.toString())
        var urlAPI = ServiceUtilTT.validAPITT(context, "v2/account/history")
        if (urlAPI.isNullOrEmpty()) {
            return
        }
        if (isDetached || activity == null) {
            return
        }
        // View updates in these callbacks are posted through runOnUiThread and wrapped in try,
        // because binding throws once onDestroyView has cleared it.
        myHttpRequest?.request(false, urlAPI, requestParams, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                isLoading = false
                activity?.runOnUiThread {
                    try {
                        binding.progressBar.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_network_error))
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
                    showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
                    return
                }
                val status = JsonParser.getInt(jsonObject, "status")
                val msg = JsonParser.getString(jsonObject, "msg")
                // Items are read from "list". If that is empty and status is 200, "result" is used
                // instead; any other status shows the server msg and leaves the list unchanged.
                var jsonArray = JsonParser.getString(jsonObject, "list")
                if (jsonArray.isNullOrEmpty()) {
                    if (status == 200) {
                        jsonArray = JsonParser.getString(jsonObject, "result")
                    } else {
                        showToast(msg)
                        return
                    }
                }
                val gson: Gson = GeneralUtils.getGson()
                val type: Type = object : TypeToken<ArrayList<ItemNotifyHistory>>() {}.type
                val list = ArrayList<ItemNotifyHistory>()
                // A parse failure is caught here and leaves list empty, so it behaves like an
                // empty page.
                try {
                    list.addAll(gson.fromJson(jsonArray, type))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An empty first page only shows the no-data toast. An empty later page takes the
                // else branch, sets loadMoreAble to false, notifies zero insertions and still
                // advances page.
                if (list.size == 0 && itemList.size == 0) {
                    loadMoreAble = false
                    activity?.runOnUiThread {
                        showToast(vn.galnodex.istudio.R.string.msg_not_data)
                    }
                } else {
                    loadMoreAble = list.size >= limit
                    // With 15 items already shown and 15 new ones, startInsert is 15, and
                    // initAdapter notifies 15 insertions starting at position 15.
                    startInsert = itemList.size
                    itemList.addAll(list)
                    try {
                        initAdapter()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    page++
                }
            }
        })
    }

    /**
     * The first call builds the adapter on the shared itemList, a single-column staggered grid,
     * the click listener and a scroll listener that drives further pages. Later calls only
     * announce the range appended since startInsert.
     */
    fun initAdapter() {
        if (adapter != null) {
            // Start and count are copied before posting, so the posted block uses this page's
            // values even if the fields change before it runs.
            val insertStart = startInsert
            val insertCount = itemList.size - insertStart
            activity?.runOnUiThread {
                adapter?.notifyItemRangeInserted(insertStart, insertCount)
                if (limit == 0) {
                    binding.recyclerView.scheduleLayoutAnimation()
                }
            }
        } else {
            val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerView.setHasFixedSize(false)
            activity?.runOnUiThread {
                adapter = itemList.let {
                    ItemNotifyHistoryAdapter(requireActivity(), it)
                }
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.adapter = adapter
                binding.recyclerView.scheduleLayoutAnimation()
                adapter!!.onItemClickListener = ItemClickListener()
                binding.recyclerView.addOnScrollListener(ItemScrollListener(this, layoutManager))
            }
        }
    }

    /**
     * isLoading is cleared first so the guard in getData lets the new request through, and getData
     * cancels any pending one. The pull-to-refresh spinner is stopped because the progress bar
     * takes over.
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

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        try {
            // Copies the activity's system UI flags to the dialog window so the status bar styling
            // matches. It returns early when the activity window is missing, and any exception is
            // ignored.
            this.dialog?.window?.decorView?.systemUiVisibility = requireActivity()?.window?.decorView?.systemUiVisibility ?: return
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
        // Cleared after super, so the view is not held past its life; binding throws until the
        // view is recreated.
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

    /**
     * A null message shows nothing, which covers a missing server msg and a missing activity
     * string.
     */
    fun showToast(msg: String?) {
        if (msg != null) {
            activity?.runOnUiThread {
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Nothing happens once the fragment has no activity.
     */
    fun showToast(@StringRes stringId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), stringId, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both loading helpers post to the main looper, so any thread can call them; hideLoading
     * dismisses whichever dialog showLoading stored last.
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
