/*
 * The lookup's result in data is ignored. Whatever it holds, the stored context and token are
 * passed straight on to ServiceManager.sendRegistrationIdToBackend.
 */
package vn.galnodex.istudio.util

import android.content.Context
import vn.go.dradevia.util.AppUtils

// Once the public IP is known (or could not be read), sends the push token to the backend again.
class SendRegistrationIdListener(private val mContext: Context, private val mRegid: String?) : AppUtils.OnResultListener {
    override fun onResult(data: String?) {
        ServiceManager.sendRegistrationIdToBackend(mContext, mRegid)
    }
}
