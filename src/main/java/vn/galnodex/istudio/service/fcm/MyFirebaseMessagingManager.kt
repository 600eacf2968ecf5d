/*
 * Keeps the backend informed of this device's FCM token. registerFCM with a token compares it with
 * the token saved in the private "FCM" preferences and sends it through ServiceManager only when
 * it differs. Without a token, it loads the saved token into mRegid and asks Firebase for the
 * current one asynchronously. The callback subscribes to the "android" topic and sends the new
 * token when it changed or when SharedPreferencesManager.isUpdateDevice returns true.
 */
package vn.galnodex.istudio.service.fcm

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.messaging.FirebaseMessaging

import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.SharedPreferencesManager

class MyFirebaseMessagingManager(private val mContext: Context) {
    private var isUpdate = false
    private var mRegid: String? = null
    private val fileName = "did.cache"
    private var deviceId: String? = ""

    val isPlayServicesAvailable = true

    fun registerFCM(token: String?) {
        if (isPlayServicesAvailable) {
            Loggers.e("registerFCM_mRegid", "token null")
            if (!token.isNullOrEmpty()) {
                mRegid = getRegistrationId(mContext)
                // With "abc" saved, "abc" returns without a backend call, while "xyz" sets
                // isUpdate and sends "xyz". With nothing saved, the token is sent too. The token
                // is not written to preferences here.
                if (!mRegid.isNullOrEmpty()) {
                    if (mRegid == token)
                        return
                    else isUpdate = true
                }
                mRegid = token
                ServiceManager.sendRegistrationIdToBackend(mContext, mRegid)
            } else {
                // mRegid is loaded first so the asynchronous callback can compare the fresh token
                // against it.
                mRegid = getRegistrationId(mContext)

                Loggers.e("registerFCM_mRegid", "$mRegid")

                registerInBackground()
            }
        }
    }

    /**
     * Writes the device id, token and current version code under the FCM preferences, and sets the
     * update flag to true.
     */
    private fun storeRegistrationId(context: Context, regId: String, deviceId: String) {
        val prefs = getFcmPreferences(context)
        val appVersion = GeneralUtils.getVersionCode(context)
        val editor = prefs.edit()
        editor.putString(PROPERTY_ID, deviceId)
        editor.putString(PROPERTY_FCM_TOKEN, regId)
        editor.putInt(PROPERTY_APP_VERSION, appVersion)
        editor.putBoolean(PROPERTY_NEED_UPDATE_TOKEN, true)
        editor.apply()
    }

    /**
     * Reads the stored device id and FCM token from preferences.
     *
     * @return the stored FCM token, or null if there is none.
     */
    private fun getRegistrationId(context: Context): String? {
        val prefs = getFcmPreferences(context)
        // Besides returning the token, this sets the deviceId field as a side effect.
        deviceId = prefs.getString(PROPERTY_ID, null)
        return prefs.getString(PROPERTY_FCM_TOKEN, null)
    }

    private fun registerInBackground() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Loggers.e("registerFCM_mRegid_bg", "Cannot get FCM token from Firebase")
                return@addOnCompleteListener
            }
            val token = task.result

            try {
                // Every successful token fetch re-subscribes to the topic before the backend check
                // runs.
                subscribeTopic("android")
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
            Loggers.e("registerFCM_mRegid_bg", mRegid)

            // && binds tighter than ||, so the condition reads (non-empty and changed) or
            // isUpdateDevice. When only the flag holds and the token is empty, the previously
            // loaded mRegid is sent.
            if (!token.isNullOrEmpty() && token != mRegid || SharedPreferencesManager.isUpdateDevice(
                    mContext
                )
            ) {
                if (!token.isNullOrEmpty()) mRegid = token
                ServiceManager.sendRegistrationIdToBackend(mContext, mRegid)
            }
        }
    }

    private fun getFcmPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            FCM, Context.MODE_PRIVATE
        )
    }

    private fun subscribeTopic(topic: String) {
        // The result is only logged; a failed subscription is not retried.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { task ->
            var msg = "failed"
            if (task.isSuccessful) {
                msg = "success"
            }
            Loggers.e("subscribeTopic", "'$topic' listener: $msg")
        }
    }

    companion object {
        const val PROPERTY_FCM_TOKEN = "FCM_TOKEN"
        const val PROPERTY_ID = "ID"
        const val FCM = "FCM"
        const val PROPERTY_APP_VERSION = "APP_VERSION"
        const val PROPERTY_NEED_UPDATE_TOKEN = "HAS_UPDATE_TOKEN"
    }
}
