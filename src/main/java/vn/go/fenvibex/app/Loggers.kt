/*
 * A null tag falls back to "Loggers", and a null message is logged as "null". @JvmField lets Java
 * set DEBUG_MODE as a plain static field.
 */
package vn.go.fenvibex.app

import android.util.Log

/**
 * Debug logging of the utility library, written only while DEBUG_MODE is on.
 */
class Loggers {
    companion object {
        @JvmField
        var DEBUG_MODE = false

        fun e(tag: String?, message: String?) {
            if (DEBUG_MODE) Log.e(tag ?: "Loggers", message ?: "null")
        }
    }
}
