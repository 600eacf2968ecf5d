/*
 * Binds a list of ItemBaseCategory entries into a RecyclerView using one of two row layouts chosen
 * by style, which every position reports as its view type. onCreateViewHolder first sizes the
 * images from the screen's shorter side through initViewSize and only then builds a holder. The
 * holder's init block copies imageWidth and imageHeight into layout params, so the sizes must be
 * set before construction. Each holder sends clicks to onItemClickListener with the item at its
 * current adapter position. Style values other than the two constants fall back to the vertical
 * layout.
 */
package vn.galnodex.istudio.voucher

import android.app.Activity
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize

class BaseCategoryAdapter(
    val activity: Activity,
    val itemList: ArrayList<ItemBaseCategory>,
    val style: Int,
    val numberColumn: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Shared by all holders and recomputed on each onCreateViewHolder; imageHeight is only set for
     * the vertical style.
     */
    var imageWidth = 0
    var imageHeight = 0

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same type, so one adapter never mixes the two layouts.
        return style
    }

    override fun getItemCount(): Int {
        return itemList.size
    }


    fun initViewSize(viewType: Int) {
        val size = ScreenSize(activity)
        // Uses the shorter screen side so item sizes stay the same in landscape.
        val width = if (size.width > size.height) size.height else size.width
        val space = activity.resources.getDimensionPixelSize(R.dimen.space_item)
        if (viewType == STYLE_VERTICAL) {
            // Splits the width into numberColumn cells with a gap on both sides of each; for width
            // 1080, space 20 and 2 columns: (1080 - 60) / 2 = 510 wide and 510 * 9 / 16 = 286
            // high, using integer division.
            imageWidth = (width - space * (1 + numberColumn)) / numberColumn
            imageHeight = imageWidth * 9 / 16
        } else if (viewType == STYLE_HORIZONTAL) {
            // Two items per screen width, e.g. (1080 - 40) / 2 = 520; imageHeight keeps whatever
            // value it had before.
            imageWidth = (width - space * 2) / 2
        }
    }

    fun setFullSpan(view: View, isFullSpan: Boolean) {
        // Only staggered grid params carry a full-span flag; under other layout managers this does
        // nothing.
        if (view.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val sglp: StaggeredGridLayoutManager.LayoutParams =
                view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            sglp.isFullSpan = isFullSpan
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must run before the holder constructors below, because their init blocks read imageWidth
        // and imageHeight.
        initViewSize(viewType)
        if (viewType == STYLE_VERTICAL) {
            val view: View =
                LayoutInflater.from(this.activity).inflate(R.layout.item_base_category_vertical, parent, false)
            setFullSpan(view, false)
            return VerticalViewHolder(view)
        } else if (viewType == STYLE_HORIZONTAL) {
            val view: View = LayoutInflater.from(activity)
                .inflate(R.layout.item_base_category_horizontal, parent, false)
            setFullSpan(view, false)
            return HorizontalViewHolder(view)
        }
        // Any style other than the two constants gets the vertical layout and holder.
        val view: View = LayoutInflater.from(activity).inflate(R.layout.item_base_category_vertical, parent, false)
        setFullSpan(view, false)
        return VerticalViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = itemList[position]
        when (holder) {
            is VerticalViewHolder -> bindDataVerticalView(holder, obj, position)
            is HorizontalViewHolder -> bindDataHorizontalView(holder, obj, position)
        }
    }

    fun bindDataVerticalView(holder: VerticalViewHolder, itemObj: ItemBaseCategory, position: Int) {
        holder.textName.setText(itemObj.name)

        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)

    }

    fun bindDataHorizontalView(holder: HorizontalViewHolder, itemObj: ItemBaseCategory, position: Int) {
        holder.textName.setText(itemObj.name)
        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)
    }


    inner class VerticalViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView
        val textName: TextView

        init {
            layoutRoot.setOnClickListener {
                // The listener is read at click time, so it may be set after holders exist; while
                // it is null, clicks are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener!!.onClick(itemList[adapterPosition], adapterPosition)
                }
            }

            imageThumbnail = itemView.findViewById(R.id.imageThumbnail)
            textName = itemView.findViewById(R.id.textName)

            // The cast requires the thumbnail's parent in the vertical item layout to be a
            // LinearLayout; otherwise holder creation throws ClassCastException.
            var params: LinearLayout.LayoutParams =
                imageThumbnail.getLayoutParams() as LinearLayout.LayoutParams
            params.width = imageWidth
            params.height = imageHeight
        }
    }

    fun setRound(view: View) {
        view.setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is read from dimen_5 each time the outline is queried, and the
                // rectangle follows the view's current width and height.
                val radius: Float = activity.getResources().getDimensionPixelSize(R.dimen.dimen_5) * 1.0f
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius)
            }
        })

        // Without clipping to the outline, the rounded shape would only affect the shadow, not the
        // drawn content.
        view.setClipToOutline(true)
    }

    inner class HorizontalViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View
        val imageThumbnail: ImageView
        val textName: TextView

        init {
            // Rounds the whole row, not just the thumbnail.
            setRound(itemView)
            layoutRoot = itemView.findViewById(R.id.layoutRoot)
            layoutRoot.setOnClickListener {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onClick(itemList[adapterPosition], adapterPosition)
                }
            }

            imageThumbnail = itemView.findViewById(R.id.imageThumbnail)
            textName = itemView.findViewById(R.id.textName)

            val paramsRoot = layoutRoot.getLayoutParams()
            // The row takes the full computed width and the thumbnail is a square of a third of
            // it, e.g. 520 gives a 173 by 173 thumbnail.
            paramsRoot.width = imageWidth
            var params = imageThumbnail.layoutParams as LinearLayout.LayoutParams
            params.width = imageWidth / 3
            params.height = params.width
        }
    }


    interface OnItemClickListener {
        fun onClick(itemObj: ItemBaseCategory, position: Int)
    }

    /**
     * Optional; the caller sets it to receive the clicked item and its position.
     */
    var onItemClickListener: OnItemClickListener? = null


    companion object {

        /**
         * Compared against the style passed to the constructor and returned as the view type.
         */
        val STYLE_VERTICAL = 1
        val STYLE_HORIZONTAL = 2
    }
}
