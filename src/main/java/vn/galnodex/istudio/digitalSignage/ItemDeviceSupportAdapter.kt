/*
 * Binds each ItemDeviceSupport in itemList to a row of the item_device_support layout. The row
 * whose deviceId matches codeSelect is marked activated, and the unread badge is hidden when the
 * count is zero or missing. The list and codeSelect are read at bind time, so changes to either
 * reach the screen only after the caller notifies the adapter. A row tap hands the bound item and
 * its current position to onItemClickListener.
 */
package vn.galnodex.istudio.digitalSignage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R

/**
 * Devices asking for support: name (or sender), last message and its unread count. The row whose
 * deviceId equals codeSelect is highlighted.
 */
class ItemDeviceSupportAdapter(
    val context: Context,
    val itemList: ArrayList<ItemDeviceSupport>
) : RecyclerView.Adapter<ItemDeviceSupportAdapter.ViewHolder>() {

    var codeSelect: String? = null
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device_support, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        // A null codeSelect activates no row, even a row whose deviceId is also null.
        holder.layoutRoot.isActivated = codeSelect != null && codeSelect == item.deviceId
        holder.textName.text = item.name ?: item.sender
        holder.textMessage.text = item.message
        // A null count is treated as 0. A count of 3 shows a badge reading 3, while null, 0 or a
        // negative value hides the badge.
        val count = item.count ?: 0
        holder.textCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        holder.textCount.text = count.toString()
        holder.layoutRoot.setOnClickListener {
            // The position is read when the tap happens, so it follows moves made after binding.
            // With no listener set, the tap is ignored.
            onItemClickListener?.onClick(item, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = itemList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageAvatar: ImageView = itemView.findViewById(R.id.imageAvatar)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val textMessage: TextView = itemView.findViewById(R.id.textMessage)
        val textCount: TextView = itemView.findViewById(R.id.textCount)
    }

    interface OnItemClickListener {
        fun onClick(itemObject: ItemDeviceSupport, position: Int)
    }
}
