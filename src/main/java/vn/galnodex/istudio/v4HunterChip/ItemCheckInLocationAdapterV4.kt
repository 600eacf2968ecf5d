/*
 * Binds a list of ItemLocationV4 entries to rows built from one layout, filling in the thumbnail,
 * name, address and distance. Images are fetched through GeneralUtils with the activity as
 * context. The list is held by reference, so a caller that changes it must notify the adapter
 * before the rows change.
 */
package vn.galnodex.istudio.v4HunterChip

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

/** Check-in locations near the user: image, name, address and, when known, distance. */
class ItemCheckInLocationAdapterV4(
    val activity: Activity,
    val itemList: ArrayList<ItemLocationV4>
) : RecyclerView.Adapter<ItemCheckInLocationAdapterV4.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_location_v4, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        GeneralUtils.loadImage(activity, holder.imageThumbnail, item.image)
        holder.textName.text = item.name
        holder.textAddress.text = item.address
        // Visibility is set both ways on every bind. A recycled row that hid the distance
        // therefore shows it again for the next place that has one.
        holder.textDistance.visibility = if (item.distance.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.textDistance.text = item.distance
    }

    override fun getItemCount(): Int = itemList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val textAddress: TextView = itemView.findViewById(R.id.textAddress)
        val textDistance: TextView = itemView.findViewById(R.id.textDistance)
    }
}
