/*
 * Shows a profile settings screen. newInstance stores three display flags in the arguments. Once
 * the view exists, a one-time setup shows or hides the action bar, sets status-bar spacing,
 * displays the app version, binds the guide switch to a stored preference and wires the back,
 * logout, change-password and delete-account actions. onViewCreated sets isViewCreated, which
 * checkRefresh waits for before calling init. isTabSelected then blocks init from repeating until
 * onDestroyView clears both flags and the binding.
 */
package vn.galnodex.istudio.v4profile

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentProfileSetupV4Binding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4user.UserChangePasswordFragmentV4

class SetupProfileFragmentV4: Fragment() {
    private var _binding: FragmentProfileSetupV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has nulled _binding, so every use
     * must happen while the view exists.
     */
    private val binding: FragmentProfileSetupV4Binding get() = _binding!!

    /**
     * Set to true in onViewCreated and back to false in onDestroyView. checkRefresh polls it
     * before running init.
     */
    var isViewCreated = false
    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null
    private var broadCastRecv: BroadcastReceiver? = null

    var myHttpRequestUploadImage: MyHttpRequest? = null
    var myHttpRequestUpdateProfile: MyHttpRequest? = null

    /**
     * Despite its name, this is the one-time guard for init, reset per view in onDestroyView.
     */
    var isTabSelected = false

    var itemUser: ItemUser? = null

    /**
     * Registered in a field initializer so registration happens while the fragment is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            binding.layoutRoot?.post(Runnable { initLogin(false) })
        }
    }

    companion object {
        /**
         * A null flag falls back to true, so newInstance() with no arguments auto-refreshes and
         * shows both the action bar and the top space.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = true, isShowTopSpace: Boolean? = true): SetupProfileFragmentV4 {
            var fragment = SetupProfileFragmentV4()
            var bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProfileSetupV4Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isViewCreated = true

        // Listeners are told before any setup runs, so they see a created view whose data is not
        // yet filled.
        if (onShowListener != null) onShowListener!!.onViewCreated()
        if (onCreateViewListener != null) onCreateViewListener!!.onCreated()

        // Missing arguments or a missing key count as true. Passing false leaves it to the caller
        // to call checkRefresh or init later.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true) {
            checkRefresh()
        }
    }

    /**
     * Until the view is created, this re-posts itself on the main looper every 1000 ms and then
     * calls init. For example, a call made 2.5 s before onViewCreated retries three times before
     * init runs.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    /**
     * Runs only once per view, because isTabSelected is cleared only when the view is destroyed.
     */
    fun init() {
        if (isTabSelected) return
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        // These defaults are false, unlike newInstance's true, so a fragment with no arguments
        // hides the action bar and gets no top space.
        var isShowActionBar = arguments?.getBoolean("IS_SHOW_ACTION_BAR", false) ?: false
        var isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false
        if (isShowActionBar) {
            binding.layoutActionbar.visibility = View.VISIBLE
        } else {
            binding.layoutActionbar.visibility = View.GONE
        }
        // The top spacing goes on the action bar when the back button is visible, otherwise on the
        // scroll view. If isShowTopSpace is false, null is passed instead.
        var layoutSpace = if (binding.buttonBack.visibility == View.VISIBLE) binding.layoutActionbar else binding.scrollView
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (isShowTopSpace) layoutSpace else null, false)

        // The stored value is set before initControl attaches the change listener, so this initial
        // isChecked does not write back to preferences.
        binding.switchGuide.isChecked = SharedPreferencesManager.isShowGuide(context)
    }

    fun initData() {
        try {
            // Reads this app's own package info. A null versionName gives an empty version, so the
            // label reads "Phiên bản " with nothing after it. If the lookup fails, the error is
            // only logged and the layout's default text stays.
            val pInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
            val version: String = pInfo.versionName ?: ""
            binding.textVersion.text = "Phiên bản $version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    fun initLogin(isUpdateMainActivity: Boolean = false) {
    }

    fun initControl() {
        // The null check covers clicks that arrive after the fragment has detached from its
        // activity.
        binding.buttonBack.setOnClickListener { if (activity != null) activity!!.onBackPressed() }

        binding.switchGuide.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                SharedPreferencesManager.saveShowGuide(context, isChecked)
            }

        })

        // GeneralUtils.logout is called first, and only then is the screen popped through the
        // activity's back handling.
        binding.layoutLogout.setOnClickListener {
            GeneralUtils.logout(context)
            if (activity != null) {
                activity!!.onBackPressed()
            }
        }

        binding.layoutChangePassword.setOnClickListener {
            // Only a GeneralActivityV4 host reacts. Elsewhere the click does nothing. The password
            // screen replaces this one without a back-stack entry.
            if (activity is GeneralActivityV4) {
                (activity as GeneralActivityV4).showFragment(
                    UserChangePasswordFragmentV4.newInstance(true),
                    isAddBackStack = false,
                    isReplace = true
                )
            }
        }

        // Only opens a confirmation dialog with a confirm and a cancel button. What happens on
        // either choice is left to DeleteAccountDialogListener, which receives this fragment.
        binding.layoutDeleteAccount.setOnClickListener {
            GeneralUtils.showDialogV4(
                activity,
                "Xác nhận xóa tài khoản vĩnh viễn",
                "Bạn sắp xóa vĩnh viễn tài khoản của mình. Nếu bạn chắc chắn xóa, hãy nhấp vào Xóa tài khoản. Sau khi xác nhận, tài khoản của bạn sẽ bị xóa vĩnh viễn. Bạn không thể truy xuất bất kì nội dung hay thông tin nào về tài khoản này.",
                "Xóa tài khoản",
                "Hủy",
                R.drawable.ic_dialog_fail_v4,
                DeleteAccountDialogListener(this)
            )
        }
    }

    override fun onDestroy() {
        // Requests are cancelled only when the fragment instance is destroyed. Tearing down just
        // the view in onDestroyView does not cancel them.
        if (myHttpRequestUploadImage != null) {
            myHttpRequestUploadImage!!.cancel()
        }
        if (myHttpRequestUpdateProfile != null) {
            myHttpRequestUpdateProfile!!.cancel()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The receiver is unregistered before the binding and flags are cleared.
        unregisterBroaddcastRecv()

        super.onDestroyView()
        _binding = null
        // Clearing both flags means the next view created for this same instance runs checkRefresh
        // and init again.
        isViewCreated = false
        isTabSelected = false
    }


    /*************** Broadcast receiver *****************/
    private fun unregisterBroaddcastRecv() {
        if (broadCastRecv != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That is caught and logged, and the reference is kept when it happens.
            try {
                if (activity != null) activity!!.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume re-checks the update flag, so a pending user update is noticed on return to
        // this screen.
        autoLogin()
    }

    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (intent.action.equals("update_user", ignoreCase = false) || intent.action.equals("update_data_user", ignoreCase = false)) {
                        if (isDetached || !isVisible) {
                            return
                        }
                        autoLogin()
                    } else if (intent.action.equals("update_login_status", ignoreCase = false)) {
                        initLogin(false)
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction("update_user")
            filter.addAction("update_data_user")
            filter.addAction("update_login_status")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (activity != null) activity!!.registerReceiver(
                    broadCastRecv, filter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                if (activity != null) activity!!.registerReceiver(broadCastRecv, filter)
            }
        }
    }

    private fun autoLogin() {
        if (GeneralUtils.isUpdateUser()) {
            // The flag is cleared before the request starts, so a second resume during an
            // in-flight login does not start another.
            GeneralUtils.setUpdateUser(false)
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    // The result is handed to the UI thread only for a successful login while an
                    // activity is still attached. A failed login does nothing.
                    if (hasLogin && activity != null) activity!!.runOnUiThread(Runnable {
                        initLogin(
                            true
                        )
                    })
                }
            })
        }
    }

}
