/*
 * Shows gold prices as rows of name, buy and sell text, and reports taps to an optional listener.
 * onCreateViewHolder inflates and wraps each row, the ViewHolder's init wires the click handler
 * once, and bindData copies the item at the bound position into the views.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import vn.go.fenvibex.databinding.ItemGoldPriceBinding
import vn.go.fenvibex.model.ItemGoldPrice

class GoldPriceAdapter(val context: Context, val itemList: ArrayList<ItemGoldPrice>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null
    var today: IntArray? = null
    var bgHoursTransparent: Boolean = false

    interface OnItemClickListener {
        fun onClick(itemObj: ItemGoldPrice, position: Int)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize()

        val binding = ItemGoldPriceBinding.inflate(LayoutInflater.from(context), null, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) { holder.bindData(position) }
    }

    inner class ViewHolder(val binding: ItemGoldPriceBinding)
        : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read once, so the NO_POSITION check, the list lookup and the
                // callback all use the same value.
                val pos = absoluteAdapterPosition
                if(onItemClickListener!=null && pos != RecyclerView.NO_POSITION) {
                    val itemObj = itemList[pos]
                    onItemClickListener!!.onClick(itemObj, pos) }
            }
        }

        fun bindData(position: Int) {
            val itemObj = itemList[position]

            binding.apply {
                // Null values become empty strings, so reused rows are cleared rather than left
                // showing an earlier item's prices.
                textName.text = itemObj.name ?:""
                textBuy.text = itemObj.buy?: ""
                textSell.text = itemObj.sell?: ""
            }
        }
    }

    private fun initViewSize() {
    }
}
