/*
 * Turns a used_status value into a list of step objects for the shared list screen. newInstance
 * serializes the value with Gson into the arguments. load parses it back, unwraps a JSON string
 * once and hands the steps to onLoaded.
 */
package vn.galnodex.istudio.v4voucher

import android.os.Bundle
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4profile.SimpleListFragmentV4

/**
 * The steps a used voucher went through (its used_status): one row per step with its title,
 * message and time, as the voucher detail shows the current one.
 */
class DetailUsedStatusFragmentV4 : SimpleListFragmentV4<JsonElement>() {
    override val title = "Trạng thái sử dụng"
    override val emptyText = "Chưa có thông tin trạng thái"

    override fun load() {
        val steps = ArrayList<JsonElement>()
        // Unparsable text gives null, and empty or unparsable data ends with no steps.
        var json: JsonElement? = try {
            JsonParser.parseString(arguments?.getString("data") ?: "")
        } catch (e: Exception) {
            null
        }
        // used_status may come as JSON text inside a string.
        if (json != null && json.isJsonPrimitive) {
            val text = json.asString
            json = try {
                // For example, the string [{"title":"A"}] reparses to a one-element array, while
                // plain text such as Done is wrapped as {"title":"Done"}.
                JsonParser.parseString(text).takeIf { !it.isJsonPrimitive }
            } catch (e: Exception) {
                null
            } ?: GeneralUtils.getGson().toJsonTree(mapOf("title" to text))
        }
        when {
            json is JsonArray -> json.forEach { steps.add(it) }
            json != null && json.isJsonObject -> steps.add(json)
        }
        // Always reports success, even with an empty list.
        onLoaded(true, null, steps)
    }

    companion object {
        fun newInstance(usedStatus: Any): DetailUsedStatusFragmentV4 {
            val fragment = DetailUsedStatusFragmentV4()
            val bundle = Bundle()
            bundle.putString("data", GeneralUtils.getGson().toJson(usedStatus))
            fragment.arguments = bundle
            return fragment
        }
    }
}
