package vn.galnodex.istudio.zinteractive.webGame

import android.graphics.Color
import android.view.View

import java.util.TimerTask

import kotlin.jvm.internal.Ref

import vn.galnodex.istudio.util.GeneralUtils

class CountDownTask(
    private val timeCount: Ref.LongRef,
    private val fragment: WebGameOfflineFragment
) : TimerTask() {
    override fun run() {
        if (timeCount.element >= 0) {
            val time = timeCount.element
            fragment.activity?.runOnUiThread {
                fragment.binding.layoutTime?.visibility = View.VISIBLE
                fragment.binding.textTimeCountDown?.text = GeneralUtils.convertSecondsToMmSs(time)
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
