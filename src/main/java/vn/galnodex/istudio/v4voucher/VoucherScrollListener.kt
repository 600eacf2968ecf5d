/*
 * Runs on every scroll step of the grid, reading only the fragment's isLoading and loadMoreAble
 * flags before calling its getData.
 */
package vn.galnodex.istudio.v4voucher

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Loads VoucherFragmentV4's next page when its list is scrolled down to within 3 items of the end. */
class VoucherScrollListener(
    private val layoutManager: GridLayoutManager,
    private val fragment: VoucherFragmentV4
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0 || fragment.isLoading || !fragment.loadMoreAble) return
        // For example, with 20 items a last visible position of 17 triggers a load and 16 does
        // not.
        if (layoutManager.findLastVisibleItemPosition() + 3 >= layoutManager.itemCount) fragment.getData()
    }
}
