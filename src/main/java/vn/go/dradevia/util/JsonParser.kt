/*
 * Turns JSON text into a JSONObject and reads typed values from it. Each reader first asks
 * existParam, so a missing key or JSON null gives null without an exception. A value of the wrong
 * type is caught, logged through printStackTrace, and also gives null. parseItemSocket uses these
 * readers to build an ItemSocket from one socket message, and defaults only is_test.
 */
package vn.go.dradevia.util

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import vn.go.dradevia.gameShow.ItemSocket

/**
 * Reads values out of JSON. A missing key, or one holding JSON null, gives null, so callers pick
 * their own default with ?:.
 */
class JsonParser {
    companion object {

        /**
         * Null or empty text returns null before parsing. Malformed text, such as "{abc", is
         * caught and also returns null.
         */
        fun getJsonObject(json: String?): JSONObject? {
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                JSONObject(json)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                null
            }
        }

        /**
         * org.json's getString turns a number or boolean into its text, so 5 becomes "5"; only
         * absence or null gives null here.
         */
        fun getString(jObject: JSONObject?, param: String): String? {
            if (!existParam(jObject, param)) {
                return null
            }
            return try {
                jObject?.getString(param)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                null
            }
        }

        /**
         * getInt accepts a number or numeric text and drops any fraction, so 5.9 and "5" both give
         * 5. Other text is caught and gives null.
         */
        fun getInt(jObject: JSONObject?, param: String): Int? {
            if (!existParam(jObject, param)) {
                return null
            }
            return try {
                jObject?.getInt(param)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                null
            }
        }

        /**
         * Accepts true and false, and also the strings "true" and "false" in any case. Anything
         * else gives null.
         */
        fun getBoolean(jObject: JSONObject?, param: String): Boolean? {
            if (!existParam(jObject, param)) {
                return null
            }
            return try {
                jObject?.getBoolean(param)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                null
            }
        }

        /**
         * A value that is not an array, such as a comma string, is caught and gives null.
         */
        fun getJsonArray(jObject: JSONObject?, param: String?): JSONArray? {
            if (!existParam(jObject, param)) {
                return null
            }
            return try {
                jObject?.getJSONArray(param)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                null
            }
        }

        /**
         * A key whose value is JSON null counts as absent.
         */
        fun existParam(jObject: JSONObject?, param: String?): Boolean {
            if (jObject != null && param != null) {
                return jObject.has(param) && !jObject.isNull(param)
            }
            return false
        }

        /**
         * Parses one socket message. Empty, unparsable or "{}" text gives null. "data" is kept as
         * text (an object in it is kept as its JSON text); "ids" may be an array or a comma list.
         */
        fun parseItemSocket(data: String?): ItemSocket? {
            val jObject = getJsonObject(data)
            // "{}" parses but has no keys, so it is rejected just like unparsable text.
            if (jObject == null || jObject.length() == 0) {
                return null
            }
            var ids: ArrayList<String>? = null
            // optJSONArray returns null for a value that is not an array, which sends a string or
            // number to the comma-list branch.
            val idArray = jObject.optJSONArray("ids")
            if (idArray != null) {
                ids = ArrayList()
                for (i in 0 until idArray.length()) {
                    ids.add(idArray.optString(i))
                }
            } else {
                // Splitting on commas, trimming and dropping blanks turns "a, b,,c" into [a, b,
                // c], and an empty string gives an empty list, not null. ids stays null only when
                // the key is absent or JSON null.
                getString(jObject, "ids")?.let { text ->
                    ids = ArrayList(text.split(",").map { it.trim() }.filter { it.isNotEmpty() })
                }
            }
            // Arguments follow ItemSocket's constructor order. The seventh is always null, and a
            // missing or non-boolean is_test becomes false.
            return ItemSocket(
                getString(jObject, "type"),
                getString(jObject, "key"),
                getString(jObject, "user_id"),
                getString(jObject, "channel"),
                getString(jObject, "message"),
                getString(jObject, "data"),
                null,
                getBoolean(jObject, "is_test") ?: false,
                getString(jObject, "socket_id"),
                ids,
                getString(jObject, "connect_key")
            )
        }
    }
}
