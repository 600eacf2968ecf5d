/*
 * Shows per-province COVID figures in a RecyclerView, with a header row at the top. The
 * constructor inserts the header object at index 0 of the caller's own list. Because of this,
 * adapter positions and list indices match, but every data row sits one index after where the
 * caller put it. getItemViewType reads each item's viewType: 1 selects the header layout and any
 * other value selects the data row. The header's column titles switch between "today" and
 * "yesterday" wording based on the isToday flag of the first data item.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import vn.go.fenvibex.R
import vn.go.fenvibex.databinding.ItemCovidProvinceBinding
import vn.go.fenvibex.databinding.ItemCovidProvinceHeaderBinding
import vn.go.fenvibex.model.ItemCovidProvince

class CovidProvinceAdapter(
    private val context: Context,
    private val itemList: ArrayList<ItemCovidProvince>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * This is read once from the first data item, before the header is inserted, and it decides
     * the header's column titles.
     */
    private var isToday = false

    init {
        // An empty list gets no header, so the adapter shows nothing.
        if (!itemList.isNullOrEmpty()) {
            val isToday = itemList[0].isToday
            // A null isToday on the first item falls back to the "yesterday" titles.
            this.isToday = isToday ?: false
            // Header row (view type 1) at the top of the list
            val obj = ItemCovidProvince(1, "")
            // This changes the list that was passed in. Building a second adapter from the same
            // list would take isToday from the header object and insert a second header.
            itemList.add(0, obj)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The header object was built with viewType 1, which routes it to HeaderViewHolder in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].viewType
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding =
                    ItemCovidProvinceHeaderBinding.inflate(LayoutInflater.from(context), null, false)
                HeaderViewHolder(binding)
            }
            else -> {
                val binding =
                    ItemCovidProvinceBinding.inflate(LayoutInflater.from(context), null, false)
                ViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bindData(position)
            }
            is ViewHolder -> {
                holder.bindData(position)
            }
        }

    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemCovidProvince?, position: Int)
    }

    inner class ViewHolder(val binding: ItemCovidProvinceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (onItemClickListener != null && absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    // The position given to the listener includes the header, so the first
                    // province is reported as position 1.
                    onItemClickListener!!.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
                }
            }
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            binding.textOrder.text = item.order.toString()
            binding.textName.text = item.name
            binding.textYesterday.text = item.yesterdayNumber
            binding.textTotal.text = item.totalNumber
            binding.textDie.text = item.dieNumber
            binding.textYesterdayDie.text = item.yesterdayDieNumber
        }
    }

    inner class HeaderViewHolder(val binding: ItemCovidProvinceHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The header's text depends only on isToday, so position is not used.
         */
        fun bindData(position: Int) {

            binding.textYesterday.text =
                if (isToday) context.getString(R.string.today) else context.getString(R.string.yesterday)

            binding.textYesterdayDie.text =
                if (isToday) context.getString(R.string.today_die) else context.getString(R.string.yesterday_die)
        }
    }


}
