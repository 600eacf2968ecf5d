/*
 * Maps the outcome of a bank-list HTTP request onto one ServiceManager.OnBankRequestListener
 * callback. The body is read as a JSON envelope: its "status" picks success or failure and its
 * "message" is passed through. On status 200 the "data" text is decoded by Gson into an
 * ArrayList<Banks>. A null listener means every outcome is dropped.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class ServiceManagerBankListListener(private val listener: ServiceManager.OnBankRequestListener?,
                                     private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {

        val jsonData = JsonParser.getJsonObject(responseString)
        // When JsonParser yields no object, the raw body is still handed on so the caller can
        // inspect it.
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

                val type = object : TypeToken<ArrayList<Banks>>() {}.type
                var list: ArrayList<Banks>? = null
                try {
                    list = GeneralUtils.getGson().fromJson(result, type)
                } catch (ignored: Exception) { }

                // A Gson exception leaves list null, so success can be reported with no list.
                listener?.onResponse(true, message, list, responseString, null)
            }
            else -> {
                listener?.onResponse(false, message, null, responseString)
            }
        }
    }
}
