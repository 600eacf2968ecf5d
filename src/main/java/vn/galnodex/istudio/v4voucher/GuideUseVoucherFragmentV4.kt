/*
 * Shows a bottom sheet with a voucher usage guide, a "show later" checkbox and an optional confirm
 * bar. The checkbox is tied to SharedPreferencesManager's show-guide flag: it starts as the
 * inverse of that flag, and each change writes the inverse back. Sizing and setup follow the same
 * path as the other sheet: onViewCreated sets the ready flag, then checkRefresh runs initUI,
 * initData and initControl. Pressing confirm sets isConfirm to true before dismissing, and
 * onDismiss passes isConfirm to onResultListener.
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
import android.widget.CompoundButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentGuideUseVoucherV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.v4profile.ItemBankAdapterV4

class GuideUseVoucherFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentGuideUseVoucherV4Binding? = null
    var onResultListener: OnResultListener? = null
    var onClickListener: ItemBankAdapterV4.OnItemClickListener? = null
    var onShowDismissListener: OnShowDismissListener? = null

    private var isViewCreated = false
    /**
     * Becomes true only when the confirm button is tapped; the close button and outside taps leave
     * it unchanged.
     */
    var isConfirm = false

    var savedInstanceState: Bundle? = null

    var heightViewGroup = 0

    var data: String? = null
    /**
     * Read once in initData, so it must be set before the view is created to take effect.
     */
    var showButton: Boolean = true

    var bottomSheetDialog: BottomSheetDialog? = null

    companion object {
        /**
         * A null height becomes MATCH_PARENT, which is negative, so initData leaves the layout's
         * height as inflated.
         */
        fun newInstance(
            height: Int? = null
        ): GuideUseVoucherFragmentV4 {
            val fragment = GuideUseVoucherFragmentV4()
            val bundle = Bundle()
            bundle.putInt("height", height ?: ViewGroup.LayoutParams.MATCH_PARENT)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGuideUseVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // Opens the sheet fully expanded, with no collapsed stop, and clears the container's
        // background.
        dialog?.setOnShowListener { dialogInterface ->
            bottomSheetDialog = dialogInterface as BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

            val bottomSheetView =
                bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            bottomSheetView.setBackgroundColor(Color.TRANSPARENT)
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
    }

    // Retries every 2 seconds until the view has been created.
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

    private fun initUI() {
    }

    fun initData() {
        // A non-null saved state is read instead of the arguments. A key missing there makes
        // getInt return 0, so no resize happens.
        val bundle = savedInstanceState ?: arguments
        heightViewGroup = bundle?.getInt("height") ?: 0
        try {
            if (heightViewGroup > 0) {
                val layoutParams = binding.layoutRoot.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = heightViewGroup
            }
        } catch (_: Exception) {
        }
        // The confirm bar and its separator line are shown or hidden together.
        if (showButton) {
            binding.layoutButton.visibility = View.VISIBLE
            binding.viewLine2.visibility = View.VISIBLE
        } else {
            binding.layoutButton.visibility = View.GONE
            binding.viewLine2.visibility = View.GONE
        }
        // The checkbox is set here, before initControl attaches its listener, so this initial
        // value does not write back to preferences.
        binding.checkboxShowLater.isChecked = !SharedPreferencesManager.isShowGuide(context)
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener { dismiss() }
        // Toggling through the label fires the checkbox listener, so the preference is saved the
        // same way as a direct tap.
        binding.textMessageShowGuide.setOnClickListener { binding.checkboxShowLater.isChecked = !binding.checkboxShowLater.isChecked }
        binding.buttonConfirm.setOnClickListener {
            // Set before dismiss so onDismiss reports true to onResultListener.
            isConfirm = true
            dismiss()
        }
        binding.checkboxShowLater.setOnCheckedChangeListener(object:CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(
                buttonView: CompoundButton,
                isChecked: Boolean
            ) {
                // The inverse is stored, so a checked box saves showGuide as false.
                SharedPreferencesManager.saveShowGuide(context, !isChecked)
            }
        })
    }


    override fun onDismiss(dialog: DialogInterface) {
        // Reports false unless confirm was pressed, and then notifies onShowDismissListener.
        onResultListener?.let {
            it.onResult(isConfirm, "")
        }
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
