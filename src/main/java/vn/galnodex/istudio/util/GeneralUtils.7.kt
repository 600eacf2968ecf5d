package vn.galnodex.istudio.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.util.GameUtils
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.ServiceGameManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.DetailVideoActivity
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.fragment.SupportDialogBottomFragment
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4

class GeneralUtils {
    companion object {
        /**
         * Any orientation other than portrait uses the landscape dimen. Returns 0 when the
         * platform defines no such resource.
         */
        fun getNavigationBarHeight(context: Context, orientation: Int): Int {
            val resources = context.resources
            val identifier = resources.getIdentifier(
                if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height"
                else "navigation_bar_height_landscape",
                "dimen",
                "android"
            )
            return if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
        }

        fun hideStatusBar(activity: Activity?) {
            if (activity == null) return
            val decorView = activity.window.decorView
            // Assigning the whole value replaces any other system UI flags previously set on the
            // decor view.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

         fun setVisibleStatusBar(activity: Activity?, isVisible: Boolean) {
            if (activity == null) return

            if (isVisible) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }

        fun showIconVoiceDialog(
            activity: Activity?,
            msg: String?,
            timeCloseMs: Long? = 0L,
            iconMenuClickListener: View.OnClickListener? = null
        ): Dialog? {
            return showTextBubleDialog(
                activity,
                msg,
                timeCloseMs,
                true,
                false,
                10L,
                iconMenuClickListener,
                2000L,
                false
            )
        }

        /**
         * Commit errors are swallowed, so a transaction refused by the manager, for example after
         * state is saved, is silently dropped.
         */
        fun showFragment(
            fragmentManager: FragmentManager?,
            fragment: Fragment?,
            layoutId: Int,
            isReplace: Boolean = false,
            isAddBackstack: Boolean = false,
            isSLideShow: Boolean = true
        ) {
            if (fragment != null && fragmentManager != null) {
                val fr = fragmentManager.beginTransaction()
                if (isSLideShow) {
                    fr.setCustomAnimations(
                        R.anim.fragment_right_to_left,
                        R.anim.fragment_right_to_left_exit,
                        R.anim.fragment_left_to_right,
                        R.anim.fragment_left_to_right
                    )
                }
                // The back stack entry is named after fragment.tag, which can be null for a
                // fragment not yet added.
                if (isAddBackstack) {
                    fr.addToBackStack(fragment.tag)
                }
                if (isReplace) {
                    fr.replace(layoutId, fragment)
                } else {
                    fr.add(layoutId, fragment)
                }
                try {
                    fr.commit()
                } catch (_: Exception) {
                }
            }
        }

        fun removeFragment(
            fragmentManager: FragmentManager?,
            fragment: Fragment?,
            isSLideShow: Boolean = true
        ) {
            if (fragmentManager != null && fragment != null) {
                fragmentManager.beginTransaction().run {
                    if (isSLideShow) {
                        setCustomAnimations(
                            R.anim.fragment_right_to_left_util,
                            R.anim.fragment_left_to_right_util,
                            R.anim.fragment_left_to_right_util,
                            R.anim.fragment_left_to_right_util
                        )
                    }
                    remove(fragment)
                    // Unlike showFragment, removal is allowed to lose state, so it still goes
                    // through after the host has saved its state.
                    commitAllowingStateLoss()
                }
            }
        }

        fun removeFragment(activity: Activity?, fragment: Fragment) {
            if (activity != null && activity is FragmentActivity) {
                removeFragment(activity.supportFragmentManager, fragment)
            }
        }

        fun showBottomSheetDialog(
            fragmentManager: FragmentManager?,
            fragment: Fragment,
            bundle: Bundle?
        ) {
            if (fragment is BottomSheetDialogFragment && fragmentManager != null) {
                // Existing arguments are kept when no bundle is passed.
                if (bundle != null) {
                    fragment.run {
                        this.arguments = bundle
                    }
                }
                // The show is posted 150 ms later on the main looper, so callers on any thread
                // land on the UI thread. Fragments that are not BottomSheetDialogFragment are
                // ignored.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    (fragment as BottomSheetDialogFragment).show(fragmentManager, fragment.tag)
                }, 150)
            }
        }

        fun gotoActivity(activity: Activity?, intent: Intent?) {
            if (intent != null && activity != null) {
                activity.startActivity(intent)
            }
        }

        fun gotoActivity(activity: Activity?, cla: Class<*>?) {
            if (cla != null && activity != null) {
                activity.startActivity(Intent(activity, cla))
            }
        }

        fun gotoActivity(activity: Context?, cla: Class<*>?, bundle: Bundle?) {
            if (cla != null && activity != null) {
                Intent(activity, cla).apply {
                    if (bundle != null) {
                        putExtras(bundle)
                    }
                }.run {
                    activity.startActivity(this)
                }
            }
        }

        fun gotoActivityForResult(
            activity: Activity?,
            cla: Class<*>?,
            bundle: Bundle?,
            requestCode: Int
        ) {
            if (cla != null && activity != null) {
                Intent(activity, cla).apply {
                    if (bundle != null) {
                        putExtras(bundle)
                    }
                }.run {
                    activity.startActivityForResult(this, requestCode)
                }
            }
        }

        fun gotoActivityForResult(activity: Activity?, cla: Class<*>?, requestCode: Int) {
            if (cla != null && activity != null) {
                activity.startActivityForResult(Intent(activity, cla), requestCode)
            }
        }

        fun goDetailNewsActivity(activity: Context?, itemObj: ItemNews) {
            if (activity == null) return
            val bundle = Bundle().apply {
                putParcelable("data", itemObj)
            }
            val cla = when (itemObj.contentType) {
                "news" -> {
                    GeneralUtils::class.java
                }
                "video" -> {
                    DetailVideoActivity::class.java
                }
                else -> {
                    GeneralUtils::class.java
                }
            }

            // "news" items open through GeneralActivityV4 and never use cla. Only "video" maps to
            // DetailVideoActivity.
            if (itemObj.contentType == "news") {
                GeneralActivityV4.startActivity(activity, "news_detail", itemObj)
            } else {
                gotoActivity(activity, cla, bundle)
            }
        }

        fun showHistory(activity: Context?, autoLogin: Boolean = false, type: String = "chip") {
            if (activity == null) return
            if (DBManager.itemUser != null) {
                // Already inside GeneralActivityV4, the history fragment is shown in place instead
                // of starting a new activity.
                if (activity is GeneralActivityV4) {
                    activity.showActionHistoryFragment(true, type)
                } else {
                    val bundle = Bundle().apply {
                        putString("history", type)
                    }
                    GeneralActivityV4.startActivity(activity, "history", null, bundle)
                }
            } else {
                if (autoLogin) {
                    ServiceUtilTT.autoLogin(activity, object : OnLoginFormListener {
                        override fun onLoginSuccess() {
                            // The retry passes autoLogin = false, so there is at most one login
                            // attempt and no loop. A failed login shows nothing.
                            showHistory(activity, false, type)
                        }

                        override fun onLoginFail() {
                        }
                    })
                } else {
                    showToast(activity, "Vui lòng đăng nhập để xem thông tin này!")
                }
            }
        }

        fun hideKeyboard(activity: Activity?, editText: EditText?) {
            if (activity == null) return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        fun showToast(activity: Context?, message: String?) {
            if (activity != null && !message.isNullOrEmpty()) {
                // Posted to the main looper so it can be called from background threads. A null or
                // empty message shows no toast.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        fun showToast(activity: Activity?, messageId: Int) {
            if (activity == null) return
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show()
            }
        }

        fun shareApp(activity: Activity?, itemObj: ItemNews) {
            if (activity == null) return
            shareApp(activity, itemObj.url)
        }

        fun shareApp(activity: Activity?, msg: String?, title: String? = null) {
            // A null activity also falls into the else branch, where showToast returns without
            // showing anything.
            if (activity != null && !msg.isNullOrEmpty()) {
                var t = title
                if (title.isNullOrEmpty()) {
                    t = activity.getString(R.string.select_share_app)
                }
                ShareCompat.IntentBuilder.from(activity).apply {
                    setType("text/plain")
                    setText(msg)
                    setChooserTitle(t).startChooser()
                }
            } else {
                showToast(activity, R.string.msg_empty_data)
            }
        }

        fun showNotifyVoucherPointTT(activity: Activity?) {
            // The pending type is cleared before acting, so each notification is handled once.
            // "point" opens the history screen with auto login.
            if (typeShowNotify == "voucher") {
                typeShowNotify = null
                showMyVoucherNotify(activity)
            } else if (typeShowNotify == "point") {
                typeShowNotify = null
                showHistory(activity, true)
            }
        }

        fun showSupportFragment(activity: FragmentActivity?) {
            val fra = SupportDialogBottomFragment.newInstance()
            if (activity != null) {
                fra.show(activity.supportFragmentManager, fra.tag)
            }
        }

        fun showMyVoucherNotify(activity: Activity?) {
            if (activity == null) return
            showMyVoucher(activity, true)
        }

        fun showMyVoucher(activity: Activity?, autoLogin: Boolean = false) {
            if (activity == null) return
            if (DBManager.itemUser != null) {
                GeneralActivityV4.showMyVoucherFragmentV4(activity, true)
            } else {
                if (autoLogin) {
                    ServiceUtilTT.autoLogin(activity, object : OnLoginFormListener {
                        override fun onLoginSuccess() {
                            // Same single-retry rule as showHistory: the callback runs with
                            // autoLogin = false.
                            showMyVoucher(activity, false)
                        }

                        override fun onLoginFail() {
                        }
                    })
                } else {
                    showToast(activity, "Vui lòng đăng nhập để xem kho quà!")
                }
            }
        }

        fun showLogin(activity: Context?) {
            if (activity == null) return
            UserLoginActivityV4.startActivity(activity)
        }

        // Asks the user once to set a name when the interactive config requires it
        fun checkShowUpdateName(activity: Activity?) {
            // The flag is set before the config is checked, so the prompt is considered only once
            // per process even if "named" is off.
            if (!showCheckName && activity != null) {
                showCheckName = true
                val itemInteractiveConfig = DBGameManager.itemInteractiveConfig
                if (JsonParser.getBoolean(itemInteractiveConfig?.note, "named") == true) {
                    val itemUser = DBManager.itemUser
                    // A null update_name does not trigger the prompt; only an explicit false does.
                    if (itemUser != null && itemUser.update_name == false) {
                        showDialogUpdateName(
                            activity,
                            true,
                            false,
                            "Thông báo",
                            "Vui lòng cập nhật tên của bạn",
                            "Hủy",
                            "Cập nhật",
                            null
                        )
                    }
                }
            }
        }

        // Skips the request when the previous call was less than 30 seconds ago
        fun getConfig(context: Activity?) {
            // elapsed must be taken before timeGetConfig is overwritten. On the first call
            // timeGetConfig is 0, so elapsed is the whole epoch time and the request runs.
            val elapsed = System.currentTimeMillis() - timeGetConfig
            // The timestamp is refreshed even when the call is skipped. Calls at 0 s, 20 s and 40
            // s therefore run only the first, because each gap is under 30 s.
            timeGetConfig = System.currentTimeMillis()
            if (timeGetConfig > 0L && elapsed < 30000L) return
            val appContext = context?.applicationContext
            GameUtils.getConfig(context, object : ServiceGameManager.OnGetConfigInteractiveListener {
                override fun onSuccess(itemInteractiveConfig: ItemInteractiveConfig?) {
                    // appContext is non-null exactly when context was non-null, so the name check
                    // runs only with an activity.
                    if (appContext != null) {
                        checkShowUpdateName(context)
                    }
                }

                override fun onError(message: String?) {
                }
            })
        }

        fun clearCookies(context: Context?) {
            // removeAllCookies works asynchronously. flush writes the current cookie store to
            // disk.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }

        fun logout(context: Context?) {
            // In-memory user data is cleared before the broadcast, so receivers already see the
            // logged-out state.
            DBManager.itemUser = null
            DBManager.itemUserBank = null
            context?.sendBroadcast(Intent("update_login_status"))
            clearCookies(context)
            // Passing nulls here removes the saved user from preferences.
            SharedPreferencesManager.saveUser(context, null, null)
            // Firebase and Facebook sign-out run 200 ms later on the main looper, after the local
            // state is already cleared.
            Handler(Looper.getMainLooper()).postDelayed({
                FirebaseAuth.getInstance().signOut()
                // The Facebook permission DELETE runs only when a token exists. LoginManager logs
                // out inside the request callback, so it runs only after that request completes.
                if (AccessToken.getCurrentAccessToken() != null) {
                    GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/me/permissions/",
                        null,
                        HttpMethod.DELETE,
                        {
                            LoginManager.getInstance().logOut()
                        }
                    ).executeAndWait()
                }
            }, 200)
        }

        /**
         * Either "voucher" or "point". showNotifyVoucherPointTT consumes it and resets it to null.
         */
        var typeShowNotify: String? = null

        var showCheckName = false
        /**
         * Wall-clock milliseconds of the last getConfig call, 0 before the first.
         */
        var timeGetConfig = 0L
    }
}
