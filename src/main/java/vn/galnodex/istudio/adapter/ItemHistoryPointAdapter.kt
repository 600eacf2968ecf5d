/*
 * Shows a list of ItemHistory records as RecyclerView rows that all use one layout.
 * onCreateViewHolder builds a FrameViewHolder, and its init sets the text colours for the black
 * theme once per holder. onBindViewHolder passes each item to bindDataFrameView, which loads the
 * icon, rewrites wording in the message, formats the signed point amount and connects the row
 * click to onItemClickListener. getItemViewType returns the position, so every position counts as
 * its own view type.
 */
package vn.galnodex.istudio.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemHistory
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class ItemHistoryPointAdapter(val context: Context,
                              val itemList: ArrayList<ItemHistory>,
                              var isBlackTheme: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var imageHeight = 0
    var imageWidth = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history_tt, parent, false)
        return FrameViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObj = itemList[position]
        if (holder is FrameViewHolder) {
            bindDataFrameView(holder, itemObj, position)
        }
    }

    /*ViewHolder cho frame Thao tác người dùng*/
    inner class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imgThumbnail: ImageView = itemView.findViewById(R.id.imgThumbnail)
        val textMessage: TextView = itemView.findViewById(R.id.textMessage)
        val textTime: TextView = itemView.findViewById(R.id.textTime)
        val textPoint: TextView = itemView.findViewById(R.id.textPoint)
        val textStatus: TextView = itemView.findViewById(R.id.textStatus)
        /**
         * Copies isBlackTheme when the holder is created. Binding reads this copy, so changing
         * isBlackTheme later only affects holders created after the change.
         */
        val blackTheme = isBlackTheme

        init {
            // Without the black theme, the text keeps the colours defined in the layout.
            if (isBlackTheme) {
                val white1 = ContextCompat.getColor(context, R.color.white)
                val white2 = ContextCompat.getColor(context, R.color.white2_tt)
                textMessage.setTextColor(white1)
                textPoint.setTextColor(white1)
                textTime.setTextColor(white2)
                textStatus.setTextColor(white2)
            }
        }
    }

    /*Set dữ liệu cho các component*/
    fun bindDataFrameView(holder: FrameViewHolder, itemObj: ItemHistory, position: Int) {
        holder.layoutRoot.visibility = View.VISIBLE
        holder.imgThumbnail.visibility = View.VISIBLE
        GeneralUtils.loadImageCircle(context, holder.imgThumbnail, itemObj.image, R.drawable.ic_git_point_holder)
        // The replacements ignore case and run in order, and a null message gives empty text. For
        // example, "điểm danh nhận 5 điểm" becomes "Check in nhận 5 điểm" and then "Check in nhận
        // 5 Chip". Because the first replacement runs first, the later "Điểm" rule never splits
        // "Check in".
        holder.textMessage.text = itemObj.message?.replace("điểm danh", "Check in", true)
            ?.replace("đấu giá 0 đồng", "Voucher 0 đồng", true)
            ?.replace("Điểm", "Chip", true) ?: ""
        holder.textTime.text = itemObj.updateAt
        // Every type except "minus" gets "+", null included. Only "plus" is blue, so any other
        // non-minus type shows "+" in black, or in white on the black theme. For example, type
        // "minus" with point 100 gives "-" + formatPoint(100) + " chip".
        val prefix = if ("minus" == itemObj.type) "-" else "+"
        // Both branches set a colour, so a holder that is bound again never keeps the colour from
        // an earlier bind.
        if ("plus" == itemObj.type) {
            holder.textPoint.setTextColor(ContextCompat.getColor(context, R.color.blue_cam))
        } else {
            holder.textPoint.setTextColor(if (holder.blackTheme) ContextCompat.getColor(context, R.color.white) else Color.BLACK)
        }
        holder.textPoint.text = prefix + TextUtil.formatPoint(itemObj.point) + " chip"
        holder.textStatus.text = itemObj.status

        // The lambda captures the position at bind time, not the adapter position at click time.
        holder.layoutRoot.setOnClickListener {
            onItemClickListener?.onClick(itemObj, position)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Each position gets its own view type, so RecyclerView creates a separate holder per position
     * and does not recycle holders between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface OnItemClickListener {
        fun onClick(itemObject: ItemHistory, position: Int)
    }

    /**
     * While this is null, row clicks do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null
}
