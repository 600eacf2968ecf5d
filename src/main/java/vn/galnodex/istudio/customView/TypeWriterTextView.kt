/*
 * Reveals text one character at a time, rendering each growing prefix as HTML. animateText resets
 * the state and posts a Runnable on a Handler, and the Runnable reposts itself after mDelay until
 * the full text is shown.
 */
package vn.galnodex.istudio.customView

import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView

class TypeWriterTextView : TextView {

    private var mText: CharSequence? = null
    private var mIndex: Int = 0
    private var mDelay: Long = 150
    private val mHandler = Handler()

    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    fun animateText(txt: CharSequence?) {
        this.mText = txt
        this.mIndex = 0
        this.setText("")
        // Cancels any pending step first, so a new call restarts the animation instead of running
        // a second chain alongside the first.
        this.mHandler.removeCallbacks(this.characterAdder)
        this.mHandler.postDelayed(this.characterAdder, this.mDelay)
    }

    fun setCharacterDelay(m: Long) {
        this.mDelay = m
    }

    // executed on the UI thread
    private val characterAdder = object: Runnable {
        override fun run() {
            // Post-increment shows the prefix before advancing. For "abc", the runs show 0, 1, 2
            // and then 3 characters. After the last run mIndex is 4, and 4 <= 3 stops the chain.
            setText(getHtmlFormat(mText!!.subSequence(0, mIndex++).toString()))
            if (mIndex <= mText!!.length)
                mHandler.postDelayed(this, mDelay)
        }
    }

    fun getHtmlFormat(text: String?): Spanned {
        val htmlText = text ?: ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
        }
        else {
            @Suppress("DEPRECATION")
            return Html.fromHtml(htmlText)
        }
    }
}
