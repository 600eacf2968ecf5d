/*
 * Applies the width-relative geometry of an ItemPositionView to one view at a time, turning each
 * fraction into pixels by multiplying by the sheet width. Any view can be passed, but only a
 * ConstraintLayout child has its constraints reset, and only MarginLayoutParams receive the left
 * and top offsets.
 */
package vn.go.dradevia.gameShow

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Places the views of the game sheet. Every value of an ItemPositionView is a fraction of the
 * sheet's drawn width: left 0.1 at width 1080 puts the view 108 px from the left edge.
 */
class ItemView {
    companion object {

        /**
         * Without a position the view keeps its place from the layout. Otherwise it is pinned to the
         * parent's top-left corner at (left, top) with the given size; with a context, a text
         * view also takes the text size and colour.
         */
        fun setLayoutParams(view: View?, position: ItemPositionView?, width: Int, context: Context? = null) {
            // A width of 0 or less, such as before the sheet has a size, leaves the view
            // unchanged.
            if (view == null || position == null || width <= 0) return
            val layoutParams = view.layoutParams ?: return
            if (layoutParams is ConstraintLayout.LayoutParams) {
                // Clears every constraint except start-to-parent and top-to-parent and zeroes both
                // biases, so the margins below measure from the parent's top-left corner. A
                // leftover end or bottom constraint would centre or stretch the view instead.
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET
                layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                layoutParams.horizontalBias = 0f
                layoutParams.verticalBias = 0f
            }
            // A fraction of 0 or less keeps the layout's own size. Height also scales by width, so
            // 0.05 at width 1080 gives 54 px.
            position.width?.let { if (it > 0) layoutParams.width = (it * width).toInt() }
            position.height?.let { if (it > 0) layoutParams.height = (it * width).toInt() }
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // A missing left or top means 0, the parent's edge. marginStart and leftMargin get
                // the same value, so the offset holds whichever of the two is in effect.
                layoutParams.marginStart = ((position.left ?: 0f) * width).toInt()
                layoutParams.leftMargin = layoutParams.marginStart
                layoutParams.topMargin = ((position.top ?: 0f) * width).toInt()
            }
            // Reassigning the params makes the view request a new layout.
            view.layoutParams = layoutParams

            // Text size and colour apply only when a context is passed, so a call without one
            // changes geometry alone.
            if (context != null && view is TextView) {
                position.textSize?.let {
                    // COMPLEX_UNIT_PX takes the product as raw pixels, so the text scales with the
                    // sheet and not with the user's font scale.
                    if (it > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, it * width)
                }
                position.textColor?.let {
                    try {
                        view.setTextColor(Color.parseColor(it))
                    } catch (_: IllegalArgumentException) {
                    }
                }
            }
        }
    }
}
