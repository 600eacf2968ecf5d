/*
 * Gives ItemNotifyHistoryAdapter an OnItemClickListener whose onClick ignores both the tapped item
 * and its position.
 */
package vn.galnodex.istudio.fragment

import vn.galnodex.istudio.adapter.ItemNotifyHistoryAdapter
import vn.galnodex.istudio.model.ItemNotifyHistory

/** Item taps in NotifyHistoryFragment's list; like the other history lists, a tap does nothing. */
class ItemClickListener : ItemNotifyHistoryAdapter.OnItemClickListener {
    override fun onClick(itemObject: ItemNotifyHistory, position: Int) {
    }
}
