/*
 * A bottom sheet that offers edit, set-default and delete actions and passes the chosen one to a
 * caller-supplied listener before closing. newInstance stores an optional message and height in
 * the arguments. Once the view exists, onViewCreated makes the sheet open fully expanded with a
 * transparent container, then calls checkRefresh. checkRefresh runs init, which sets up UI, data
 * and controls in that order. The view binding is only valid between onCreateView and
 * onDestroyView.
 */
package vn.galnodex.istudio.v4profile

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
import vn.galnodex.istudio.databinding.FragmentActionItemUserBankV4Binding
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.voucher.ItemVoucher

class ActionItemUserBankFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentActionItemUserBankV4Binding? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Throws if read outside onCreateView to onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    var savedInstanceState: Bundle? = null
    /**
     * Set by the caller before showing; when null, the action rows only dismiss the sheet.
     */
    var onActionListenner: OnActionListenner? = null

    interface OnActionListenner {
        fun onEditClick()
        fun onDeleteClick()
        fun onSetDefaultClick()
    }

    var data: String? = null
    var heightViewGroup: Int = 0
    var itemVoucher: ItemVoucher? = null

    companion object {
        fun newInstance(
            message: String? = null,
            height: Int? = null
        ): ActionItemUserBankFragmentV4 {
            val fragment = ActionItemUserBankFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", message)
            // A null height is stored as -1, which initData treats as no override because only
            // positive values resize. For example, newInstance(height = 600) makes the root full
            // width and 600 px tall.
            bundle.putInt("height", height ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActionItemUserBankV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // The behavior is set up on show, when the dialog's bottom-sheet container can be found.
        // STATE_EXPANDED together with skipCollapsed makes the sheet open and hide without
        // stopping at a peek height.
        dialog?.setOnShowListener { dia: DialogInterface ->
            bottomSheetDialog = dia as BottomSheetDialog
            bottomSheetDialog!!.behavior.apply {
                isDraggable = true
                state = BottomSheetBehavior.STATE_EXPANDED
                setSkipCollapsed(true)
            }
            val bottomSheetInternal =
                bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }
        // init
        isViewCreated = true
        // isViewCreated is already true here, so checkRefresh runs init at once.
        checkRefresh()
    }

    private var isViewCreated = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * When called before the view exists, it re-posts itself on the main looper every 2 seconds
     * until isViewCreated is true. Each call then runs init.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 2 * 1000L)
            return
        }
        init()
    }

    /**
     * All three steps read binding, so init must only run while the view exists.
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    fun initData() {
        // Values come from the arguments, which are kept across recreation. getInt gives 0 for a
        // missing key, which also means no height override.
        val bundle = arguments
        heightViewGroup = bundle?.getInt("height") ?: 0
        if (heightViewGroup > 0) {
            try {
                val layoutParams =  binding.layoutRoot.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = heightViewGroup
            } catch (ignored: Exception) {}
        }
        val typeTitle1 = TextUtil.getStringHtmlStype(
            requireContext(),
            "Hoàn tiền sau",
            vn.galnodex.istudio.R.color.color_text_dark1_v4,
            false,
            false
        )
        val str = bundle?.getString("data")
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
        // Each action notifies the listener before dismissing, so the listener runs while the
        // fragment is still attached.
        binding.layoutEdit.setOnClickListener {
            onActionListenner?.onEditClick()
            dismiss()
        }
        binding.layoutSetDefault.setOnClickListener {
            onActionListenner?.onSetDefaultClick()
            dismiss()
        }
        binding.layoutDelete.setOnClickListener {
            onActionListenner?.onDeleteClick()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; any later binding access throws.
        _binding = null
    }
}
