/*
 * Handles the news list reply. After checking the JSON envelope, it reads the "data" array inside
 * the "result" object and has JsonParser build the news items for the optional listener. Failures
 * pass a null status and a null list alongside a message.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import org.json.JSONArray
import org.json.JSONObject
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class GetNewsListListener(private val listener: ServiceManager.OnNewsRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        if (listener != null) listener.onResponse(false, null, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {
        val object1 = JsonParser.getJsonObject(responseString)
        if (object1 == null) {
            if (listener != null) listener.onResponse(false, null, activity.getString(R.string.msg_empty_data), null)
            return
        }
        val status = JsonParser.getInt(object1, "status")
        // This reply carries its text under "msg", not "message".
        val msg = JsonParser.getString(object1, "msg")
        if (status != 200) {
            if (listener != null) listener.onResponse(false, null, msg, null)
            return
        }

        // A missing "result" or "data" is passed on as null to parseItemNewsList, and the call is
        // still reported as a success.
        val resultEncode: JSONObject? = JsonParser.getJsonObject(object1, "result")
        val arr: JSONArray? = JsonParser.getJsonArray(resultEncode, "data")
        val newsList = JsonParser.parseItemNewsList(activity, arr)
        // On success the numeric status is passed to the listener together with the message and
        // the list.
        listener?.onResponse(true, status, msg, newsList)
    }
}
