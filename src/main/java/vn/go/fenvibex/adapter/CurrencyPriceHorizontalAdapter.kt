/*
 * Shows currency prices as RecyclerView rows with an icon, a code, a money value and a sell value,
 * and passes taps to an optional listener. onCreateViewHolder inflates a row binding and wraps it
 * in the inner ViewHolder. Its init sets up the click handler and, when isLight is set, the light
 * styling. onBindViewHolder then fills the row from itemList by position. The inner class reads
 * the adapter's itemList and onItemClickListener directly, so each bind or tap sees their current
 * values.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemCurrencyPriceHorizontalBinding
import vn.go.fenvibex.model.ItemCurrencyPrice

/**
 * itemList is indexed on every bind and tap, so the size reported by getItemCount must match the
 * list that RecyclerView was last notified about.
 */
class CurrencyPriceHorizontalAdapter(
    val context: Context,
    val itemList: ArrayList<ItemCurrencyPrice>,
    val isLight: Boolean=false
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The listener is checked when a tap happens, not when a holder is created, so setting or
     * clearing it later still affects rows that already exist.
     */
    var onItemClickListener: OnItemClickListener? = null
    var today: IntArray? = null
    var bgHoursTransparent: Boolean = false

    interface OnItemClickListener {
        fun onClick(itemObj: ItemCurrencyPrice, position: Int)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize()

        val binding = ItemCurrencyPriceHorizontalBinding.inflate(LayoutInflater.from(context), null, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of this adapter's own ViewHolder type are bound.
        if (holder is ViewHolder) { holder.bindData(position) }
    }

    inner class ViewHolder(val binding: ItemCurrencyPriceHorizontalBinding)
        : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if(onItemClickListener!=null) {
                    // The position is read at tap time because a recycled holder may now show a
                    // different item. NO_POSITION (-1) means the holder is not tied to an item, so
                    // the tap is dropped instead of indexing itemList with -1.
                    val pos = absoluteAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    val itemObj = itemList[pos]
                    onItemClickListener!!.onClick(itemObj, pos) }
            }
            // The light colours are set once per holder in init rather than in bindData. Because
            // isLight is fixed for the adapter, every recycled holder keeps the same look.
            if(isLight){
                binding.layoutRoot.setBackgroundResource(R.color.transparent)
                binding.textCode.setTextColor(Color.parseColor("#474747"))
                binding.textMoneyTitle.setTextColor(Color.parseColor("#474747"))
                binding.textSellTitle.setTextColor(Color.parseColor("#474747"))
                binding.textMoney.setTextColor(Color.parseColor("#000000"))
                binding.textSell.setTextColor(Color.parseColor("#000000"))
                binding.viewLine.isVisible = true
            }
        }

        fun bindData(position: Int) {
            val itemObj = itemList[position]

            binding.apply {
                AppUtil.loadImage(context, imageIcon, itemObj.icon, true)
                // Null fields become empty text, so a recycled row never keeps the previous item's
                // values.
                textCode.text = itemObj.code?: ""
                textMoney.text = itemObj.money?: ""
                textSell.text = itemObj.sell?: ""

            }
        }
    }

    private fun initViewSize() {
    }
}
