/*
 * Shows an account menu as a bottom sheet that opens fully expanded on a transparent background,
 * with nothing dimmed behind it. Once the view exists it tells the show/dismiss listener, then
 * fills the user name and button visibility from saved state, or from fragment arguments if there
 * is none. Every button closes the sheet, and the support, sign-out and setup buttons also call
 * the host's OnButtonClickListenner. The host should set both listeners and the arguments before
 * showing the sheet, because onViewCreated reads them straight away.
 */
package vn.galnodex.istudio.fragment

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
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentAccountBinding
import vn.galnodex.istudio.listener.OnShowDismissListener

class AccountFragment : BottomSheetDialogFragment() {

    var bottomSheetDialog: BottomSheetDialog? = null
    var onButtonClickListenner: OnButtonClickListenner? = null
    var onShowDismissListener: OnShowDismissListener? = null
    /**
     * Set true only at the end of onViewCreated; checkRefresh waits on it before binding views.
     */
    private var isViewCreated = false
    var data: String? = null
    /**
     * Keeps the bundle from onViewCreated so initData can prefer it over the arguments.
     */
    var savedInstanceState: Bundle? = null
    var username: String? = null

    private fun getBinding(): FragmentAccountBinding {
        // The !! throws if this runs before onCreateView has inflated the binding.
        return _binding!!
    }

    private var _binding: FragmentAccountBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        val root = getBinding().root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // Runs once the dialog is shown. skipCollapsed means dragging down dismisses the sheet
        // instead of leaving it half open. The transparent sheet container lets the layout's own
        // background show.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT) ?: return@setOnShowListener

        }
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet unshaded.
        dialog.window?.setDimAmount(0F)
        return dialog
    }


    override fun onResume() {
        super.onResume()
        try {
            // Keep the dialog's system UI flags in line with the activity
            if (dialog?.window?.decorView != null) {
                // Failures are ignored, for example requireActivity throwing when the fragment is
                // no longer attached.
                dialog?.window?.decorView?.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys match what initData reads, so a recreated fragment gets back the same name,
        // role and status. ROLE and USER_STATUS are copied from the arguments with the same
        // defaults.
        outState.putString("data", username)
        outState.putBoolean("ROLE", arguments?.getBoolean("ROLE", false) == true)
        outState.putString("USER_STATUS", arguments?.getString("USER_STATUS", "2") ?: "2")
        super.onSaveInstanceState(outState)
    }

    // Retries until the view has been created, then initializes
    fun checkRefresh() {
        if (!isViewCreated) {
            // Checks again every 2000 ms on the main thread until the view exists. The call from
            // onViewCreated runs after the flag is set, so it goes straight to init.
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
        } else {
            init()
        }
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    fun initData() {
        // After recreation the saved bundle wins. On a first show the arguments are used.
        val savedInstanceState =
            if (this.savedInstanceState == null) arguments else this.savedInstanceState

        val userProfile = DBManager.getItemUser()
        // Sync is hidden only when a profile exists and has no facebookId. With no profile the
        // button keeps its layout default.
        if (userProfile != null && (userProfile.facebookId.isNullOrEmpty())) {
            getBinding().buttonSyncFb.visibility = View.GONE
        }

        if (savedInstanceState == null) {
            // With neither bundle nor arguments, the name and setup button keep their layout
            // defaults.
            return
        }
        username = savedInstanceState.getString("data")
        val isUser = savedInstanceState.getBoolean("ROLE", false)
        val userStatus = savedInstanceState.getString("USER_STATUS", "2")

        // Setup is shown when ROLE is true or the app runs in demo mode. Otherwise it is removed
        // from the layout.
        getBinding().buttonSetUp.visibility = if (isUser || Constant.IS_DEMO) View.VISIBLE else View.GONE
        getBinding().buttonConfirm.visibility =
            if ("2".equals(userStatus) || "0".equals(userStatus)) View.GONE else View.GONE
        getBinding().textName.text =  username
    }

    fun initControl() {

        getBinding().buttonBuyChip.setOnClickListener {
            dismiss()
        }

        getBinding().buttonSyncFb.setOnClickListener {
            dismiss()
        }

        getBinding().buttonHistory.setOnClickListener {
            dismiss()
        }

        getBinding().buttonGit.setOnClickListener {
            dismiss()
        }

        getBinding().buttonSupport.setOnClickListener {
            dismiss()
            onButtonClickListenner?.onClickSupport()
        }

        getBinding().buttonSignOut.setOnClickListener {
            dismiss()
            onButtonClickListenner?.onClickSignOut()
        }
        getBinding().buttonSetUp.setOnClickListener {
            dismiss()
            onButtonClickListenner?.onClickSetUp()
        }

        getBinding().buttonConfirm.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the base class finishes dismissing.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Callbacks from the host, each called after dismiss() has been requested.
     */
    interface OnButtonClickListenner {
        fun onClickSupport()
        fun onClickSignOut()
        fun onClickSetUp()
    }

}
