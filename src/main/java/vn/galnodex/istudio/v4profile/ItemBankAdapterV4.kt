/*
 * Adapter that lists ItemBankV4 entries with a logo, full name and short name. A row is drawn as
 * selected when its position equals indexSelected or its code equals codeSelect case-sensitively,
 * so either way of selecting works. Clicks pass the item and its bound position to
 * onItemClickListener. The adapter never changes the selection itself, so the caller must update
 * indexSelected or codeSelect and refresh the list.
 */
package vn.galnodex.istudio.v4profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.databinding.ItemBankV4Binding
import vn.galnodex.istudio.util.GeneralUtils

class ItemBankAdapterV4(
    val context: Context,
    val itemList: ArrayList<ItemBankV4>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var imageHeight = 0

    /**
     * -1 matches no position, so selection then rests on codeSelect alone.
     */
    var indexSelected = -1
    var codeSelect: String? = null

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            ItemBankV4Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrameViewHolder(itemBinding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemObject = itemList[position]

        if (viewHolder is FrameViewHolder) bindDataFrameView(viewHolder, itemObject, position)

    }

    fun bindDataFrameView(viewHolder: FrameViewHolder, itemObject: ItemBankV4, position: Int) {
        // ignoreCase is false, so with codeSelect "abc" an item coded "ABC" stays unselected
        // unless its position equals indexSelected.
        if (indexSelected == position || codeSelect.equals(itemObject.code, false)) {
            viewHolder.imageSelect.visibility = View.VISIBLE
            viewHolder.layoutRoot.isActivated = true
        } else {
            viewHolder.layoutRoot.isActivated = false
            // INVISIBLE keeps the check image's space, so the row layout does not shift when the
            // selection moves.
            viewHolder.imageSelect.visibility = View.INVISIBLE
        }

        GeneralUtils.loadImage(context, viewHolder.imgThumbnail, itemObject.logo, false, 3)

        viewHolder.textFullName.text = itemObject.name
        viewHolder.textShortName.text = itemObject.short_name

        viewHolder.layoutRoot.setOnClickListener {
            // The position is captured at bind time, so it is only current until the list changes
            // and rows are rebound.
            onItemClickListener?.onClick(itemObject, position)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }


    /**
     * Holds the views taken from the binding so onBindViewHolder can reach them directly.
     */
    inner class FrameViewHolder(itemView: ItemBankV4Binding) : RecyclerView.ViewHolder(itemView.root) {
        val layoutRoot: ConstraintLayout
        val imageSelect: ImageView
        val textFullName: TextView
        val textShortName: TextView
        val imgThumbnail: ImageView

        init {
            layoutRoot = itemView.layoutRoot
            imgThumbnail = itemView.imageAvatar
            textShortName = itemView.textShortName
            textFullName = itemView.textFullName
            imageSelect = itemView.imageSelect
        }
    }

    interface OnItemClickListener {
        fun onClick(itemObject: ItemBankV4, position: Int)
    }
}
