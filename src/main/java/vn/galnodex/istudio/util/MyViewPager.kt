/*
 * A ViewPager whose page swiping can be switched off at runtime through isSwipeEnable, which both
 * touch handlers consult.
 */
package vn.galnodex.istudio.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class MyViewPager : ViewPager {
    var isSwipeEnable = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isSwipeEnable) {
            return super.onTouchEvent(event)
        }
        // Returning false reports the touch as unhandled, so dragging no longer changes pages.
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isSwipeEnable) {
            return super.onInterceptTouchEvent(event)
        }
        // Never intercepting leaves touches to the child views of the current page.
        return false
    }
}
