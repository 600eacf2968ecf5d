/*
 * Subclasses supply the two flags and loadMoreItems. onScrolled checks them on each downward
 * scroll and calls loadMoreItems near the end, so isLoading should turn true as soon as loading
 * starts, or later scroll events call it again.
 */
package vn.galnodex.istudio.v4

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Paging for a list laid out by layoutManager: when the list is scrolled down to within 3 items of
 * its end, and no page is loading and the last page has not been reached, loadMoreItems is called.
 */
abstract class ScrollListener(
    private val layoutManager: StaggeredGridLayoutManager
) : RecyclerView.OnScrollListener() {
    abstract val isLastPage: Boolean
    abstract val isLoading: Boolean
    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dy of zero or less skips upward scrolls and the zero-distance call made after a layout.
        if (dy <= 0 || isLoading || isLastPage) return
        // There is one position per span, and the largest is the furthest item shown.
        val lastVisible = layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: 0
        // Example: with 20 items and 17 the last visible, 17 + 3 ≥ 20, so the next page is asked
        // for.
        if (lastVisible + 3 >= layoutManager.itemCount) loadMoreItems()
    }
}
