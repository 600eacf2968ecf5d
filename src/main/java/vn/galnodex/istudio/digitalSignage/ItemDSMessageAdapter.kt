/*
 * Feeds a list of ItemDSMessage into a RecyclerView, one row per message. onCreateViewHolder
 * inflates item_ds_message, and each holder finds its five views once. onBindViewHolder then sets
 * alignment, name, text, image and time, and forwards taps to an optional listener. The list is
 * held by reference, so a caller that changes it must also call the matching notify method.
 */
package vn.galnodex.istudio.digitalSignage

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

/**
 * A support conversation: each message with its sender, text or image and time; the store's own
 * messages (type "store") sit on the right, the device user's on the left.
 */
class ItemDSMessageAdapter(
    val context: Context,
    val itemList: ArrayList<ItemDSMessage>
) : RecyclerView.Adapter<ItemDSMessageAdapter.ViewHolder>() {

    /**
     * While null, taps on a row do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ds_message, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        // Kotlin's == on a nullable String calls equals and is null-safe, so a null type gives
        // START.
        val gravity = if (item.type == "store") Gravity.END else Gravity.START
        (holder.layoutRoot as LinearLayout).gravity = gravity
        holder.textName.gravity = gravity
        holder.textMessage.gravity = gravity
        holder.textTime.gravity = gravity
        // The fallback fires only on null: an empty name still shows as empty rather than as the
        // sender.
        holder.textName.text = item.name ?: item.sender
        // Visibility is set on every bind, in both directions, because a recycled row otherwise
        // keeps the state left by its previous message.
        holder.textMessage.visibility = if (item.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.textMessage.text = item.message
        if (item.image.isNullOrEmpty()) {
            holder.imageMessage.visibility = View.GONE
        } else {
            holder.imageMessage.visibility = View.VISIBLE
            GeneralUtils.loadImage(context, holder.imageMessage, item.image)
        }
        holder.textTime.text = item.createdAt
        holder.layoutRoot.setOnClickListener {
            // The position is read at tap time, so it follows later inserts and removals. It is
            // RecyclerView.NO_POSITION (-1) while the row is being removed, whereas item stays the
            // one captured at bind.
            onItemClickListener?.onClick(item, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = itemList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val textMessage: TextView = itemView.findViewById(R.id.textMessage)
        val imageMessage: ImageView = itemView.findViewById(R.id.imageMessage)
        val textTime: TextView = itemView.findViewById(R.id.textTime)
    }

    interface OnItemClickListener {
        fun onClick(itemObject: ItemDSMessage, position: Int)
    }
}
