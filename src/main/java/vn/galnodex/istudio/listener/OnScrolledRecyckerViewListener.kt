/*
 * One required callback taking the list and its horizontal and vertical scroll deltas, as
 * RecyclerView's own onScrolled does.
 */
package vn.galnodex.istudio.listener

import androidx.recyclerview.widget.RecyclerView

// Passes a list's scroll on to the screen that holds it.
interface OnScrolledRecyckerViewListener {
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
}
