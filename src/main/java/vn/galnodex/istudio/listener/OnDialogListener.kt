/*
 * Eight independent callbacks. None calls another, so an implementation receives only the method
 * the dialog invokes.
 */
package vn.galnodex.istudio.listener

import androidx.fragment.app.DialogFragment

// A dialog's buttons; empty defaults, implementations override the ones they handle.
interface OnDialogListener {
    fun onLeftButtonClick() {}
    fun onRightButtonClick() {}
    fun onConfirmButtonClick() {}
    fun onCancelButtonClick() {}
    fun onLeftClicked() {}
    fun onRightClicked() {}
    /**
     * The DialogFragment argument may be null.
     */
    fun onClickOK(dialogFragment: DialogFragment?) {}
    fun onClickCancel(dialogFragment: DialogFragment?) {}
}
