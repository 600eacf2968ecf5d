/*
 * Relays a device-support request's outcome to a ServiceManager.OnBaseRequestListener. Transport
 * failures, and bodies that don't yield a JSON object, become failures with a localized message.
 * Any other body is passed on as success along with the server's "message".
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ServiceManagerDeviceSupportListener(private val listener: ServiceManager.OnBaseRequestListener?,
                                          private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {

        val jsonData = JsonParser.getJsonObject(responseString)
        // The raw body is forwarded even here so the caller can show or log it.
        if (jsonData == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), responseString)
            return
        }

        // Status and result are read but not checked; any parsed response counts as success
        JsonParser.getInt(jsonData, "status")
        val message = JsonParser.getString(jsonData, "message")
        JsonParser.getJsonObject(jsonData, "result")

        listener?.onResponse(true, message, responseString)
    }
}
