/*
 * Converts a profile-update reply into a call on a login-style listener, whose extra ItemUser
 * argument is null in every call made here. ServiceManager's isLoading flag is cleared before
 * anything else, then the status and message fields are read from the parsed JSON, with 200
 * treated as success.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

/**
 * Class xử lý chuỗi json trả về sau khi gọi API cập nhật thong tin profile
 *
 */
class ProfileResponseListener(private val listener: ServiceManager.OnLoginRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {


    override fun onSuccess(statusCode: Int, responseString: String?) {
        ServiceManager.isLoading = false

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

                // No user object is built from the reply, so the caller must extract what it needs
                // from the raw body passed last.
                listener?.onResponse(true, message, null, responseString)
            }
            else -> {
                listener?.onResponse(false, message, null, responseString)
            }
        }

    }

    override fun onFailure(statusCode: Int) {
        ServiceManager.isLoading = false
        // This three-argument call leaves out the response string, so the caller gets no body on a
        // network failure.
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

}
