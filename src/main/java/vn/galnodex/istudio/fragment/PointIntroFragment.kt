/*
 * Shows a bottom sheet that opens fully expanded, cannot be dragged, and leaves the screen behind
 * it undimmed. Once the view exists it fills the notice text, applies the status bar setup and
 * wires the back button. Auto refresh can be turned off through newInstance, in which case the
 * caller must call checkRefresh or init itself. Every lifecycle callback is also passed to an
 * optional OnLifeCycleListener. The loading and toast helpers post to the main thread, so they can
 * be called from any thread.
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

import vn.galnodex.istudio.databinding.FragmentPointIntroTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class PointIntroFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Null arguments fall back to the defaults, so newInstance(null, null) behaves the same as
         * newInstance().
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false): PointIntroFragment {
            val pointIntroFragment = PointIntroFragment()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            pointIntroFragment.arguments = bundle
            return pointIntroFragment
        }
    }
    private var statusBarMargin: Boolean? = false

    private var _binding: FragmentPointIntroTtBinding? = null
    private val binding get() = _binding!!

    var dialogLoading: Dialog? = null
    var onLifeCycleListener: OnLifeCycleListener? = null
    var isViewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getBoolean returns false when the key is missing, so a fragment created without
            // newInstance gets no status bar margin.
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPointIntroTtBinding.inflate(inflater, container, false)
        val rootView = binding.root
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            it.setDimAmount(0F)

        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog

            // If the Material sheet container is not found, the sheet keeps its default drag and
            // collapse behavior.
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener

            // Open fully expanded and keep the sheet fixed in place
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Because collapsing is skipped and dragging is off, a swipe cannot close the sheet;
            // it closes on an outside touch or on back.
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // This is set before the early return below, so a later manual checkRefresh call goes
        // straight to init instead of retrying.
        isViewCreated = true
        // A missing key counts as true, so only an explicit false turns auto refresh off.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) == false) {
            return
        }
        checkRefresh()
    }

    /**
     * Retries once a second on the main looper until the view exists, and stops once the fragment
     * is detached; every call made after view creation runs init again and re-applies the setup.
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
     * All three steps use binding, so they must run between onCreateView and onDestroyView.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        TextUtil.setHtmlTextView("Cơ hội mới để tích điểm <br/> và săn hàng ngàn ưu đãi!", binding.textNotify)
    }

    private fun initControl() {
        // Swallow clicks on the root so they don't reach the views behind
        binding.layoutRoot?.setOnClickListener { }
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun initData() {
        // layoutActionbar is passed only when STATUS_BAR_MARGIN was true; otherwise null is
        // passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin == true) binding.layoutActionbar else null)
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        // Copies the activity's system UI flags onto the dialog window; a missing dialog or window
        // returns quietly, and any exception, such as requireActivity failing with no activity, is
        // swallowed.
        try {
            val dialog = this.dialog ?: return
            val window = dialog.window ?: return
            val decorView = window.decorView ?: return
            val activityDecorView = requireActivity().window.decorView
            decorView.systemUiVisibility = activityDecorView.systemUiVisibility
        } catch (ex: Exception) {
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
        // Cleared after super, so any binding access after this point throws through the !!
        // getter.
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
     * A null message is ignored, and nothing is shown if the fragment has no activity.
     */
    fun showToast(message: String?) {
        if (message == null) {
            return
        }
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

        }
    }

    fun showToast(messageId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each call replaces dialogLoading, so hideLoading dismisses only the most recent dialog; both
     * helpers post to the same looper, so they run in call order.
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
