/*
 * A support bottom sheet that lets the user call a hotline, open a Messenger chat or open a Zalo
 * link, each read from DBGameManager's interactive config. onViewCreated sets how the dialog
 * shows, marks the view as created, tells the show listener and then runs checkRefresh.
 * checkRefresh then calls initUI, initData and initControl in that order. newInstance puts a
 * message and an optional height into the arguments, and initData reads them back. On dismiss, the
 * result listener gets isConfirm before the dismiss listener is told.
 */
package vn.galnodex.istudio.v4

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentSupportV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4profile.ItemBankAdapterV4
import vn.galnodex.istudio.voucher.ItemVoucher

class SupportFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: FragmentSupportV4Binding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, and reading it outside that span
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    var itemVoucher: ItemVoucher? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var onClickListener: ItemBankAdapterV4.OnItemClickListener? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var onResultListener: OnResultListener? = null
    var savedInstanceState: Bundle? = null
    /**
     * This value is passed to onResultListener when the sheet is dismissed.
     */
    var isConfirm = false
    private var isViewCreated = false
    var data: String? = null
    var heightViewGroup: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSupportV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)

        // When the dialog shows, the sheet opens fully expanded. With skipCollapsed set, dragging
        // it down hides it instead of leaving it half collapsed.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog

            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

            // If the Material sheet container can't be found, the listener returns and leaves its
            // background unchanged.
            val bottomSheet =
                bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener

            // Let the fragment's own background show through the sheet container
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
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

    /**
     * If the view isn't ready yet, this posts itself again on the main looper every 2000 ms until
     * isViewCreated is true. From onViewCreated the flag is already set, so init runs at once.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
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
        // The arguments set by newInstance are read; they are kept across recreation.
        val bundle = arguments
        // newInstance stores MATCH_PARENT (-1) when no height is given, so the > 0 check keeps the
        // layout's own size. With a height of 800, the root becomes full width and 800 px tall.
        heightViewGroup = bundle?.getInt("height") ?: 0
        if(heightViewGroup > 0){
            try {
                val layoutParams = binding.layoutRoot.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = heightViewGroup
            }catch (e : Exception){

            }
        }
        val title = TextUtil.getStringHtmlStype(requireContext(), "Hoàn tiền sau", R.color.color_text_dark1_v4, false, false)
        bundle?.getString("data")

    }

    fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
        // If the config or its phone is null, a default number is used, and the same value fills
        // both the label and the dial URI.
        var phone = DBGameManager.itemInteractiveConfig?.phone
        phone = phone?:"0900000000"
        binding.textPhone.text = "Hotline: " + phone
        binding.layoutPhoneSupport.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number already filled in and does not place
            // the call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + phone)
            startActivity(intent)
            dismiss()
        }
        binding.layoutFacebookAccount.setOnClickListener {
            var facebook = DBGameManager.itemInteractiveConfig?.facebook
            GeneralUtils.openMessenger(activity, facebook)
            dismiss()
        }
        binding.layoutZaloSupport.setOnClickListener {
            // This takes the Zalo link from the config and falls back to a fixed link when it is
            // null.
            var facebook = DBGameManager.itemInteractiveConfig?.zalo
            facebook = facebook?:"http://zalo.me/0900000000"
            GeneralUtils.openLink(activity, facebook)
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Listeners are told before super.onDismiss, and the result always carries an empty
        // string.
        onResultListener?.onResult(isConfirm, "")
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment doesn't keep the destroyed view hierarchy alive.
        _binding = null
    }


    companion object {
        /**
         * When height is null, MATCH_PARENT is stored, which initData treats as no height
         * override.
         */
        fun newInstance(message : String?= null, height : Int? = null) : SupportFragmentV4 {
            return SupportFragmentV4().apply {
                arguments = Bundle().apply {
                    putString("data", message)
                    putInt("height", height?:ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
    }
}
