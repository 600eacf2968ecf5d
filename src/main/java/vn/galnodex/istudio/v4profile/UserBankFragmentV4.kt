/*
 * Lists the user's payout bank accounts and lets the user add, edit, delete or set one as default.
 * newInstance packs code, height and the dialog flag into arguments, and onViewCreated reads them
 * in initData, builds the adapter over list, wires the buttons, then calls getData. getData
 * refills list from ServiceManager on the main thread. Edits go through AddAccountBankFragmentV4,
 * while delete and set-default go through requestAction, and every success reloads the list.
 * DBManager's stored account is kept in step: picking or setting a default stores it, and deleting
 * the stored one clears it.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentUserBankV4Binding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager

/**
 * The user's payout bank accounts. With a click listener set (the cashback screen) a tap picks the
 * account, which becomes DBManager's current one; otherwise a tap opens the edit / default / delete
 * actions. As a page (isDialog false) the back button goes back in the host activity.
 */
class UserBankFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: FragmentUserBankV4Binding? = null
    private val binding get() = _binding!!

    /**
     * Set only once the dialog has been shown; it stays null when the fragment runs as a page.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    var dialogLoading: Dialog? = null
    /**
     * Values of 0 or below, including the -1 from newInstance, keep the layout's own height.
     */
    var heightViewGroup = 0
    var isDialog = true
    /**
     * Id of the account to mark as selected; when present it takes precedence over DBManager's
     * stored account.
     */
    var code: String? = null
    var adapter: ItemUserBankAdapterV4? = null
    /**
     * The adapter is built over this very instance, so getData changes it in place with clear and
     * addAll instead of replacing it.
     */
    var list: ArrayList<ItemUserBankV4> = arrayListOf()

    private var onClickListener: ItemUserBankAdapterV4.OnItemClickListener? = null

    fun setOnClickListener(onClickListener: ItemUserBankAdapterV4.OnItemClickListener?) {
        this.onClickListener = onClickListener
    }

    companion object {
        fun newInstance(code: String? = null, height: Int? = null, isDialog: Boolean = true): UserBankFragmentV4 {
            val fragment = UserBankFragmentV4()
            val bundle = Bundle()
            // Read back in initData as code.
            bundle.putString("data", code)
            // -1: keep the layout's own height.
            bundle.putInt("height", height ?: -1)
            bundle.putBoolean("IS_DIALOG", isDialog)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserBankV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is hosted as a page, so these calls then do nothing.
        dialog?.setCanceledOnTouchOutside(true)
        // Opens the sheet fully expanded and skips the collapsed state; the transparent sheet
        // background lets the layout's own shape show.
        dialog?.setOnShowListener { dia: DialogInterface ->
            val d = dia as BottomSheetDialog
            bottomSheetDialog = d
            d.behavior.skipCollapsed = true
            d.behavior.isDraggable = true
            d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }
        // initData must run before getData, because the response handler updates the adapter that
        // initData creates.
        initData()
        initControl()
        getData()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI flags so the dialog window matches; any failure,
            // such as a detached fragment, is ignored.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        } catch (ignored: Exception) {
        }
    }

    private fun initData() {
        val bundle = arguments
        code = bundle?.getString("data")
        isDialog = bundle?.getBoolean("IS_DIALOG", true) ?: true
        // getInt gives 0 when the key is absent, which, like -1, leaves the height alone.
        heightViewGroup = bundle?.getInt("height") ?: 0
        if (heightViewGroup > 0) {
            binding.layoutRoot.layoutParams?.height = heightViewGroup
        }
        if (!isDialog) {
            GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar, false)
        }
        binding.textTitle.text = "Tài khoản ngân hàng"
        binding.textNotify.text = "Bạn chưa có tài khoản ngân hàng nào"

        adapter = ItemUserBankAdapterV4(requireContext(), list)
        // For example, with code "5" account 5 is marked even if DBManager holds account 3; with
        // no code the stored account is marked.
        adapter?.idSelect = code ?: DBManager.getItemUserBank()?.id
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        adapter?.onItemClickListener = object : ItemUserBankAdapterV4.OnItemClickListener {
            override fun onClick(itemObject: ItemUserBankV4, position: Int) {
                val listener = onClickListener
                if (listener != null) {
                    // Stored before the listener runs, so the caller already sees the new current
                    // account in DBManager.
                    DBManager.setItemUserBank(itemObject)
                    listener.onClick(itemObject, position)
                } else {
                    showAction(itemObject)
                }
            }
        }
        // The more button always opens the actions, even in pick mode.
        adapter?.onMoreClickListener = object : ItemUserBankAdapterV4.OnItemClickListener {
            override fun onClick(itemObject: ItemUserBankV4, position: Int) {
                showAction(itemObject)
            }
        }
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            if (isDialog) dismiss() else activity?.onBackPressed()
        }
        // null opens the form in add mode.
        binding.buttonAdd.setOnClickListener { showAddEdit(null) }
    }

    fun getData() {
        binding.progressBar.visibility = View.VISIBLE
        binding.textNotify.visibility = View.GONE
        ServiceManager.getListUserBank(activity, object : ServiceManager.OnUserBankRequestListener {
            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                itemList: ArrayList<ItemUserBankV4>?,
                responseString: String?,
                background: String?
            ) {
                Handler(Looper.getMainLooper()).post {
                    if (_binding == null) return@post
                    binding.progressBar.visibility = View.GONE
                    // Any failure empties the list and shows the server message, or blank text
                    // when there is none.
                    list.clear()
                    if (isSuccess && itemList != null) list.addAll(itemList)
                    // Recomputed because set-default or delete may have changed DBManager's
                    // account since the last load.
                    adapter?.idSelect = code ?: DBManager.getItemUserBank()?.id
                    adapter?.notifyDataSetChanged()
                    if (list.isEmpty()) {
                        binding.textNotify.text = if (isSuccess) "Bạn chưa có tài khoản ngân hàng nào" else (message ?: "")
                        binding.textNotify.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun showAction(itemObject: ItemUserBankV4) {
        val fragment = ActionItemUserBankFragmentV4.newInstance()
        fragment.onActionListenner = object : ActionItemUserBankFragmentV4.OnActionListenner {
            override fun onEditClick() {
                showAddEdit(itemObject)
            }

            override fun onDeleteClick() {
                // Delete asks for confirmation first; set-default runs at once.
                GeneralUtils.showDialog(
                    activity, true, "Thông báo",
                    "Bạn có chắc chắn muốn xóa tài khoản ${itemObject.account_number ?: ""}?",
                    "Hủy", "Xóa",
                    object : OnDialogButtonListener {
                        override fun onLeftButtonClick() {}

                        override fun onRightButtonClick() {
                            requestAction("TYPE_DELETE", itemObject)
                        }
                    })
            }

            override fun onSetDefaultClick() {
                requestAction("TYPE_DEFAULT", itemObject)
            }
        }
        fragment.show(childFragmentManager, "action")
    }

    private fun showAddEdit(itemObject: ItemUserBankV4?) {
        // The form takes three quarters of the screen height; for example, 1920 gives 1440.
        val height = ScreenSize(requireContext()).height * 3 / 4
        val fragment = AddAccountBankFragmentV4.newInstance(itemObject, height)
        fragment.onResultListener = object : OnResultListener {
            override fun onResult(isSuccess: Boolean, data: String?) {
                // The list reloads only after a successful save.
                if (isSuccess) getData()
            }
        }
        fragment.show(childFragmentManager, "add")
    }

    private fun requestAction(type: String, itemObject: ItemUserBankV4) {
        dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        ServiceManager.addEditUserBank(activity, type, itemObject, object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                Handler(Looper.getMainLooper()).post {
                    dialogLoading?.dismiss()
                    // The server message is shown for both success and failure.
                    GeneralUtils.showToast(activity, message)
                    if (!isSuccess) return@post
                    // For example, if the stored account id is 7, deleting 7 clears it, while
                    // deleting 8 leaves it unchanged.
                    if (type == "TYPE_DEFAULT") {
                        DBManager.setItemUserBank(itemObject)
                    } else if (type == "TYPE_DELETE" && DBManager.getItemUserBank()?.id == itemObject.id) {
                        DBManager.setItemUserBank(null)
                    }
                    // After the view is gone, DBManager is still updated, but no reload runs.
                    if (_binding != null) getData()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
