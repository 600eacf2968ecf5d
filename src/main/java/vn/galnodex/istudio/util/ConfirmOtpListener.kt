/*
 * Converts the OTP confirmation response into a login-listener callback; ServiceManager.isLoading
 * is set false before any notification, on failure and success alike.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ConfirmOtpListener(
    private val listener: ServiceManager.OnLoginRequestListener?,
    private val activity: Activity
) : MyHttpRequest.ResponseListener {
    /**
     * Transport failure: the statusCode is ignored and a generic network-error string is reported.
     */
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
            // The server signals rejection with any status other than 200, and its message and the
            // raw body are passed along.
            if (status != 200) {
                listener?.onResponse(false, message, null, responseString)
            } else {
                listener?.onResponse(true, message, null, responseString)
            }
        }
    }
}
