/*
 * Turns the HTTP reply to a store favourites request into a list of ItemStoreFavourite for the
 * optional listener. Each failure reports false with null data: a transport error, a body that is
 * not JSON, a body status other than 200, or a missing "result". Otherwise Gson reads the "result"
 * string into the list.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest

class GetListStoreFavouriteListener(private val listener: ServiceManager.OnStoreFavouriteRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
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
        // Success is decided by the "status" field in the body. The HTTP statusCode is never read
        // here.
        if (status != 200) {
            if (listener != null) listener.onResponse(false, msg, null, responseString)
            return
        }
        val result = JsonParser.getString(jsonObject, "result")
        if (result == null) {
            if (listener != null) listener.onResponse(false, msg, null, responseString)
            return
        }
        var list: ArrayList<ItemStoreFavourite>? = null
        val type = StoreFavouriteTypeToken().type
        // A Gson exception is caught silently, so the listener still gets success, with a null
        // list.
        try {
            list = GeneralUtils.getGson().fromJson(result, type)
        } catch (ex: Exception) {
        }

        if (listener != null) listener.onResponse(true, msg, list, responseString)
    }
}
