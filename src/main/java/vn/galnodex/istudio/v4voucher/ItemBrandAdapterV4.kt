/*
 * Binds a list of stores into item_brand_v4 rows, sizes each logo as a square and reports taps.
 * Callers set the horizontal flag, imageWidth and the click listener. The width is chosen again on
 * every bind, so a change takes effect only for rows bound afterwards.
 */
package vn.galnodex.istudio.v4voucher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize

/**
 * Brands (stores) with logo and name. In a horizontal list of spanCount rows each tile is a
 * quarter of the screen wide, unless imageWidth gives the logo's width.
 */
class ItemBrandAdapterV4(
    val context: Context,
    val itemList: List<ItemStore?>
) : RecyclerView.Adapter<ItemBrandAdapterV4.ViewHolder>() {

    /**
     * A positive value, in pixels, overrides every other width rule.
     */
    var imageWidth = 0
    private var isHorizontal = false
    private var spanCount = 1
    private var onItemClickListener: OnItemClickListener? = null

    fun setHorizontal(horizontal: Boolean) {
        isHorizontal = horizontal
    }

    fun setSpanCount(count: Int) {
        spanCount = count
    }

    /**
     * The listener is read when a row is tapped, so it can be set after rows are bound.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_brand_v4, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry is left unbound and gets no click listener.
        val item = itemList[position] ?: return
        // For example, on a 1080-pixel-wide screen a horizontal list with imageWidth 0 gets 270 by
        // 270 logos, while a vertical one keeps the layout's own size.
        val width = if (imageWidth > 0) imageWidth
        else if (isHorizontal) ScreenSize(context).width / 4
        else 0
        if (width > 0) {
            val params = holder.imageLogo.layoutParams
            params.width = width
            params.height = width
            holder.imageLogo.layoutParams = params
        }
        GeneralUtils.loadImage(context, holder.imageLogo, item.logo, R.drawable.img_loading_vertical_v4)
        holder.textName.text = item.name
        holder.layoutRoot.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so it reflects any moves made since
            // binding.
            onItemClickListener?.onClick(item, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = itemList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageLogo: ImageView = itemView.findViewById(R.id.imageLogo)
        val textName: TextView = itemView.findViewById(R.id.textName)
    }

    interface OnItemClickListener {
        fun onClick(itemObject: ItemStore, position: Int)
    }
}
