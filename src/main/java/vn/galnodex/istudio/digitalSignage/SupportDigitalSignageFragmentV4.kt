/*
 * Shows a bottom sheet that lists supported digital signage devices, filters them from a search
 * box, and opens a conversion sheet for a tapped device. onViewCreated sets up how the dialog
 * looks when shown, then checkRefresh leads to initData. initData reads the arguments, sizes the
 * root layout, and either fetches the device and suggestion lists into DBManager or reuses what is
 * already cached there. setData then builds the adapter on the main thread and registers a
 * broadcast receiver that reloads the list. SocketDSManager flags track whether this sheet, and
 * which device's sheet, is on screen.
 */
package vn.galnodex.istudio.digitalSignage

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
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

import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDigtalSignageSupportBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager

class SupportDigitalSignageFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentDigtalSignageSupportBinding? = null
    /**
     * Non-null access to _binding; it throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    /**
     * Set only in onViewCreated; checkRefresh waits on it before running init.
     */
    private var isViewCreated = false

    var bottomSheetDialog: BottomSheetDialog? = null
    var code: String? = null
    var data: String? = null

    /**
     * Comes from the "height" argument; newInstance stores -1 when no height is given, and any
     * value of 0 or less leaves the layout's own height.
     */
    var heightViewGroup = 0

    var savedInstanceState: Bundle? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    var dialogLoading: Dialog? = null

    /**
     * Holds the same list object as DBManager.itemDeviceSupportList, not a copy, once setData has
     * run.
     */
    var list: ArrayList<ItemDeviceSupport> = arrayListOf()
    /**
     * Reused buffer for search results, cleared on every text change.
     */
    var searchList: ArrayList<ItemDeviceSupport> = arrayListOf()
    var adapter: ItemDeviceSupportAdapter? = null
    var onClickListener: ItemDeviceSupportAdapter.OnItemClickListener? = null
    var onShowDismissListener: OnShowDismissListener? = null

    var suggests: ArrayList<ItemSuggest>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDigtalSignageSupportBinding.inflate(inflater, container, false)
        val view: View = binding.root

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // Runs each time the dialog is shown: it opens fully expanded and cannot be dragged. The
        // Material container is made transparent so the root layout's own background shows; the
        // step is skipped if that container is not found.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            this.bottomSheetDialog = bottomSheetDialog
            bottomSheetDialog.behavior.skipCollapsed = true
            bottomSheetDialog.behavior.isDraggable = false
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val bottomSheetInternal = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        isViewCreated = true
        onShowDismissListener?.onShow()

        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI flags onto the dialog window so the sheet keeps the
            // same bar visibility as the screen behind it; any failure is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) {
        }

        // Raised while the sheet is resumed and lowered in onPause.
        SocketDSManager.supportOnScreen = true
    }

    override fun onPause() {
        super.onPause()
        SocketDSManager.supportOnScreen = false
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Stores code under "data", the same key newInstance uses for the argument.
        outState.putString("data", code)
        super.onSaveInstanceState(outState)
    }

    /**
     * Polls every 2000 ms on the main looper until the view exists. When called from onViewCreated
     * the flag is already true, so init runs at once.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 2000)
            return
        }

        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    fun initData() {
        val arg = arguments
        // Passed to the adapter as codeSelect.
        this.code = arg?.getString("data")

        this.heightViewGroup = arguments?.getInt("height") ?: 0

        // Apply the requested height to the root layout
        if (heightViewGroup > 0) {
            try {
                // Width is forced to match the parent. For example, newInstance(height = 800)
                // makes the root 800 pixels tall.
                val params: ViewGroup.LayoutParams? = binding.layoutRoot.layoutParams
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = heightViewGroup
            } catch (e: Exception) {
            }
        }

        // A network fetch happens only when the cache is empty. An empty or unparsable response
        // caches an empty list, so the next opening fetches again.
        if (DBManager.itemDeviceSupportList.isEmpty()) {
            showLoading()
            ServiceManager.getListDeviceSupport(activity, object :
                ServiceManager.OnBaseRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    responseString: String?
                ) {
                    // The loader is hidden whatever the outcome; on failure nothing else happens
                    // and the list stays unset.
                    hideLoading()

                    if (isSuccess) {
                        // The response carries a "result" object with "devices" and "suggests"
                        // arrays. Each array is read as a string and parsed with Gson; a parse
                        // error yields null, which is stored as an empty list.
                        val resultJsonObject =
                            JsonParser.getJsonObject(responseString, "result")

                        val deviceJsonArray = JsonParser.getString(resultJsonObject, "devices")
                        val typeToken = object : TypeToken<ArrayList<ItemDeviceSupport>>() {}.type
                        val deviceList = try {
                            GeneralUtils.gson.fromJson<ArrayList<ItemDeviceSupport>>(
                                deviceJsonArray,
                                typeToken
                            )
                        } catch (e: Exception) {
                            null
                        }

                        val suggestJsonArray = JsonParser.getString(resultJsonObject, "suggests")
                        val typeToken2 = object : TypeToken<ArrayList<ItemSuggest>>() {}.type
                        suggests = try {
                            GeneralUtils.gson.fromJson<ArrayList<ItemSuggest>>(
                                suggestJsonArray,
                                typeToken2
                            )
                        } catch (e: Exception) {
                            null
                        }

                        DBManager.itemDeviceSupportList = deviceList ?: arrayListOf()
                        DBManager.itemSuggestList = suggests ?: arrayListOf()

                        setData()
                    }
                }
            })
        } else {
            setData()
        }
    }

    private fun setData() {
        // Reads from the cache, which the fetch branch has just filled.
        list = DBManager.itemDeviceSupportList

        // Posted to the main thread. The isAdded and view check drops the work if the sheet closed
        // before the response arrived.
        Handler(Looper.getMainLooper()).post {
            if (!isAdded || view == null) return@post
            initAdapter(list)

            registerBroadCast()
        }
    }

    fun initAdapter(list: ArrayList<ItemDeviceSupport>, isSmooth: Boolean = true) {
        // Kotlin != calls equals, which for ArrayList compares element by element. A list with the
        // same items therefore refreshes the current adapter instead of building a new one.
        if (adapter == null || adapter?.itemList != list) {
            adapter = ItemDeviceSupportAdapter(requireContext(), list)

            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter

            adapter?.codeSelect = code
            adapter?.onItemClickListener = object : ItemDeviceSupportAdapter.OnItemClickListener {
                override fun onClick(itemObject: ItemDeviceSupport, position: Int) {
                    // Each tap opens a conversion sheet as a child fragment, handing it the cached
                    // suggestions and the tapped device.
                    val frm = ConversionDigitalSignageFragmentV4.newInstance()
                    frm.suggests = DBManager.itemSuggestList
                    frm.itemDeviceSupport = itemObject
                    frm.show(childFragmentManager, frm.tag)
                    // Publishes the tapped device's id while its sheet is shown and clears it on
                    // dismiss.
                    frm.onShowDismissListener = object : OnShowDismissListener{
                        override fun onShow() {
                            super.onShow()
                            SocketDSManager.deviceIdOnScreen = itemObject.deviceId
                        }

                        override fun onDismiss() {
                            SocketDSManager.deviceIdOnScreen = null
                        }
                    }
                }
            }
        } else {
            // isSmooth defaults to true, so search and broadcast reloads both scroll back to the
            // top.
            adapter?.notifyDataSetChanged()

            if (isSmooth) {
                try {
                    view?.findViewById<RecyclerView>(vn.galnodex.istudio.R.id.recyclerView)?.smoothScrollToPosition(0)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Matching is a case-insensitive substring test on name, sender or message; null
                // fields never match. For example, "tab" matches a device named "Table 5".
                val text = p0.toString().trim()

                // Clearing the box brings back the full cached list.
                if (text.isEmpty()) {
                    initAdapter(list)
                    return
                }

                searchList.clear()
                list.forEach {
                    if (it.name?.contains(text, true) == true ||
                            it.sender?.contains(text, true) == true ||
                            it.message?.contains(text, true) == true) {
                        searchList.add(it)
                    }
                }

                initAdapter(searchList)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the superclass handles the dismissal.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    fun showLoading() {
        // Both loader calls are posted to the main queue, so a hide posted after a show runs after
        // it.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // The receiver is released with the view, since setData registers it again for each new
        // view.
        unRegisterBroadcast()
    }

    private fun unRegisterBroadcast() {
        broadcastReceiver?.let {
            try {
                // Unregister errors are only printed, and the field is cleared anyway.
                requireActivity().unregisterReceiver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            broadcastReceiver = null
        }
    }

    private fun registerBroadCast() {
        // Dropping any earlier receiver first stops repeated setData calls from stacking
        // registrations; after it the field is always null.
        unRegisterBroadcast()
        if (broadcastReceiver != null) return
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return

                val action = intent.action
                if (action.isNullOrEmpty()) return

                Handler(Looper.getMainLooper()).post {
                    // A broadcast needs an ItemDSMessage under "data". Its content is not read; it
                    // only triggers a reload of the full list, which also drops any active search
                    // filter.
                    intent.getParcelableExtra<ItemDSMessage>("data") ?: return@post

                    initAdapter(list)
                }
            }
        }
        val intentFilter = IntentFilter()
        // The three actions this receiver listens for.
        intentFilter.addAction("ACTION_CALL_WAITER")
        intentFilter.addAction("ACTION_CALL_PAYMENT")
        intentFilter.addAction("ACTION_SEND_RESPONSE")

        // Android 13 and later require an export flag at registration; RECEIVER_EXPORTED also
        // admits broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(broadcastReceiver,
                intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            requireActivity().registerReceiver(broadcastReceiver, intentFilter)
        }
    }


    private fun initUI() {

    }

    companion object {
        /**
         * Packs the selected code and the optional height into the arguments that initData reads.
         */
        fun newInstance(code: String? = null, height: Int? = null): SupportDigitalSignageFragmentV4 {
            // Instantiate a new fragment
            val fragment = SupportDigitalSignageFragmentV4()

            // Bundle holding the selected code and the requested height
            val b = Bundle()

            b.putString("data", code)
            b.putInt("height", height ?: -1)

            // Setting the bundle object to the dialog fragment object
            fragment.arguments = b

            return fragment
        }

    }
}
