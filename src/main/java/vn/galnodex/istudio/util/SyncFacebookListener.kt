/*
 * Chains a second login after a first one succeeds. The user returned by the first login supplies
 * the social token, social id and full name for a syncFb login, which also carries the email given
 * at construction. All dialog work is posted to the main looper, so it runs on the UI thread
 * whatever thread the callback arrives on.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams

class SyncFacebookListener(private val email: String?, private val activity: Activity?) : ServiceManager.OnLoginRequestListener {

    override fun onResponse(isSuccess: Boolean, message: String?, itemUser: ItemUser?, responseString: String?) {
        // If the first login failed or returned no user, the sync is skipped and only the message
        // is shown.
        if (isSuccess && itemUser != null) {
            val params = RequestParams()
            params.put("loginType", "syncFb")
            params.put("access_token", itemUser.accessTokenSocial)
            params.put("userID", itemUser.socialId)
            params.put("email", email)
            params.put("type", "mb")
            params.put("username", itemUser.fullname)
            params.put("fullname", itemUser.fullname)
            params.put("channel", ConstantTT.CHANEL_KEY)
            ServiceManager.requestLogin(activity, params, object : ServiceManager.OnLoginRequestListener {
                override fun onResponse(isSuccess: Boolean, message: String?, itemUser: ItemUser?, responseString: String?) {
                    val handle = Handler(Looper.getMainLooper())

                    handle.post {
                        // After the sync reply, the message bubble is shown first. Then the
                        // locally stored user is read again, and if none exists the posted block
                        // stops there.
                        if (message != null) {
                            GeneralUtils.showTextBubleDialog(activity, message, 2000)
                        }
                        val user = DBManager.getItemUser() ?: return@post

                        // A non-empty points message on the stored user is shown in a separate
                        // dialog after the bubble.
                        if (!user.mesagePoint.isNullOrEmpty()) {
                            GeneralUtils.showDialog(activity, user.mesagePoint)
                        }
                    }

                }


            })
        } else {
            val handle = Handler(Looper.getMainLooper())
            handle.post {

                // The activity is checked for being null, destroyed or finishing because the
                // posted block runs later, when the screen may already be gone.
                if (message != null && activity != null && !activity.isDestroyed && !activity.isFinishing) {
                    GeneralUtils.showTextBubleDialog(activity, message, 2000)
                }
            }

        }

    }

}
