/*
 * Ticks a seconds counter held in a Ref.LongRef that the scheduler and this task share, so both
 * see the same value, and posts the visible update to the fragment's activity on the UI thread.
 * For the offline screen, the decrement and the fragment's timeLeft update happen inside that
 * posted runnable. For the online screen, the current value and the counter are handed to
 * CountDownRunnable. Once the counter is negative, the fragment's timer is cancelled and time-out
 * handling is posted.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.graphics.Color
import android.view.View

import java.util.TimerTask

import kotlin.jvm.internal.Ref

import vn.galnodex.istudio.util.GeneralUtils

// Counts a game's time down once a second, for either web game screen.
class CountDownTask private constructor(
    private val timeCount: Ref.LongRef,
    private val onlineFragment: WebGameFragment?,
    private val offlineFragment: WebGameOfflineFragment?
) : TimerTask() {
    constructor(timeCount: Ref.LongRef, fragment: WebGameFragment) : this(timeCount, fragment, null)
    constructor(timeCount: Ref.LongRef, fragment: WebGameOfflineFragment) : this(timeCount, null, fragment)

    /**
     * Only one fragment is set, picked by which public constructor was used.
     */
    override fun run() {
        onlineFragment?.let { run(it) }
        offlineFragment?.let { run(it) }
    }

    private fun run(fragment: WebGameFragment) {
        if (timeCount.element >= 0) {
            val time = timeCount.element
            fragment.activity?.runOnUiThread(CountDownRunnable(fragment, time, timeCount))
        } else {
            fragment.timer?.cancel()
            fragment.activity?.runOnUiThread(CountDownEndRunnable(fragment))
        }
    }

    private fun run(fragment: WebGameOfflineFragment) {
        if (timeCount.element >= 0) {
            val time = timeCount.element
            fragment.activity?.runOnUiThread {
                fragment.binding.layoutTime?.visibility = View.VISIBLE
                fragment.binding.textTimeCountDown?.text = GeneralUtils.convertSecondsToMmSs(time)
                // With 10 seconds or fewer left the text turns yellow; at 11 it stays white.
                if (timeCount.element <= 10) {
                    fragment.binding.textTimeCountDown?.setTextColor(Color.YELLOW)
                } else {
                    fragment.binding.textTimeCountDown?.setTextColor(Color.WHITE)
                }

                timeCount.element--
                fragment.timeLeft = timeCount.element.toInt()
            }
        } else {
            fragment.timer?.cancel()
            fragment.activity?.runOnUiThread {
                fragment.showLayoutTimeOut()
                fragment.sendDataWhenTimeOut()
            }
        }
    }
}
