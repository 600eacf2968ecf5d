/*
 * Binds a list of ItemHistoryV4 entries to item_history_v4 rows, choosing each row's layout from
 * the adapter-wide type string. For "chip" and "money", the point layout is shown and the
 * thumbnail is hidden; "money" also hides the chip icon and adds a " Đ" suffix. Any other type
 * shows the item's image instead, when it has one. Each row shows an HTML message, a time and a
 * signed, coloured point value. Taps are passed to onItemClickListener with the bound item and its
 * position.
 */
package vn.galnodex.istudio.v4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class ItemHistoryAdapterV4(val context: Context, val itemList: ArrayList<ItemHistoryV4>, var type: String = "chip") :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemHistoryV4, position: Int)
    }

    /**
     * Every position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    var onItemClickListener: OnItemClickListener? = null
    var imageWidth = 0
    var imageHeight = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FrameViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_history_v4, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObject: ItemHistoryV4 = itemList.get(position)
        if (holder is FrameViewHolder) {
            bindDataFrameView(holder, itemObject, position)
        }
    }

    fun bindDataFrameView(holder: FrameViewHolder, itemObj: ItemHistoryV4, position: Int) {
        // Matching is case sensitive, so "Money" falls through to the image branch.
        if (type.equals("chip", false) || type.equals("money", false)) {
            holder.layoutChip.visibility = View.VISIBLE
            if (type.equals("money", false)) {
                holder.imageChip.visibility = View.GONE
            }
            holder.imgThumbnail.visibility = View.GONE
        } else {
            if (!itemObj.image.isNullOrEmpty()) {
                holder.imgThumbnail.visibility = View.VISIBLE
                GeneralUtils.loadImage(context, holder.imgThumbnail, itemObj.image, true, 4, R.drawable.ic_git_point_holder);
            } else {
                holder.imgThumbnail.visibility = View.GONE
            }

            holder.layoutChip.visibility = View.GONE
        }

        TextUtil.setHtmlTextView(itemObj.message, holder.textMessage)
        holder.textTime.setText(itemObj.createdAt)
        // The sign and the colour are chosen separately: "-" appears only for type "minus", while
        // green needs "plus" or "1". An item of type "1" shows "+" in green, and one of type "0"
        // shows "+" in red.
        var action: String = ""
        if ("minus" == itemObj.type) {
            action = "-"
        } else {
            action = "+"
        }
        if ("plus" == itemObj.type || "1" == itemObj.type) {
            holder.textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_green_v4))
        } else {
            holder.textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_red_v4))
        }
        // For adapter type "money", an entry of type "minus" with chip 500 shows "-", then
        // TextUtil.formatPoint(500), then " Đ".
        holder.textPoint.setText(
            action + TextUtil.formatPoint(itemObj.chip) + if (type.equals(
                    "money",
                    false
                )
            ) " Đ" else ""
        )

        // The click handler captures the position at bind time and does nothing until a listener
        // is set.
        holder.layoutRoot.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener?.onClick(itemObj, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Looks up each child view once per holder; layoutChip is bound to R.id.layoutPoint.
     */
    inner class FrameViewHolder: RecyclerView.ViewHolder {
        val layoutRoot: View
        val imgThumbnail: ImageView
        val textMessage: TextView
        val textTime: TextView
        val textPoint: TextView
        val layoutChip: View
        val imageChip: ImageView

        constructor(itemView: View) : super(itemView) {
            layoutRoot = itemView.findViewById(R.id.layoutRoot)
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail)
            textMessage = itemView.findViewById(R.id.textMessage)
            textTime = itemView.findViewById(R.id.textTime)
            textPoint = itemView.findViewById(R.id.textPoint)
            layoutChip = itemView.findViewById(R.id.layoutPoint)
            imageChip = itemView.findViewById(R.id.imageChip)
        }
    }
}
