package vn.galnodex.istudio.zinteractive.webGame

import java.util.TimerTask

import kotlin.jvm.internal.Ref

class CountDownTask(private val timeCount: Ref.LongRef, private val fragment: WebGameFragment) : TimerTask() {
    override fun run() {
        if (timeCount.element >= 0) {
            val time = timeCount.element
            fragment.activity?.runOnUiThread(CountDownRunnable(fragment, time, timeCount))
        } else {
            fragment.timer?.cancel()
            fragment.activity?.runOnUiThread(CountDownEndRunnable(fragment))
        }
    }
}
