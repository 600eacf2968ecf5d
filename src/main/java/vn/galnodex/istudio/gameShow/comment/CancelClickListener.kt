/*
 * Dismisses the dialog it is attached to; a null dialog makes the click do nothing.
 */
package vn.galnodex.istudio.gameShow.comment

import android.content.DialogInterface

/** The comment dialog's "Hủy" button: closes the dialog. */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
