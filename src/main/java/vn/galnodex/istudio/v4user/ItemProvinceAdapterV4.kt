/*
 * Shows a list of provinces by name and marks the one whose name equals the current place, with a
 * check icon and the activated row state. setCurrentPlace redraws every row, and each tap passes
 * the item and its position at tap time to the listener.
 */
package vn.galnodex.istudio.v4user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R

/** Provinces to pick from; the one named like the current place is marked. */
class ItemProvinceAdapterV4(
    val context: Context,
    val itemList: ArrayList<ItemProvinceV4>
) : RecyclerView.Adapter<ItemProvinceAdapterV4.ViewHolder>() {

    private var currentPlace: String? = null
    private var onItemClickListener: OnItemClickListener? = null

    fun setCurrentPlace(place: String?) {
        currentPlace = place
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_province_v4, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        // Exact, case-sensitive name match; a null or empty place marks no row.
        val selected = !currentPlace.isNullOrEmpty() && currentPlace == item.name
        holder.textName.text = item.name
        holder.layoutRoot.isActivated = selected
        // INVISIBLE rather than GONE keeps the icon's space, so the names stay aligned.
        holder.imageSelect.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.layoutRoot.setOnClickListener {
            // Read at click time, so this is -1 (NO_POSITION) if the row has been removed in the
            // meantime.
            onItemClickListener?.onClick(item, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = itemList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val imageSelect: ImageView = itemView.findViewById(R.id.imageSelect)
    }

    interface OnItemClickListener {
        fun onClick(itemObject: ItemProvinceV4, position: Int)
    }
}
