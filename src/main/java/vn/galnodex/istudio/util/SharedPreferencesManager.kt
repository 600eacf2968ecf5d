/*
 * Every accessor opens the same private preferences file through prefs() and chains with safe
 * calls, so a null context turns reads into the given default and writes into nothing. Writes use
 * apply, which updates the in-memory copy at once and saves to disk in the background. Two
 * lock-out rules are kept per phone number. setTimeLoginFail stores a wall-clock time that
 * checkTimeLoginOk compares with now. setEnableLoginByDay stores a day-stamped count that
 * getCountEnableLoginByDay and checkEnableLogin read back. Counts are stored exactly as given, so
 * callers do the adding.
 */
package vn.galnodex.istudio.util

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The library's saved settings (SharedPreferences "istudio_prefs"): the signed-in account, the
 * device id, first-run and guide flags, the test-server settings, and the login lock-out counters.
 * A null context reads as the default and saves nothing.
 */
object SharedPreferencesManager {
    /**
     * All keys live in this one file, so renaming it would leave every saved value unread.
     */
    private const val PREF_NAME = "istudio_prefs"
    private const val USER_NAME = "user_name"
    private const val ACCESS_TOKEN = "access_token"
    private const val ACCESS_TOKEN_FINGER = "access_token_finger"
    private const val DEVICE_ID = "device_id"
    private const val FCM_TOKEN = "fcm_token"
    private const val FIRST_TIME = "first_time"
    private const val UPDATE_DEVICE = "update_device"
    private const val SHOW_GUIDE = "show_guide"
    private const val IS_TEST = "is_test"
    private const val BASE_URL_GAME = "base_url_game"
    private const val CHANNEL_ID = "channel_id"
    private const val PORT_GAME = "port_game"
    private const val PORT_CHAT = "port_chat"
    private const val URL_STREAM = "url_stream"
    private const val URL_REACTION = "url_reaction"
    private const val WEBVIEW_FONT_SIZE = "webview_font_size"
    private const val COUNT_CHECK_OTP_FAIL = "count_check_otp_fail"
    /**
     * Prefix keys: the phone number is appended, so each phone gets its own entry.
     */
    private const val TIME_LOGIN_FAIL = "time_login_fail_"
    private const val LOGIN_BY_DAY = "login_by_day_"

    // How many lock-outs one phone number may get in a day before it can no longer log in here.
    private const val MAX_LOGIN_BY_DAY = 3

    /**
     * A null context gives null, which every caller below turns into its default.
     */
    private fun prefs(context: Context?): SharedPreferences? =
        context?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Returns null both when the key was never saved and when the context is null.
     */
    @JvmStatic
    fun getString(context: Context?, key: String): String? = prefs(context)?.getString(key, null)

    // Note the order: the value comes before its key.
    @JvmStatic
    fun saveString(context: Context?, value: String?, key: String) {
        // Saving null through putString removes the key, so the next read returns null.
        prefs(context)?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun saveUser(context: Context?, userName: String?, accessToken: String?) {
        // Both values go in one edit and are saved together; a null removes that key.
        prefs(context)?.edit()?.putString(USER_NAME, userName)?.putString(ACCESS_TOKEN, accessToken)?.apply()
    }

    @JvmStatic
    fun getUserNameDefault(context: Context?): String? = getString(context, USER_NAME)

    @JvmStatic
    fun getAccessToken(context: Context?): String? = getString(context, ACCESS_TOKEN)

    @JvmStatic
    fun getAccessTokenFinger(context: Context?): String? = getString(context, ACCESS_TOKEN_FINGER)

    // A random id made on first use and kept for the life of the install.
    @JvmStatic
    fun getDeviceId(context: Context?): String? {
        // With a null context nothing is generated and null is returned.
        val prefs = prefs(context) ?: return null
        var id = prefs.getString(DEVICE_ID, null)
        // An empty saved id is replaced as well, so with a context the result is never empty.
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            prefs.edit().putString(DEVICE_ID, id).apply()
        }
        return id
    }

    @JvmStatic
    fun getFCMToken(context: Context?): String? = getString(context, FCM_TOKEN)

    @JvmStatic
    fun isFirtTime(context: Context?): Boolean = prefs(context)?.getBoolean(FIRST_TIME, true) ?: true

    @JvmStatic
    fun saveFirtTime(context: Context?) {
        prefs(context)?.edit()?.putBoolean(FIRST_TIME, false)?.apply()
    }

    // True once this device has been registered with the server.
    @JvmStatic
    fun isUpdateDevice(context: Context?): Boolean = prefs(context)?.getBoolean(UPDATE_DEVICE, false) ?: false

    @JvmStatic
    fun saveUpdateDevice(context: Context?) {
        prefs(context)?.edit()?.putBoolean(UPDATE_DEVICE, true)?.apply()
    }

    @JvmStatic
    fun isShowGuide(context: Context?): Boolean = prefs(context)?.getBoolean(SHOW_GUIDE, true) ?: true

    @JvmStatic
    fun saveShowGuide(context: Context?, isShow: Boolean) {
        prefs(context)?.edit()?.putBoolean(SHOW_GUIDE, isShow)?.apply()
    }

    @JvmStatic
    fun saveDefaultWebviewFontSize(context: Context?, textZoom: Int) {
        prefs(context)?.edit()?.putInt(WEBVIEW_FONT_SIZE, textZoom)?.apply()
    }

    // The test-server settings of the set-up dialog.
    @JvmStatic
    fun isTest(context: Context?): Boolean = prefs(context)?.getBoolean(IS_TEST, false) ?: false

    @JvmStatic
    fun saveIsTest(context: Context?, isTest: Boolean) {
        prefs(context)?.edit()?.putBoolean(IS_TEST, isTest)?.apply()
    }

    @JvmStatic
    fun getBaseUrlGame(context: Context?): String? = getString(context, BASE_URL_GAME)

    @JvmStatic
    fun saveBaseURL(context: Context?, url: String?) = saveString(context, url, BASE_URL_GAME)

    @JvmStatic
    fun getChannelID(context: Context?): String? = getString(context, CHANNEL_ID)

    @JvmStatic
    fun saveChannelID(context: Context?, channelId: String?) = saveString(context, channelId, CHANNEL_ID)

    @JvmStatic
    fun getPortGame(context: Context?): String? = getString(context, PORT_GAME)

    @JvmStatic
    fun savePortGame(context: Context?, port: String?) = saveString(context, port, PORT_GAME)

    @JvmStatic
    fun getPortChat(context: Context?): String? = getString(context, PORT_CHAT)

    @JvmStatic
    fun savePortChat(context: Context?, port: String?) = saveString(context, port, PORT_CHAT)

    @JvmStatic
    fun getUrlStream(context: Context?): String? = getString(context, URL_STREAM)

    @JvmStatic
    fun saveUrlStream(context: Context?, url: String?) = saveString(context, url, URL_STREAM)

    @JvmStatic
    fun getUrlReaction(context: Context?): String? = getString(context, URL_REACTION)

    @JvmStatic
    fun saveUrlStreamReaction(context: Context?, url: String?) = saveString(context, url, URL_REACTION)

    // Failed OTP checks in a row: a success clears the count, a failure adds count to it.
    @JvmStatic
    fun setCountCheckOtpFail(context: Context?, count: Int, isSuccess: Boolean) {
        val prefs = prefs(context) ?: return
        // Example: with 2 stored, a failure with count 1 stores 3. Any success stores 0, whatever
        // count is.
        val value = if (isSuccess) 0 else prefs.getInt(COUNT_CHECK_OTP_FAIL, 0) + count
        prefs.edit().putInt(COUNT_CHECK_OTP_FAIL, value).apply()
    }

    @JvmStatic
    fun getCountCheckOtpFail(context: Context?): Int = prefs(context)?.getInt(COUNT_CHECK_OTP_FAIL, 0) ?: 0

    @JvmStatic
    fun resetCountCheckOtpFail(context: Context?) {
        prefs(context)?.edit()?.putInt(COUNT_CHECK_OTP_FAIL, 0)?.apply()
    }

    // The phone may not log in again before timeMillis (wall clock).
    @JvmStatic
    fun setTimeLoginFail(context: Context?, timeMillis: Long, phone: String?) {
        // The key is the prefix plus the phone. A null phone is written as the text "null", so all
        // null calls share one entry.
        prefs(context)?.edit()?.putLong(TIME_LOGIN_FAIL + phone, timeMillis)?.apply()
    }

    @JvmStatic
    fun checkTimeLoginOk(context: Context?, phone: String?): Boolean {
        // A value that was never set reads as 0, which always allows login. Storing now + 60000
        // keeps this false for one minute.
        val until = prefs(context)?.getLong(TIME_LOGIN_FAIL + phone, 0L) ?: 0L
        // This compares wall-clock time, so changing the device clock moves the end of the
        // lock-out.
        return System.currentTimeMillis() >= until
    }

    /**
     * Today's local date as yyyyMMdd. Locale.US keeps the digits ASCII in any device language.
     */
    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    // Counted per phone and per calendar day; a new day starts from 0.
    @JvmStatic
    fun setEnableLoginByDay(context: Context?, phone: String?, countLogin: Int) {
        // Stored as the day, a colon and countLogin, overwriting any earlier entry for that phone.
        prefs(context)?.edit()?.putString(LOGIN_BY_DAY + phone, today() + ":" + countLogin)?.apply()
    }

    @JvmStatic
    fun getCountEnableLoginByDay(context: Context?, phone: String?): Int {
        val saved = prefs(context)?.getString(LOGIN_BY_DAY + phone, null) ?: return 0
        // Anything not of the form day:count, anything saved on another day, and a count that is
        // not a number all read as 0.
        val parts = saved.split(":")
        if (parts.size != 2 || parts[0] != today()) return 0
        return parts[1].toIntOrNull() ?: 0
    }

    @JvmStatic
    fun checkEnableLogin(context: Context?, phone: String?): Boolean =
        getCountEnableLoginByDay(context, phone) < MAX_LOGIN_BY_DAY
}
