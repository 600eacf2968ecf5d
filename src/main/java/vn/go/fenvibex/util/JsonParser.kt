/*
 * Reads typed values out of org.json objects without letting JSONException escape. Each getter
 * first checks that the field is present and not JSON null, then reads it and catches any type
 * mismatch. Absent or unreadable fields give null for strings, objects and arrays, 0 for Int and
 * Long, and false for Boolean. A stored 0 or false therefore cannot be told apart from a missing
 * field.
 */
package vn.go.fenvibex.util

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Ham dung json format ve cac kieu : string, array, number...
 */
class JsonParser {
    companion object {
        /**
         * Kiem tra param co ton tai hay khong, >> tra ve null neu khong ton tai
         * Nguoc lai tra ve gia tri cua param
         */
        fun getString(jObject: JSONObject?, param: String): String? {
            if (!existParam(jObject, param)) {
                return null
            }
            return try {
                // org.json turns a non-string value such as 5 into "5" here instead of failing.
                jObject?.getString(param)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                null
            }
        }

        fun getInt(jObject: JSONObject?, param: String): Int? {
            if (!existParam(jObject, param)) {
                // Past this check jObject is non-null, so this method in practice returns a
                // number, never null.
                return 0
            }
            return try {
                // A numeric string such as "42" reads as 42, while "abc" throws and the catch
                // gives 0.
                jObject?.getInt(param)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                0
            }
        }

        fun getLong(jObject: JSONObject?, param: String): Long? {
            if (!existParam(jObject, param)) {
                return 0
            }
            return try {
                jObject?.getLong(param)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                0
            }
        }

        fun getBoolean(jObject: JSONObject?, param: String): Boolean? {
            if (!existParam(jObject, param)) {
                return false
            }
            return try {
                jObject?.getBoolean(param)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                false
            }
        }

        fun getJsonObject(jObject: JSONObject?, param: String): JSONObject? {
            if (!existParam(jObject, param)) {
                return null
            }
            return try {
                jObject?.getJSONObject(param)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                null
            }
        }

        fun getJsonObject(json: String?): JSONObject? {
            // Null or empty text gives null without any parse attempt. Malformed text gives null
            // through the catch.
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

        fun getJsonArray(json: String?): JSONArray? {
            // A null input gives null; any other input goes straight to the constructor, and any
            // parse failure is caught and gives null.
            if (json == null) {
                return null
            }
            return try {
                JSONArray(json)
            } catch (ex: JSONException) {
                ex.printStackTrace()
                null
            }
        }

        private fun existParam(jObject: JSONObject?, param: String?): Boolean {
            if (jObject != null && param != null) {
                // has() rules out missing keys and isNull() rules out an explicit JSON null. A
                // null object or name gives false.
                return jObject.has(param) && !jObject.isNull(param)
            }
            return false
        }
    }
}
