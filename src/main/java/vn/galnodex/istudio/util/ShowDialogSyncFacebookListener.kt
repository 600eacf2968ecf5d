/*
 * Only the left button is overridden. Its click passes the stored activity, fragment and email to
 * ServiceManager.syncFacebook, with null as the third argument.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import androidx.fragment.app.Fragment
import vn.galnodex.istudio.listener.OnDialogButtonListener

// The "sync with Facebook" dialog: the left button ("Đồng bộ") starts the Facebook sync for the
// account's email; the right one just closes.
class ShowDialogSyncFacebookListener(
    private val activity: Activity?,
    private val fragment: Fragment?,
    private val email: String?
) : OnDialogButtonListener {
    override fun onLeftButtonClick() {
        ServiceManager.syncFacebook(activity, fragment, null, email)
    }
}
