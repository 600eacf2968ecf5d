/*
 * Connects the dialog's confirm click to navigation on the hosting GeneralActivityV4, passing the
 * stored user's phone, which is null when no user is stored.
 */
package vn.galnodex.istudio.v4profile

import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4user.UserEnterPasswordFragmentV4

/**
 * The delete-account confirmation: "Xóa tài khoản" opens the password screen in delete mode, where
 * the password confirms the deletion; "Hủy" only closes the dialog.
 */
class DeleteAccountDialogListener(private val fragment: SetupProfileFragmentV4) : OnDialogListener {
    override fun onConfirmButtonClick() {
        // Does nothing when the fragment is detached or hosted by another kind of activity.
        val activity = fragment.activity as? GeneralActivityV4 ?: return
        activity.showFragment(
            UserEnterPasswordFragmentV4.newInstance(true, DBManager.getItemUser()?.phone, isDeleteAccount = true)
        )
    }
}
