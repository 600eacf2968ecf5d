/*
 * Turns layout passes into keyboard shown or hidden calls on the given listener. It only acts once
 * it is registered as a global layout listener on a view tree.
 */
package vn.galnodex.istudio.activity

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import vn.galnodex.istudio.listener.OnKeyboardVisibilityListener

// Watches the content view's visible height: when more than about 100dp is covered, the soft
// keyboard is taken to be open. The listener hears only changes.
class KeyboardVisibilityListener(
    private val parentView: View,
    private val onKeyboardVisibilityListener: OnKeyboardVisibilityListener
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starts false, so a keyboard that is closed at the first layout causes no call.
     */
    private var alreadyOpen = false
    /**
     * Reused on every pass, so layout callbacks allocate nothing.
     */
    private val rect = Rect()

    override fun onGlobalLayout() {
        // The threshold is recomputed in pixels on each pass, for example 300 px at density 3.0.
        val estimatedKeyboardHeight = 100 * parentView.resources.displayMetrics.density
        parentView.getWindowVisibleDisplayFrame(rect)
        // For example, a 2400 px root minus a 1500 px visible frame gives 900, which is at least
        // 300 and counts as shown.
        val heightDiff = parentView.rootView.height - (rect.bottom - rect.top)
        val isShown = heightDiff >= estimatedKeyboardHeight
        if (isShown == alreadyOpen) return
        alreadyOpen = isShown
        onKeyboardVisibilityListener.onVisibilityChanged(isShown)
    }
}
