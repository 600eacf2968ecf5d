/*
 * Wraps one main-looper Handler. runTask posts untagged when id is empty, and otherwise posts with
 * id as the message token, so Handler calls that take a token can select those tasks.
 */
package vn.galnodex.istudio.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Posts tasks to the UI thread, each tagged with an id (the tag of its message).
 */
object UiThreadExecutor {

    private val handler = Handler(Looper.getMainLooper())

    fun runTask(id: String, task: Runnable, delay: Long) {
        if ("" == id) {
            handler.postDelayed(task, delay)
            return
        }
        // postAtTime measures in uptime, so the delay is added to the current uptime to get the
        // due time.
        val time = SystemClock.uptimeMillis() + delay
        handler.postAtTime(task, id, time)
    }
}
