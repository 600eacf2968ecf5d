/*
 * Binds each ItemV4 in itemList into an item_reason_v4 row showing its title. Taps go to an
 * optional listener along with the item and its current position.
 */
package vn.galnodex.istudio.v4voucher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.v4.ItemV4

/** Reasons a voucher could not be used, one row each with its title. */
class ItemReasonAdapter(
    val context: Context,
    val itemList: ArrayList<ItemV4>
) : RecyclerView.Adapter<ItemReasonAdapter.ViewHolder>() {

    /**
     * Null until set, and taps on rows are ignored while it is null.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reason_v4, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.textTitle.text = item.title
        holder.layoutRoot.setOnClickListener {
            // The listener field is read at tap time, so one set after binding still receives
            // taps, and the position taken then reflects any moves.
            onItemClickListener?.onClick(item, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = itemList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
    }

    interface OnItemClickListener {
        fun onClick(itemObject: ItemV4, position: Int)
    }
}
