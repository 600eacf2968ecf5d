/*
 * onInterceptTouchEvent lets child views get a touch until the finger passes the system touch
 * slop, then takes the gesture so onTouchEvent can drag the frame. startTouch records where the
 * finger went down and the offset from the frame's position. Every move adds that offset back, so
 * the grabbed point stays under the finger. Moves are clamped to the parent's bounds. On release,
 * a touch that never moved is a click, and a moved one may snap sideways through stickToEdge.
 */
package vn.go.dradevia.util

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import vn.go.dradevia.R
import kotlin.math.abs

/**
 * A frame the user can drag around its parent while isDraggable is on. A short touch is a click.
 * With sticky on (attr DraggableImageView_sticky) it settles against the nearer side edge when
 * released, animated when animate is on.
 */
class DraggableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isDraggable: Boolean = true
    private var isSticky = true
    private var isAnimate = true

    /**
     * How far, in pixels scaled for the display, a finger must travel before a touch counts as a
     * drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Frame position minus finger position at the down. With the frame at x 100 and the finger at
     * raw 130 this is -30, so a finger at raw 200 puts the frame at 170.
     */
    private var dX = 0f
    private var dY = 0f
    /**
     * Set once the slop is passed and cleared on every down, up and cancel.
     */
    private var isMoving = false

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.DraggableImageView)
            isAnimate = a.getBoolean(R.styleable.DraggableImageView_animate, true)
            isSticky = a.getBoolean(R.styleable.DraggableImageView_sticky, true)
            a.recycle()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With dragging off, touches go to the children and the frame as usual.
        if (!isDraggable) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            // The down is recorded here because a child that consumes it keeps onTouchEvent from
            // seeing it, yet the later drag needs these values.
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            // Returning true steals the rest of the gesture from the child, and the child gets a
            // cancel.
            MotionEvent.ACTION_MOVE -> if (passedSlop(ev)) return true
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isDraggable) return super.onTouchEvent(event)
        // Without a View parent there are no bounds to clamp to, so the event gets default
        // handling.
        val parentView = parent as? View ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startTouch(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Below the slop the move is swallowed, so a slightly shaky tap still counts as a
                // click.
                if (!isMoving && !passedSlop(event)) return true
                isMoving = true
                // The upper bound is kept at 0 or more because coerceIn throws when max is below
                // min, as happens when the frame is wider than its parent. A parent of 1080 and a
                // frame of 200 keep x within 0 to 880.
                val newX = (event.rawX + dX).coerceIn(0f, (parentView.width - width).toFloat().coerceAtLeast(0f))
                val newY = (event.rawY + dY).coerceIn(0f, (parentView.height - height).toFloat().coerceAtLeast(0f))
                x = newX
                y = newY
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!isMoving) {
                    // performClick fires the click listener and the accessibility click event.
                    performClick()
                } else if (isSticky) {
                    stickToEdge(parentView)
                }
                isMoving = false
                return true
            }
            // A cancelled gesture neither clicks nor snaps; it only ends the drag.
            MotionEvent.ACTION_CANCEL -> {
                isMoving = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }


    private fun startTouch(event: MotionEvent) {
        downRawX = event.rawX
        downRawY = event.rawY
        dX = x - event.rawX
        dY = y - event.rawY
        isMoving = false
    }

    private fun passedSlop(event: MotionEvent): Boolean {
        return abs(event.rawX - downRawX) > touchSlop || abs(event.rawY - downRawY) > touchSlop
    }

    private fun stickToEdge(parentView: View) {
        // Only x moves, and y stays where it was dropped. With a parent of 1080 and a width of
        // 200, x 300 has its centre at 400 < 540 and goes to 0. x 500 has its centre at 600 and
        // goes to 880.
        val targetX = if (x + width / 2f < parentView.width / 2f) 0f else (parentView.width - width).toFloat()
        if (isAnimate) {
            // Slides from the current x over 200 ms, slowing as it nears the edge.
            ValueAnimator.ofFloat(x, targetX).apply {
                duration = 200
                interpolator = DecelerateInterpolator()
                addUpdateListener { x = it.animatedValue as Float }
                start()
            }
        } else {
            x = targetX
        }
    }
}
