/*
 * A bottom sheet dialog that shows the message thread for one signage device and lets the user
 * send new messages to it. onViewCreated sets a ready flag and calls checkRefresh, which runs
 * initUI, initData and initControl in that order. initData restores the device, sizes the root
 * view from the "height" argument and loads messages, either from the device's cached list or from
 * the server through ServiceManager. setData binds the shared list field to the RecyclerView and
 * registers a broadcast receiver that refreshes it. Sending goes through sendMessage, which saves
 * the text on the server and then emits a socket notification, with the enableSend flag throttling
 * it.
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
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDigtalSignageConversionBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager

class ConversionDigitalSignageFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentDigtalSignageConversionBinding? = null
    /**
     * Non-null accessor; it throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    var onShowDismissListener: OnShowDismissListener? = null
    lateinit var parentActivity: FragmentActivity
    /**
     * Set by the caller or restored from the saved "data" key. Its itemDSMessageList also serves
     * as a cache, so a later loadData skips the request.
     */
    var itemDeviceSupport: ItemDeviceSupport? = null
    /**
     * setData points this at the device's own message list, so incoming broadcasts and initAdapter
     * work on that same instance.
     */
    var list = ArrayList<ItemDSMessage>()
    var searchList = ArrayList<ItemDSMessage>()
    var adapter: ItemDSMessageAdapter? = null
    private var isViewCreated = false
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Kept so initData can read the saved device.
     */
    var savedInstanceState: Bundle? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    var data: String? = null
    var suggests: ArrayList<ItemSuggest>? = null
    var code: String? = null
    var onClickListener: ItemDSMessageAdapter.OnItemClickListener? = null
    /**
     * Comes from the "height" argument; newInstance stores -1 when no height is given, so only a
     * positive value resizes the layout.
     */
    var heightViewGroup = 0

    companion object {
        fun newInstance(height: Int? = null): ConversionDigitalSignageFragmentV4 {
            val fragment = ConversionDigitalSignageFragmentV4()
            val bundle = Bundle()
            // A missing height becomes -1 rather than being left out, so initData's positive check
            // decides whether to resize.
            bundle.putInt("height", height ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDigtalSignageConversionBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // Once shown, the sheet opens fully expanded with collapsing skipped and dragging
        // disabled, so it can only be closed by the button or an outside touch. The transparent
        // container lets the layout's own background show.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog!!.behavior.skipCollapsed = true

            bottomSheetDialog!!.behavior.isDraggable = false
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheet =
                bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
        }

        // This must be set before checkRefresh runs, or checkRefresh would schedule retries
        // instead of initialising.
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

        onShowDismissListener?.onShow()
        try {
            // Copies the activity's system UI visibility flags onto the dialog window so both show
            // the same bars. Any exception, such as requireActivity failing when detached, is
            // ignored.
            val decorView = dialog?.window?.decorView
            if (decorView != null) {
                decorView.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        onShowDismissListener?.onDismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same "data" key that initData reads back when itemDeviceSupport is null.
        outState.putParcelable("data", itemDeviceSupport)
        super.onSaveInstanceState(outState)
    }

    /**
     * Until the view exists, this re-posts itself every 2 seconds on the main looper. Each call
     * that finds the flag set runs init again.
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
        initSuggest()
        parentActivity = requireActivity()
        if (itemDeviceSupport == null) {
            itemDeviceSupport = this.savedInstanceState?.getParcelable<ItemDeviceSupport>("data")
        }

        binding.textActionbarTitle.text = itemDeviceSupport?.name ?: ""

        // Only the arguments bundle carries "height", so it is read from there even after
        // recreation.
        heightViewGroup = arguments?.getInt("height") ?: 0
        // Example: newInstance(800) sets the root layout params to MATCH_PARENT by 800 px.
        // newInstance() yields -1, so the inflated size is kept.
        if (heightViewGroup > 0) {
            try {
                val params = binding.layoutRoot.layoutParams
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = heightViewGroup
            } catch (e: Exception) {
            }
        }

        loadData()
    }

    private fun loadData() {
        // A non-empty cached list is bound directly. A null or empty list triggers the loading
        // dialog and a server fetch.
        if (itemDeviceSupport?.itemDSMessageList.isNullOrEmpty()) {
        } else {
            setData()
            return
        }
        showLoading()
        ServiceManager.getListDeviceMessage(
            activity, itemDeviceSupport?.id
        , object : ServiceManager.OnBaseRequestListener { override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
            // The loading dialog is hidden on both outcomes. On failure nothing else happens and
            // no list is bound.
            hideLoading()
            if (isSuccess) {
                val data = JsonParser.getString(
                    responseString,
                    "result"
                )
                val type: Type = object : TypeToken<ArrayList<ItemDSMessage>>() {}.type
                var list: ArrayList<ItemDSMessage>
                try {
                    // Parses the "result" field as a message array; malformed JSON falls back to
                    // an empty list.
                    list = GeneralUtils.getGson().fromJson(data, type)
                } catch (e: Exception) {
                    list = ArrayList()
                }

                // The parsed list is stored on the device so later loadData calls take the cached
                // branch.
                itemDeviceSupport?.itemDSMessageList = list
                setData()
            }
        } })
    }

    private fun setData() {
        list = itemDeviceSupport?.itemDSMessageList ?: ArrayList()

        // The view is checked inside the posted block because it can be destroyed before the block
        // runs.
        Handler(Looper.getMainLooper()).post {
            if (view != null) initAdapter(list)
        }
        // Runs on every setData while the view exists. registerBroadCast drops any earlier
        // receiver first, so only one is active.
        if (view != null) registerBroadCast()
    }

    /**
     * Blank messages are not sent. The other fields identify the signage device, the hardware
     * device and the current user, and mark the sender as admin.
     */
    private fun saveMessageServer(message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        val params = RequestParams()
        params.put("signage_device_id", itemDeviceSupport?.id)
        params.put("device_id", itemDeviceSupport?.deviceId)
        params.put("user_id", DBManager.getItemUser()?.id.toString())
        params.put("content", message)
        params.put("sent_by", "admin")
        params.put("type", "store")
        MyHttpRequest(context).request(true, "https://app.example/api/partner/chat/store", params, null)
    }

    /**
     * If the adapter already holds an equal list, it only refreshes and smooth-scrolls to the end.
     * Otherwise it builds a new adapter with a vertical linear layout, reattaches the click
     * listener and jumps straight to the last item. An empty list gives lastIndex -1; scrolling
     * exceptions are ignored.
     */
    fun initAdapter(list: ArrayList<ItemDSMessage>, isSmooth: Boolean = true) {
        if (adapter?.itemList == list) {
            adapter?.notifyDataSetChanged()
            if (isSmooth) {
                try {
                    view?.findViewById<RecyclerView>(vn.galnodex.istudio.R.id.recyclerView)
                        ?.smoothScrollToPosition(list.lastIndex)
                } catch (e: Exception) {
                }
            }
            return
        }

        this.adapter = ItemDSMessageAdapter(requireContext(), list)
        val layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        adapter?.onItemClickListener = onClickListener

        if (isSmooth) {
            try {
                view?.findViewById<RecyclerView>(vn.galnodex.istudio.R.id.recyclerView)
                    ?.scrollToPosition(list.lastIndex)
            } catch (e: Exception) {
            }
        }
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A blank query returns early and leaves the current adapter bound.
                if (s.toString().trim().isEmpty()) {
                    return
                }
                // A non-blank query rebinds the RecyclerView to searchList, which is cleared
                // first, so the adapter no longer holds the full thread.
                searchList.clear()
                for (item in list) {
                }
                initAdapter(searchList)
            }

        })

        binding.buttonContinue.setOnClickListener {
            clickButtonContinue()
        }

        binding.edtNote.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                var edtNote = binding.edtNote.text?.trim()
                if (!edtNote.isNullOrEmpty()) {
                    clickButtonContinue()
                    GeneralUtils.hideKeyboard(requireActivity(), view?.findViewById<EditText>(vn.galnodex.istudio.R.id.edtNote))
                }
            }
            true
        }
    }

    /**
     * Runs before the device and parentActivity are set, so it depends only on suggests.
     */
    fun initSuggest() {
        if (suggests.isNullOrEmpty()) {
            binding.layoutSuggest.visibility = View.GONE
            return
        }
        binding.layoutSuggest.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(vn.galnodex.istudio.R.id.rcvSuggest)?.let { rcv ->
            val adapter = ItemSuggestAdapter(requireContext(), suggests!!)

            // The row count grows with the number of suggestions: 1–5 gives one row, 6–10 two
            // rows, 11 or more three. For example, 7 suggestions use two horizontal rows.
            var manager = 1
            if (suggests!!.size > 5) {
                manager = 2
            }
            if (suggests!!.size > 10) {
                manager = 3
            }
            val layoutManager = StaggeredGridLayoutManager(manager, StaggeredGridLayoutManager.HORIZONTAL)
            rcv.layoutManager = layoutManager
            rcv.adapter = adapter
            adapter.right = GeneralUtils.convertDpToPixel(7f, requireContext()).toInt()

            adapter.onItemClickListener = (object: ItemSuggestAdapter.OnItemClickListener {
                override fun onClick(item: ItemSuggest, position: Int, itemView: View) {
                    // A tapped suggestion is sent as-is, replacing whatever is typed in the note
                    // field.
                    sendMessage(item.message)
                }
            })
        }
    }

    private fun clickButtonContinue() {
        // Disabling the button for 2 seconds absorbs repeated taps; this is separate from the
        // 1-second enableSend window.
        binding.buttonContinue.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({
            binding.buttonContinue.isEnabled = true
        }, 2000)
        sendMessage(null)
    }

    private fun sendMessage(str: String?) {
        // The typed note is used unless str is given, so suggestion taps and the button share one
        // path.
        var edtNote = view?.findViewById<EditText>(vn.galnodex.istudio.R.id.edtNote)?.text.toString().trim()
        if (str != null) edtNote = str
        if (enableSend) {
            // Empty text returns without touching enableSend, so the next attempt is not
            // throttled.
            if (edtNote.isNullOrEmpty()) {
                return
            }
            // The flag blocks any other send for 1 second. The message goes first to the server,
            // then out as a socket "notify" event, and the field is cleared last.
            enableSend = false
            saveMessageServer(edtNote)
            Handler(Looper.getMainLooper()).postDelayed({ enableSend = true }, 1000)
            SocketDSManager.sendSocketGeneral(
                parentActivity, "notify",
                edtNote,
                deviceId = itemDeviceSupport?.deviceId,
                deviceName = DBManager.getItemUser()?.fullname,
                storeId = DBManager.getItemUser()?.store?.id,
                signageDeviceId = itemDeviceSupport?.id
            )
            view?.findViewById<EditText>(vn.galnodex.istudio.R.id.edtNote)?.setText("")
        }
    }

    /**
     * Shared by button, keyboard and suggestion sends, so all three are throttled together.
     */
    var enableSend = true

    override fun onDismiss(dialog: DialogInterface) {
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * showLoading and hideLoading both post to the main looper in call order, so a hide that
     * follows a show dismisses the dialog the show created.
     */
    var dialogLoading: Dialog? = null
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

    override fun onDestroyView() {
        super.onDestroyView()
        // setData registers the receiver while the view exists, so it is removed here.
        unRegisterBroadcast()
    }

    private fun unRegisterBroadcast() {
        if (broadcastReceiver != null) {
            try {
                // Failures such as an already-removed receiver are printed, and the field is
                // cleared either way so registration can run again.
                parentActivity.unregisterReceiver(broadcastReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            broadcastReceiver = null
        }
    }

    private fun registerBroadCast() {
        // Dropping the earlier receiver first means the null check below always passes, and at
        // most one receiver is active.
        unRegisterBroadcast()
        if (broadcastReceiver == null) {
            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null && intent.action?.isNotEmpty() == true) {
                        Handler(Looper.getMainLooper()).post {
                            // Only intents carrying a "data" message trigger a refresh. Because
                            // the adapter already holds the list, initAdapter takes its
                            // refresh-and-smooth-scroll branch.
                            val obj = intent.getParcelableExtra<ItemDSMessage>("data") ?: return@post
                            initAdapter(list, true)
                        }
                    }
                }
            }

            val intentFilter = IntentFilter()
            intentFilter.addAction("ACTION_CALL_WAITER")
            intentFilter.addAction("ACTION_CALL_PAYMENT")
            intentFilter.addAction("ACTION_SEND_RESPONSE")

            // From API 33 the export flag must be passed when registering. On either branch
            // registration goes through parentActivity, which initData has set by now and which
            // unRegisterBroadcast also uses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parentActivity?.let {
                    it.registerReceiver(
                        broadcastReceiver,
                        intentFilter,
                        Context.RECEIVER_EXPORTED
                    )
                }
            } else {
                parentActivity?.registerReceiver(broadcastReceiver, intentFilter)
            }
        }
    }

    private fun initUI() {}
}
