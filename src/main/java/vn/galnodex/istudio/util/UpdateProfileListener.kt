/*
 * Runs on the reply to the name update. The progress dialog is closed first on both paths. On
 * success, the name from result.full_name is copied to the user kept in DBManager, and only then
 * is the edit dialog closed.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.app.Dialog
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.model.ItemUser

/**
 * Result of the name update from the update-name dialog: closes progressDialog, stores the new
 * full_name on the saved user and closes dialog on success; on failure shows the message and
 * leaves dialog open for another try.
 */
class UpdateProfileListener(
    private val activity: Activity?,
    private val progressDialog: Dialog?,
    private val dialog: Dialog
) : ServiceManager.OnLoginRequestListener {
    override fun onResponse(isSuccess: Boolean, message: String?, itemUser: ItemUser?, responseString: String?) {
        // Dismissed before the branch, so the spinner never outlives the request.
        progressDialog?.dismiss()
        if (!isSuccess) {
            GeneralUtils.showToast(activity, message)
            return
        }
        val jsonResult = JsonParser.getJsonObject(JsonParser.getJsonObject(responseString), "result")
        val fullName = JsonParser.getString(jsonResult, "full_name")
        // A reply without full_name keeps the old name but still closes the dialog.
        if (fullName != null) {
            // When no user is saved, nothing is updated.
            DBManager.getItemUser()?.fullname = fullName
        }
        dialog.dismiss()
    }
}
