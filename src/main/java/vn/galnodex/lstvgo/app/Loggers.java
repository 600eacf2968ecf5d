/*
 * In release builds e does nothing.
 */
package vn.galnodex.lstvgo.app;

import android.util.Log;

import vn.galnodex.lstvgo.BuildConfig;

/**
 * Debug logging of the app: messages go to logcat only in debug builds.
 */
public class Loggers {

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // A null message is logged as the text null.
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
