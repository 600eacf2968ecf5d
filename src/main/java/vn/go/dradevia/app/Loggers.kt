/*
 * Wraps Log.e behind a global switch. Nulls are replaced before the call: a null tag becomes empty
 * and a null message becomes the text "null".
 */
package vn.go.dradevia.app

import android.util.Log

// Debug logging for the library: writes to logcat only while DEBUG_MODE is on.
object Loggers {
    @JvmField
    var DEBUG_MODE: Boolean = false

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if (DEBUG_MODE) Log.e(tag ?: "", msg ?: "null")
    }
}
