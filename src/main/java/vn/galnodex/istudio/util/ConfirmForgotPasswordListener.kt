/*
 * Reports the outcome of the forgot-password confirmation request to an optional login listener,
 * clearing ServiceManager.isLoading first on every path.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ConfirmForgotPasswordListener(
    private val listener: ServiceManager.OnLoginRequestListener?,
    private val activity: Activity
) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        ServiceManager.isLoading = false
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String) {
        ServiceManager.isLoading = false
        val json = JsonParser.getJsonObject(responseString)
        // An unparsable body yields the local empty-data message and, unlike the status branches
        // below, no raw body.
        if (json == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
        } else {
            val status = JsonParser.getInt(json, "status")
            val message = JsonParser.getString(json, "message")
            // Status 200 means success; the third argument stays null in both branches, while the
            // raw response goes fourth.
            if (status != 200) {
                listener?.onResponse(false, message, null, responseString)
            } else {
                listener?.onResponse(true, message, null, responseString)
            }
        }
    }
}
