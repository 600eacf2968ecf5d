package vn.galnodex.istudio.util

import vn.galnodex.istudio.app.Loggers

/** Build-mode switches. */
object Define {
    /** True unless the app runs in debug mode (Loggers.DEBUG_MODE, set by configAPP). */
    val isReleaseMode: Boolean
        get() = !Loggers.DEBUG_MODE
}
