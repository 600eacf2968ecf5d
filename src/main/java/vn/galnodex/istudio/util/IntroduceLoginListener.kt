/*
 * On a successful login it calls showMyIntroduce again with the same activity. Otherwise it shows
 * a toast asking the user to log in first.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.listener.OnLoginFormListener

/** After the auto-login that showMyIntroduce starts: shows the introduce screen once logged in, or asks the user to log in. */
class IntroduceLoginListener(private val activity: Activity) : OnLoginFormListener {
    override fun onLogin(hasLogin: Boolean) {
        if (hasLogin) GeneralUtils.showMyIntroduce(activity)
        else GeneralUtils.showToast(activity, "Vui lòng đăng nhập để thông tin giới thiệu!")
    }
}
