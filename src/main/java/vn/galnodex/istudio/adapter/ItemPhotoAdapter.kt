/*
 * Shows photo or video thumbnails with an optional delete button and an optional single-row
 * highlight. Flags on the adapter control every row. isVideo chooses between loading the image
 * through GeneralUtils and drawing a frame taken with MediaMetadataRetriever. isDelete shows the
 * delete button. isSelected and currentIndex decide which row shows the stroke. imageWidth and
 * imageHeight are read only when a holder is created, so they need to be set before the list first
 * lays out.
 */
package vn.galnodex.istudio.adapter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.util.GeneralUtils

class ItemPhotoAdapter(val context: Context, val itemList: ArrayList<ItemPhoto>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var imageWidth = 0
    var isSelected = false
    var imageHeight = 0
    var onItemClickListener: OnItemClickListener? = null
    var radius = 0
    var isDelete = true
    var isVideo = false
    /**
     * -1 means no row is highlighted. It changes only when a row is tapped while isSelected is
     * true.
     */
    var currentIndex = -1


    interface OnItemClickListener {
        fun onClick(itemObject: ItemPhoto, position: Int)
        fun onDelete(itemObject: ItemPhoto, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View?
        view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_tt, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObj: ItemPhoto = itemList[position]
        if (holder is MyViewHolder) {
            bindDataFrameView(holder, itemObj, position)
        }
    }

    fun bindDataFrameView(holder: MyViewHolder, itemObj: ItemPhoto, position: Int) {
        // Double-quote characters are removed from the path before it is used for image loading or
        // by the retriever.
        val image = itemObj.image?.replace("\"", "")

        // The holder's init also applies this rounding. Repeating it on each bind means a radius
        // changed after a holder was created reaches that holder on its next bind.
        if (radius > 0) {
            GeneralUtils.setRound(context, holder.imageThumbnail, radius)
        }

        if (!isVideo) {
            holder.iconVideo.visibility = View.GONE
            GeneralUtils.loadImage(context, holder.imageThumbnail, image, true, radius, 0)
        } else {
            holder.iconVideo.visibility = View.VISIBLE
            // Use the first frame of the video as its thumbnail
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(image)
            val bmp = mmr.getFrameAtTime()
            mmr.release()
            holder.imageThumbnail.setImageBitmap(bmp)
        }
        // The stroke shows on at most one row: the one whose position equals currentIndex, and
        // only while isSelected is true.
        if (!isSelected || currentIndex != position) {
            holder.stroke.visibility = View.GONE
        } else {
            holder.stroke.visibility = View.VISIBLE
        }
        holder.layoutRoot.setOnClickListener {
            if (isSelected) {
                // Example: row 2 is highlighted and row 5 is tapped. currentIndex becomes 5 and
                // notifyDataSetChanged rebinds every row, which hides row 2's stroke and shows row
                // 5's.
                currentIndex = position
                notifyDataSetChanged()
            }
            onItemClickListener?.onClick(itemObj, position)
        }
        if (isDelete) {
            holder.buttonDelete.visibility = View.VISIBLE
            holder.buttonDelete.setOnClickListener { onItemClickListener?.onDelete(itemObj, position) }
        } else {
            holder.buttonDelete.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val buttonDelete: View = itemView.findViewById(R.id.buttonDelete)
        val stroke: View = itemView.findViewById(R.id.stroke)
        val iconVideo: View = itemView.findViewById(R.id.iconVideo)

        init {
            // Both sizes must be positive to override the layout's size; if either is 0, the
            // inflated size is kept.
            if (imageHeight > 0 && imageWidth > 0) {
                val layoutParams = layoutRoot.layoutParams
                layoutParams.width = imageWidth
                layoutParams.height = imageHeight
            }
            if (radius > 0)
                GeneralUtils.setRound(context, imageThumbnail, radius)
        }
    }
}
