/*
 * Logs the server's answer to a notification-action count at error level: the body on success and
 * the status code on failure. Nothing else reacts to the result.
 */
package vn.galnodex.istudio.util

import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.service.MyHttpRequest

// Result of counting a notification action; only logged.
class NotificationStatisticResponseListener : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, body: String?) {
        Loggers.e("NotificationStatisticResponseListener", body)
    }

    override fun onFailure(statusCode: Int) {
        Loggers.e("NotificationStatisticResponseListener", "onFailure statusCode = $statusCode")
    }
}
