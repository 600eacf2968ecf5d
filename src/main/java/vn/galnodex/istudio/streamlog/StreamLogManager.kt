/*
 * Keeps a rolling history of stream log records as one JSON array string in a private
 * SharedPreferences file, and uploads that history together with device details. Every read goes
 * through getLogList, which parses the whole string with the lenient Gson from createGson. Every
 * change edits that list in memory and writes the entire list back through saveList, so each
 * update is a full read-modify-write of the history. Records are kept oldest first:
 * saveOrUpdateLog appends new records at the end and trims from the front. sendLogToServer reads
 * the raw stored string rather than the parsed list and posts it inside a JSON body.
 */
package vn.galnodex.istudio.streamlog

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.Loggers
import vn.galnodex.istudio.util.SharedPreferencesManager

object StreamLogManager {
    /**
     * Name of the private SharedPreferences file that every getter and setter below opens.
     */
    private const val SHARED_NAME = "STREAM_LOG"
    /**
     * Key holding the whole list as one JSON array string; an empty string means no records.
     */
    private const val KEY_DATA = "DATA_LIST"
    /**
     * Upper bound on stored records, enforced by saveOrUpdateLog through dropping the oldest
     * entries.
     */
    private const val MAX_SIZE: Int = 100

    /**
     * Replaces the record whose id matches itemObj.id, or appends it as the newest, then trims and
     * saves; in the code shown it always returns true.
     */
    fun saveOrUpdateLog(context: Context, itemObj: StreamLog): Boolean {
        val data = getLogList(context)

        var oldId = -1
        // Scans from the end, so when several records share the id, the most recent one is
        // replaced.
        val iter = data.listIterator(data.size)
        while (iter.hasPrevious()) {
            val item = iter.previous()
            if (item.id == itemObj.id) {
                // After previous(), nextIndex() is the index of the element just returned, which
                // is the matching position.
                oldId = iter.nextIndex()
                break
            }
        }
        if (oldId != -1) {
            data[oldId] = itemObj
        } else {
            data.add(itemObj)
        }

        // Example: with 100 stored and a new id appended, size is 101, so subList(0, 1) removes
        // only the single oldest record.
        if (data.size > MAX_SIZE) {
            data.subList(0, data.size - MAX_SIZE).clear()
        }
        saveList(context, data)

        return true
    }

    /**
     * xoá bớt các log cũ nhất, chỉ giữ lại tối đa maxSize record
     *
     * @param context
     */
    fun deleteLogs(context: Context, maxSize: Int) {
        val dataList = getLogList(context)
        // Example: 105 records and maxSize 100 remove index 0 five times, keeping the 100 newest;
        // nothing is written when the list is already within bounds.
        if (dataList.size > maxSize) {
            for (i in 0 until dataList.size  - maxSize) {
                // With a negative maxSize the loop count exceeds the size, and this guard stops
                // removals once the list is empty; the empty list is then saved as an empty
                // string.
                if (dataList.isNotEmpty()) {
                    dataList.removeAt(0)
                }
            }
            saveList(context, dataList)
        }
    }

    /**
     * xoá item theo id
     *
     * @param context
     * @param id
     */
    fun deleteLog(context: Context, id: Long): Boolean {
        val dataList = getLogList(context)
        if (dataList.isEmpty()) {
            return false
        }

        // Only the first record with a matching non-null id is removed; records whose id is null
        // are skipped.
        val iter = dataList.iterator()
        while (iter.hasNext()) {
            val item = iter.next()
            item.id?.let {
                if (it == id) {
                    // The method returns right after the removal, so the iterator is never
                    // advanced over the modified list.
                    dataList.remove(item)
                    saveList(context, dataList)
                    return true
                }
            }
        }
        return false
    }

    /**
     * xoá all item
     *
     * @param context
     */
    fun deleteAllLog(context: Context) {
        // An empty string is what getLogList reads back as an empty list.
        saveStringValue(context, KEY_DATA, "")
    }

    /**
     * @param context Context
     * @return list item
     */
    fun getLogList(context: Context): ArrayList<StreamLog> {
        // A missing value reads as "" and yields a fresh empty list without parsing.
        val dataList = getLogData(context)
        if (dataList.isEmpty()) {
            return ArrayList<StreamLog>()
        }

        val gson = createGson()
        val type: Type = object : TypeToken<ArrayList<StreamLog?>?>() {
        }.type
        try {
            // A null result from Gson makes !! throw, and the catch below turns that into an empty
            // list, just as it does for malformed JSON.
            return gson.fromJson<ArrayList<StreamLog>>(dataList, type)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList<StreamLog>()
    }

    /**
     * Returns the stored JSON text unparsed; sendLogToServer sends this form.
     */
    fun getLogData(context: Context): String {
        val dataList = getStringValue(context, KEY_DATA)
        return dataList
    }

    /**
     * @param context Context
     * @param id      id của item
     */
    fun getLog(context: Context, id: Long): StreamLog? {
        // Linear search returning the first record with that id, or null when the list is empty or
        // nothing matches.
        val data = getLogList(context)
        if (data.isEmpty()) {
            return null
        }
        for (item in data) {
            item.id?.let {
                if (it == id) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Lưu danh sách dữ liệu
     *
     * @param context Context
     * @param data    danh sách dữ liệu
     */
    private fun saveList(context: Context, data: ArrayList<StreamLog>) {
        // An empty list serializes to "", so saving an empty list clears the key the same way
        // deleteAllLog does.
        val jsonData: String = convertListToGson(data)
        saveStringValue(context, KEY_DATA, jsonData)
    }

    private fun getIntValue(context: Context, key: String): Int {
        val sharedData = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
        val res = sharedData.getInt(key, -1)
        return res
    }

    private fun saveIntValue(context: Context, key: String, value: Int) {
        val settings = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putInt(key, value)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read in the same process sees the new value.
        editor.apply()
    }

    private fun getStringValue(context: Context, key: String): String {
        val sharedData = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
        // A missing key gives "", matching the empty-list convention used by getLogList.
        val res = sharedData.getString(key, "") ?: return ""
        return res
    }

    private fun saveStringValue(context: Context, key: String, value: String) {
        val settings = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putString(key, value)
        editor.apply()
    }

    private fun getBooleanValue(context: Context, key: String): Boolean {
        val sharedData = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
        val res = sharedData.getBoolean(key, false)
        return res
    }

    private fun saveBooleanValue(context: Context, key: String, value: Boolean) {
        val settings = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Lenient strictness lets the parser accept JSON that is not strictly well formed; the same
     * configuration is used for both reading and writing the list.
     */
    fun createGson(): Gson {
        val gson =
            GsonBuilder()
                .setStrictness(Strictness.LENIENT)
                .registerTypeAdapterFactory(IgnoreFailureTypeAdapterFactory())
                .create()
        return gson
    }

    fun <T : Any?> convertToGson(item: T?): String {
        // Null input and any serialization failure both return "".
        if(item == null)
            return ""
        try {
            val gson = createGson()
            val res = gson.toJson(item)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun <T : Any?> convertListToGson(item: java.util.ArrayList<T>?): String {
        // Null and empty lists both give "", so an empty history is stored as an empty string
        // rather than "[]".
        if (item == null || item.isEmpty()) {
            return ""
        }
        try {
            val gson = createGson()
            val res = gson.toJson(item)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getDeviceName(): String {
        var manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive, and an empty manufacturer always matches, so only the model
        // is returned. Example: "abc" with model "abc x1" gives "Abc x1"; "abc" with "Z9" gives
        // "Abc Z9".
        if (model.startsWith(manufacturer)) {
            // Needed because substring(0, 1) would throw on an empty model.
            if (model.isEmpty()) return model
            return model.substring(0, 1).uppercase(Locale.ROOT) + model.substring(1)
        }
        if (manufacturer.isNotEmpty()) {
            manufacturer =
                manufacturer.substring(0, 1).uppercase(Locale.ROOT) + manufacturer.substring(1)
        }
        return "$manufacturer $model"
    }

    /**
     * JSONObject.put declares JSONException, which is passed on to the caller.
     */
    @Throws(JSONException::class)
    fun sendLogToServer(context: Context) {
        // upload log to server
        val deviceId = SharedPreferencesManager.getDeviceId(context)
        val fcmToken = SharedPreferencesManager.getFCMToken(context)
        val manufacturer = Build.MANUFACTURER
        val deviceName = Build.MODEL
        val versionCode = StreamUtils.getVersionCode(context)
        val versionName = StreamUtils.getAppVersion(context)
        val androidVersion = Build.VERSION.RELEASE
        val androidSdk = Build.VERSION.SDK_INT

        // upload log
        val streamLog = getLogData(context)
        val bodyObj = JSONObject()
        bodyObj.put("appKey", "tt_" + ConstantTT.CHANEL_KEY)
        bodyObj.put("osType", "Android")
        bodyObj.put("deviceId", deviceId)
        bodyObj.put("deviceToken", fcmToken)
        bodyObj.put("manufacturer", manufacturer)
        bodyObj.put("deviceName", deviceName)
        bodyObj.put("versionCode", versionCode)
        bodyObj.put("versionName", versionName)
        bodyObj.put("androidVersion", androidVersion)
        bodyObj.put("androidSdk", androidSdk)
        // The stored string is parsed so it is sent as a nested array; when nothing is stored or
        // the text does not parse, an empty string is sent instead.
        bodyObj.put("streamLog", getJsonArray(streamLog) ?: "")
        val body = bodyObj.toString()

        Loggers.e("sendLogToServer", bodyObj.toString())
        // The response is only logged, and the stored records are not cleared after a successful
        // upload.
        MyHttpRequest(context)
            .request(
                Method.POST,
                "https://api.streamlog.example/ott/streamlog",
                null,
                object : MyHttpRequest.ResponseListener {
                    override fun onFailure(statusCode: Int) {
                        Loggers.e("sendLogToServer", statusCode.toString())
                    }

                    override fun onSuccess(statusCode: Int, responseString: String) {
                        Loggers.e("sendLogToServer", responseString.toString())
                    }
                },
                body
            )
    }

    /**
     * Null, empty and malformed input all return null.
     */
    fun getJsonArray(json: String?): JSONArray? {
        if (json.isNullOrEmpty())
            return null
        try {
            return JSONArray(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }
}
