/*
 * Logs the result of the push-token update at error level: the response body on success, the
 * status code on failure. No state or UI changes either way.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.service.MyHttpRequest

// Result of updating this device's push token for the signed-in user; only logged.
class UpdateFcmTokenResponseListener(private val activity: Activity?) : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, body: String?) {
        Loggers.e("UpdateFcmTokenResponseListener", body)
    }

    override fun onFailure(statusCode: Int) {
        Loggers.e("UpdateFcmTokenResponseListener", "onFailure statusCode = $statusCode")
    }
}
