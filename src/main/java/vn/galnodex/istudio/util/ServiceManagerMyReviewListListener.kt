/*
 * Converts a review-list response into one ServiceManager.OnReviewRequestListener callback. A
 * network failure or a non-JSON body yields a localized message. Otherwise the envelope's "status"
 * chooses the branch and "message" is forwarded, and on 200 the "result" text is decoded by Gson
 * into an ArrayList<Reviews>.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ServiceManagerMyReviewListListener(private val listener: ServiceManager.OnReviewRequestListener?,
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

        val status = JsonParser.getInt(jsonData, "status")
        val message = JsonParser.getString(jsonData, "message")

        when (status) {
            200 -> {

                val result = JsonParser.getString(jsonData, "result") ?: run {
                    listener?.onResponse(false, message, null, responseString)
                    return
                }

                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Reviews objects rather than untyped maps.
                val type = object : TypeToken<ArrayList<Reviews>>() {}.type
                var list: ArrayList<Reviews>? = null
                // A decode error is caught and dropped; the listener then gets true with a null
                // list.
                try {
                    list = GeneralUtils.getGson().fromJson(result, type)
                } catch (ignored: Exception) { }

                listener?.onResponse(true, message, list, responseString)
            }
            else -> {
                listener?.onResponse(false, message, null, responseString)
            }
        }
    }
}
