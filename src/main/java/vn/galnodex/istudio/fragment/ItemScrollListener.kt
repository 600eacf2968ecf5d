/*
 * onScrolled works out whether the list has reached its last few items and stores the answer in
 * isLastPosition. Once scrolling settles, onScrollStateChanged reads that flag and asks
 * NotifyHistoryFragment for more.
 */
package vn.galnodex.istudio.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** Loads NotifyHistoryFragment's next page when scrolling stops within 3 items of the end. */
class ItemScrollListener(
    private val fragment: NotifyHistoryFragment,
    private val layoutManager: StaggeredGridLayoutManager
) : RecyclerView.OnScrollListener() {
    private var isLastPosition: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastPosition && !fragment.isLoading && fragment.loadMoreAble) {
            fragment.getData()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPositions(null)
        // With 20 items and the last span reporting position 17, 20 <= 17 + 3 holds. At position
        // 16 it does not.
        isLastPosition = totalItemCount <= ((lastVisibleItem?.get(lastVisibleItem.size - 1) ?: 0) + 3)
    }
}
