/*
 * Maps a province-list response onto one ServiceManager.OnProvinceRequestListener callback. It
 * reads the payload from the "data" key, not "result", and decodes it with Gson into an
 * ArrayList<Provinces> when "status" is 200. Other statuses, a missing "data" entry or a body
 * JsonParser can't read become failures.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ServiceManagerProvinceListListener(private val listener: ServiceManager.OnProvinceRequestListener?,
                                         private val activity: Activity) : MyHttpRequest.ResponseListener {

    /**
     * No body exists on this path, so the listener gets null as its third argument.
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

        when (status) {
            200 -> {

                val result = JsonParser.getString(jsonData, "data") ?: run {
                    listener?.onResponse(false, message, null, responseString)
                    return
                }

                val type = object : TypeToken<ArrayList<Provinces>>() {}.type
                var list: ArrayList<Provinces>? = null
                try {
                    list = GeneralUtils.getGson().fromJson(result, type)
                } catch (ignored: Exception) { }

                // Success passes a fifth argument, null, beyond the four used on failure; a
                // swallowed Gson error leaves list null here too.
                listener?.onResponse(true, message, list, responseString, null)
            }
            else -> {
                listener?.onResponse(false, message, null, responseString)
            }
        }
    }
}
