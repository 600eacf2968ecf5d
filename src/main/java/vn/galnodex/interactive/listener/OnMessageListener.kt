/*
 * Callback for showing a message with a type and a timeCloseMs that defaults to zero.
 */
package vn.galnodex.interactive.listener

interface OnMessageListener {
    fun onShow(msg: String, type: String, timeCloseMs: Long = 0)
}
