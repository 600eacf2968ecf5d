/*
 * One required callback with a success flag and text that may be null.
 */
package vn.galnodex.istudio.listener

// The result of a screen or request: success, and a message or data text.
interface OnResultListener {
    fun onResult(isSuccess: Boolean, data: String?)
}
