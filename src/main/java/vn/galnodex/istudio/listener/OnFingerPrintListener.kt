/*
 * Two required callbacks: onSuccess with no data, or onError with a message that may be null.
 */
package vn.galnodex.istudio.listener

// The result of a fingerprint check.
interface OnFingerPrintListener {
    fun onSuccess()
    fun onError(message: String?)
}
