/*
 * Each tick reads and decrements the shared timeCount, which the caller owns and passes to every
 * tick, then copies the new value into the fragment's timeLeft. CountDownEndRunnable is the
 * separate end step.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.graphics.Color
import android.view.View

import kotlin.jvm.internal.Ref

import vn.galnodex.istudio.util.GeneralUtils

// One tick of the web game's countdown on the UI thread: shows the time left (yellow for the
// last 10 seconds) and counts down.
class CountDownRunnable(
    private val fragment: WebGameFragment,
    private val time: Long,
    private val timeCount: Ref.LongRef
) : Runnable {
    override fun run() {
        fragment.binding.layoutTime.visibility = View.VISIBLE
        fragment.binding.textTimeCountDown.text = GeneralUtils.convertSecondsToMmSs(time)
        // With timeCount at 11 the text is white and the counter drops to 10, so the next tick
        // turns it yellow.
        if (timeCount.element <= 10) {
            fragment.binding.textTimeCountDown.setTextColor(Color.YELLOW)
        } else {
            fragment.binding.textTimeCountDown.setTextColor(Color.WHITE)
        }
        timeCount.element--
        fragment.timeLeft = timeCount.element.toInt()
    }
}

// The end of the web game's countdown: shows the time-out layout and sends the result.
class CountDownEndRunnable(private val fragment: WebGameFragment) : Runnable {
    override fun run() {
        fragment.showLayoutTimeOut()
        fragment.sendDataWhenTimeOut()
    }
}
