/*
 * Shows a bottom sheet with bank transfer details for a top-up: amount, bank, account name and
 * number, a transfer message, and a QR image whose URL carries the amount and message. newInstance
 * stores the amount in the fragment arguments. onViewCreated sets up how the sheet opens, marks
 * the view as ready and calls checkRefresh, which runs initUI, initData and initControl in that
 * order. Copy icons put the shown texts on the clipboard, and the download button saves the loaded
 * QR image. The view binding is only valid between onCreateView and onDestroyView.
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
import androidx.core.graphics.drawable.toBitmap
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentTopUpV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class PayTopUpFragmentV4 : BottomSheetDialogFragment() {
    var onResultListener: OnResultListener? = null

    var onShowDismissListener: OnShowDismissListener? = null

    var code: String? = null

    var bottomSheetDialog: BottomSheetDialog? = null
    var money: Int = 0

    var isUpdate: Boolean = false

    var itemUserBankV4: ItemUserBankV4? = null

    var heightViewGroup: Int = 0

    var data: String? = null


    var currentItemBank: ItemBankV4? = null


    var onClickListener: ItemUserBankAdapterV4.OnItemClickListener? = null

    private var _binding: FragmentTopUpV4Binding? = null
    private val binding get() = _binding!!


    var savedInstanceState: Bundle? = null


    companion object {
        /**
         * A null amount is stored as 0 and a null height as -1, so both keys are always present in
         * the arguments.
         */
        fun newInstance(mMoney:Int? = null  , height: Int? = null): PayTopUpFragmentV4 {
            val v = PayTopUpFragmentV4()
            val bundle = Bundle()
            bundle.putInt("data", mMoney ?: 0)
            bundle.putInt("height", height ?: -1)
            v.arguments = bundle
            return v
        }
    }

    private var isViewCreated = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTopUpV4Binding.inflate(inflater, container, false)
    return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // Runs once the sheet is shown. Skipping the collapsed state means dragging down dismisses
        // the sheet instead of stopping at a peek height. The container background is made
        // transparent so only the layout's own background shows. If the container is not found,
        // only the behaviour changes apply.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheet =
                bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        // Set before checkRefresh so that init runs at once instead of being retried.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the activity behind the sheet undarkened.
        dialog.window?.setDimAmount(0f)

        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI flags so the sheet's window hides or shows the
            // system bars the same way. Any exception, such as requireActivity throwing when the
            // fragment is detached, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (_: Exception) {

        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Written to the instance-state bundle, not the arguments, so it does not overwrite the
        // amount stored under the same key.
        outState.putParcelable("data", currentItemBank)
        super.onSaveInstanceState(outState)
    }


    /**
     * While the view is not created, this checks again every 2000 ms on the main thread. Each call
     * after that runs init again, which reloads the data and re-attaches the click listeners.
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
        // getInt returns 0 when the key is missing. For example, 50000 is shown through
        // TextUtil.formatPoint.
        money = arguments?.getInt("data") ?: 0
        val itemInteractiveConfig = DBGameManager.itemInteractiveConfig
        binding.textAmount.text = TextUtil.formatPoint(money)
        // Each field falls back to a fixed default when the config or that field is null.
        binding.textBank.text = itemInteractiveConfig?.bank_name ?:"MBbank"
        binding.textAccountName.text = itemInteractiveConfig?.account_name ?:"Trần Minh Khoa"

        binding.textAccountNumber.text = itemInteractiveConfig?.account_number ?:"0123456789"
        val codeBank =  itemInteractiveConfig?.code_bank ?:"UIDTT"
        // With the code prefix ABC and user id 12, this gives ABC12. If itemUser is null, Kotlin's
        // String.plus appends the text null.
        val msg = codeBank+DBManager.itemUser?.id

        binding.textMessage.text =msg
        val qrLink = itemInteractiveConfig?.qr_link ?:"https://img.vietqr.io/image/970422-0123456789-qr_only.jpg"
        // With an amount of 50000 and the message ABC12, the query becomes
        // ?amount=50000&addInfo=ABC12.
        val img = "${qrLink}?amount=${money}&addInfo=${msg}"
        GeneralUtils.loadImage(context, binding.imgQR, img, -1)
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }

        // Copies the text as displayed, so the amount is copied in its formatted form.
        binding.icCopyBank.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textBank.text.toString())
        }
        binding.icCopyAmount.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textAmount.text.toString())
        }
        binding.icCopyAccountNumber.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textAccountNumber.text.toString())
        }
        binding.icCopyAccountName.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textAccountName.text.toString())
        }
        binding.icCopyMessage.setOnClickListener {
            GeneralUtils.coppyToClipboard(activity, binding.textMessage.text.toString())
        }
        binding.buttonDownload.setOnClickListener {
            // Saves only when a drawable has loaded, and uses whatever image is currently shown.
            binding.imgQR.drawable?.let { GeneralUtils.saveImage(context, it.toBitmap(), true) }


        }

    }


    private fun initUI() {

    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the fragment's own dismiss handling runs.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view. The binding getter throws if it is used after this.
        _binding = null
    }
}
