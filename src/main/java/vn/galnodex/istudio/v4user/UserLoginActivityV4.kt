/*
 * Hosts the login and registration flow in one activity that swaps fragments into
 * R.id.frameLayout. startActivity packs the optional strings into extras, and onCreate reads them
 * back, falling back to "" when they are missing. The type value chooses the first fragment and
 * also whether finish opens MainActivity. showFragment records currentFragment, which onKeyUp
 * checks so the OTP screen can hold the back key. finishResult stores resultOk before finish runs,
 * so finish can report RESULT_OK.
 */
package vn.galnodex.istudio.v4user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils

class UserLoginActivityV4 : BaseActivity() {

    /**
     * These five fields are filled from the launching extras in onCreate and keep "" when no
     * extras are present.
     */
    var type: String = ""
    var name: String = ""
    var avatar: String = ""
    var userChannelId: String = ""
    var email: String = ""

    /**
     * Holds the last fragment passed to showFragment; neither removeFragment nor popping the back
     * stack clears it.
     */
    var currentFragment: Fragment? = null
    /**
     * Only finishResult sets this, and finish reads it.
     */
    var resultOk: Boolean = false
    
    companion object {
        var isRegister = false

        /**
         * A null argument is left out of the bundle, so onCreate reads it as "". The default type
         * "account" leads to the login fragment.
         */
        fun startActivity(
            activity: Context,
            type: String? = "account",
            userChannelId: String? = null,
            name: String? = null,
            avatar: String? = null,
            email: String? = null
        ) {
            val bundle = Bundle()
            type?.let { bundle.putString("type", type) }
            name?.let { bundle.putString("NAME", name) }
            avatar?.let { bundle.putString("IMAGE", avatar) }
            userChannelId?.let { bundle.putString("USER_ID_TT", userChannelId) }
            email?.let { bundle.putString("EMAIL", email) }
            GeneralUtils.gotoActivity(activity, UserLoginActivityV4::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_v4)
        intent.extras?.let { bundle ->
            type = bundle.getString("type", "")
            name = bundle.getString("NAME", "")
            avatar = bundle.getString("IMAGE", "")
            userChannelId = bundle.getString("USER_ID_TT", "")
            email = bundle.getString("EMAIL", "")
        }
        GeneralUtils.setFullStatusTransparent(this, null, false)
        // Any type except "register" opens the login fragment, for example "account" or "intro".
        // The first fragment is never added to the back stack.
        if ("register" == type) {
            showFragment(UserRegisterFragmentV4.newInstance(true), false, false)
        } else {
            showFragment(UserLoginFragmentV4.newInstance(true), false, false)
        }
    }

    fun showFragment(fragment: Fragment?, isReplace: Boolean = false, isAddBackstack: Boolean = true) {
        if (fragment != null) {
            currentFragment = fragment
            GeneralUtils.showFragment(supportFragmentManager,fragment, R.id.frameLayout,isReplace,isAddBackstack)
            // In the dark theme, the status bar text style is applied 500 ms later on the main
            // looper. A null fragment skips this step.
            if (ThemeListTT.CURRENT_POSITION == ThemeListTT.DARK_POSITION) {
                Handler(Looper.getMainLooper()).postDelayed({
                    GeneralUtils.setTextStatusBars(this,true)
                },500)
            }
        }
    }

    fun removeFragment(fragment: Fragment?) {
        if (fragment != null) {
            // commitAllowingStateLoss still commits after state has been saved, but the removal
            // may then be lost on restore.
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    fun finishResult(isResultOK: Boolean) {
        resultOk = isResultOK
        // resultOk is set first, so the finish posted to the UI thread sees it.
        runOnUiThread {
            finish()
        }
    }

    override fun finish() {
        // When resultOk is false no result is set, so the caller gets the default RESULT_CANCELED.
        if (resultOk) {
            setResult(Activity.RESULT_OK, Intent())
        }
        if ("intro" == type) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.finish()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The OTP screen may block going back
            when(currentFragment) {
                is UserEnterOtpFragmentV4 -> {
                    // Returning true consumes the back key release, which keeps the OTP screen
                    // open while isCanback is false.
                    if (!(currentFragment as UserEnterOtpFragmentV4).isCanback) {
                        return true
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }
}
