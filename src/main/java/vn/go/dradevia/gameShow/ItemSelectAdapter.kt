/*
 * Binds a list the caller owns to a RecyclerView and reads it live, so a caller that changes the
 * list must notify the adapter. The setters only store values and refresh no cells that are
 * already shown, so they belong before the first bind. Clicks reach OnItemClickListener with the
 * answer and its current position. The adapter never changes selected itself, so the listener must
 * update the item and notify the adapter before the highlight moves.
 */
package vn.go.dradevia.gameShow

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.go.dradevia.R
import vn.go.dradevia.util.AppUtils

/**
 * The answers of a mini-game. Each cell shows the answer's title (and image) over itemBackground;
 * a selected cell shows itemBackgroundSelected instead, or the highlight frame when there is none.
 * Cell height and text follow position.item, as fractions of the sheet's width (setWithRoot).
 */
class ItemSelectAdapter(
    private val activity: Activity?,
    private val itemList: ArrayList<ItemSelect>
) : RecyclerView.Adapter<ItemSelectAdapter.ItemViewHolder>() {

    private var itemBackground: String? = null
    private var itemBackgroundSelected: String? = null
    private var position: ItemPositionGame? = null
    /**
     * Drawn sheet width in px. While it is 0, sizing from position.item is skipped and cells keep
     * their XML size.
     */
    private var widthRoot = 0
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onButtonCLick(item: ItemSelect, position: Int)
        fun onItemClick(item: ItemSelect, position: Int)
    }

    fun setItemBackground(url: String?) {
        itemBackground = url
    }

    fun setItemBackgroundSelected(url: String?) {
        itemBackgroundSelected = url
    }

    fun setItemViewGamePostion(position: ItemPositionGame?) {
        this.position = position
    }

    fun setWithRoot(width: Int) {
        widthRoot = width
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_select_game, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[position]
        val itemPosition = this.position?.item
        // Both checks guard the fraction maths: height 0.1 at widthRoot 1080 gives a 108 px cell,
        // and text_size 0.04 gives 43.2 px text.
        if (itemPosition != null && widthRoot > 0) {
            itemPosition.height?.let {
                if (it > 0) {
                    val layoutParams = holder.itemView.layoutParams
                    layoutParams.height = (it * widthRoot).toInt()
                    holder.itemView.layoutParams = layoutParams
                }
            }
            itemPosition.textSize?.let {
                if (it > 0) holder.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, it * widthRoot)
            }
            itemPosition.textColor?.let {
                try {
                    // A colour string that Color.parseColor rejects is ignored, leaving the text
                    // colour as it was.
                    holder.textTitle.setTextColor(Color.parseColor(it))
                } catch (_: IllegalArgumentException) {
                }
            }
        }

        holder.textTitle.text = item.title ?: ""
        // A missing image is hidden with GONE, not INVISIBLE, so a text-only answer keeps no space
        // for it.
        if (!item.image.isNullOrEmpty()) {
            holder.imgAvatar.visibility = View.VISIBLE
            AppUtils.loadImageNoPlaceholder(activity, holder.imgAvatar, item.image)
        } else {
            holder.imgAvatar.visibility = View.GONE
        }

        // Without itemBackground, imgBg is left as it was.
        if (!itemBackground.isNullOrEmpty()) {
            AppUtils.loadImageNoPlaceholder(activity, holder.imgBg, itemBackground)
        }
        val isSelected = item.selected == true
        // The selected overlay is prepared for every cell, selected or not, because holders are
        // recycled. Each branch resets both the image and the background, so a holder never keeps
        // the other style from an earlier bind.
        if (!itemBackgroundSelected.isNullOrEmpty()) {
            AppUtils.loadImageNoPlaceholder(activity, holder.imgBgSelected, itemBackgroundSelected)
            // Clears the fallback frame that an earlier bind of this holder may have set.
            holder.imgBgSelected.setBackgroundResource(0)
        } else {
            holder.imgBgSelected.setImageDrawable(null)
            holder.imgBgSelected.setBackgroundResource(R.drawable.bg_rec_conner_white_black_stroke)
        }
        // INVISIBLE keeps the overlay's space, so selecting a cell does not shift its layout.
        holder.imgBgSelected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

        holder.itemView.setOnClickListener {
            // Read at click time rather than captured at bind, because an insertion or removal
            // since the bind would make the bound index stale. NO_POSITION means the holder is on
            // its way out.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClickListener?.onItemClick(itemList[adapterPosition], adapterPosition)
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgBg: ImageView = itemView.findViewById(R.id.imgBg)
        val imgBgSelected: ImageView = itemView.findViewById(R.id.imgBgSelected)
        val imgAvatar: ImageView = itemView.findViewById(R.id.imgAvatar)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
    }
}
