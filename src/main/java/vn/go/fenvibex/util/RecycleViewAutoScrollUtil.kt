/*
 * Drives the scrolling from one Runnable on the main looper that reposts itself every periodMs
 * while running is true. startScroll first cancels, so calling it again never leaves two chains
 * posting at once.
 */
package vn.go.fenvibex.util

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls a horizontal list by itself: every period it moves a little further, and goes back to
 * the first item once the end is reached. cancel stops it.
 */
class RecycleViewAutoScrollUtil(private val recyclerView: RecyclerView) {
    private val handler = Handler(Looper.getMainLooper())
    private var periodMs = 1000L
    private var running = false

    private val scrollRunnable = object : Runnable {
        override fun run() {
            if (!running) return
            if (recyclerView.canScrollHorizontally(1)) {
                // The + 1 keeps the step above zero when the width is under 4, for example a width
                // of 0 before layout.
                recyclerView.smoothScrollBy(recyclerView.width / 4 + 1, 0)
            } else {
                recyclerView.scrollToPosition(0)
            }
            handler.postDelayed(this, periodMs)
        }
    }

    fun startScroll(periodMs: Long) {
        cancel()
        this.periodMs = periodMs
        running = true
        handler.postDelayed(scrollRunnable, periodMs)
    }

    fun cancel() {
        running = false
        handler.removeCallbacks(scrollRunnable)
    }
}
