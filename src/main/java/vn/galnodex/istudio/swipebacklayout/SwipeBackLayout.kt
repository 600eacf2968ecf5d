/*
 * Moves an activity's content view into this FrameLayout and lets ViewDragHelper slide it
 * horizontally when a drag starts on an enabled edge. attachToActivity must run before any of this
 * works, because it moves the decor's first child into this layout and puts the layout into the
 * decor. During a drag the callback stores the content's left offset and the dragged fraction.
 * onLayout places the content at that offset, drawChild dims the uncovered strip, and
 * computeScroll drives the settle animation after release. Reaching the full width finishes the
 * activity without a transition.
 */
package vn.galnodex.istudio.swipebacklayout

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * Wraps an activity's content so that dragging it from a tracked screen edge slides it away and,
 * past the threshold, finishes the activity.
 */
class SwipeBackLayout(context: Context) : FrameLayout(context) {

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, DragCallback())
    private var edgeFlags = ViewDragHelper.EDGE_LEFT
    /**
     * Edge on which the current drag began, set in tryCaptureView. It chooses the clamp range, the
     * release target and the dimmed side. It stays 0 until the first capture, and the code treats
     * 0 as the right edge.
     */
    private var trackingEdge = 0
    private var contentView: View? = null
    private var activity: Activity? = null
    /**
     * Dragged fraction of the content width: 0 at rest and 1 when fully off screen. For example,
     * left = 540 on a 1080-wide content gives 0.5.
     */
    private var scrollPercent = 0f
    /**
     * Current left offset of the content. It is kept so that a relayout during or after a drag
     * does not snap the content back to 0.
     */
    private var contentLeft = 0

    init {
        dragHelper.setEdgeTrackingEnabled(edgeFlags)
    }

    /**
     * edgeFlags: ViewDragHelper.EDGE_LEFT (1) and/or EDGE_RIGHT (2).
     */
    fun setEdgeTrackingEnabled(edgeFlags: Int) {
        this.edgeFlags = edgeFlags
        dragHelper.setEdgeTrackingEnabled(edgeFlags)
    }

    /**
     * Width in pixels of the edge strip where a drag may start.
     */
    fun setEdgeSize(size: Int) {
        dragHelper.edgeSize = size
    }

    /**
     * Moves the activity's decor content into this layout.
     */
    fun attachToActivity(activity: Activity) {
        this.activity = activity
        val decor = activity.window.decorView as ViewGroup
        val decorChild = decor.getChildAt(0)
        val background = activity.window.decorView.background
        // The child must leave the decor before addView, since a view can have only one parent.
        decor.removeView(decorChild)
        // The content takes over the window background before the window is made transparent, so
        // the activity looks the same until its content moves.
        if (decorChild.background == null) decorChild.background = background
        addView(decorChild)
        contentView = decorChild
        activity.window.setBackgroundDrawableResource(android.R.color.transparent)
        decor.addView(this)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            // If the helper throws this exception, the event is simply not intercepted.
            dragHelper.shouldInterceptTouchEvent(event)
        } catch (e: ArrayIndexOutOfBoundsException) {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and up event.
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val content = contentView
        if (content == null) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        // Places the content at the drag offset with its measured size, so the position survives
        // relayouts. Until attachToActivity sets contentView, FrameLayout's own layout is used.
        content.layout(contentLeft, 0, contentLeft + content.measuredWidth, content.measuredHeight)
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val drawContent = child === contentView
        val ret = super.drawChild(canvas, child, drawingTime)
        if (drawContent && scrollPercent > 0f && dragHelper.viewDragState != ViewDragHelper.STATE_IDLE) {
            // Dims what is uncovered beside the sliding content.
            val alpha = ((1f - scrollPercent) * 0x99).toInt()
            val color = alpha shl 24
            canvas.save()
            // The clip covers only the strip between the screen edge and the content's edge: left
            // of child.left for a left drag, right of child.right otherwise.
            if (trackingEdge and ViewDragHelper.EDGE_LEFT != 0) {
                canvas.clipRect(0, 0, child.left, height)
            } else {
                canvas.clipRect(child.right, 0, right, height)
            }
            canvas.drawColor(color)
            canvas.restore()
        }
        return ret
    }

    override fun computeScroll() {
        // continueSettling advances the settle started in onViewReleased. The invalidation makes
        // computeScroll run again each frame until settling reports done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private inner class DragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only the content can be captured, and only when the touch began on an enabled edge.
            if (child !== contentView) return false
            val touched = dragHelper.isEdgeTouched(edgeFlags, pointerId)
            if (touched) {
                // When both edges are enabled and the left one was touched, the left edge wins.
                trackingEdge = when {
                    dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId) -> ViewDragHelper.EDGE_LEFT
                    else -> ViewDragHelper.EDGE_RIGHT
                }
                // The window must be translucent for the screen below to show through.
                if (Build.VERSION.SDK_INT >= 30) activity?.setTranslucent(true)
            }
            return touched
        }

        /**
         * Returns the enabled edge bits, so the range is positive whenever an edge is tracked and
         * 0 otherwise.
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            return edgeFlags and (ViewDragHelper.EDGE_LEFT or ViewDragHelper.EDGE_RIGHT)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // A left drag keeps the content between 0 and its width, and a right drag keeps it
            // between minus its width and 0. Either way it never moves past its resting place or
            // beyond fully hidden.
            return if (trackingEdge and ViewDragHelper.EDGE_LEFT != 0) {
                left.coerceIn(0, child.width)
            } else {
                left.coerceIn(-child.width, 0)
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            contentLeft = left
            // The divisor is at least 1, so a zero-width or missing content still gives a finite
            // fraction. abs makes right drags, whose left is negative, count as positive.
            scrollPercent = Math.abs(left.toFloat() / (contentView?.width ?: 1).coerceAtLeast(1))
            invalidate()
            // Finishes as soon as the content is fully off screen. The isFinishing check stops a
            // second finish as later position changes arrive, and overridePendingTransition(0, 0)
            // suppresses the closing animation.
            if (scrollPercent >= 1f) {
                val a = activity
                if (a != null && !a.isFinishing) {
                    a.finish()
                    a.overridePendingTransition(0, 0)
                }
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val width = releasedChild.width
            val left = if (trackingEdge and ViewDragHelper.EDGE_LEFT != 0) {
                // A fling toward the open side closes the activity, and any fling back returns the
                // content. With no velocity the position decides: released at 0.4 of the width,
                // the content settles at width and finishes; released at 0.2, it returns to 0.
                if (xvel > 0 || (xvel == 0f && scrollPercent > SCROLL_THRESHOLD)) width else 0
            } else {
                if (xvel < 0 || (xvel == 0f && scrollPercent > SCROLL_THRESHOLD)) -width else 0
            }
            dragHelper.settleCapturedViewAt(left, 0)
            invalidate()
        }

        override fun onViewDragStateChanged(state: Int) {
            // Undoes the translucency set in tryCaptureView once the content has settled back.
            // When scrollPercent reached 1, the activity is finishing and is left translucent.
            if (state == ViewDragHelper.STATE_IDLE && scrollPercent < 1f && Build.VERSION.SDK_INT >= 30) {
                activity?.setTranslucent(false)
            }
        }
    }

    companion object {
        /**
         * Fraction beyond which a release with no velocity closes the activity.
         */
        private const val SCROLL_THRESHOLD = 0.3f
    }
}
