/*
 * Handles a login reply for a ServiceManager.OnLoginRequestListener. The JSON body must carry
 * status 200 and a "result" object that parses into a user item. That item's email and access
 * token are then stored through SharedPreferencesManager before success is reported with the item
 * and the raw body. Both callbacks reset ServiceManager.isLoading first.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class RequestLoginResponseListener(private val listener: ServiceManager.OnLoginRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {

    override fun onSuccess(statusCode: Int, responseString: String?) {
        ServiceManager.isLoading = false
        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
            return
        }
        val status = JsonParser.getInt(jsonObject, "status")
        val message = JsonParser.getString(jsonObject, "message")
        if (status != 200) {
            listener?.onResponse(false, message, null)
            return
        }
        val result = JsonParser.getJsonObject(jsonObject, "result")
        val item = JsonParser.parseItemUserLogin(result)
        if (item != null) {
            //save information user
            SharedPreferencesManager.saveUser(activity, item.email, item.accessToken)
            listener?.onResponse(true, message, item, responseString)
        } else {
            // When no user item parses, the fixed empty-data string replaces the server's message
            // and the body is dropped.
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null)
        }
    }

    override fun onFailure(statusCode: Int) {
        ServiceManager.isLoading = false
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }
}
