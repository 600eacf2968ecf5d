/*
 * Shows the server's message as a toast for every response, whether the request succeeded or
 * failed, using the activity it was created with.
 */
package vn.galnodex.istudio.gameShow.comment

import android.app.Activity
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class BlockCommentResponseListener(
    private val activity: Activity
) : ServiceManager.OnBaseRequestListener {

    override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
        GeneralUtils.showToast(activity, message)
    }
}
