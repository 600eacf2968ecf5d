/*
 * A bottom sheet dialog fragment that opens fully expanded over an undimmed activity, shows a
 * screen with a back button, and notifies an optional listener from each overridden lifecycle
 * callback. Arguments built by newInstance choose whether the status-bar margin is applied and
 * whether setup runs by itself once the view exists. If it does not, the host must call
 * checkRefresh. checkRefresh waits for onViewCreated, then init runs UI, data and control setup in
 * that order. The binding is valid only between onCreateView and onDestroyView.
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

import vn.galnodex.istudio.databinding.FragmentPointChaseTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.util.GeneralUtils

class PointChaseFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentPointChaseTtBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * A new instance has no listener, so it must be assigned before onCreate for that callback to
     * reach it.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    var dialogLoading: Dialog? = null

    private var statusBarMargin: Boolean = false

    companion object {
        /**
         * Null arguments fall back to the defaults: auto refresh on and no status-bar margin.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false): PointChaseFragment {
            val fragment = PointChaseFragment()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is told before super here and in every other callback except onViewCreated,
        // where super runs first.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            statusBarMargin = bundle.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPointChaseTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // A dim amount of zero leaves the activity behind the sheet undarkened.
        window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // The sheet container is looked up when the dialog shows. If it is absent, the sheet keeps
        // its default behaviour. Otherwise it opens expanded, skips the collapsed state and cannot
        // be dragged, so only back, the back button or a touch outside closes it.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener

            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isDraggable = false
        }
        // This is set before the auto-refresh check, so an already pending checkRefresh sees it on
        // its next tick even when auto refresh is off.
        isViewCreated = true
        val bundle = arguments
        if (bundle != null) {
            val isLoadData = bundle.getBoolean("IS_AUTO_REFRESH_DATA", true)
            // With IS_AUTO_REFRESH_DATA false, setup waits for the host to call checkRefresh.
            if (!isLoadData) return
        }

        checkRefresh()
    }

    var isViewCreated = false
    /**
     * Before the view exists, this reposts itself on the main looper every 1000 ms and stops only
     * once the fragment is detached. For example, a call made right after show runs init on the
     * first tick after onViewCreated, up to a second later.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
        } else {
            init()
        }
    }

    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    private fun initControl() {
        // An empty listener makes the root consume its own taps.
        binding.layoutRoot?.setOnClickListener {}

        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun initData() {
        // The action bar is passed only when a status-bar margin was requested; otherwise null is
        // passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        // Give the dialog window the same system UI visibility as the activity window
        try {
            // Any exception, such as a missing activity window, is ignored, and the dialog keeps
            // its own flags.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window!!.decorView.systemUiVisibility
        } catch (ignored: Exception) {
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
        // The binding is cleared after super, so the listener and super can still use it.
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

    /*
     * showToast
     */
    fun showToast(message: String?) {
        if (message != null && activity != null) {
            // Posting through runOnUiThread lets this be called from any thread.
            activity?.runOnUiThread {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showToast(messageId: Int) {
        if (activity != null) {
            activity?.runOnUiThread {
                Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /*
     * Show/hide popup loading
     */
    fun showLoading() {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            // Each call replaces dialogLoading. hideLoading dismisses whatever dialogLoading holds
            // when its post runs, and both posts run in the order they were made.
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            dialogLoading?.dismiss()
        }
    }
}
