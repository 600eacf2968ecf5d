/*
 * Turns the response of a favourite-channel list request into one
 * ServiceManager.OnChannelRequestListener callback. When "status" is 200, the envelope's "result"
 * text is decoded into an ArrayList<Cameras>. Network failures get a localized error string, and
 * every parsed response passes the raw body along to the caller.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ServiceManagerChannelFavouriteListListener(private val listener: ServiceManager.OnChannelRequestListener?,
                                                 private val activity: Activity) : MyHttpRequest.ResponseListener {

    /**
     * statusCode is not used, so every transport failure looks the same to the listener and
     * carries no body.
     */
    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {

        val jsonData = JsonParser.getJsonObject(responseString)
        if (jsonData == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null, responseString)
            return
        }

        val status = JsonParser.getInt(jsonData, "status")
        val message = JsonParser.getString(jsonData, "message")

        // Only an exact 200 in the JSON counts; the HTTP statusCode given to onSuccess plays no
        // part.
        when (status) {
            200 -> {

                val result = JsonParser.getString(jsonData, "result") ?: run {
                    listener?.onResponse(false, message, null, responseString)
                    return
                }

                val type = object : TypeToken<ArrayList<Cameras>>() {}.type
                var list: ArrayList<Cameras>? = null
                try {
                    list = GeneralUtils.getGson().fromJson(result, type)
                } catch (ignored: Exception) { }

                // If Gson throws, list stays null but the call still reports true.
                listener?.onResponse(true, message, list, responseString)
            }
            else -> {
                listener?.onResponse(false, message, null, responseString)
            }
        }
    }
}
