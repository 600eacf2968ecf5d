/*
 * Reports a campaign-detail request to a ServiceManager.OnBaseRequestListener as success or
 * failure, plus the server message and raw body, without decoding any payload. Success needs a
 * readable JSON envelope with "status" 200 and a "result" entry. The caller gets the raw body to
 * pull the details out itself.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ServiceManagerDetailCampaignListener(private val listener: ServiceManager.OnBaseRequestListener?,
                                           private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {

        val jsonData = JsonParser.getJsonObject(responseString)
        if (jsonData == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), responseString)
            return
        }

        val status = JsonParser.getInt(jsonData, "status")
        val message = JsonParser.getString(jsonData, "message")

        when (status) {
            200 -> {

                // "result" is only checked for presence; its value is never used here.
                val result = JsonParser.getString(jsonData, "result") ?: run {
                    listener?.onResponse(false, message, responseString)
                    return
                }

                listener?.onResponse(true, message, responseString)
            }
            else -> {
                // Any non-200 status forwards the server's message as a failure.
                listener?.onResponse(false, message, responseString)
            }
        }
    }
}
