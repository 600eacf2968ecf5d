/*
 * Handles a reply for a ServiceManager.OnCheckLoginRequestListener, whose callback takes a flag, a
 * message, a string value and the raw body. On status 200 it reads "check_type" from the "result"
 * object, marks that the user's FCM token needs updating, and forwards the check type as text.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class RequestCheckLoginResponseListener(private val listener: ServiceManager.OnCheckLoginRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, responseString: String?) {
        ServiceManager.isLoading = false
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null, responseString)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        val message = JsonParser.getString(jsonObject, "message")
        if (status != 200) {
            listener?.onResponse(false, message, null, responseString)
            return
        }
        val result = JsonParser.getJsonObject(jsonObject, "result")
        val checkType = JsonParser.getInt(result, "check_type")
        ServiceManager.setNeedUpdateFcmTokenForUser(activity, true)
        // The message here comes from inside "result", not the top-level one, and check_type is
        // passed as a string; for example, 2 becomes "2".
        listener?.onResponse(true, JsonParser.getString(result, "message"), checkType.toString(), responseString)
    }

    override fun onFailure(statusCode: Int) {
        ServiceManager.isLoading = false
        listener?.onResponse(false, activity.getString(R.string.msg_network_error))
    }
}
