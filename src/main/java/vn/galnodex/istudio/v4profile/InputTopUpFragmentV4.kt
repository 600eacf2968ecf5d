/*
 * Shows a bottom sheet where the user types a top-up amount and, on confirm, opens
 * PayTopUpFragmentV4 with that amount as a whole number. onViewCreated sets the view-created flag,
 * tells onShowDismissListener the sheet is shown, and runs checkRefresh, which calls init once the
 * view exists. init sets up the number field and wires the back button, the next button and the
 * keyboard action. The next button and validForm each strip spaces and commas from the field and
 * parse it the same way.
 */
package vn.galnodex.istudio.v4profile

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.databinding.FragmentInputTopUpV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils

class InputTopUpFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentInputTopUpV4Binding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!
    var heightViewGroup = 0
    var bottomSheetDialog: BottomSheetDialog? = null
    var savedInstanceState: Bundle? = null
    var itemUserBankV4: ItemUserBankV4? = null
    var data: String? = null
    var currentItemBank: ItemBankV4? = null
    var code: String? = null
    var onResultListener: OnResultListener? = null

    var isUpdate: Boolean = false
    var loading: Dialog? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var onClickListener: ItemUserBankAdapterV4.OnItemClickListener? = null

    companion object {
        fun newInstance(height: Int? = null): InputTopUpFragmentV4 {
            return InputTopUpFragmentV4().apply {
                arguments = Bundle().apply {
                    putParcelable("data", itemUserBankV4)
                    // A null height is stored as -1.
                    putInt("height", height ?: -1)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInputTopUpV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // Runs once the dialog is shown. It skips the collapsed state, opens the sheet fully
        // expanded and clears the background of the Material bottom-sheet container view.
        dialog?.setOnShowListener {
            bottomSheetDialog = it as BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheet =
                bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        // Must be set before checkRefresh below, otherwise checkRefresh would keep rescheduling
        // itself instead of calling init.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    private var isViewCreated = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet undarkened.
        dialog.window?.setDimAmount(0.0f)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI visibility flags onto the dialog window so both use
            // the same system bar state. Any exception, such as requireActivity failing when
            // detached, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (_: Exception) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // currentItemBank is saved under the same "data" key that newInstance uses in the
        // arguments.
        outState.putParcelable("data", currentItemBank)
        super.onSaveInstanceState(outState)
    }

    /**
     * Calls init right away if the view exists; otherwise it retries every 2000 ms on the main
     * thread until it does.
     */
    fun checkRefresh() {
        if (isViewCreated) {
            init()
            return
        }
        Handler(Looper.getMainLooper()).postDelayed(
            { checkRefresh() }, 2000
        )
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        // Numeric keyboard with decimals allowed, though the amount is later parsed as an Int.
        binding.edtAmount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        AppUtils.addTextChangeFormatNumber(binding.edtAmount)
    }

    fun initData() {
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }

        GeneralUtils.setSelectedParentEditText(binding.edtAmount)

        binding.buttonNext.setOnClickListener {
            if (!validForm(true)) return@setOnClickListener
            // Spaces and the "," the field's number format groups with are stripped, so "50,000"
            // parses as 50000; any other non-digit gives null and falls back to 0.
            val amount = binding.edtAmount.text.toString().trim()
                .replace(" ", "").replace(",", "").toIntOrNull() ?: 0
            PayTopUpFragmentV4.newInstance(amount).show(childFragmentManager,"")
        }

        // IME_NULL covers a hardware Enter key. Each listed action triggers the next button and
        // returns true to consume the event, while any other action is left to the default
        // handling.
        binding.edtAmount.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                binding.buttonNext?.performClick()
                true
            } else {
                false
            }
        }
    }

    private fun validForm(isShowToast: Boolean = false): Boolean {
        val amount =
            binding.edtAmount.text.toString().trim().replace(" ", "").replace(",", "").toIntOrNull() ?: 0
        // Amounts below 10000 are rejected, for example "9,500" parses as 9500 and fails. Empty or
        // unparsable text counts as 0 and also fails. The field gets focus again either way.
        if (amount < 10000) {
            if (isShowToast) GeneralUtils.showToast(activity, "Số tiền nạp không nhỏ hơn 10.000 VNĐ")
            binding.edtAmount.requestFocus()
            return false
        }
        return true
    }

    /**
     * The listener is notified before the fragment's own dismiss handling runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
