/*
 * A RecyclerView adapter that shows a list of ItemNews in one of several layouts, chosen by the
 * fixed style code. onCreateViewHolder picks a holder class from style, and onBindViewHolder
 * dispatches on the holder's runtime type to the matching bind method. Each bind method fills the
 * texts, shows or hides the video and live markers, loads the thumbnail and routes clicks to
 * onItemClickListener. imageWidth and spaceDp are read only in GridViewHolder's init, so they must
 * be set before holders are created to affect them.
 */
package vn.galnodex.istudio.v4news

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.util.GeneralUtils

class NewsAdapterV4(
    val activity: Activity,
    val itemList: ArrayList<ItemNews>,
    val style: Int, // 1: list view, 2: grid view, 3: list box view, 4: horizontal, 9: horizontal vertical, 10: mix view
    val numberColumn: Int,
    val isRelatesList: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Maps a layout-type string to this adapter's style codes, and null or unknown strings
         * fall back to defaultStyle; for example convertToStyle("mixview") gives 10 and
         * convertToStyle(null) gives 2.
         */
        fun convertToStyle(type: String?, defaultStyle: Int = 2) = when (type) {
            "listview" -> 1
            "gridview" -> 2
            "listviewbox" -> 3
            "horizontal" -> 4
            "horizontal_vertical" -> 9
            "mixview" -> 10
            else -> defaultStyle
        }
    }

    /**
     * Every click handler calls this through a safe call, so while it is null, taps do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    /**
     * Width in pixels given to each grid item's container when above 0; it is read only when a
     * GridViewHolder is built, so later changes reach only newly created holders.
     */
    var imageWidth = 0
    var imageHeight = 0
    var isShowButtonInfo = true
    /**
     * Spacing in dp, turned into pixels in GridViewHolder's init and used both for margins and for
     * the box-view width.
     */
    var spaceDp = 12

    override fun getItemCount() = itemList.size

    /**
     * Every style except 1 inflates the grid layout into a GridViewHolder; styles 4 and 9 mark it
     * horizontal, and style 10 makes viewType 0 a box view, which because getItemViewType returns
     * the position means only the item at position 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (style) {
            1 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_news_list_view_v4, parent, false)
                ListViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_news_grid_view_v4, parent, false)
                GridViewHolder(view, false)
            }
            4 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_news_grid_view_v4, parent, false)
                GridViewHolder(view, true)
            }
            9 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_news_grid_view_v4, parent, false)
                GridViewHolder(view, true)
            }
            10 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_news_grid_view_v4, parent, false)
                GridViewHolder(view, false, viewType == 0)
            }
            else -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_news_grid_view_v4, parent, false)
                GridViewHolder(view, false)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is read at bind time, so itemList must be changed together with the matching
        // notify calls or the index can fall outside the list.
        val news = itemList[position]
        when {
            holder is GridViewHolder -> {
                bindDataGridView(holder, news, position)
            }

            holder is ListViewHolder -> {
                bindDataListView(holder, news, position)
            }

            holder is ListBoxViewHolder -> {
                bindDataListBoxView(holder, news, position)
            }
        }
    }

    fun bindDataGridView(holder: GridViewHolder, itemObj: ItemNews, position: Int) {
        holder.textTitle.text = itemObj.name
        holder.textCategory.text = itemObj.categoryName
        holder.textView.text = itemObj.view
        if (!itemObj.createdAt.isNullOrEmpty()) {
            // Grid rows show the raw createdAt text and hide the time view when it is null or
            // empty, while list rows show timeAgo.
            holder.textTime.text = itemObj.createdAt
            holder.textTime.visibility = View.VISIBLE
        } else {
            holder.textTime.visibility = View.GONE
        }

        holder.textComment.text = itemObj.comment

        // Only a contentType equal to "video" shows the play overlay; null, empty or any other
        // value hides it.
        holder.imagePlayThumbnail.visibility =
            if (!itemObj.contentType.isNullOrEmpty() && itemObj.contentType == "video") View.VISIBLE else View.GONE

        // textLive is nullable, so a layout without textStatus is skipped here; isLive == true
        // treats a null flag as not live.
        holder.textLive?.visibility =
            if (itemObj.isLive == true) View.VISIBLE else View.GONE

        GeneralUtils.loadImage(
            activity,
            holder.imageThumbnail,
            itemObj.image,
            true,
            8
        )


        // Listeners are set again on every bind so each lambda captures the current item and
        // position rather than the one a reused holder showed before.
        holder.textComment.setOnClickListener {
            onItemClickListener?.onCommentClick(itemObj, position)
        }
        holder.textShare.setOnClickListener {
            onItemClickListener?.onShareClick(itemObj, position)
        }

        holder.layoutRoot.setOnClickListener {
            onItemClickListener?.onClick(itemObj, position, holder)
        }
    }

    /**
     * Returning the position gives every row its own view type, so holders are never shared
     * between positions and onCreateViewHolder receives the position as viewType, which style 10
     * relies on.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    fun bindDataListView(holder: ListViewHolder, itemObj: ItemNews, position: Int) {
        holder.textTitle.text = itemObj.name
        holder.textTime.text = itemObj.timeAgo
        if (!itemObj.categoryName.isNullOrEmpty()) {
            holder.textCategory.text = itemObj.categoryName
            holder.textCategory.visibility = View.VISIBLE
        } else {
            holder.textCategory.visibility = View.GONE
        }

        holder.imagePlayThumbnail.visibility =
            if (!itemObj.contentType.isNullOrEmpty() && itemObj.contentType == "video") View.VISIBLE else View.GONE

        GeneralUtils.loadImage(
            activity,
            holder.imageThumbnail,
            itemObj.image,
            true,
            4
        )

        holder.layoutRoot.setOnClickListener {
            onItemClickListener?.onClick(itemObj, position, holder)
        }

        // Returning true consumes the long press so no ordinary click follows it; the callback
        // receives the layoutButtonInfo view, not the holder.
        holder.layoutRoot.setOnLongClickListener {
            onItemClickListener?.onLongClick(itemObj, position, holder.layoutBottom)
            return@setOnLongClickListener true
        }

    }

    /**
     * Parses a whole-number string and returns 0 for null, empty or unparseable input; for example
     * "42" gives 42, while "1.2k" or "99999999999", which overflows Int, throws inside toInt and
     * returns 0 after printing the stack trace.
     */
    fun formatNumber(input: String?): Int {
        return if (input?.isNotEmpty() == true) {
            try {
                input.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } else {
            0
        }
    }

    fun bindDataListBoxView(holder: ListBoxViewHolder, itemObj: ItemNews, position: Int) {
        holder.textTitle.text = itemObj.name
        holder.textCategory.text = itemObj.categoryName
        holder.textView.text = itemObj.view
        holder.textComment.text = itemObj.comment
        holder.textTime.text = itemObj.timeAgo


        holder.imagePlayThumbnail.visibility =
            if (!itemObj.contentType.isNullOrEmpty() && itemObj.contentType == "video") View.VISIBLE else View.GONE

        holder.textCategory.visibility =
            if (!itemObj.categoryName.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Unlike the other bind methods, this one passes only the image source and leaves the rest
        // to loadImage's defaults.
        GeneralUtils.loadImage(
            activity,
            holder.imageThumbnail,
            itemObj.image
        )


        holder.textComment.setOnClickListener {
            onItemClickListener?.onCommentClick(itemObj, position)
        }
        holder.textShare.setOnClickListener {
            onItemClickListener?.onShareClick(itemObj, position)
        }

        holder.layoutRoot.setOnClickListener {
            onItemClickListener?.onClick(itemObj, position, holder)
        }
    }

    /**
     * Inner class so its init can reach activity; it rounds layoutRoot with radius 4f once, when
     * the holder is created, rather than on every bind.
     */
    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot = itemView.findViewById<View>(R.id.layoutRoot)
        val layoutContainer = itemView.findViewById<View>(R.id.layoutContainer)
        val imageThumbnail = itemView.findViewById<ImageView>(R.id.imageThumbnail)
        val imagePlayThumbnail = itemView.findViewById<View>(R.id.imagePlayThumbnail)
        val textTitle = itemView.findViewById<TextView>(R.id.textTitle)
        val textCategory = itemView.findViewById<TextView>(R.id.textCategory)
        val textTime = itemView.findViewById<TextView>(R.id.textTime)
        /**
         * Looked up by the layoutButtonInfo id and handed to onLongClick.
         */
        val layoutBottom = itemView.findViewById<View>(R.id.layoutButtonInfo)

        init {
            GeneralUtils.setRound(activity, layoutRoot, 4f)

        }
    }

    inner class GridViewHolder(
        itemView: View,
        isHorizontal: Boolean,
        isBoxView: Boolean = false
    ) :
        RecyclerView.ViewHolder(itemView) {
        val layoutRoot = itemView.findViewById<View>(R.id.layoutRoot)
        val layoutContainer = itemView.findViewById<View>(R.id.layoutContainer)
        val imageThumbnail = itemView.findViewById<ImageView>(R.id.imageThumbnail)
        val imagePlayThumbnail = itemView.findViewById<View>(R.id.imagePlayThumbnail)
        val textTitle = itemView.findViewById<TextView>(R.id.textTitle)
        val textCategory = itemView.findViewById<TextView>(R.id.textCategory)

        val textView = itemView.findViewById<TextView>(R.id.textView)
        val textComment = itemView.findViewById<TextView>(R.id.textComment)

        val textShare = itemView.findViewById<TextView>(R.id.textShare)
        /**
         * The only lookup typed nullable, so the grid layout may omit textStatus; the other views
         * are assumed present.
         */
        val textLive: TextView? = itemView.findViewById(R.id.textStatus)
        val textTime = itemView.findViewById<TextView>(R.id.textTime)

        init {
            //mange margin theo style
            val space = GeneralUtils.convertDpToPixel(spaceDp, activity).toInt()
            // The cast holds only while layoutContainer is the inflated root, because inflating
            // with parent and attachToRoot false gives the root layout params generated by the
            // RecyclerView.
            val paramsRoot = layoutContainer.layoutParams as RecyclerView.LayoutParams
            // Type horizontal
            if (isHorizontal) {
                paramsRoot.rightMargin = space
            }

            if (imageWidth > 0) {
                // A box view spans two images plus one gap; with imageWidth 300 and a space of 36
                // px, the width is 36 + 600 = 636 px, while other items get exactly 300.
                paramsRoot.width =
                    if (isBoxView) space + (imageWidth * 2) else imageWidth
            }

            // Style 9 gives the thumbnail a 9:16 width-to-height ratio, which is portrait, style
            // 10 adds top and start margins, and style 3 adds a bottom margin; the horizontal
            // right margin set above is kept alongside these.
            if (style == 9) {
                val lp = imageThumbnail.layoutParams as ConstraintLayout.LayoutParams
                lp.dimensionRatio = "9:16"
            } else if (style == 10) {
                paramsRoot.topMargin = space
                paramsRoot.marginStart = space
            } else if (style == 3) {
                paramsRoot.bottomMargin = space
            }
            GeneralUtils.setRound(activity, layoutRoot, 8f)
        }
    }

    inner class ListBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot = itemView.findViewById<View>(R.id.layoutRoot)
        val imageThumbnail = itemView.findViewById<ImageView>(R.id.imageThumbnail)
        val imagePlayThumbnail = itemView.findViewById<ImageView>(R.id.imagePlayThumbnail)
        val textTitle = itemView.findViewById<TextView>(R.id.textTitle)
        val textTime = itemView.findViewById<TextView>(R.id.textTime)
        val textCategory = itemView.findViewById<TextView>(R.id.textCategory)

        val textView = itemView.findViewById<TextView>(R.id.textView)
        val textComment = itemView.findViewById<TextView>(R.id.textComment)

        val textShare = itemView.findViewById<TextView>(R.id.textShare)
    }

    /**
     * Callbacks for row interactions, where position is the adapter position captured at bind
     * time; implementers must provide all five methods.
     */
    interface OnItemClickListener {
        fun onClick(
            itemObject: ItemNews,
            position: Int,
            holder: RecyclerView.ViewHolder
        )

        fun onOrderClick(
            itemObject: ItemNews,
            position: Int,
            holder: RecyclerView.ViewHolder
        )

        fun onLongClick(itemObject: ItemNews, position: Int, view: View)
        fun onCommentClick(itemObject: ItemNews, position: Int)
        fun onShareClick(itemObject: ItemNews, position: Int)
    }
}
