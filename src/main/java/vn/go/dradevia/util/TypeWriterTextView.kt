/*
 * Shows HTML-formatted text one character at a time. animateText parses the input, and then a
 * java.util.Timer ticks every mDelay milliseconds off the main thread. Each tick posts a longer
 * prefix to the main thread until the full text is shown. A new animateText or stopAnimate cancels
 * the running timer.
 */
package vn.go.dradevia.util

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask

class TypeWriterTextView : TextView {
    internal var mText: CharSequence? = null
    internal var mIndex: Int = 0
    private var mDelay: Long = 150
    private var timer: Timer? = null

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    fun animateText(txt: CharSequence?) {
        // A null txt becomes the string "null" through toString, so the null check in
        // getHtmlFormat does not apply on this path.
        mText = getHtmlFormat(txt.toString())
        mIndex = 0
        text = ""
        this.timer?.cancel()
        this.timer?.purge()
        this.timer = Timer()
        this.timer?.schedule(object : TimerTask() {
            override fun run() {
                // Ticks run from index 0 through the text's length. For "abc" they show "", "a",
                // "ab" and "abc", and the fifth tick, at index 4, stops the timer.
                val index = mIndex++
                val shown = mText!!
                if (index <= shown.length) {
                    // Show the first `index` characters on the main thread
                    Handler(Looper.getMainLooper()).post {
                        // The identity check drops updates queued by an earlier animation whose
                        // text has since been replaced.
                        if (mText === shown) text = shown.subSequence(0, index)
                    }
                } else {
                    this@TypeWriterTextView.timer?.cancel()
                    this@TypeWriterTextView.timer?.purge()
                }
            }
        }, 0, mDelay)
    }

    /**
     * The delay is read only when animateText schedules the timer, so it affects the next
     * animation and not the running one.
     */
    fun setCharacterDelay(m: Long) {
        mDelay = m
    }

    fun getHtmlFormat(str: String?): Spanned {
        var str = str
        if (str == null) str = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
        } else {
            return Html.fromHtml(str)
        }
    }

    fun stopAnimate() {
        try {
            timer?.cancel()
            timer?.purge()
        } catch (e: Exception) {

        }
    }


}
