/*
 * Shows a history of point changes, one row per entry, with a round thumbnail, message, time,
 * signed point amount and status. onBindViewHolder passes each FrameViewHolder and the entry at
 * that position to bindDataFrameView, which fills the row. Theme colours are set in two places.
 * The holder's init sets all four text colours once, when the holder is created. bindDataFrameView
 * resets only the point colour, on every bind. Row taps go to onItemClickListener when one is set.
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

import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemNotifyHistory
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class ItemNotifyHistoryAdapter(val context: Context, val itemList: ArrayList<ItemNotifyHistory>, var isBlackTheme: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var imageWidth = 0
    var imageHeight = 0
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(itemObject: ItemNotifyHistory, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        view = LayoutInflater.from(parent.context).inflate(R.layout.item_notify_history_tt, parent, false)
        return FrameViewHolder(view)
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObj: ItemNotifyHistory = itemList[position]
        if (holder is FrameViewHolder) {
            bindDataFrameView(holder, itemObj, position)
        }
    }

    fun bindDataFrameView(holder: FrameViewHolder, itemObj: ItemNotifyHistory, position: Int) {
        holder.layoutRoot.visibility = View.VISIBLE
        holder.imgThumbnail.visibility = View.VISIBLE
        GeneralUtils.loadImageCircle(context, holder.imgThumbnail, itemObj.image, R.drawable.ic_git_point_holder)
        holder.textMessage.text = itemObj.message
        holder.textTime.text = itemObj.updateAt
        // Only the exact type "minus" gets "-"; "plus", null and every other type get "+".
        val char = if ("minus" == itemObj.type) {
            "-"
        } else {
            "+"
        }
        // Only "plus" is green. "minus" and unknown types are black (white on the black theme), so
        // an unknown type shows a "+" in that colour.
        if ("plus" == itemObj.type) {
            holder.textPoint.setTextColor(ContextCompat.getColor(context, R.color.dark_green))
        } else {
            // This runs on every bind, so it uses the same white as the holder's init when
            // isBlackTheme is true.
            holder.textPoint.setTextColor(if (isBlackTheme) ContextCompat.getColor(context, R.color.white) else Color.BLACK)
        }
        // For a "minus" entry the text is "-", then TextUtil.formatPoint's text for point, then "
        // Điểm". The sign comes from type, not from the value of point.
        holder.textPoint.text = "${char}${TextUtil.formatPoint(itemObj.point)} Điểm"
        holder.textStatus.text = itemObj.status
        // The listener receives the position captured at bind time, not the holder's current
        // adapter position.
        holder.layoutRoot.setOnClickListener { onItemClickListener?.onClick(itemObj, position) }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imgThumbnail: ImageView = itemView.findViewById(R.id.imgThumbnail)
        val textMessage: TextView = itemView.findViewById(R.id.textMessage)
        val textTime: TextView = itemView.findViewById(R.id.textTime)
        val textPoint: TextView = itemView.findViewById(R.id.textPoint)
        val textStatus: TextView = itemView.findViewById(R.id.textStatus)

        /**
         * Runs once per holder and reads isBlackTheme at that moment. Changing the flag later does
         * not recolour the message, time or status of holders that already exist; only the point
         * colour follows it, on rebind.
         */
        init {
            if (isBlackTheme) {
                val blackTextColor = ContextCompat.getColor(context, R.color.white)
                val grayTextColor = ContextCompat.getColor(context, R.color.white2_tt)
                textMessage.setTextColor(blackTextColor)
                textPoint.setTextColor(blackTextColor)
                textTime.setTextColor(grayTextColor)
                textStatus.setTextColor(grayTextColor)
            }
        }
    }
}
