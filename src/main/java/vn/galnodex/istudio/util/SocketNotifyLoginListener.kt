/*
 * After the login form callback, always posts dataStr to the main thread for
 * outer.handleSocketInteractive with false, whatever hasLogin is.
 */
package vn.galnodex.istudio.util

import android.os.Handler
import android.os.Looper
import vn.galnodex.istudio.listener.OnLoginFormListener

class SocketNotifyLoginListener(
    private val outer: SocketNotifyListener,
    private val dataStr: String?
) : OnLoginFormListener {
    override fun onLogin(hasLogin: Boolean) {
        Handler(Looper.getMainLooper()).post {
            outer.handleSocketInteractive(dataStr, false)
        }
    }
}
