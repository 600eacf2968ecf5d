// Stand-in for LoopingViewPager's CustomShapePagerIndicator (com.asksira.loopingviewpager), which no registry serves: only what WeatherFragment calls.
package com.asksira.loopingviewpager.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * A row of page marks made by the unselected view delegate, with one highlighter view (from its
 * delegate) that slides over them as the pager scrolls.
 */
class CustomShapePagerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var highlighterViewDelegate: ((position: Int) -> View)? = null
    private var unselectedViewDelegate: ((position: Int) -> View)? = null
    private var highlighter: View? = null
    private var count = 0
    private var position = 0
    private var offset = 0f

    init {
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setHighlighterViewDelegate(delegate: (position: Int) -> View) {
        highlighterViewDelegate = delegate
        rebuild()
    }

    fun setUnselectedViewDelegate(delegate: (position: Int) -> View) {
        unselectedViewDelegate = delegate
        rebuild()
    }

    fun updateIndicatorCounts(count: Int) {
        this.count = count
        rebuild()
    }

    fun onPageSelected(position: Int) {
        this.position = position
        this.offset = 0f
        moveHighlighter()
    }

    fun onPageScrolled(position: Int, positionOffset: Float) {
        this.position = position
        this.offset = positionOffset
        moveHighlighter()
    }

    private fun rebuild() {
        container.removeAllViews()
        highlighter?.let { removeView(it) }
        highlighter = null
        val unselected = unselectedViewDelegate ?: return
        for (i in 0 until count) {
            container.addView(unselected(i))
        }
        highlighter = highlighterViewDelegate?.invoke(position)?.also { addView(it) }
        post { moveHighlighter() }
    }

    private fun moveHighlighter() {
        val view = highlighter ?: return
        if (count == 0 || container.childCount == 0) return
        val current = container.getChildAt(position.coerceIn(0, container.childCount - 1))
        val next = container.getChildAt((position + 1).coerceIn(0, container.childCount - 1))
        view.translationX = current.left + (next.left - current.left) * offset
    }
}
