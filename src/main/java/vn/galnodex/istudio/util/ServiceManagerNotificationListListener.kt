/*
 * Converts a notification-list response into a single ServiceManager.OnNotificationRequestListener
 * callback carrying success, message, an optional ArrayList<Notifications> and the raw body.
 * Success requires a readable envelope with "status" 200 and a "result" entry. The list is null on
 * every failure path.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ServiceManagerNotificationListListener(private val listener: ServiceManager.OnNotificationRequestListener?,
                                             private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {

        val jsonData = JsonParser.getJsonObject(responseString)
        if (jsonData == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null, responseString)
            return
        }

        // A JSON status such as 401 falls to the else branch, giving failure with the server's
        // message even though the HTTP call itself succeeded.
        val status = JsonParser.getInt(jsonData, "status")
        val message = JsonParser.getString(jsonData, "message")

        when (status) {
            200 -> {

                val result = JsonParser.getString(jsonData, "result") ?: run {
                    listener?.onResponse(false, message, null, responseString)
                    return
                }

                val type = object : TypeToken<ArrayList<Notifications>>() {}.type
                var list: ArrayList<Notifications>? = null
                try {
                    list = GeneralUtils.getGson().fromJson(result, type)
                } catch (ignored: Exception) { }

                // A Gson failure still reaches here, with list null and success true.
                listener?.onResponse(true, message, list, responseString)
            }
            else -> {
                listener?.onResponse(false, message, null, responseString)
            }
        }
    }
}
