/*
 * Reports a reply to a ServiceManager.OnBaseRequestListener without touching
 * ServiceManager.isLoading. Only an unparseable body or a network failure uses a fixed string
 * resource instead of the server's "message".
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class RequestSetCommentableResponseListener(private val listener: ServiceManager.OnBaseRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onSuccess(statusCode: Int, responseString: String?) {
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), responseString)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        val message = JsonParser.getString(jsonObject, "message")
        // Success is exactly status 200; the raw body goes out in either case, so the caller can
        // read error replies.
        listener?.onResponse(status == 200, message, responseString)
    }

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }
}
