/*
 * Reports a request's outcome to a ServiceManager.OnBaseRequestListener as a success flag, a
 * message and the raw body. Unlike the login handlers, it never touches ServiceManager.isLoading,
 * and it passes the body on even when the status is not 200.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class RequestBaseResponseListener(private val listener: ServiceManager.OnBaseRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onSuccess(statusCode: Int, responseString: String?) {
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        var message = JsonParser.getString(jsonObject, "msg")
        // fall back to "message" when the server sends no "msg"
        if (message.isNullOrEmpty()) message = JsonParser.getString(jsonObject, "message")
        // Success means exactly status 200; the body goes out either way, so callers can inspect
        // error replies too.
        listener?.onResponse(status == 200, message, responseString)
    }

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }
}
