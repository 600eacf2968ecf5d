/*
 * A zero-width, full-height popup in adjust-resize input mode is shown over the activity, so its
 * window shrinks when the soft keyboard opens. Each global layout of its container calls
 * computeHeight, which compares the visible bottom with the screen height and notifies the
 * listeners when the height changes. The host must call onResume to show the popup and onPause to
 * dismiss it, in step with the activity's lifecycle.
 */
package vn.go.dradevia.util

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import vn.go.dradevia.R

/**
 * Measures the soft keyboard's height with an invisible full-height popup that resizes with the
 * keyboard, and tells the listeners each time it changes (0 when it closes). Listeners are told
 * only while resumed.
 */
class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {

    interface KeyboardListener {
        fun onHeightChanged(height: Int)
    }

    private val listeners = ArrayList<KeyboardListener>()
    private val popupView: View = LayoutInflater.from(activity).inflate(R.layout.keyboard_popup1, null, false)
    private val resizeContainer: View = popupView.findViewById(R.id.keyResizeContainer)
    /**
     * Starts at -1, so the first measurement, even 0, counts as a change.
     */
    private var lastHeight = -1
    private var isResumed = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { computeHeight() }

    init {
        contentView = popupView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup from covering any of the activity, and full height lets its
        // bottom follow the keyboard.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        // Registered once and never removed; it fires only while the popup is laid out.
        resizeContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun addKeyboardListener(listener: KeyboardListener) {
        listeners.add(listener)
    }

    fun onResume() {
        isResumed = true
        val parentView = activity.window?.decorView ?: return
        // Showing needs the decor view's window token, which may not exist yet in onResume.
        // Posting defers the attempt, and the check skips it when there is still no token, the
        // popup is already showing, or the activity is finishing.
        parentView.post {
            if (!isShowing && parentView.windowToken != null && !activity.isFinishing) {
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    fun onPause() {
        isResumed = false
        dismiss()
    }

    private fun computeHeight() {
        val rect = Rect()
        resizeContainer.getWindowVisibleDisplayFrame(rect)
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)
        // What the keyboard covers is what the window lost at the bottom.
        val keyboardHeight = (screenSize.y - rect.bottom).coerceAtLeast(0)
        // With a 2340-pixel screen and a visible bottom of 1440 the height is 900; a second 900
        // notifies no one.
        if (keyboardHeight == lastHeight) return
        lastHeight = keyboardHeight
        // lastHeight is updated before this check, so a change measured while paused is not
        // reported on resume unless the height changes again.
        if (!isResumed) return
        for (listener in listeners) {
            listener.onHeightChanged(keyboardHeight)
        }
    }
}
