/*
 * Parses the brand detail response into one ItemBrand for an optional listener. The message is
 * taken from the msg key. The brand comes from the result key, which is read as a JSON string and
 * decoded by Gson.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.voucher.ItemBrand

class GetBrandDetailListener(
    private val listener: ServiceManager.OnBrandDetailRequestListener?,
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
                // Left null if Gson throws; the exception is only printed.
                var item: ItemBrand? = null
                try {
                    item = gson.fromJson(dataJson, ItemBrand::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A status of 200 reports success even when item is null, so callers must check
                // the item as well as the flag.
                listener?.onResponse(true, message, item)
            }
        }
    }
}
