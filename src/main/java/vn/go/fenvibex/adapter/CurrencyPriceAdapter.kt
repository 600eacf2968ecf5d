/*
 * Shows currency rates in a RecyclerView with a single row layout, one row per ItemCurrencyPrice.
 * Each row shows an icon, the name, the code, and the money, transfer and sell values. A tap on a
 * row is passed to onItemClickListener with the item at the row's current adapter position.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemCurrencyPriceBinding
import vn.go.fenvibex.model.ItemCurrencyPrice

class CurrencyPriceAdapter(val context: Context,
                           val itemList: ArrayList<ItemCurrencyPrice>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives row taps; while it is null, taps are ignored.
     */
    var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    var bgHoursTransparent = false
    var today: IntArray? = null

    private fun initViewSize() {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize()

        val binding = ItemCurrencyPriceBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                holder.bindData(position)
            }
        }
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemCurrencyPrice, position: Int)
    }

    inner class ViewHolder(val binding: ItemCurrencyPriceBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Reading the position once means the NO_POSITION check and the list lookup use
                // the same value. A tap during a removal or before layout has NO_POSITION and is
                // dropped.
                val position = absoluteAdapterPosition
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener!!.onClick(itemList[position], position)
                }
            }
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            // Unlike the other adapters' loadImage calls, this one passes an extra true argument.
            AppUtil.loadImage(context, binding.imageIcon, item.icon, true)
            // Null fields become empty text, so a recycled row does not keep the previous
            // currency's values.
            binding.textName.text = (item.name) ?: ""
            binding.textCode.text = (item.code) ?: ""
            binding.textMoney.text = (item.money) ?: ""
            binding.textTransfer.text = (item.transfer) ?: ""
            binding.textSell.text = (item.sell) ?: ""
        }
    }


}
