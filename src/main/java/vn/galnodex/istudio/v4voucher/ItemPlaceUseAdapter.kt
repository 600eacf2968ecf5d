/*
 * Binds each location in itemList into an item_place_use_v4 row showing its name, address and
 * optional distance, with no click handling. The list is held by reference and read on every bind,
 * so callers that change it must notify the adapter.
 */
package vn.galnodex.istudio.v4voucher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.v4HunterChip.ItemLocationV4

/** Places where a voucher can be used: name, address and, when known, distance. */
class ItemPlaceUseAdapter(
    val context: Context,
    val itemList: ArrayList<ItemLocationV4>
) : RecyclerView.Adapter<ItemPlaceUseAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_place_use_v4, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.textName.text = item.name
        holder.textAddress.text = item.address
        // A null or empty distance hides its view. Visibility is set on every bind, so a recycled
        // row never keeps the previous row's state.
        holder.textDistance.visibility = if (item.distance.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.textDistance.text = item.distance
    }

    override fun getItemCount(): Int = itemList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textName: TextView = itemView.findViewById(R.id.textName)
        val textAddress: TextView = itemView.findViewById(R.id.textAddress)
        val textDistance: TextView = itemView.findViewById(R.id.textDistance)
    }
}
