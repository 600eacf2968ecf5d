/*
 * A bottom sheet for entering an account name and account number and picking a bank, which then
 * sends the account to ServiceManager.addEditUserBank as either a create or an update. newInstance
 * can pass an existing account in the arguments. initData uses that account to fill the form and
 * switch to update mode, and restores a bank chosen before the fragment was recreated.
 * onViewCreated marks the view ready and calls checkRefresh, which runs initUI, initData and
 * initControl in that order. On submit the form is validated and a loading dialog is shown; a
 * successful response notifies onResultListener and dismisses the sheet.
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentBankAccountCreateV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager

/**
 * Bottom sheet for creating or updating a user's bank account.
 */
class AddAccountBankFragmentV4 : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; read through the binding getter.
     */
    private var _binding: FragmentBankAccountCreateV4Binding? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var loading: Dialog? = null

    var onClickListener: ItemUserBankAdapterV4.OnItemClickListener? = null
    var heightViewGroup = 0
    var code: String? = null

    var data: String? = null
    var itemUserBankV4: ItemUserBankV4? = null
    var currentItemBank: ItemBankV4? = null

    var onResultListener: OnResultListener? = null

    companion object {
        fun newInstance(itemUserBankV4: ItemUserBankV4? = null, height: Int? = null): AddAccountBankFragmentV4 =
            AddAccountBankFragmentV4().apply {
                // A null height is stored as -1.
                arguments = Bundle().apply {
                    putParcelable("data", itemUserBankV4)
                    putInt("height", height ?: -1)
                }
            }
    }

    /**
     * Becomes true only when initData finds an account in the arguments, and it selects
     * TYPE_UPDATE over TYPE_CREATE on submit.
     */
    var isUpdate = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBankAccountCreateV4Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept so that initData, which runs later, can read the bank written by
        // onSaveInstanceState.
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)

        // Runs each time the dialog is shown. It opens the sheet fully expanded, and skipCollapsed
        // makes a downward drag hide the sheet rather than collapse it.
        dialog?.setOnShowListener { dia: DialogInterface ->
            val d = dia as BottomSheetDialog
            bottomSheetDialog = d
            d.behavior.skipCollapsed = true
            d.behavior.isDraggable = true
            d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheetInternal =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            // Making the sheet container transparent lets the inflated layout's own background
            // show.
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        // The flag must be set before checkRefresh runs, otherwise checkRefresh would schedule a
        // retry instead of initialising.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        dialog.window?.setDimAmount(0F)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Keep the dialog's system UI flags in sync with the host activity
        try {
            // requireActivity throws when the fragment is detached, and that exception is ignored
            // here.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) {

        }
    }

    private var isViewCreated = false
    var savedInstanceState: Bundle? = null

    override fun onSaveInstanceState(outState: Bundle) {
        // The chosen bank is saved under the same "data" key as the arguments, but in the
        // saved-state bundle and as an ItemBankV4.
        outState.putParcelable("data", currentItemBank)
        super.onSaveInstanceState(outState)
    }

    /**
     * Until the view exists, this retries itself every 2000 ms on the main looper and returns;
     * once the view exists it calls init.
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

    private fun initUI() {
    }

    fun initData() {
        // When an account was passed in, its name, number and bank prefill the form.
        itemUserBankV4 = arguments?.getParcelable<ItemUserBankV4?>("data")
        itemUserBankV4?.let {
            isUpdate = true
            binding.edtName.setText(it.account_name)
            binding.edtNumberAccount.setText(it.account_number)

            currentItemBank = it.bank
            binding.textBank.setText(it.bank?.short_name)
            GeneralUtils.loadImage(context, binding.icBank, it.bank?.logo, vn.galnodex.istudio.R.drawable.ic_bank_new_v4)
        }
        // Read after the arguments, so a saved bank wins. For example, when editing an account
        // with bank A and picking bank B, a recreation restores B.
        savedInstanceState?.getParcelable<ItemBankV4?>("data")?.let {
            currentItemBank = it
            binding.textBank.setText(it.short_name)
            GeneralUtils.loadImage(context, binding.icBank, it.logo, vn.galnodex.istudio.R.drawable.ic_bank_new_v4)
        }
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }

        GeneralUtils.setSelectedParentEditText(binding.edtNumberAccount)
        GeneralUtils.setSelectedParentEditText(binding.edtName)
        GeneralUtils.setSelectedParentEditText(binding.textBank)
        binding.layoutBank.setOnClickListener {
            selectBank()
        }

        binding.textBank.setOnClickListener {
            selectBank()
        }

        binding.buttonNext.setOnClickListener {
            // Passing true makes a failed check show a toast.
            if (!validForm(true)) return@setOnClickListener

            // The default-account checkbox is sent as 1 when checked and 0 otherwise.
            val defaultBank = if (binding.checkboxDefault.isChecked) 1 else 0

            // The account is built from the form; in update mode it keeps the id of the account
            // loaded from the arguments, otherwise the id is empty.
            val itemUserBank = ItemUserBankV4(
                itemUserBankV4?.id ?: "",
                defaultBank,
                binding.edtNumberAccount.text.toString(),
                binding.edtName.text.toString(),
                currentItemBank
            )

            // The dialog reference is kept so the response callback can dismiss it.
            loading = GeneralUtils.showLoadingDialog(activity, false, null)
            ServiceManager.addEditUserBank(
                activity,
                if (isUpdate) "TYPE_UPDATE" else "TYPE_CREATE",
                itemUserBank,
                object : ServiceManager.OnBaseRequestListener {
                    override fun onResponse(
                        isSuccess: Boolean,
                        message: String?,
                        responseString: String?
                    ) {

                        // The callback may not arrive on the main thread, so the loading dialog is
                        // dismissed on the UI thread. A non-null message is shown as a toast
                        // whether or not the request succeeded.
                        activity?.runOnUiThread {
                            loading?.dismiss()
                        }

                        message?.let {
                            GeneralUtils.showToast(activity, message)
                        }
                        if (isSuccess) {
                            // Posting to the button's queue runs the result callback and the
                            // dismiss on the UI thread.
                            binding.buttonNext.post {
                                onResultListener?.onResult(true, message)
                                dismiss()
                            }
                        }
                    }
                })
        }
    }

    private fun selectBank() {

        val bankCode = currentItemBank?.code
        // Multiplying by 4 and dividing by 4 gives the full screen height; for example, 2400 * 4 /
        // 4 = 2400.
        val height = (ScreenSize(requireContext()).height * 4) / 4
        // The picker receives the current bank code, which is null before any bank is chosen. It
        // is shown as a child of this fragment, and its click listener holds both the picker and
        // this fragment.
        val fragment = BankFragmentV4.newInstance(bankCode, height).apply {
            show(this@AddAccountBankFragmentV4.childFragmentManager, "")
            onClickListener = SelectBankClickListener(this, this@AddAccountBankFragmentV4)
        }
    }

    /**
     * Checks run in the order name, then number, then bank, and the first failure returns false.
     * Whitespace-only text counts as empty, so "  " fails. The two text checks also move focus to
     * the empty field.
     */
    private fun validForm(isShowToast: Boolean = false): Boolean {
        if (binding.edtName.text.toString().trim().isEmpty()) {
            if (isShowToast) {
                GeneralUtils.showToast(activity, "Vui lòng nhập tên tài khoản")
            }
            binding.edtName.requestFocus()
            return false
        }

        if (binding.edtNumberAccount.text.toString().trim().isEmpty()) {
            if (isShowToast) {
                GeneralUtils.showToast(activity, "Vui lòng nhập số tài khoản")
            }
            binding.edtNumberAccount.requestFocus()
            return false
        }

        if (currentItemBank == null) {
            if (isShowToast) {
                GeneralUtils.showToast(activity, "Vui lòng chọn ngân hàng")
            }
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the fragment holds no views after its view is destroyed.
        _binding = null
    }

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    var onShowDismissListener: OnShowDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the base class handles the dismissal.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }
}
