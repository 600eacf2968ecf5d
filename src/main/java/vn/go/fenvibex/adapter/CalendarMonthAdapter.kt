/*
 * Binds ItemDate cells into RecyclerView rows and reports taps to the listener the host sets. The
 * today value and the listener are both read live, during binding and on clicks. Each bind resets
 * colour, typeface, background, alpha and dot visibility, because holders are reused between
 * cells.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import vn.go.fenvibex.R
import vn.go.fenvibex.databinding.ItemCalendarMonthDateBinding
import vn.go.fenvibex.model.ItemDate

/**
 * The 42 cells of a month grid: solar date, lunar date (with the month on the 1st), a dot on good
 * days. Days outside the month are faded, today is bold and highlighted, Sundays are red.
 */
class CalendarMonthAdapter(val context: Context, val itemList: ArrayList<ItemDate>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Null until setToday is called, and while null no cell is marked as today.
     */
    private var today: IntArray? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * today is [day, month, year].
     */
    fun setToday(today: IntArray?) {
        // Only stored here, so rows already on screen keep their old look until the host rebinds
        // them, for example with notifyDataSetChanged.
        this.today = today
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemDate, position: Int)
    }

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemCalendarMonthDateBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) holder.bindData(position)
    }

    inner class ViewHolder(val binding: ItemCalendarMonthDateBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Read when the tap happens rather than at bind, so the item matches the row's
                // current place. NO_POSITION comes while a row is being removed or laid out, and
                // such taps are dropped.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[position], position)
            }
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            val t = today
            val isToday = t != null && t[0] == item.date && t[1] == item.month && t[2] == item.year
            binding.textDate.text = item.date.toString()
            // Lunar day 1 of lunar month 8 shows "1/8", while lunar day 15 shows just "15".
            binding.textLunarDate.text = if (item.lunarDate == 1) "${item.lunarDate}/${item.lunarMonth}" else item.lunarDate.toString()
            val color = when {
                // dayOfWeek uses java.util.Calendar numbering, in which SUNDAY is 1.
                item.dayOfWeek == java.util.Calendar.SUNDAY -> ContextCompat.getColor(context, R.color.fenvibex_accent)
                else -> ContextCompat.getColor(context, R.color.fenvibex_text)
            }
            binding.textDate.setTextColor(color)
            binding.textDate.setTypeface(null, if (isToday) Typeface.BOLD_ITALIC else Typeface.BOLD)
            binding.layoutRoot.setBackgroundColor(
                ContextCompat.getColor(context, if (isToday) R.color.yellow2 else R.color.fenvibex_card)
            )
            binding.layoutRoot.alpha = if (item.isNotThisMonth) 0.4f else 1f
            // INVISIBLE rather than GONE keeps the dot's space, so dates line up whether or not a
            // cell has the dot.
            binding.viewZodiac.visibility = if (item.menhNgay > 0) View.VISIBLE else View.INVISIBLE
        }
    }
}
