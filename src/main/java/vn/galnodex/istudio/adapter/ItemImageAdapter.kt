/*
 * Shows a list of strings as thumbnails. When isVideo is false each string is loaded as an image
 * through GeneralUtils; otherwise a frame is read from it with MediaMetadataRetriever.
 * MyViewHolder reads imageWidth, imageHeight and radius in its init, so these values must be set
 * before holders are created. When isSelected is on, currentIndex marks one row with a stroke, and
 * a tap moves that mark and redraws every row. isDelete controls the delete button, which reports
 * through onDelete.
 */
package vn.galnodex.istudio.adapter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

class ItemImageAdapter(val context: Context,
                       val itemList: ArrayList<String>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var imageHeight = 0
    var imageWidth = 0
    var radius = 0

    var isVideo = false
    var isDelete = true
    var isSelected = false
    /**
     * -1 means no row is selected. The value only has an effect while isSelected is true.
     */
    var currentIndex = -1
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_tt, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObj = itemList[position]
        if (holder is MyViewHolder) {
            bindDataFrameView(holder, itemObj, position)
        }
    }

    /*ViewHolder cho frame Thao tác người dùng*/
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val buttonDelete: View = itemView.findViewById(R.id.buttonDelete)
        val stroke: View = itemView.findViewById(R.id.stroke)

        init {
            // Both dimensions must be positive. Otherwise the root keeps the size given in the
            // layout.
            if (imageHeight > 0 && imageWidth > 0) {
                val layoutParams = layoutRoot.layoutParams
                layoutParams.width = imageWidth
                layoutParams.height = imageHeight
            }
            if (radius > 0) {
                GeneralUtils.setRound(context, imageThumbnail, radius)
            }
        }
    }

    /*Set dữ liệu cho các component*/
    fun bindDataFrameView(holder: MyViewHolder, itemObj: String, position: Int) {
        // Removes every double-quote character, so a value stored inside quotes loads as the bare
        // path. Listeners still receive the original string, quotes included.
        val url = itemObj.replace("\"", "")
        if (radius > 0) {
            GeneralUtils.setRound(context, holder.imageThumbnail, radius)
        }
        if (!isVideo) {
            GeneralUtils.loadImage(context, holder.imageThumbnail, url, true, radius, 0)
        } else {
            // Runs synchronously during binding. If setDataSource throws, the finally block still
            // releases the retriever and the exception propagates out of the bind. A null frame
            // clears the image.
            val media = MediaMetadataRetriever()
            try {
                media.setDataSource(url)
                holder.imageThumbnail.setImageBitmap(media.frameAtTime)
            } finally {
                media.release()
            }
        }
        // The stroke is hidden in the else branch so a reused holder does not keep an old
        // highlight.
        if (isSelected && currentIndex == position) {
            holder.stroke.visibility = View.VISIBLE
        } else {
            holder.stroke.visibility = View.GONE
        }

        // currentIndex is set before notifyDataSetChanged, so every row rebinds and the stroke
        // moves to the tapped row. onClick fires whether or not selection is enabled.
        holder.layoutRoot.setOnClickListener {
            if (isSelected) {
                currentIndex = position
                notifyDataSetChanged()
            }
            onItemClickListener?.onClick(itemObj, position)
        }
        if (isDelete) {
            holder.buttonDelete.visibility = View.VISIBLE
            holder.buttonDelete.setOnClickListener {
                onItemClickListener?.onDelete(itemObj, position)
            }
        } else {
            holder.buttonDelete.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Every position is its own view type, so MyViewHolder's init sizing runs once for each
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface OnItemClickListener {
        fun onClick(itemObject: String, position: Int)
        fun onDelete(itemObject: String, position: Int)
    }
}
