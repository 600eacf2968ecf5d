/*
 * Maps a reply to a ServiceManager.OnBaseRequestListener call. Like the login handlers, it clears
 * ServiceManager.isLoading in both callbacks, so the flag is reset on success, server error or
 * network failure.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class RequestCheckinResponseListener(private val listener: ServiceManager.OnBaseRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, responseString: String?) {
        ServiceManager.isLoading = false
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        val message = JsonParser.getString(jsonObject, "message")
        // A non-200 status reports failure with the server's message and a null body; only a 200
        // reply forwards the body.
        if (status != 200) {
            listener?.onResponse(false, message, null)
            return
        }
        listener?.onResponse(true, message, responseString)
    }

    override fun onFailure(statusCode: Int) {
        ServiceManager.isLoading = false
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }
}
