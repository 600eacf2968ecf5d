/*
 * Three optional callbacks; the message passed to onNotify may be null.
 */
package vn.galnodex.istudio.listener

// Told when a dialog screen shows or goes away, or has a message to pass on.
interface OnShowDismissListener {
    fun onShow() {}
    fun onDismiss() {}
    fun onNotify(message: String?) {}
}
