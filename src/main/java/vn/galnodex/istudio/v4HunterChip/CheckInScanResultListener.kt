/*
 * Reloads the check-in list after a successful scan. Failures do nothing.
 */
package vn.galnodex.istudio.v4HunterChip

import android.os.Handler
import android.os.Looper
import vn.galnodex.istudio.listener.OnResultListener

/**
 * After a successful check-in the screen's list of check-in places is loaded again.
 */
class CheckInScanResultListener(private val fragment: CheckInFragmentV4) : OnResultListener {
    override fun onResult(isSuccess: Boolean, data: String?) {
        if (!isSuccess) return
        Handler(Looper.getMainLooper()).post {
            // The reload is skipped if the fragment was removed before the post ran, since getData
            // needs an attached fragment.
            if (fragment.isAdded) fragment.getData()
        }
    }
}
