/*
 * Shows menu entries with a title and an icon. The icon comes from a URL string loaded as a circle
 * or, failing that, from a resource. setSelect stores selectIndex and rebinds every row, and
 * bindDataFrameView marks only the title at that position as selected. Each row has two click
 * targets: layoutRoot reports onClick and layoutParent reports onClickOut. onCreateViewHolder
 * calls initViewSize with the view type, which equals the position, and that method currently has
 * an empty body.
 */
package vn.galnodex.istudio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import vn.go.dradevia.util.ItemMenuInteractive
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

class ItemMenuInteractiveAdapter(val context: Context,
                                 val itemList: ArrayList<ItemMenuInteractive>,
                                 val type: Int,
                                 val style: Int,
                                 val numberColumn: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var imageHeight = 0
    var imageWidth = 0

    var selectIndex = -1

    /**
     * Rebinds every row. Passing -1, or any index outside the list, leaves no title selected.
     */
    fun setSelect(index: Int) {
        selectIndex = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the row position, because getItemViewType returns the position.
        initViewSize(viewType)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_tt, parent, false)
        return FrameViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObj = itemList[position]
        if (holder is FrameViewHolder) {
            bindDataFrameView(holder, itemObj, position)
        }
    }

    /*ViewHolder cho frame Thao tác người dùn*/
    inner class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imgThumbnail: ImageView = itemView.findViewById(R.id.imgAvatar)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val layoutParent: View = itemView.findViewById(R.id.layoutParent)
    }

    /*Set dữ liệu cho các component*/
    fun bindDataFrameView(holder: FrameViewHolder, itemObj: ItemMenuInteractive, position: Int) {
        // A non-empty icon string wins over iconRes. When both are missing, the ImageView is not
        // changed during this bind.
        if (!itemObj.icon.isNullOrEmpty()) {
            GeneralUtils.loadImageCircle(context, holder.imgThumbnail, itemObj.icon, 0)
        } else if (itemObj.iconRes != null) {
            GeneralUtils.loadImage(context,holder.imgThumbnail,itemObj.iconRes!!)
        }
        // Assigned on every bind, so after setSelect the previous row is cleared and the new row
        // is set.
        holder.textName.isSelected = position == selectIndex
        holder.textName.text = itemObj.title
        holder.layoutRoot.setOnClickListener {
            onItemClickListener?.onClick(itemObj, position)
        }
        holder.layoutParent.setOnClickListener {
            onItemClickListener?.onClickOut(itemObj, position)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Returning the position gives each row its own view type, so holders are never shared between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface OnItemClickListener {
        fun onClick(itemObject: ItemMenuInteractive, position: Int)
        fun onClickOut(itemObject: ItemMenuInteractive, position: Int)
    }

    /**
     * While this is null, both click targets do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    fun initViewSize(viewType: Int) {

    }
}
