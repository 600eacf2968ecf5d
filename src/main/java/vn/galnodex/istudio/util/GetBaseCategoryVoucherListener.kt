/*
 * Decodes the voucher base-category response into an ArrayList of ItemBaseCategory for an optional
 * listener. The message comes from the msg key rather than message. The list comes from the result
 * key, which is read as a string and decoded by Gson.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.voucher.ItemBaseCategory

class GetBaseCategoryVoucherListener(
    private val listener: ServiceManager.OnBaseCategoryRequestListener?,
    private val activity: Activity
) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String) {
        val json = JsonParser.getJsonObject(responseString)
        if (json == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
        } else {
            val status = JsonParser.getInt(json, "status")
            val message = JsonParser.getString(json, "msg")
            if (status != 200) {
                listener?.onResponse(false, message, null)
            } else {
                val dataJson = JsonParser.getString(json, "result")
                val gson = GeneralUtils.getGson()
                // The anonymous TypeToken subclass preserves the generic element type that erasure
                // would otherwise drop.
                val type = object : TypeToken<ArrayList<ItemBaseCategory>>() {}.type
                // Starts empty, so a decode error still yields a non-null list.
                var categories: ArrayList<ItemBaseCategory> = ArrayList()
                try {
                    categories = gson.fromJson<ArrayList<ItemBaseCategory>>(dataJson, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Success is reported even if decoding failed, in which case the list is empty.
                listener?.onResponse(true, message, categories)
            }
        }
    }
}
