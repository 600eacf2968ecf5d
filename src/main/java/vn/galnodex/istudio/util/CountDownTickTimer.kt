/*
 * Counts down from millisInFuture in one-second ticks, splitting the remaining time into hours,
 * minutes and seconds and writing each, formatted by GeneralUtils.formatIndex, into its own
 * optional TextView.
 */
package vn.galnodex.istudio.util

import android.os.CountDownTimer
import android.widget.TextView

class CountDownTickTimer(
    private val textHourView: TextView?,
    private val textMinute: TextView?,
    private val textSecond: TextView?,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops partial seconds; for example, 3,723,900 ms becomes 3723 s, which
        // gives 1 h, 2 min and 3 s, and hours are not wrapped at 24.
        val secondUntilFinish = millisUntilFinished / 1000
        val hours = secondUntilFinish / 3600
        val minu = (secondUntilFinish % 3600) / 60
        val secon = secondUntilFinish % 60

        val timeHourFormat = GeneralUtils.formatIndex(hours.toInt(), true)
        val timeMinuFormat = GeneralUtils.formatIndex(minu.toInt(), true)
        val timeSecondFormat = GeneralUtils.formatIndex(secon.toInt(), true)

        textHourView?.text = timeHourFormat
        textMinute?.text = timeMinuFormat
        textSecond?.text = timeSecondFormat
    }

    /**
     * Nothing is written here, so the views keep the last tick's values.
     */
    override fun onFinish() {

    }
}
