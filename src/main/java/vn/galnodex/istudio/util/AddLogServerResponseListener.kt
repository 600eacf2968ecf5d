/*
 * Logs the outcome of an analytics request under one tag, at error level through Loggers: the
 * response body on success and the status code on failure.
 */
package vn.galnodex.istudio.util

import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.service.MyHttpRequest

// Result of sending an analytics line to the server; only logged.
class AddLogServerResponseListener : MyHttpRequest.ResponseListener {
    override fun onSuccess(statusCode: Int, body: String?) {
        Loggers.e("AddLogServerResponseListener", body)
    }

    override fun onFailure(statusCode: Int) {
        Loggers.e("AddLogServerResponseListener", "onFailure statusCode = $statusCode")
    }
}
