/*
 * Maps the HTTP result of the add-or-edit user bank request to a (success, message, raw body)
 * callback on an optional listener.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class AddEditUserBankListener(
    private val listener: ServiceManager.OnBaseRequestListener?,
    private val activity: Activity
) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String) {
        val json = JsonParser.getJsonObject(responseString)
        // A body that isn't a JSON object still forwards the raw text, so the caller can inspect
        // it.
        if (json == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), responseString)
        } else {
            val status = JsonParser.getInt(json, "status")
            val message = JsonParser.getString(json, "message")
            // Any status other than 200 is reported as a failure with the server's message.
            if (status != 200) {
                listener?.onResponse(false, message, responseString)
            } else {
                listener?.onResponse(true, message, responseString)
            }
        }
    }
}
