/*
 * Shows a bottom sheet with the stored user's point balance and entries that open point history,
 * chase and intro screens in the activity's frameLayoutDialog. After the view is created,
 * checkRefresh runs init unless the auto-refresh argument is false; init fills the balance,
 * applies status bar transparency, then attaches click handlers. getData posts userId and channel
 * to the account history endpoint through one reused MyHttpRequest, guarded by isLoading, and
 * refreshData clears that flag before calling it. Each lifecycle override notifies an optional
 * OnLifeCycleListener, and newInstance packs the two boolean arguments read in onCreate and
 * onViewCreated.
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
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentPointTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil

class PointFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentPointTtBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Called from every lifecycle override below, before super except in onViewCreated, where it
     * runs after super.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * Read from arguments in onCreate; when true, initData passes layoutActionbar to
     * setFullStatusTransparent instead of null.
     */
    private var statusBarMargin = false
    /**
     * Set on entry to getData and cleared on offline, failure or response, so a second getData
     * while a request is pending returns at once.
     */
    var isLoading = false
    var dialogLoading: Dialog? = null

    /**
     * Set at the end of onViewCreated; checkRefresh waits for it before calling init.
     */
    var isViewCreated = false
    /**
     * Created on the first getData and reused; later calls cancel its pending request before
     * sending a new one.
     */
    var myHttpRequest: MyHttpRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)

        // With no arguments statusBarMargin keeps its false default.
        arguments?.let {
            this.statusBarMargin = it.getBoolean(ARG_STATUS_BAR_MARGIN)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPointTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setDimAmount(0.0f) // Menghilangkan dim (background mask)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // When the sheet appears it is forced fully open with collapsing and dragging turned off,
        // so it cannot be pulled down or left half open.
        dialog?.setOnShowListener { dialog ->
            (dialog as BottomSheetDialog).let { bottomSheet ->
                val bottomSheetInternal =
                    bottomSheet.findViewById<View>(R.id.design_bottom_sheet) ?: return@let
                BottomSheetBehavior.from(bottomSheetInternal).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                    isDraggable = false
                }
            }
        }
        isViewCreated = true
        // Both missing arguments and a missing key give true, so init runs here unless newInstance
        // received false.
        val isCheckRefresh = arguments?.getBoolean(ARG_IS_AUTO_REFRESH_DATA, true) ?: true
        if (!isCheckRefresh) return
        checkRefresh()
    }

    /**
     * Polls once a second on the main looper until isViewCreated is true, then runs init; a
     * detached fragment stops the loop. From onViewCreated the flag is already set, so init runs
     * at once.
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
     * All three steps touch binding or requireActivity, so this needs a created view and an
     * attached fragment.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        // With no stored user the balance text keeps its layout value.
        val itemUser = DBManager.getItemUser()
        itemUser?.let {
            binding.textPoint.text = TextUtil.formatPoint(it.chip)
        }
    }

    private fun initControl() {
        // Setting a listener makes the root clickable, so taps on blank areas of the sheet are
        // consumed here.
        binding.layoutRoot?.setOnClickListener {}
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.layoutPointHistory?.setOnClickListener {
            // The history, chase and intro entries each build their fragment with
            // newInstance(true, true) and pass the same false, true flags to showFragment.
            val fragment = PointHistoryFragment.newInstance(true, true)
            GeneralUtils.showFragment(
                requireActivity().supportFragmentManager,
                fragment,
                vn.galnodex.istudio.R.id.frameLayoutDialog,
                false,
                true
            )
        }

        binding.layoutChasePoint?.setOnClickListener {
            val fragment = PointChaseFragment.newInstance(true, true)
            GeneralUtils.showFragment(
                requireActivity().supportFragmentManager,
                fragment,
                vn.galnodex.istudio.R.id.frameLayoutDialog,
                false,
                true
            )
        }

        binding.layoutPromotion?.setOnClickListener {}

        binding.layoutIntro?.setOnClickListener {
            val fragment = PointIntroFragment.newInstance(true, true)
            GeneralUtils.showFragment(
                requireActivity().supportFragmentManager,
                fragment,
                vn.galnodex.istudio.R.id.frameLayoutDialog,
                false,
                true
            )
        }
    }

    private fun initData() {
        val activity = requireActivity()
        GeneralUtils.setFullStatusTransparent(
            activity,
            if (this.statusBarMargin) this.binding.layoutActionbar else null
        )
    }

    fun getData() {
        if (isLoading || isDetached) {
            return
        }
        isLoading = true
        // isLoading is cleared before returning so a later call can try again once the network is
        // back.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(vn.galnodex.istudio.R.string.msg_network_error)
            return
        }
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        val itemUser = DBManager.getItemUser()
        val params = RequestParams()
        binding.textNotify?.visibility = View.GONE
        // Throws if no user is stored, since itemUser is forced non-null.
        params.put("userId", itemUser!!.id.toString())
        params.put("channel", ConstantTT.CHANEL_KEY.toString())
        // On this and the next two early returns isLoading stays true, so later getData calls
        // return at once until refreshData clears it.
        val link = ServiceUtilTT.validAPITT(context, "v2/account/history") ?: return
        if (link.isEmpty() || isDetached || activity == null) {
            return
        }
        if (myHttpRequest == null) {
            return
        }
        myHttpRequest!!.request(false, link, params, object : MyHttpRequest.ResponseListener {
            // Any failure code gives the same network error toast.
            override fun onFailure(responseCode: Int) {
                isLoading = false
                activity?.runOnUiThread {
                }
                showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_network_error))
            }

            override fun onSuccess(responseCode: Int, content: String?) {
                isLoading = false
                activity?.runOnUiThread {
                }
                // Null or unparsable content shows the empty-data toast.
                val jsonObject = JsonParser.getJsonObject(content)
                if (jsonObject == null) {
                    showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
                    return
                }
                val status: Int = JsonParser.getInt(jsonObject, "status")
                val message: String? = JsonParser.getString(jsonObject, "msg")
                val list = JsonParser.getString(jsonObject, "list")
                // A non-empty list string ends handling before status is read; otherwise a status
                // other than 200 shows the server msg, and a null msg shows nothing.
                if (!list.isNullOrEmpty()) {
                    return
                }
                if (status != 200) {
                    showToast(message)
                    return
                }
                JsonParser.getString(jsonObject, "result")
            }
        })
    }

    /**
     * Clearing isLoading lets a new request start even while one is pending; getData then cancels
     * the old one on the shared client.
     */
    fun refreshData() {
        isLoading = false
        binding.textNotify?.visibility = View.GONE
        getData()
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        // Menyamakan tampilan navigasi dan status bar dengan activity
        try {
            // Copies the activity's system UI flags to the dialog window; requireActivity throws
            // when detached, and the empty catch ignores that.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (ex: Exception) {
        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        // Runs before super.onPause so the keyboard is hidden while the activity is still
        // available.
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
     * Does nothing for a null message or a detached fragment; posting to the UI thread lets the
     * HTTP callbacks call it.
     */
    fun showToast(message: String?) {
        if (message == null || activity == null) {
            return
        }
        requireActivity().runOnUiThread {
            Toast.makeText(
                requireContext(),
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same as the string version but takes a string resource id.
     */
    fun showToast(message: Int) {
        if (activity == null) {
            return
        }
        requireActivity().runOnUiThread {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog is created on the main looper and stored in dialogLoading so hideLoading can
     * dismiss it; posts from one thread run in order, so a hide posted after a show dismisses that
     * dialog.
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

    companion object {
        private const val ARG_STATUS_BAR_MARGIN = "STATUS_BAR_MARGIN"
        private const val ARG_IS_AUTO_REFRESH_DATA = "IS_AUTO_REFRESH_DATA"

        /**
         * Null arguments fall back to true for auto refresh and false for the status bar margin.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            statusBarMargin: Boolean? = false
        ): PointFragment {
            val fragment = PointFragment()
            val args = Bundle()
            args.putBoolean(ARG_STATUS_BAR_MARGIN, statusBarMargin ?: false)
            args.putBoolean(ARG_IS_AUTO_REFRESH_DATA, isCheckRefresh ?: true)
            fragment.arguments = args
            return fragment
        }
    }
}
