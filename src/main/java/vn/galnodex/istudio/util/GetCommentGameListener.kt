/*
 * Turns the game comment-list response into a list of ItemComment plus a background value for an
 * optional listener. On status 200 it reads the data object, takes its background and comments
 * strings, and decodes the comments with Gson. Every callback from onSuccess also carries the raw
 * response text.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import vn.galnodex.istudio.R
import vn.galnodex.istudio.gameShow.comment.ItemComment
import vn.galnodex.istudio.service.MyHttpRequest

class GetCommentGameListener(
    private val listener: ServiceManager.OnCommentRequestListener?,
    private val activity: Activity
) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        listener?.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String) {
        val json = JsonParser.getJsonObject(responseString)
        if (json == null) {
            listener?.onResponse(false, activity.getString(R.string.msg_empty_data), null, responseString)
        } else {
            val status = JsonParser.getInt(json, "status")
            val message = JsonParser.getString(json, "message")
            if (status != 200) {
                listener?.onResponse(false, message, null, responseString)
            } else {
                val data = JsonParser.getJsonObject(json, "data")
                val background = JsonParser.getString(data, "background")
                val commentsStr = JsonParser.getString(data, "comments")
                // A missing data object, or a comments string that is empty or absent, is a
                // failure even though the status is 200.
                if (data == null || commentsStr.isNullOrEmpty()) {
                    listener?.onResponse(false, message, null, responseString)
                } else {
                    val type = object : TypeToken<ArrayList<ItemComment>>() {}.type
                    // Stays null if decoding throws; the exception is swallowed without logging.
                    var comments: ArrayList<ItemComment>? = null
                    try {
                        comments = GeneralUtils.getGson().fromJson(commentsStr, type)
                    } catch (e: Exception) {
                    }
                    // Success is reported whatever the decode outcome, so comments may be null
                    // here.
                    listener?.onResponse(true, message, comments, responseString, background)
                }
            }
        }
    }
}
