/*
 * A ViewPager whose swiping can be switched off at runtime. While it is disabled, both touch
 * handling and interception return false, so drags neither turn pages nor get taken away from
 * child views.
 */
package vn.galnodex.istudio.customView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var enabledSwipe = true

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when {
            enabledSwipe -> super.onTouchEvent(event)
            else -> false
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return when {
            enabledSwipe -> super.onInterceptTouchEvent(event)
            else -> false
        }
    }

    /**
     * Takes effect on the next touch event that arrives.
     */
    fun setPagingEnabled(enabled: Boolean) {
        enabledSwipe = enabled
    }

}
