/*
 * Builds the fragment for each calendar page from itemList when the pager asks for it, and gives
 * each page a stable id made from its year, month and, for day pages, day. getItemId and
 * containsItem must compute the same id, because FragmentStateAdapter checks containsItem to
 * decide which saved fragments to keep after the list changes.
 */
package vn.go.fenvibex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import vn.go.fenvibex.fragment.calendar.CalendarChildDateFragment
import vn.go.fenvibex.fragment.calendar.CalendarChildMonthFragment
import vn.go.fenvibex.model.ItemDate

/**
 * Calendar pages made on demand from itemList, which grows at both ends while paging: a day page
 * per item for type "date", a month grid per item otherwise. Items are told apart by their date,
 * so pages survive insertions before them.
 */
class ViewStatePagerAdapterCalendarChild(
    activity: FragmentActivity,
    private val itemList: ArrayList<ItemDate>,
    private val type: String
) : FragmentStateAdapter(activity) {
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemDate, position: Int)
    }

    override fun getItemCount() = itemList.size

    override fun createFragment(position: Int): Fragment {
        val item = itemList[position]
        if (type == "date") {
            return CalendarChildDateFragment.newInstance(item).apply {
                // The position is looked up when the tap happens, since items added before this
                // one shift its index.
                onClickListener = { onItemClickListener?.onClick(item, itemList.indexOf(item)) }
            }
        }
        return CalendarChildMonthFragment.newInstance(item)
    }

    override fun getItemId(position: Int): Long {
        val item = itemList[position]
        // Month 7 of year y gives y*10000 + 700, and its day 5 page gives y*10000 + 705. Month
        // pages use 0 for the day, and since month and day stay below 100 the ids never overlap.
        return item.year * 10000L + item.month * 100L + (if (type == "date") item.date else 0)
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemList.any { it.year * 10000L + it.month * 100L + (if (type == "date") it.date else 0) == itemId }
    }
}
