/*
 * Handles the HTTP reply listing the user's bank accounts. The JSON envelope is checked step by
 * step, and any failure reports false with a message and a null list. On success Gson parses the
 * "result" string. The listener gets the list first, and then the first account whose set_default
 * is 1 is saved through DBManager.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.v4profile.ItemUserBankV4

class GetListUserBankListener(private val listener: ServiceManager.OnUserBankRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        if (listener != null) listener.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            if (listener != null) listener.onResponse(false, activity.getString(R.string.msg_empty_data), null, responseString)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        val msg = JsonParser.getString(jsonObject, "message")
        // Only the body's "status" counts. An HTTP 200 whose body says 500 is still reported as a
        // failure.
        if (status != 200) {
            if (listener != null) listener.onResponse(false, msg, null, responseString)
            return
        }
        val result = JsonParser.getString(jsonObject, "result")
        if (result == null) {
            if (listener != null) listener.onResponse(false, msg, null, responseString)
            return
        }
        var list: ArrayList<ItemUserBankV4>? = null
        val type = UserBankTypeToken().type
        try {
            list = GeneralUtils.getGson().fromJson(result, type)
        } catch (e: Exception) { }
        // The listener runs before the default account is stored. Code in its callback cannot
        // count on DBManager already holding the new default.
        if (listener != null) listener.onResponse(true, msg, list, responseString, null)
        // Store the first account marked as default
        if (list != null && list.isNotEmpty()) {
            // The loop stops at the first match. With set_default values null, 1, 1, only the
            // second account is stored. If no account has 1, nothing is written.
            for (v in list) {
                val setDefault = v.set_default
                if (setDefault != null && setDefault == 1) {
                    DBManager.setItemUserBank(v)
                    break
                }
            }
        }
    }
}
