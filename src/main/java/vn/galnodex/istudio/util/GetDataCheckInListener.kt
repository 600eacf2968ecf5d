/*
 * Reports the check-in data response to an optional base listener after clearing
 * ServiceManager.isLoading on every path.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class GetDataCheckInListener(
    private val listener: ServiceManager.OnBaseRequestListener?,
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
            // Unparsable bodies and, below, non-200 statuses both pass null as the third argument.
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
        } else {
            val status = JsonParser.getInt(json, "status")
            val message = JsonParser.getString(json, "message")
            if (status != 200) {
                listener?.onResponse(false, message, null)
            } else {
                // Only on success is the third argument filled, and it holds the whole raw
                // response rather than a parsed object.
                listener?.onResponse(true, message, responseString)
            }
        }
    }
}
