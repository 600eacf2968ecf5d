/*
 * Show and dismiss callbacks for a dialog, each with an empty default body.
 */
package vn.go.fenvibex.listener

interface OnDialogListener {
    fun onShow() {}
    fun onDismiss() {}
}
