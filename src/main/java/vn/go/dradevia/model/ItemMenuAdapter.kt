/*
 * Shows ItemMenuInteractive entries in a RecyclerView as icon-plus-label cells, inflated from a
 * horizontal or a vertical layout according to style. getItemViewType returns the position, so
 * each position gets its own view type and its own holder. When style is HORIZONTAL, each holder's
 * init applies width, height and spacePx to the cell's grid layout params. setSelect keeps one
 * selected index and rebinds everything. Taps on the inner root and on the outer parent go to two
 * separate listener callbacks.
 */
package vn.go.dradevia.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.go.dradevia.R
import vn.go.dradevia.util.AppUtils
import vn.go.dradevia.util.ItemMenuInteractive

class ItemMenuAdapter(
    val context: Context,
    val itemList: ArrayList<ItemMenuInteractive>,
    var style: Int,
    var spacePx: Int,
    var width: Int = 0,
    var height: Int = 0,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only HORIZONTAL is tested when inflating, so any other style value uses the vertical layout.
     * Rounding, however, is applied only when style equals VERTICAL.
     */
    companion object {
        const val HORIZONTAL = 1
        const val VERTICAL = 2
    }

    var imageWidth = 0
    var imageHeight = 0
    /**
     * -1 matches no position, so no label is marked selected.
     */
    private var selectIndex = -1

    fun setSelect(index: Int) {
        selectIndex = index
        // A full refresh also clears the previously selected row, not only the new one.
        notifyDataSetChanged()
    }

    var onItemClickListener: OnItemClickListener? = null

    /**
     * onClick fires for taps on layoutRoot and onClickOut for taps on the surrounding
     * layoutParent.
     */
    interface OnItemClickListener {
        fun onClick(itemObject: ItemMenuInteractive, position: Int)
        fun onClickOut(itemObject: ItemMenuInteractive, position: Int)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize(viewType)
        val itemView = LayoutInflater.from(parent.context).inflate(if (style == HORIZONTAL) R.layout.item_utility_vc_horizontal else R.layout.item_utility_vc, parent, false)
        return FrameViewHolder(itemView)
    }

    /**
     * Because the type equals the position, RecyclerView never hands one position's holder to a
     * different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObj = itemList[position]
        when (holder) {
            is FrameViewHolder -> {
                bindDataFrameView(holder, itemObj, position)
            }
        }
    }

    fun bindDataFrameView(holder: FrameViewHolder, itemObj: ItemMenuInteractive, position: Int) {
        // A non-empty icon URL takes precedence over iconRes. When neither is set, the image view
        // is left untouched.
        if (!itemObj.icon.isNullOrEmpty()) {
            AppUtils.loadImageCircle(context, holder.imgThumbnail, itemObj.icon, 0)
        } else if (itemObj.iconRes != null) {
            AppUtils.loadImage(context,holder.imgThumbnail,itemObj.iconRes!!)
        }
        holder.textName.isSelected = position == selectIndex
        holder.textName.text = itemObj.title
        // Visibility depends on the trimmed title, so a title of "  " hides the label. This check
        // runs before shortTitle is applied, so a shortTitle cannot make a blank-titled label
        // visible.
        if (!itemObj.title?.trim().isNullOrEmpty()){
            holder.textName.visibility = View.VISIBLE
        }else{
            holder.textName.visibility = View.GONE
        }
        if (style == HORIZONTAL && !itemObj.shortTitle.isNullOrEmpty()){
            holder.textName.text = itemObj.shortTitle
        }
        if (style == VERTICAL){
            AppUtils.setRound(context,holder.layoutRoot,26)
        }
        // Both listeners capture the position from bind time and read onItemClickListener only
        // when tapped.
        holder.layoutRoot.setOnClickListener {
            onItemClickListener?.onClick(itemObject = itemObj, position = position)
        }
        holder.layoutParent.setOnClickListener {
            onItemClickListener?.onClickOut(itemObject = itemObj, position = position)
        }
    }

    inner class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot = itemView.findViewById<ConstraintLayout>(R.id.layoutRoot)
        val imgThumbnail = itemView.findViewById<ImageView>(R.id.imgAvatar)
        val textName = itemView.findViewById<TextView>(R.id.textName)
        val layoutParent = itemView.findViewById<RelativeLayout>(R.id.layoutParent)

        init {
            // A width, height or spacePx of zero or less keeps the inflated value. A spacePx of 8
            // puts 8px before and above each cell.
            if (style == HORIZONTAL){
                layoutParent.layoutParams.also {
                    val params =  (it as GridLayoutManager.LayoutParams)
                    if (width > 0) {
                        params.width = width
                    }
                    if (height > 0) {
                        params.height = height
                    }
                    if (spacePx > 0){
                        params.marginStart = spacePx
                        params.topMargin = spacePx
                    }
                }
            }
        }
    }

    fun initViewSize(style: Int) {
    }
}
