/*
 * Handles the server reply to a change-password confirmation and reports it to an optional
 * login-style listener. Both callbacks clear the shared ServiceManager.isLoading flag before
 * notifying, so the flag is reset whatever the outcome. Parsed replies pass success, message, a
 * null third argument and the raw body.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ConfirmChangePasswordListener(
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
        if (json == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
        } else {
            val status = JsonParser.getInt(json, "status")
            val message = JsonParser.getString(json, "message")
            // The decision rests on the JSON status field being exactly 200.
            if (status != 200) {
                listener?.onResponse(false, message, null, responseString)
            } else {
                listener?.onResponse(true, message, null, responseString)
            }
        }
    }
}
