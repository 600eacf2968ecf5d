/*
 * Shows a bottom sheet that explains a voucher type, with a title and an HTML message. The text
 * comes from the fragment arguments, or from built-in defaults chosen by the is_cash_back flag.
 * When shown, the dialog is forced fully expanded and its container's background is cleared.
 * onViewCreated marks the view as ready and calls checkRefresh, which runs initUI, initData and
 * initControl in that order. On dismiss, isConfirm goes to onResultListener and then
 * onShowDismissListener is told.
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentExplainCashBackV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4profile.ItemBankAdapterV4
import vn.galnodex.istudio.voucher.ItemVoucher

class ExplainFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentExplainCashBackV4Binding? = null
    var onClickListener: ItemBankAdapterV4.OnItemClickListener? = null
    /**
     * Called from onDismiss every time the sheet closes, with isConfirm and an empty string.
     */
    var onResultListener: OnResultListener? = null
    var onShowDismissListener: OnShowDismissListener? = null

    private var isViewCreated = false
    /**
     * This class only reads it, in onDismiss, where it is handed to onResultListener.
     */
    var isConfirm = false

    var savedInstanceState: Bundle? = null

    /**
     * Set from the "height" argument in initData; only values above zero change the root layout
     * height.
     */
    var heightViewGroup = 0

    var data: String? = null
    var isCashBack: Boolean = true
    var itemVoucher: ItemVoucher? = null

    var bottomSheetDialog: BottomSheetDialog? = null

    companion object {
        /**
         * A null isCashBack is stored as true and a null height as MATCH_PARENT, which is
         * negative, so initData leaves the layout's height as inflated.
         */
        fun newInstance(
            message: String? = null,
            isCashBack: Boolean? = true,
            height: Int? = null
        ): ExplainFragmentV4 {
            val fragment = ExplainFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", message)
            bundle.putBoolean("is_cash_back", isCashBack ?: true)
            bundle.putInt("height", height ?: ViewGroup.LayoutParams.MATCH_PARENT)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * This overload writes no "is_cash_back" key, so getBoolean in initData returns false. The
         * default title and message then come from the else branches unless title or message are
         * given.
         */
        fun newInstance(
            title: String? = null,
            message: String? = null,
            height: Int? = null
        ): ExplainFragmentV4 {
            val fragment = ExplainFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", message)
            bundle.putString("TITLTE", title)
            bundle.putInt("height", height ?: ViewGroup.LayoutParams.MATCH_PARENT)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentExplainCashBackV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored only; initData reads its values from arguments.
        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // Runs once the dialog is on screen. skipCollapsed plus STATE_EXPANDED opens the sheet at
        // full height, and dragging it down dismisses it instead of stopping at a collapsed
        // height.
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

        // Set before checkRefresh, so the call below runs init at once rather than scheduling a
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
        val bundle = arguments
        // Bundle.getInt returns 0 for a missing key, and null arguments also give 0. Either way
        // the sheet is not resized. For example, height 800 gives a root 800 pixels tall at full
        // width, while the default MATCH_PARENT (-1) leaves the XML size.
        heightViewGroup = bundle?.getInt("height") ?: 0
        isCashBack = bundle?.getBoolean("is_cash_back") ?: true
        // Any exception while resizing is swallowed, leaving the inflated size in place.
        try {
            if (heightViewGroup > 0) {
                val layoutParams = binding.layoutRoot.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = heightViewGroup
            }
        } catch (_: Exception) {
        }

        // The lead phrase is styled as HTML by TextUtil, so the whole string must be rendered as
        // HTML, which setHtmlTextView does below.
        val defaultMessage = if (isCashBack) {
            "${
                TextUtil.getStringHtmlStype(
                    requireContext(), "Voucher Hoàn tiền",
                    vn.galnodex.istudio.R.color.color_text_dark1_v4,
                    true, false
                )
            } là bạn cung cấp hóa đơn giao dịch cho shop.example, sau đó chúng tôi sẽ hoàn lại số tiền giảm giá theo voucher bạn sử dụng."
        } else {
            "${
                TextUtil.getStringHtmlStype(
                    requireContext(), "Voucher Giảm ngay",
                    vn.galnodex.istudio.R.color.color_text_dark1_v4,
                    true, false
                )
            } là bạn sử dụng khuyến mãi tại cửa hàng. Cửa hàng sẽ áp dụng ưu đãi theo voucher cho hóa đơn của bạn. <br/>Lưu ý: xác nhận với nhân viên trước khi sử dụng."
        }

        // A supplied title always wins, and the isCashBack default is used only when the key is
        // absent or null.
        val title = bundle?.getString("TITLTE") ?: if (isCashBack) {
            "Voucher Hoàn tiền là gì? "
        } else {
            "Voucher Giảm ngay là gì?"
        }

        // A message passed to newInstance replaces the whole default, styled phrase included.
        val message = bundle?.getString("data") ?: defaultMessage
        TextUtil.setHtmlTextView(message, binding.textMessage)
        TextUtil.setHtmlTextView(title, binding.textActionbarTitle)
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener { dismiss() }
    }


    /**
     * The result is delivered before onShowDismissListener.onDismiss, and both run before the
     * fragment's own dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onResultListener?.let {
            it.onResult(isConfirm, "")
        }
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no references to views after they are destroyed, which is
        // also when binding starts throwing.
        _binding = null
    }
}
