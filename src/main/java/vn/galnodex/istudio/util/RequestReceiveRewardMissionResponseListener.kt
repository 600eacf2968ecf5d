/*
 * Turns a reply into a ServiceManager.OnBaseRequestListener call that carries the raw body on
 * every path except a network failure. Only a status of 200 combined with a non-null "result"
 * string from JsonParser.getString counts as success.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class RequestReceiveRewardMissionResponseListener(private val listener: ServiceManager.OnBaseRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, responseString: String?) {
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), responseString)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        val message = JsonParser.getString(jsonObject, "message")
        // Status and message are read from the top level; any status other than 200, for example
        // 500, reports false with that message and the body.
        if (status != 200) {
            listener?.onResponse(false, message, responseString)
            return
        }
        val result = JsonParser.getString(jsonObject, "result")
        if (result == null) {
            listener?.onResponse(false, message, responseString)
        } else listener?.onResponse(true, message, responseString)
    }

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }
}
