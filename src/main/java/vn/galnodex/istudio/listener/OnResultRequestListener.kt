/*
 * One required callback with a success flag, then msg and objects, both of which may be null.
 */
package vn.galnodex.istudio.listener

// The result of a request: success, a message, and a second value (e.g. an image url).
interface OnResultRequestListener {
    fun onResult(isSuccess: Boolean, msg: String?, objects: String?)
}
