/*
 * Maps the outcome of a campaign-list HTTP request onto one
 * ServiceManager.OnChipHunterRequestListener callback. The body is read as a JSON envelope:
 * "status" 200 means success, "message" is forwarded as-is, and the "result" text is decoded by
 * Gson into an ArrayList<Campaigns>. Any other status, a missing "result" or a body JsonParser
 * can't read is reported as failure with a null list.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ServiceManagerCampaignListListener(private val listener: ServiceManager.OnChipHunterRequestListener?,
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

                // For example, {"status":200,"message":"ok"} with no "result" ends here as a
                // failure carrying "ok".
                val result = JsonParser.getString(jsonData, "result") ?: run {
                    listener?.onResponse(false, message, null, responseString)
                    return
                }

                val type = object : TypeToken<ArrayList<Campaigns>>() {}.type
                var list: ArrayList<Campaigns>? = null
                try {
                    list = GeneralUtils.getGson().fromJson(result, type)
                } catch (ignored: Exception) { }

                // Decoding errors are swallowed, so true may arrive with a null list.
                listener?.onResponse(true, message, list, responseString)
            }
            else -> {
                listener?.onResponse(false, message, null, responseString)
            }
        }
    }
}
