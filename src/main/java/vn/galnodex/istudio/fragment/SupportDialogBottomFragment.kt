/*
 * A bottom sheet dialog of contact actions: each action button dials a number, opens a messaging
 * app or opens a link, and then closes the sheet. onCreate reads the load URL from the arguments.
 * onViewCreated marks the view as created, sets how the sheet opens, and calls checkRefresh, which
 * leads to init. init runs initUI, initData and initControl in that order, at most once per
 * instance. The three listener fields are told of lifecycle events, and binding may only be used
 * between onCreateView and onDestroyView.
 */
package vn.galnodex.istudio.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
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
import vn.galnodex.istudio.databinding.FragmentSupportDialogTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils

class SupportDialogBottomFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the old view
     * tree after its view is destroyed.
     */
    private var _binding: FragmentSupportDialogTtBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    var myHttpRequest: MyHttpRequest? = null
    var itemUser: ItemUser? = null
    /**
     * Copy of the bundle passed to onViewCreated, kept for later use.
     */
    var savedInstanceState: Bundle? = null
    var urlLoad: String? = null
    var title: String? = null
    var header: String? = null
    var isInit = false
    /**
     * Becomes true in onViewCreated and is never cleared in this class; checkRefresh waits on it.
     */
    var isViewCreated = false
    /**
     * True from onResume until onPause.
     */
    var isOnscreen = false
    var isLoading = false
    /**
     * Guard that makes init do its work only on its first call.
     */
    var isTabSelected = false
    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null
    /**
     * Callers must assign this before the fragment is created, because onCreate calls it even
     * before super.onCreate.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // Read the load URL and the ratio from the arguments.
        val bundle = arguments
        if (bundle != null) {
            // Stays null when the caller does not add a "data" key, as with the empty bundle from
            // newInstance.
            urlLoad = bundle.getString("data")
            bundle.getFloat("RATIO")
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Dims the screen behind the sheet to half, on a scale where 0 is no dimming and 1 is
        // fully dark.
        dialog.window?.setDimAmount(0.5f);
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        _binding = FragmentSupportDialogTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true

        onShowListener?.onViewCreated()
        onLifeCycleListener?.onViewCreated()
        // A tap outside the sheet dismisses it.
        dialog?.setCanceledOnTouchOutside(true)
        // Open the sheet fully expanded and keep it from being dragged.
        dialog?.setOnShowListener { dialog ->
            val sheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                    sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                            ?: return@setOnShowListener
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, hiding from the expanded state goes straight to hidden and
            // does not stop at the peek height.
            behaviour.skipCollapsed = true
            behaviour.isDraggable = false
            // A transparent container lets the layout's own background show through.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        checkRefresh()
    }


    /**
     * If the view does not exist yet, checks again on the main thread every 1000 ms. Otherwise it
     * calls init. From onViewCreated the flag is already true, so init runs at once.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
        } else {
            init()
        }
    }

    /**
     * The first call sets isTabSelected and does the setup, and later calls return. The flag is
     * not reset in onDestroyView, so a later view of the same instance gets no new setup.
     */
    fun init() {
        if (isTabSelected) {
            return
        }
        isTabSelected = true


        initUI()
        initData()
        initControl()

    }

    /**
     * Uses binding, so it must run while the view exists; every button handled here dismisses the
     * sheet after its action.
     */
    private fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
        binding.buttonCall.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in but places no call, so it
            // needs no call permission.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:0900000000")
            startActivity(intent)
            dismiss()
        }

        binding.buttonMessenger.setOnClickListener {
            // The cast passes null when the fragment is no longer attached to an activity.
            GeneralUtils.openMessenger(activity as Activity?)
            dismiss()
        }
        binding.buttonZalo.setOnClickListener {

            GeneralUtils.openLink(activity as Activity?, "http://zalo.me/0900000000")
            dismiss()
        }

        binding.buttonSupport.setOnClickListener {

        }
    }

    fun initData() {

    }

    fun initUI() {

    }


    override fun onSaveInstanceState(outState: Bundle) {
        // putParcelable needs itemUser to be Parcelable; it is stored before the superclass writes
        // its own state.
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        onShowListener?.onResume()
        isOnscreen = true
    }

    override fun onPause() {
        super.onPause()
        onShowListener?.onPause()
        isOnscreen = false
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Any use of binding after this point throws, because the getter applies !! to a null
        // field.
        _binding = null
    }

    companion object {
        /**
         * The arguments bundle is non-null but empty, so onCreate enters its branch and urlLoad
         * stays null.
         */
        fun newInstance(): SupportDialogBottomFragment {
            val args = Bundle()
            val fragment = SupportDialogBottomFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
