/*
 * Lists currencies to pick from, each row showing an icon, a name and a code, and hands the tapped
 * item and its position to an optional listener. onCreateViewHolder inflates the row and wraps it
 * in the inner ViewHolder, which wires the click handler once in init. bindData fills the row from
 * itemList on each bind.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemCurrencySelectBinding
import vn.go.fenvibex.model.ItemCurrencyPrice

class CurrencySelectAdapter(
    val context: Context,
    val itemList: ArrayList<ItemCurrencyPrice>
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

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

        val binding = ItemCurrencySelectBinding.inflate(LayoutInflater.from(context), null, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) { holder.bindData(position) }
    }

    inner class ViewHolder(val binding: ItemCurrencySelectBinding)
        : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Both the listener and the position are checked before itemList is indexed. A
                // NO_POSITION (-1) result means the row is not tied to any item, so the tap is
                // ignored.
                if(onItemClickListener != null && absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    val itemObj = itemList[absoluteAdapterPosition]
                    onItemClickListener!!.onClick(itemObj, absoluteAdapterPosition) }
            }
        }

        fun bindData(position: Int) {
            val itemObj = itemList[position]

            binding.apply {
                AppUtil.loadImage(context, imageIcon, itemObj.icon, true)
                // Null name or code is shown as empty text, so a recycled row does not keep the
                // stale text of another currency.
                textName.text = itemObj.name ?: ""
                textCode.text = itemObj.code ?: ""
            }
        }
    }

    private fun initViewSize() {
    }
}
