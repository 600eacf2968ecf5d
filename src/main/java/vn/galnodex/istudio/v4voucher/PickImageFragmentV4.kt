/*
 * Shows a bottom sheet with camera and gallery options and reports the choice to a click listener
 * before closing. When the dialog is shown it is forced open, draggable and with a transparent
 * sheet background. After the view exists, checkRefresh runs init, which reads an optional fixed
 * height from saved state or arguments and wires the buttons. On dismissal the result listener
 * gets isConfirm and an empty message, then the show/dismiss listener is told.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentPickImageV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.voucher.ItemVoucher

class PickImageFragmentV4 : BottomSheetDialogFragment() {
//----------------------------------CONVENTIONAL_ATTRS--------------------------------

    var data: String? = null
    var heightViewGroup = 0
    var onResultListener: OnResultListener? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var onClickListener: OnClickListener? = null
    var isConfirm = false
    var bottomSheetDialog: BottomSheetDialog? = null
    var savedInstanceState: Bundle? = null
    var itemVoucher: ItemVoucher? = null
    private var _binding: FragmentPickImageV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!
    private var isViewCreated = false

    interface OnClickListener {
        fun onClickCamera()
        fun onClickGallery()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPickImageV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // Runs later, when the dialog appears; expanded state with skipCollapsed opens the sheet
        // fully and closes it rather than collapsing it when dragged down.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = true
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Without the Material sheet container the background is left unchanged.
            val bottomSheet =
                bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }

        // Set before checkRefresh so that call goes straight to init instead of scheduling a
        // retry.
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
    }

    fun checkRefresh() {
        // Calls before the view exists retry on the main thread every 2 seconds until
        // onViewCreated sets the flag.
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

    private fun initUI() {

    }

    fun initData() {
        // Saved state takes priority over arguments; a bundle without "height" yields 0, which
        // leaves the layout unchanged.
        val bundle: Bundle? = savedInstanceState ?: arguments
        heightViewGroup = if (bundle != null) {
            bundle.getInt("height")
        } else {
            0
        }
        // Only positive heights resize the root: height 600 gives a match-parent width and 600 px
        // height, while the -1 stored for no height skips this.
        if (heightViewGroup > 0) {
            try {
                val layoutParams = binding.layoutRoot.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = heightViewGroup
            } catch (_: Exception) {
            }
        }

        TextUtil.getStringHtmlStype(
            requireContext(),
            "Hoàn tiền sau",
            vn.galnodex.istudio.R.color.color_text_dark1_v4,
            false, false
        )
        bundle?.getString("data")
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        // Each option notifies the listener first, then dismisses, which in turn triggers
        // onDismiss.
        binding.layoutCamera.setOnClickListener {
            onClickListener?.onClickCamera()
            dismiss()
        }

        binding.layoutGallery.setOnClickListener {
            onClickListener?.onClickGallery()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Result goes out before the dismiss notification and before the superclass closes the
        // dialog.
        onResultListener?.onResult(isConfirm, "")
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no view references after the view is destroyed.
        _binding = null
    }

    companion object {
        fun newInstance(message: String? = null, height: Int? = null): PickImageFragmentV4 {
            val pickImageFragmentV4 = PickImageFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", message)
            // A null height is stored as -1, which initData treats as no fixed height.
            bundle.putInt("height", height ?: -1)
            pickImageFragmentV4.arguments = bundle
            return pickImageFragmentV4
        }
    }
}
