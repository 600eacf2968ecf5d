/*
 * Reports the delete-profile response to an optional base listener, first clearing the shared
 * ServiceManager.isLoading flag on every path. A parsed reply passes its raw body through; an
 * unparsable one passes null instead.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class DeleteProfileListener(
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
        // Here the raw text is dropped when parsing fails, so callers get null as the third
        // argument.
        if (json == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
        } else {
            val status = JsonParser.getInt(json, "status")
            val message = JsonParser.getString(json, "message")
            if (status != 200) {
                listener?.onResponse(false, message, responseString)
            } else {
                listener?.onResponse(true, message, responseString)
            }
        }
    }
}
