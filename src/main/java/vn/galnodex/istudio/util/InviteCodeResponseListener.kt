/*
 * Handles the reply from the invite-code update call and reports success only when the JSON status
 * is 200. ServiceManager's shared isLoading flag is cleared first on both the success and failure
 * paths, so it is reset however the request ends.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

/**
 * Class xử lý chuỗi json trả về sau khi gọi API cập nhật mã mời
 *
 */
class InviteCodeResponseListener(private val listener: ServiceManager.OnBaseRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onSuccess(statusCode: Int, responseString: String?) {
        ServiceManager.isLoading = false

        // parse json
        val jsonObject = JsonParser.getJsonObject(responseString)

        // With no parsed object there is no status to check, so the localized empty-data text
        // stands in for the server message.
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
                // Non-200 replies pass null as the response string, so the caller receives only
                // the message.
                listener?.onResponse(false, message, null)
            }
        }

    }

    override fun onFailure(statusCode: Int) {
        ServiceManager.isLoading = false
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

}
