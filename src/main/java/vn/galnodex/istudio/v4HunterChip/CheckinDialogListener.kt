/*
 * Only the confirm button is overridden. It sends the stored activity to
 * GeneralUtils.showMyVoucher.
 */
package vn.galnodex.istudio.v4HunterChip

import android.app.Activity
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.util.GeneralUtils

/** The check-in success dialog: "Xem ưu đãi" opens the user's vouchers; "Đóng" only closes it. */
class CheckinDialogListener(private val activity: Activity?) : OnDialogListener {
    override fun onConfirmButtonClick() {
        GeneralUtils.showMyVoucher(activity)
    }
}
