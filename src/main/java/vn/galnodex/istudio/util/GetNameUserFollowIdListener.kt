/*
 * Handles the reply to a user lookup and passes the user's name and avatar URL to the optional
 * result listener. The outer JSON envelope is checked first. Then "name" and "avatar" are read
 * from the "result" string.
 */
package vn.galnodex.istudio.util

import android.content.Context
import vn.galnodex.istudio.R
import vn.galnodex.istudio.listener.OnResultRequestListener
import vn.galnodex.istudio.service.MyHttpRequest

class GetNameUserFollowIdListener(private val onResultListener: OnResultRequestListener?, private val context: Context?) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        // Without a context no message text can be loaded, so the failure is not reported at all.
        if (context != null) onResultListener?.onResult(false, context.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String) {
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            if (context != null) onResultListener?.onResult(false, context.getString(R.string.msg_not_data), null)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        val msg = JsonParser.getString(jsonObject, "message")
        val result = JsonParser.getString(jsonObject, "result")

        if (status != 200) {
            // On a non-200 status, the "result" text is passed as the error, not "message".
            if (context != null) onResultListener?.onResult(false, result, null)
            return
        }

        val name = JsonParser.getString(result, "name")
        if(name.isNullOrEmpty()) {
            // A missing or empty name fails even when the status is 200. This path is reported
            // without needing the context.
            onResultListener?.onResult(false, msg, null)
            return
        }

        val imageUrl = JsonParser.getString(result, "avatar")

        // On success the message slot carries the name, and the data slot carries the avatar URL,
        // which may be null.
        onResultListener?.onResult(true, name, imageUrl)
    }
}
