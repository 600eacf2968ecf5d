/*
 * Converts an HTTP reply into a ServiceManager.OnBaseRequestListener call that carries a success
 * flag, the "message" value and the raw body.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class RequestCashbackResponseListener(private val listener: ServiceManager.OnBaseRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, responseString: String?) {
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        val message = JsonParser.getString(jsonObject, "message")
        // The raw body is passed even on a non-200 status, so the caller can read error details
        // from it; only an unparseable body or a network failure sends null.
        if (status != 200) {
            listener?.onResponse(false, message, responseString)
            return
        }
        listener?.onResponse(true, message, responseString)
    }

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }
}
