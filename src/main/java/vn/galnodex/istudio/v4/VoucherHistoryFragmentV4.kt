/*
 * Shows a bottom-sheet list of history items, either taken from a list passed in the arguments or
 * fetched from the server one page at a time. newInstance packs the arguments and onCreate reads
 * them into fields. onViewCreated calls checkRefresh, then init and initData, which either shows
 * the passed list or calls getData. getData appends each parsed page to itemList, the same list
 * the adapter holds, and initAdapter then creates the adapter or notifies it. isLoading,
 * loadMoreAble and page control scroll paging, refreshData resets them, and binding may only be
 * used between onCreateView and onDestroyView.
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
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import vn.go.dradevia.app.ConstantTT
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

class VoucherHistoryFragmentV4 : BottomSheetDialogFragment() {

    var onLifeCycleListener: OnLifeCycleListener? = null
    var myHttpRequest: MyHttpRequest? = null
    var adapter: ItemHistoryPointAdapter? = null
    /**
     * The adapter is built on this exact instance, so items added or cleared here appear after a
     * notify; onCreate replaces it before any adapter exists.
     */
    var itemList: ArrayList<ItemHistory> = ArrayList()
    /**
     * Sent as the page size; a page holding at least this many items keeps loadMoreAble true.
     */
    var limit = 15
    /**
     * Starts at 1 and is incremented only after a successful response has been merged.
     */
    var page = 1
    /**
     * Holds the size itemList had just before the latest page was appended.
     */
    var startInsert = 0
    var dialogLoading: Dialog? = null
    private var _binding: FragmentPointHistoryChildTtBinding? = null
    /**
     * Set when a request starts and cleared in its callbacks; getData and the scroll listener skip
     * work while it is true.
     */
    var isLoading = false
    var loadMoreAble = false
    private var statusBarMargin: Boolean = false
    /**
     * Makes init run at most once, however many times checkRefresh reaches it.
     */
    var isTabSelected = false
    var isViewCreated = false
    var isShowActionBar = false
    /**
     * "all" keeps every fetched item; any other value keeps only items whose type equals it.
     */
    var type = "all"

    companion object {
        /**
         * Null arguments fall back to the defaults shown, and a non-null list is shown as it is
         * without any request.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, isShowActionBar : Boolean? = true,statusBarMargin: Boolean? = false, type : String? = null, list : ArrayList<ItemHistory>? = null) : VoucherHistoryFragmentV4 {
            val fragment = VoucherHistoryFragmentV4()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            args.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            args.putString("type", type ?: "all")
            args.putParcelableArrayList("data", list)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        this.arguments?.let {
            // getBoolean gives false for a missing key, while type falls back to "all".
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR")
            type = it.getString("type","all")
            // A missing list becomes an empty one, which makes initData fetch from the server.
            itemList = AppUtil.getParcelableArrayList(
                arguments,
                "data",
                ItemHistory::class.java
            ) ?: arrayListOf()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPointHistoryChildTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the activity behind the sheet undarkened.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener {
            // R here is the Material library's R, so app resources elsewhere in this file use the
            // fully qualified vn.galnodex.istudio.R.
            val bottomSheet: View = (it as BottomSheetDialog).findViewById(R.id.design_bottom_sheet) ?: return@setOnShowListener
            // The sheet opens fully expanded and cannot be dragged, so it closes only through an
            // outside touch, the back button or buttonBack.
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
        }

        isViewCreated = true
        // A missing key counts as true, and only an explicit false skips loading; in that case a
        // caller has to call checkRefresh itself.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA",true) != false) {
            checkRefresh()
        }
    }

    /**
     * Retries once a second until the view exists and stops once the fragment is detached.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    fun init() {
        if (isTabSelected) return

        isTabSelected = true

        initUI()
        initData()
        initControl()
    }

    /**
     * Throws if used after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            dismiss()
        }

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
        if (isShowActionBar){
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }

        // The action bar is passed only when statusBarMargin is set, otherwise null.
        GeneralUtils.setFullStatusTransparent(requireActivity(),if (statusBarMargin) binding.layoutActionbar else null)

        // A passed-in list turns off both paging and pull-to-refresh, so the list stays exactly as
        // given.
        if (itemList.isNotEmpty()) {
            initAdapter()
            isLoading = false
            loadMoreAble = false
            binding.layoutRefresh.isEnabled = false
            return
        }
        getData()
    }

    fun getData() {
        // The flag is set before the network check, so a second call made during a request returns
        // at once; the offline branch clears it again.
        if (isLoading || isDetached) return
        isLoading = true

        val context = requireContext()
        if (!GeneralUtils.isNetworkConnect(context)) {
            isLoading = false
            showToast(vn.galnodex.istudio.R.string.msg_network_error)
            return
        }

        // A single MyHttpRequest is reused, and any earlier request on it is cancelled before the
        // new one is sent.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        val userInfo = DBManager.getItemUser()
        val requestParams = RequestParams()

        binding.textNotify.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE

        requestParams.put("page", page.toString())
        requestParams.put("limit", limit.toString())
        // Throws if DBManager has no stored user.
        requestParams.put("userId", userInfo!!.id.toString())
        requestParams.put("channel", ConstantTT.CHANEL_KEY.toString())

        val url = ServiceUtilTT.validAPITT(context, "v2/account/history")

        // Nothing is sent when no URL could be built or the fragment has no activity.
        if (url.isNullOrEmpty() || isDetached || activity == null) return
        myHttpRequest?.request(false, url, requestParams, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                isLoading = false
                // View updates go through runOnUiThread, and the try block absorbs the exception
                // thrown when binding is already gone.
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

                val jsonRoot = JsonParser.getJsonObject(responseString)

                if (jsonRoot == null) {
                    showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
                    return
                }
                val status = JsonParser.getInt(jsonRoot, "status")
                val message = JsonParser.getString(jsonRoot, "msg")
                // "list" is preferred. When it is empty, a status of 200 falls back to "result",
                // while any other status shows "msg" and stops; e.g. status 500 with msg "x" shows
                // "x".
                var jsonString = JsonParser.getString(jsonRoot, "list")
                if (jsonString.isNullOrEmpty()) {
                    if (status != 200) {
                        showToast(message)
                        return
                    } else {
                        jsonString = JsonParser.getString(jsonRoot, "result")
                    }
                }
                val gson = GeneralUtils.gson
                val typeItemHistory = object : TypeToken<ArrayList<ItemHistory?>?>() {}.type
                val data: ArrayList<ItemHistory> = ArrayList()
                try {
                    // A parse failure leaves data empty, so it is handled like an empty page.
                    data.addAll(gson.fromJson<ArrayList<ItemHistory>>(jsonString, typeItemHistory))
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }

                // A toast appears only when nothing was ever loaded; an empty later page falls
                // through, sets loadMoreAble to false and still increments page.
                if (data.size == 0 && itemList.size == 0) {
                    loadMoreAble = false
                    activity?.runOnUiThread {
                        showToast(vn.galnodex.istudio.R.string.msg_not_data)
                    }
                    return
                }
                // With limit 15, a page of 15 items keeps paging on, while a page of 9 turns it
                // off.
                loadMoreAble = data.size >= limit

                startInsert = itemList.size

                // loadMoreAble was computed from the unfiltered size, so a filtered page may add
                // fewer rows than limit while paging continues.
                if (type == "all"){
                    itemList.addAll(data)
                } else {
                    for (item in data) {
                        if (item.type == type) {
                            itemList.add(item)
                        }
                    }
                }

                try {
                    initAdapter()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                page++
            }
        })
    }

    /**
     * The first call builds the adapter, layout manager and scroll listener; every later call only
     * notifies the adapter.
     */
    fun initAdapter() {
        if (adapter != null) {
            activity?.runOnUiThread {
                adapter?.notifyDataSetChanged()
                if (limit == 0) {
                    binding.recyclerView.scheduleLayoutAnimation()
                }
            }
        } else {
            // One span with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, giving a
            // single vertical column.
            val linearLayoutManager = StaggeredGridLayoutManager(1, 1)
            binding.recyclerView.setHasFixedSize(false)
            activity?.runOnUiThread {
                adapter = ItemHistoryPointAdapter(requireActivity(), itemList)

                binding.recyclerView.layoutManager = linearLayoutManager
                binding.recyclerView.adapter = adapter
                binding.recyclerView.scheduleLayoutAnimation()

                adapter!!.onItemClickListener = (object : ItemHistoryPointAdapter.OnItemClickListener {
                    override fun onClick(itemObject: ItemHistory, position: Int) {
                    }
                })

                // Loads the next page when the last item becomes visible
                binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (loadMoreAble && !isLoading && dy > 0) {
                            // The array holds one position per span, so here it has one element.
                            // With 15 items, scrolling down until position 14 is visible requests
                            // the next page.
                            val l = linearLayoutManager.findLastVisibleItemPositions(null)
                            if (l.size > 0 && l[l.size - 1] == itemList.size - 1) {
                                getData()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Clears the list, goes back to page 1 and forces isLoading to false so that getData is not
     * blocked; getData then cancels any request still running.
     */
    fun refreshData() {
        isLoading = false
        itemList.clear()
        adapter?.notifyDataSetChanged()
        page = 1
        loadMoreAble = true

        binding.textNotify.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        // The swipe spinner is hidden because progressBar shows the reload instead.
        binding.layoutRefresh.isRefreshing = false

        getData()
    }

    private fun initUI() {
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        try {
            // Copies the activity's system UI flags onto the dialog window so both look the same;
            // any failure is ignored.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window!!.decorView!!.systemUiVisibility
        } catch (e : Exception){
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
        // Callbacks that arrive after this point find binding null, which is why the request
        // callbacks wrap their view access in try blocks.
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
     * Null messages are dropped, and the toast is always posted on the UI thread.
     */
    fun showToast(message: String?) {
        if (message == null) return
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(resId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
        }
    }

    fun showLoading() {
        // The dialog is stored so hideLoading can dismiss it; both post to the main looper, so a
        // hide called after a show runs after it.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            if (dialogLoading != null) {
                dialogLoading!!.dismiss()
            }
        }
    }
}
