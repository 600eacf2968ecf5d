/*
 * Parses the reply to a user name request for the optional listener. It checks the JSON envelope,
 * then reads "name" and "avatar" out of the "result" string.
 */
package vn.galnodex.istudio.util

import android.content.Context
import vn.galnodex.istudio.R
import vn.galnodex.istudio.listener.OnResultRequestListener
import vn.galnodex.istudio.service.MyHttpRequest

class GetNameUserListener(private val onResultListener: OnResultRequestListener?, private val context: Context?) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        // The message text comes from the context. When the context is null, the failure goes
        // unreported.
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
            // On a status other than 200, the server's "result" text becomes the failure message.
            if (context != null) onResultListener?.onResult(false, result, null)
            return
        }

        val name = JsonParser.getString(result, "name")
        // An absent or empty name is a failure even with status 200. It reports the server's
        // "message".
        if(name.isNullOrEmpty()) {
            onResultListener?.onResult(false, msg, null)
            return
        }

        val imageUrl = JsonParser.getString(result, "avatar")

        // Success puts the name where other calls put the message, with the avatar URL, possibly
        // null, as the data.
        onResultListener?.onResult(true, name, imageUrl)
    }
}
