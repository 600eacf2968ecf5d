/*
 * Turns the reply to a login request into a call on a ServiceManager.OnLoginRequestListener. A
 * successful body must parse as JSON, carry status 200 and hold a "result" object that parses into
 * a user item. Only then are the item's phone and access token stored and success reported.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class LoginV4ResponseListener(private val listener: ServiceManager.OnLoginRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, responseString: String?) {
        // Cleared before any parsing, so every return path below leaves the shared flag reset.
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
            SharedPreferencesManager.saveUser(activity, item.phone, item.accessToken)
            listener?.onResponse(true, message, item, responseString)
        } else {
            // Status was 200 but no user item parsed, so failure is reported with the server's
            // message and the raw body.
            listener?.onResponse(false, message, item, responseString)
        }
    }

    override fun onFailure(statusCode: Int) {
        ServiceManager.isLoading = false
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }
}
