/*
 * Shows, in a bottom sheet, the users returned by an HTTP list endpoint for one presenter id, in a
 * vertical RecyclerView. Once the view exists, checkRefresh runs init. initData then picks the
 * user from saved state or DBManager and calls getData. getData sends page, limit and that user's
 * id, and handleData parses the response's "result" array with Gson and refills itemList on the UI
 * thread. showErrorNetwork and setData show or hide the notice text depending on whether itemList
 * is empty. Tapping the notice or pulling to refresh sends the request again, and onDestroyView
 * cancels it before dropping the binding.
 */
package vn.galnodex.istudio.shareUser

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentListUserShareBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT

/**
 * Needs itemUser from saved state or DBManager.itemUser to be non-null before getData runs,
 * because the request reads itemUser!!.id.
 */
class ListUserShareFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentListUserShareBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    var myHttpRequest: MyHttpRequest? = null
    /**
     * The adapter is built around this same list object, so it is cleared and refilled in place,
     * and the RecyclerView picks up changes after notifyDataSetChanged.
     */
    var itemList: ArrayList<ItemUserBase> = ArrayList()
    /**
     * getData returns at once while this is true; the failure callback, the success callback and
     * the offline path set it back to false.
     */
    var isLoading = false
    /**
     * Set at the end of onViewCreated; checkRefresh polls it so that init never touches binding
     * before the view exists.
     */
    var isViewCreated = false
    var itemUser: ItemUser? = null
    private var isLoadMore: Boolean = false
    var adapter: ItemUserShareAdapter? = null
    /**
     * Sent as query parameters; refreshData sets page back to 1, so with limit 200 a refresh asks
     * for the first 200 entries.
     */
    private var page = 1
    private var limit = 200
    var onShowDismissListener: OnShowDismissListener? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Kept from onViewCreated so initData can read the saved user later, which may happen after
     * checkRefresh's delayed retries.
     */
    var savedInstanceState: Bundle? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentListUserShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)

        // The sheet behavior is set up in the show listener: collapsed state is skipped, dragging
        // is off and the sheet opens expanded.
        dialog?.setOnShowListener { it2 ->
            bottomSheetDialog = it2 as BottomSheetDialog
            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = false
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Material's container for the sheet content; if it is not found, the default
            // background stays.
            val bottomSheet = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener

            // Transparent so the layout's own background shows instead of the sheet's.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }


        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the same key that initData reads, so a recreated fragment reuses this user
        // instead of DBManager.itemUser.
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    fun checkRefresh() {
        if (!isViewCreated) {
            // Tries again every 2000 ms on the main thread until the view exists; each retry posts
            // one new callback.
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()

    }

    /**
     * initData already starts the request, so the click and refresh listeners are attached while
     * the first request is in flight.
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    /**
     * init data
     */
    fun initData() {
        // Any non-null bundle wins, even one without the key, in which case getParcelable gives
        // null and itemUser becomes null.
        savedInstanceState?.let {
            itemUser = it.getParcelable("USERNAME_TT")
        } ?: run {
            itemUser = DBManager.itemUser
        }

        getData()
    }

    fun initControl() {
        binding.textNotify.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }
        binding.buttonBack.setOnClickListener {
            dismiss()
        }
        binding.layoutRefresh.setOnRefreshListener {
            refreshData()
        }
    }


    /**
     * refresh data
     */
    private fun refreshData() {
        // Back to the first page, with the shared list emptied at once so old rows vanish. The
        // swipe spinner stops right away and the progress bar shows loading instead.
        page = 1
        itemList.clear()
        adapter?.notifyDataSetChanged()
        binding.progressBar.visibility = View.VISIBLE
        binding.layoutRefresh.isRefreshing = false
        getData()
    }


    fun getData() {
        if (isLoading || isDetached) return
        isLoading = false
        // Offline: no request is sent, and the network error message appears only if the list is
        // empty.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(activity?.getString(vn.galnodex.istudio.R.string.msg_network_error))
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        binding.textNotify.visibility = View.GONE

        // Created once and reused, so onDestroyView can cancel the last request through the same
        // object.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        }
        val params = RequestParams()
        params.put("page", page.toString())
        params.put("limit", limit.toString())
        params.put("presenter_id", itemUser!!.id.toString())
        val url = ServiceUtilTT.validAPITT(context, "v2/user/introduce/list?")
        myHttpRequest!!.request(false, url, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                if (isDetached) return
                isLoading = false
                showErrorNetwork(activity?.getString(vn.galnodex.istudio.R.string.msg_network_error))
            }

            override fun onSuccess(statusCode: Int, responseString: String) {
                // handleData posts its own UI work through runOnUiThread, so it is called directly
                // here.
                if (isDetached) return
                handleData(responseString)
                activity?.runOnUiThread {
                    try {
                        binding.progressBar.visibility = View.GONE
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                isLoading = false
            }
        })
    }

    fun showErrorNetwork(message: String?) {
        // A null message, for example when activity is gone so getString was never called, skips
        // all UI work.
        if (message == null) return
        activity?.runOnUiThread {
            try {
                // The message replaces the list only when no rows are shown; with rows present
                // only the progress bar is hidden, so earlier data stays visible.
                if (itemList.size == 0) {
                    binding.textNotify.visibility = View.VISIBLE
                    binding.textNotify.text = message
                }
                binding.progressBar.visibility = View.GONE
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun handleData(responseStr: String?) {
        if (responseStr == null || responseStr.isEmpty()) {
            showErrorNetwork(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
            return
        }

        val responseString: String = responseStr.trim()
        // A body that does not parse as a JSON object is treated the same as an empty one.
        val joData: JSONObject = JsonParser.getJsonObject(responseString) ?: run {
            //no data
            showErrorNetwork(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
            return
        }

        val status: Int = JsonParser.getInt(joData, "status")
        // Any "status" in the body other than 200 counts as no data, whatever the HTTP status code
        // was.
        if (status != 200) {
            //no data
            val message: String? = JsonParser.getString(joData, "message")

            activity?.let {
                it.runOnUiThread {
                    showErrorNetwork(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
                }
            }
            return
        }

        val resultData: String? = JsonParser.getString(joData, "result")
        val gson = GeneralUtils.gson
        val typeToken = object : TypeToken<java.util.ArrayList<ItemUserBase>>() {}.type
        val usersData = ArrayList<ItemUserBase>()

        try {
            // A null or malformed result throws here and is caught, leaving usersData empty, so
            // the list is cleared and the notice is shown.
            val list = gson.fromJson<java.util.ArrayList<ItemUserBase>>(resultData, typeToken)
            usersData.addAll(list)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        activity?.runOnUiThread {
            try {
                // Each response replaces the whole list; the first one creates the adapter around
                // this same itemList.
                itemList.clear()
                if (adapter != null) {
                    itemList.addAll(usersData)
                    adapter?.notifyDataSetChanged()
                } else {
                    itemList.addAll(usersData)
                    initAdapter()
                }
                setData()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun scrollToBottom() {

    }

    fun setData() {
        // The notice is visible only when the list is empty, and it shows whatever text was last
        // set.
        if (itemList.size == 0) {
            binding.textNotify.visibility = View.VISIBLE
            return
        }

        binding.textNotify.visibility = View.GONE
    }

    //init recycler view
    private fun initAdapter() {

        // The adapter keeps a reference to itemList, which is why handleData changes that list in
        // place.
        adapter = ItemUserShareAdapter(requireContext(), itemList)
        val mLayoutManager: LinearLayoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Plays the RecyclerView's layout animation on the next layout pass.
        binding.recyclerView.scheduleLayoutAnimation()
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = adapter
    }


    fun initUI() {

    }


    override fun onDestroyView() {
        // Cancels any pending request first. If a callback still arrives, its binding access sits
        // inside a runOnUiThread try block, whose catch absorbs the failure once _binding is null.
        myHttpRequest?.cancel()
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
    }
}
