/*
 * Text labels for stream connection states: connecting, success and error.
 */
package vn.galnodex.istudio.streamlog

object StreamStatus {
    const val CONNECTING = "Connecting"
    const val SUCCESS = "Success"
    const val ERROR = "Error"
}
