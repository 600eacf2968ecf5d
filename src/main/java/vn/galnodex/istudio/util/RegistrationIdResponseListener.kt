/*
 * Completes sending a registration id to the server. On a reply whose JSON status is 200, it reads
 * result.id and hands it to ServiceManager.storeRegistrationId together with the id given at
 * construction. ServiceManager.isSendingFcm is cleared on every outcome, including replies that do
 * not parse.
 */
package vn.galnodex.istudio.util

import android.content.Context
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.service.MyHttpRequest

class RegistrationIdResponseListener(private val mContext: Context, private val mRegid: String?) : MyHttpRequest.ResponseListener {

    override fun onSuccess(statusCode: Int, responseString: String) {
        ServiceManager.isSendingFcm = false

        val jsonObject = JsonParser.getJsonObject(responseString)
        if (jsonObject != null) {
            val status = JsonParser.getInt(jsonObject, "status")
            // Any other status is ignored silently, and nothing is stored.
            if (status != 200)
                return

            val resultObj = JsonParser.getJsonObject(jsonObject, "result")
            val id = JsonParser.getString(resultObj, "id")
            ServiceManager.storeRegistrationId(mContext, mRegid, id)
        }
    }

    override fun onFailure(statusCode: Int) {
        Loggers.e("registerFCM_mRegid_API", "onFailure statusCode = $statusCode")
        ServiceManager.isSendingFcm = false
    }

}
