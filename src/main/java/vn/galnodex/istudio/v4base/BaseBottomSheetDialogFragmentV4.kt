/*
 * A bottom sheet dialog fragment that opens its sheet fully expanded over a transparent container
 * once the dialog appears. It reports each resume and dismissal to an optional listener. It also
 * shows and hides a loading dialog on the main thread, keeping the shown dialog in dialogLoading
 * so hideLoading can dismiss it.
 */
package vn.galnodex.istudio.v4base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils

class BaseBottomSheetDialogFragmentV4 : BottomSheetDialogFragment() {
    var onShowDismissListener: OnShowDismissListener? = null
    private var isViewCreated = false
    var bottomSheetDialog: BottomSheetDialog? = null
    var onResultListener: OnResultListener? = null
    var dialogLoading : Dialog? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCanceledOnTouchOutside(true)

        // The listener is registered before the dialog is shown, so bottomSheetDialog stays null
        // until the sheet first appears.
        dialog?.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            bottomSheetDialog = d

            // Open fully expanded and let the sheet's own background show through
            d.apply {
                // With skipCollapsed set, dragging the sheet down hides it instead of stopping at
                // the collapsed height.
                behavior.skipCollapsed = true
                behavior.isDraggable = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                findViewById<View>(R.id.design_bottom_sheet)?.let {
                    it.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
        isViewCreated = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so onShow can fire more than once for one display, for
        // example when the app returns from the background.
        onShowDismissListener?.onShow()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener hears of the dismissal before the fragment's own dismiss handling runs.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    fun showLoading(){
        // Both methods post to the same main-thread queue, so a hideLoading called after
        // showLoading runs after the dialog exists.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(this.activity, false, null)
        }
    }

    fun hideLoading(){
        // If no loading dialog was shown, dialogLoading is null and nothing happens.
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }

    }
}
