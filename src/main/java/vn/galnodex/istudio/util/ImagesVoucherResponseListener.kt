/*
 * Maps an HTTP reply onto one call of the base listener. The body is parsed as JSON and its status
 * and message fields are read; a status of 200 counts as success. A network failure, or a body
 * that yields no JSON object, is reported with a localized string from the activity's resources
 * instead of a server message.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ImagesVoucherResponseListener(private val listener: ServiceManager.OnBaseRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onSuccess(statusCode: Int, responseString: String?) {

        // parse json
        val jsonObject = JsonParser.getJsonObject(responseString)

        if (jsonObject == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
            return
        }

        val status = JsonParser.getInt(jsonObject, "status")
        val message = JsonParser.getString(jsonObject, "message")

        // handle response data
        when (status) {
            200 -> {
                listener?.onResponse(true, message, responseString)
            }
            else -> {
                // On a non-200 status the raw body is still handed over alongside the server's
                // message, so the caller can inspect the error details.
                listener?.onResponse(false, message, responseString)
            }
        }

    }

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

}
