/*
 * Reports a request's result to a ServiceManager.OnBaseRequestListener, reading the server's text
 * only from the "msg" key, with no fallback to "message".
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class RequestCashVoucherResponseListener(private val listener: ServiceManager.OnBaseRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, responseString: String?) {
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        val message = JsonParser.getString(jsonObject, "msg")
        // A non-200 status reports failure with a null body, so callers see only the message; a
        // 200 reply passes the whole body on.
        if (status != 200) {
            listener?.onResponse(false, message, null)
            return
        }
        listener?.onResponse(true, message, responseString)
    }

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }
}
