/*
 * Handles the reply to an invite request for a ServiceManager.OnBaseRequestListener. It clears the
 * shared ServiceManager.isLoading flag on both the failure and success paths before the listener
 * runs. A JSON "status" of 200 yields success with the raw body; any other status, or a body
 * JsonParser can't read, yields failure.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ServiceManagerInviteListener(private val listener: ServiceManager.OnBaseRequestListener?,
                                   private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onFailure(statusCode: Int) {
        ServiceManager.isLoading = false
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {

        ServiceManager.isLoading = false
        val jsonData = JsonParser.getJsonObject(responseString)
        if (jsonData == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
            return
        }

        val status = JsonParser.getInt(jsonData, "status")
        val message = JsonParser.getString(jsonData, "message")

        when (status) {
            200 -> {
                listener?.onResponse(true, message, responseString)
            }
            else -> {
                // Unlike the success branch, failures pass null instead of the raw body.
                listener?.onResponse(false, message, null)
            }
        }
    }
}
