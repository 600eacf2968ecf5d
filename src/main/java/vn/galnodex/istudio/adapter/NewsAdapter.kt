/*
 * Shows a list of ItemNews records in a RecyclerView, drawing each one in a layout picked by an
 * integer view type. getItemViewType starts from the adapter's style and switches feature items to
 * the full-width box type. onCreateViewHolder then calls initViewSize, which writes the shared
 * imageWidth and imageHeight fields, and builds a holder whose init block reads those fields and
 * the theme flags to size, round and colour its views. onBindViewHolder picks a bindData method by
 * holder class; that method fills the text, loads images through GeneralUtils and routes taps to
 * the optional onItemClickListener. isBlackTheme and isShowButtonInfo are read only when a holder
 * is created, so they must be set before the list first lays out.
 */
package vn.galnodex.istudio.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.Locale
import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil

/**
 * style is the default view type for every row. numberColumn divides the width in the grid-style
 * size formulas. isRelatesList turns off the feature-box override and gives list rows a grey
 * background.
 */
class NewsAdapter(
    val activity: Activity,
    val itemList: ArrayList<ItemNews>,
    val style: Int,
    val numberColumn: Int,
    val isRelatesList: Boolean = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Scratch size that initViewSize writes and the holder init blocks read. Each new holder
     * overwrites it, so it only holds the right value between those two steps in
     * onCreateViewHolder.
     */
    var imageWidth = 0
    var imageHeight = 0
    /**
     * Read only inside holder init blocks. Changing it after holders exist does not restyle them;
     * only holders created afterwards pick up the new colours.
     */
    var isBlackTheme = false
    /**
     * Optional callback target. Every click handler below checks it for null at tap time and does
     * nothing when it is unset.
     */
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Read only by GridViewHolder, which hides its info buttons when this is false at creation
     * time.
     */
    var isShowButtonInfo = true

    override fun getItemCount(): Int = itemList.size


    /**
     * Returns style unchanged, except that an item whose type is "feature" becomes type 3. For
     * example, with style 2 a feature item gets type 3 and is shown as a full-span box. With style
     * 21 or 4, or in a related list, it keeps the base style.
     */
    override fun getItemViewType(position: Int): Int {
        val itemNews = itemList[position]
        var viewType = style

        // Feature items are shown as a list box, except in related lists, event grids and horizontal grids
        if (!isRelatesList) {
            if (viewType != 21 && viewType != 4) {
                if (itemNews.type.equals("feature")) {
                    viewType = 3
                }
            }
        }

        return viewType
    }

    /**
     * Works out the image box size for one view type from the screen's shorter side, so the size
     * does not change when the device rotates. Integer division rounds every result down. View
     * types not listed here leave the previous values in place. The formulas that divide by
     * numberColumn need it to be at least 1.
     */
    fun initViewSize(viewType: Int) {
        val screenSize = ScreenSize(activity)
        // Uses the shorter of the two screen dimensions. For example, 1080x2280 and 2280x1080 both
        // give 1080.
        val arrayScreenSize = if (screenSize.width > screenSize.height)
            screenSize.height
        else
            screenSize.width

        val marginDefault = activity.resources.getDimensionPixelSize(R.dimen.space_item)
        when (viewType) {

            // A full-width box: the short side minus one margin on each edge, with height at 5/8
            // of width. With a 1080 short side and a 30 px margin, this gives 1020 x 637.
            3 -> {
                imageWidth = arrayScreenSize - marginDefault.times(2)
                imageHeight = imageWidth * 5 / 8
            }

            // Three columns with two gutters between them. With a 1080 short side and a 30 px
            // margin, width is (1080 - 60) / 3 = 340, and height is 340 * 7 / 10 = 238.
            1 -> {
                val num = 3
                imageWidth = (arrayScreenSize - (marginDefault.times(num - 1))) / num
                imageHeight = imageWidth * 7 / 10
            }

            // numberColumn + 1 gutters cover both outer edges and the gaps between columns. With 2
            // columns, a 1080 short side and a 30 px margin, width is (1080 - 90) / 2 = 495, and
            // height is 495 * 5 / 8 = 309.
            2 -> {
                imageWidth =
                    (arrayScreenSize - (marginDefault.times(numberColumn + 1))) / numberColumn
                imageHeight = imageWidth * 5 / 8
            }

            // The horizontal grid ignores margins and takes 9/20 of the short side. For 1080 that
            // is 486 wide and 303 tall.
            4 -> {
                imageWidth = arrayScreenSize * 9 / 20
                imageHeight = imageWidth * 5 / 8
            }

            // A portrait card, 21/50 of the short side wide and 7/5 of that tall. For 1080 that is
            // 453 wide and 634 tall.
            25 -> {
                imageWidth = arrayScreenSize * 21 / 50
                imageHeight = imageWidth * 7 / 5
            }

            // Same three-column width as type 1, but square.
            26 -> {
                val num = 3
                imageWidth = (arrayScreenSize - (marginDefault.times(num - 1))) / num
                imageHeight = imageWidth
            }

            // The event grid uses the column width with a wide 2/5 banner height. For 495 wide
            // that gives 198 tall.
            21 -> {
                imageWidth =
                    (arrayScreenSize - (marginDefault.times(numberColumn + 1))) / numberColumn
                imageHeight = imageWidth * 2 / 5
            }

            // The menu grid uses square cells at the column width.
            22 -> {
                imageWidth =
                    (arrayScreenSize - (marginDefault.times(numberColumn + 1))) / numberColumn
                imageHeight = imageWidth
            }

            23 -> {
                imageWidth =
                    (arrayScreenSize - (marginDefault.times(numberColumn + 1))) / numberColumn
                imageHeight = imageWidth * 5 / 8
            }
        }
    }

    /**
     * Only acts when the item sits in a StaggeredGridLayoutManager. Under any other layout manager
     * the params have a different class and the call does nothing. A full-span item takes the
     * whole row across all columns.
     */
    fun setFullSpan(view: View, isFullSpan: Boolean) {
        if (view.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = isFullSpan
        }
    }

    /**
     * initViewSize must run before the holder constructor, because each holder's init block copies
     * imageWidth and imageHeight into its layout. Type 3 is the only one made full span. Any type
     * not matched falls back to the plain grid layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize(viewType)
        when (viewType) {
            26 -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_voucher, parent,
                    false
                )
                setFullSpan(view, false)
                return VoucherHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_news_list_view_tt, parent,
                    false
                )
                setFullSpan(view, false)
                return ListViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_news_grid_view_tt, parent,
                    false
                )
                setFullSpan(view, false)
                return GridViewHolder(view, false)
            }

            3 -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_news_list_box_view_tt, parent,
                    false
                )
                setFullSpan(view, true)
                return ListBoxViewHolder(view)
            }

            // Reuses the grid layout, but passes isHorizontal = true so the holder sizes its root
            // to its content and drops the background.
            4 -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_news_grid_view_tt, parent,
                    false
                )
                setFullSpan(view, false)
                return GridViewHolder(view, true)
            }

            21 -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_event_view, parent,
                    false
                )
                setFullSpan(view, false)
                return EventViewHolder(view)
            }

            25 -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_gallery_vertical_view, parent,
                    false
                )
                setFullSpan(view, false)
                return GalleryVerticalViewHolder(view)
            }

            22 -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_home_menu_view, parent,
                    false
                )
                setFullSpan(view, false)
                return HomeMenuViewHolder(view)
            }

            23 -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_product_grid_view, parent,
                    false
                )
                setFullSpan(view, false)
                return ProductGridViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.item_news_grid_view_tt,
                    parent,
                    false
                )
                setFullSpan(view, false)
                return GridViewHolder(view, false)
            }
        }

    }

    /**
     * Dispatch goes by holder class, not view type. GridViewHolder therefore serves types 2 and 4
     * and every fallback type. The position captured here is the one passed to the click
     * callbacks.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemNews: ItemNews = itemList[position]
        when (holder) {
            is GridViewHolder -> {
                bindDataGridView(holder, itemNews, position)
            }

            is ListViewHolder -> {
                bindDataListView(holder, itemNews, position)
            }

            is ListBoxViewHolder -> {
                bindDataListBoxView(holder, itemNews, position)
            }

            is EventViewHolder -> {
                bindDataEventView(holder, itemNews, position)
            }

            is HomeMenuViewHolder -> {
                bindDataHomeMenuView(holder, itemNews, position)
            }

            is ProductGridViewHolder -> {
                bindDataProductGridView(holder, itemNews, position)
            }

            is GalleryVerticalViewHolder -> {
                bindDataGalleryVerticalView(holder, itemNews, position)
            }

            is VoucherHolder -> {
                bindDataVoucherView(holder, itemNews, position)
            }
        }
    }


    /**
     * Fills a grid card with title, category, view and comment counts, a video overlay and a live
     * badge. The comment, share and whole-card taps go to their matching listener methods.
     */
    fun bindDataGridView(
        holder: GridViewHolder,
        itemObj: ItemNews,
        position: Int
    ) {
        holder.textTitle.text = itemObj.name
        holder.textCategory.text = itemObj.categoryName
        holder.textView.text = itemObj.view
        holder.textComment.text = itemObj.comment
        // The play overlay shows only when contentType equals "video" exactly. Null, empty or any
        // other value hides it.
        holder.imagePlayThumbnail.visibility =
            if (!itemObj.contentType.isNullOrEmpty() && itemObj.contentType.equals(
                    "video"
                )
            )
                View.VISIBLE
            else View.GONE

        // isLive must be set on grid items; a null value throws here. The badge is switched both
        // ways because a recycled holder may still show the badge from its previous item.
        val isLive = itemObj.isLive!!
        if (isLive) {
            holder.textLive.visibility = View.VISIBLE
        } else {
            holder.textLive.visibility = View.GONE
        }
        // The image is loaded on every bind, so a recycled holder gets the new item's picture in
        // place of the old one.
        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)
        holder.textComment.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onCommentClick(
                    itemObj,
                    position
                )
            }
        }
        holder.textShare.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onShareClick(
                    itemObj,
                    position
                )
            }
        }
        holder.layoutRoot.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(itemObj, position, holder)
            }
        }
    }

    /**
     * Fills a list row. The category is passed through the event_category_format string, and the
     * view is hidden when the category is null or empty. Besides the normal tap, a long press
     * reports the row's bottom section view to the listener.
     */
    fun bindDataListView(
        holder: ListViewHolder,
        itemObj: ItemNews,
        position: Int
    ) {
        holder.textTitle.text = itemObj.name
        holder.textTime.text = itemObj.timeAgo

        if (!itemObj.categoryName.isNullOrEmpty()) {
            holder.textCategory.text = String.format(
                Locale.ENGLISH,
                activity.getString(R.string.event_category_format),
                itemObj.categoryName
            )
            holder.textCategory.visibility = View.VISIBLE
        } else {
            holder.textCategory.visibility = View.GONE
        }
        holder.imagePlayThumbnail.visibility =
            if (!itemObj.contentType.isNullOrEmpty() && itemObj.contentType.equals(
                    "video"
                )
            )
                View.VISIBLE
            else View.GONE
        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)
        holder.layoutRoot.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(itemObj, position, holder)
            }
        }
        // Returns true even when no listener is set. The long press is always consumed, so it is
        // never handled again as a click.
        holder.layoutRoot.setOnLongClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onLongClick(itemObj, position, holder.layoutBottom)
            }
            true
        }
    }

    /**
     * Fills the full-width box used for feature items and style 3. Text is assigned before
     * visibility is decided, so an empty category sets empty text and is then hidden.
     */
    fun bindDataListBoxView(
        holder: ListBoxViewHolder,
        itemObj: ItemNews,
        position: Int
    ) {
        holder.textTitle.text = itemObj.name
        holder.textCategory.text = itemObj.categoryName
        holder.textView.text = itemObj.view
        holder.textComment.text = itemObj.comment
        holder.textTime.text = itemObj.timeAgo
        holder.imagePlayThumbnail.visibility =
            if (!itemObj.contentType.isNullOrEmpty() && itemObj.contentType.equals(
                    "video"
                )
            )
                View.VISIBLE
            else View.GONE
        holder.textCategory.visibility =
            if (!itemObj.categoryName.isNullOrEmpty())
                View.VISIBLE
            else View.GONE
        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)

        holder.textComment.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onCommentClick(
                    itemObj,
                    position
                )
            }
        }
        holder.textShare.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onShareClick(
                    itemObj,
                    position
                )
            }
        }
        holder.layoutRoot.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(itemObj, position, holder)
            }
        }
    }

    /**
     * Fills an event card. Title, time and category are each hidden when null or empty, so a
     * recycled holder never shows stale text. The order button reports through onOrderClick,
     * separate from the whole-card tap.
     */
    fun bindDataEventView(
        holder: EventViewHolder,
        itemObj: ItemNews,
        position: Int
    ) {
        val name = itemObj.name
        if (!name.isNullOrEmpty()) {
            holder.textTitle.text = itemObj.name
            holder.textTitle.visibility = View.VISIBLE
        } else {
            holder.textTitle.visibility = View.GONE
        }

        val time = itemObj.time
        if (!time.isNullOrEmpty()) {
            holder.textTime.text = itemObj.time
            holder.textTime.visibility = View.VISIBLE
        } else {
            holder.textTime.visibility = View.GONE
        }

        if (!itemObj.categoryName.isNullOrEmpty()) {
            holder.textCategory.text = String.format(
                Locale.ENGLISH,
                activity.getString(R.string.event_category_format),
                itemObj.categoryName
            )
            holder.textCategory.visibility = View.VISIBLE
        } else {
            holder.textCategory.visibility = View.GONE
        }

        // A basePrice of exactly 0 shows the localized free label. Any other value, including a
        // negative one, goes through TextUtil.formatMoney.
        holder.textPrice.text = if (itemObj.basePrice == 0) {
            activity.getString(R.string.free)
        } else {
            TextUtil.formatMoney(itemObj.basePrice)
        }

        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)
        holder.layoutRoot.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(itemObj, position, holder)
            }
        }
        holder.buttonOrder.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onOrderClick(itemObj, position, holder)
            }
        }
    }

    /**
     * Fills a menu cell with a title, hidden when empty, and an image loaded through the circular
     * loader.
     */
    fun bindDataHomeMenuView(
        holder: HomeMenuViewHolder,
        itemObj: ItemNews,
        position: Int
    ) {
        val name = itemObj.name
        if (!name.isNullOrEmpty()) {
            holder.textTitle.text = itemObj.name
            holder.textTitle.visibility = View.VISIBLE
        } else {
            holder.textTitle.visibility = View.GONE
        }

        GeneralUtils.loadImageCircle(activity, holder.imageThumbnail, itemObj.image, 0)
        holder.layoutRoot.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(itemObj, position, holder)
            }
        }
    }

    /**
     * Fills a product card: title, star rating, review count, price, a row of reviewer avatars and
     * an order button. The rating field must be set, because a null value throws at the assignment
     * below.
     */
    fun bindDataProductGridView(
        holder: ProductGridViewHolder,
        itemObj: ItemNews,
        position: Int
    ) {
        val name = itemObj.name
        if (!name.isNullOrEmpty()) {
            holder.textTitle.text = itemObj.name
            holder.textTitle.visibility = View.VISIBLE
        } else {
            holder.textTitle.visibility = View.GONE
        }

        // RatingBar.rating takes a Float. The !! makes a null rate fail at bind time instead of
        // leaving a stale rating.
        holder.rate.rating = itemObj.rate!!

        if (!itemObj.reviews.isNullOrEmpty()) {
            holder.textReviews.text = itemObj.reviews
            holder.textReviews.visibility = View.VISIBLE
        } else {
            holder.textReviews.visibility = View.GONE
        }
        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)
        holder.textPrice.text = if (itemObj.basePrice == 0) {
            activity.getString(R.string.free)
        } else {
            TextUtil.formatMoney(itemObj.basePrice)
        }
        // Called on every bind so the avatar row always matches the current item, not the one the
        // holder last showed.
        initUserReviewsData(holder.layoutImageReviews, itemObj)
        holder.layoutRoot.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(itemObj, position, holder)
            }
        }
        holder.buttonOrder.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onOrderClick(itemObj, position, holder)
            }
        }
    }


    /**
     * Draws one avatar per user review, stacked left to right in the RelativeLayout. Each avatar
     * is shifted by dimen_15 times its index.
     */
    @SuppressLint("ResourceType")
    fun initUserReviewsData(
        layoutImageReviews: RelativeLayout,
        itemObj: ItemNews
    ) {
        val listReviews = itemObj.itemUserReviewList
        // Holders are reused, so old avatars are removed before new ones are added. The
        // container is cleared even when no review list is present.
        layoutImageReviews.removeAllViews()
        // A null review list leaves the container empty. An empty list also adds nothing.
        if (listReviews != null) {
            var i = 0
            val size = listReviews.size
            // Avatars are stacked horizontally, each shifted by a fixed step
            while (i < size) {
                val itemUserReview = listReviews[i]
                // The offset grows linearly with the index. If dimen_15 resolves to 40 px, the
                // third avatar (i = 2) sits at x = 80. Because each image is 50 px wide, any step
                // under 50 px makes neighbours overlap.
                val distance =
                    activity.resources.getDimensionPixelSize(R.dimen.dimen_15) * i
                val imageView = ImageView(activity)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setBackgroundResource(R.drawable.bg_user_review)
                // The 50 x 50 size is in raw pixels, not dp, so avatars look smaller on denser
                // screens.
                imageView.layoutParams = RelativeLayout.LayoutParams(50, 50)
                imageView.x = 1f * distance
                GeneralUtils.loadImageCircle(activity, imageView, itemUserReview.avatar, 0)
                layoutImageReviews.addView(imageView)
                i++
            }
        }
    }

    fun bindDataGalleryVerticalView(
        holder: GalleryVerticalViewHolder,
        itemObj: ItemNews,
        position: Int
    ) {
        val name = itemObj.name
        if (!name.isNullOrEmpty()) {
            holder.textTitle.text = itemObj.name
            holder.textTitle.visibility = View.VISIBLE
        } else {
            holder.textTitle.visibility = View.GONE
        }

        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)
        holder.layoutRoot.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(itemObj, position, holder)
            }
        }
    }

    /**
     * Parses a decimal integer string. It returns 0 for null, empty or unparsable input, for
     * example "42" gives 42 and "12a" gives 0, and prints the stack trace when parsing fails.
     */
    fun formatNumber(input: String?): Int {
        return if (!input.isNullOrEmpty()) {
            try {
                Integer.parseInt(input)
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }
        } else {
            0
        }
    }

    /**
     * Fills a voucher card: current price, a struck-through original price, the discount percent
     * from ServiceUtilTT.calculatorPercent and the expiry text. price must be set; a null value
     * throws here.
     */
    @SuppressLint("SetTextI18n")
    fun bindDataVoucherView(
        holder: VoucherHolder,
        itemObj: ItemNews,
        position: Int
    ) {
        holder.textTitle.text = itemObj.name
        val price = itemObj.price!!
        val basePrice = itemObj.basePrice
        holder.textPrice.text = TextUtil.formatMoney(price)
        holder.textFirstPrice.text = TextUtil.formatMoney(basePrice)
        // The percent goes into the R.string.percent format with an English locale, so digits and
        // separators do not change with the device language.
        holder.textPercent.text = String.format(
            Locale.ENGLISH,
            activity.getString(R.string.percent),
            ServiceUtilTT.calculatorPercent(price, basePrice)
        )
        holder.textExprireDate.text = itemObj.expireDate


        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)

        // Reads back the formatted base price so the strikethrough span covers exactly the
        // characters formatMoney produced.
        val priceStr = holder.textFirstPrice.text.toString()

        val spannableString = SpannableString(priceStr)
        // SPAN_EXCLUSIVE_EXCLUSIVE covers the whole string from index 0 to its length. The span
        // does not grow if text is later inserted at either end.
        spannableString.setSpan(
            StrikethroughSpan(),
            0, priceStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.textFirstPrice.text = spannableString
        holder.layoutRoot.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(itemObj, position, holder)
            }
        }
        // Unlike the list row, the voucher long press reports the whole root view, and always
        // consumes the event.
        holder.layoutRoot.setOnLongClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onLongClick(itemObj, position, holder.layoutRoot)
            }
            true
        }
    }

    /**
     * Clips a view to a rounded rectangle. The dp radius is turned into pixels each time the
     * outline is asked for, so 3f on a density-3.0 screen gives a 9 px radius. The rectangle uses
     * the view's current width and height. Without clipToOutline, the outline would only affect
     * shadows and would not clip the content.
     */
    fun setRound(view: View, cornerRadiusDP: Float = 7f) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val cornerRadius = cornerRadiusDP * activity.resources.displayMetrics.density
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        view.clipToOutline = true
    }

    /**
     * Holds a list row. Its init block casts layoutImage's params to LinearLayout.LayoutParams, so
     * that view's parent in the layout must be a LinearLayout. The block applies the shared image
     * size, 3 dp corners and theme colours.
     */
    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val imagePlayThumbnail: View = itemView.findViewById(R.id.imagePlayThumbnail)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textCategory: TextView = itemView.findViewById(R.id.textCategory)
        val textTime: TextView = itemView.findViewById(R.id.textTime)
        val layoutImage: View = itemView.findViewById(R.id.layoutImage)
        val layoutBottom: View = itemView.findViewById(R.id.layoutBottom)

        init {
            val paramsImage = layoutImage.layoutParams as LinearLayout.LayoutParams
            paramsImage.width = imageWidth
            paramsImage.height = imageHeight
            layoutImage.layoutParams = paramsImage
            setRound(layoutImage, 3f)
            // Related-list styling runs first. The theme block below then resets the title colour
            // in every case, and in the black theme it also replaces the grey background with
            // transparent.
            if (isRelatesList) {
                textTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.black_tt
                    )
                )
                layoutRoot.setBackgroundColor(Color.parseColor("#e9e9e9"))
            }
            if (isBlackTheme) {
                layoutRoot.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )

                textTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    )
                )
                textTime.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white2_tt
                    )
                )
                textCategory.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white3_tt
                    )
                )

            } else {

                textTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.black_tt
                    )
                )
                textTime.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.gray
                    )
                )
                textCategory.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.black4
                    )
                )

            }
        }
    }

    /**
     * Holds the full-width box. It applies the shared image size and theme colours, but no rounded
     * corners and no related-list styling.
     */
    inner class ListBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val imagePlayThumbnail: View = itemView.findViewById(R.id.imagePlayThumbnail)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textTime: TextView = itemView.findViewById(R.id.textTime)
        val textCategory: TextView = itemView.findViewById(R.id.textCategory)
        val textView: TextView = itemView.findViewById(R.id.textView)
        val textComment: TextView = itemView.findViewById(R.id.textComment)
        val textShare: TextView = itemView.findViewById(R.id.textShare)
        val layoutImage: View = itemView.findViewById(R.id.layoutImage)

        init {
            val paramsImage = layoutImage.layoutParams as LinearLayout.LayoutParams
            paramsImage.width = imageWidth
            paramsImage.height = imageHeight
            layoutImage.layoutParams = paramsImage
            if (isBlackTheme) {
                textTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    )
                )
                textTime.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white2_tt
                    )
                )
                textCategory.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white3_tt
                    )
                )

            } else {

                textTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.black_tt
                    )
                )
                textTime.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.gray
                    )
                )
                textCategory.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.black4
                    )
                )

            }
        }
    }

    /**
     * Holds a grid card. When isHorizontal is set, the root's params must be
     * RecyclerView.LayoutParams, which is true when layoutRoot is the inflated item root. The
     * root's width then wraps its content, so cards sit side by side in a horizontal list at the
     * fixed image width.
     */
    inner class GridViewHolder(itemView: View, isHorizontal: Boolean) :
        RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val imagePlayThumbnail: View = itemView.findViewById(R.id.imagePlayThumbnail)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textCategory: TextView = itemView.findViewById(R.id.textCategory)
        val layoutButtonInfo: View = itemView.findViewById(R.id.layoutButtonInfo)
        val textView: TextView = itemView.findViewById(R.id.textView)
        val textComment: TextView = itemView.findViewById(R.id.textComment)
        val textShare: TextView = itemView.findViewById(R.id.textShare)
        val layoutImage: View = itemView.findViewById(R.id.layoutImage)
        val textLive: TextView = itemView.findViewById(R.id.textLive)

        init {

            if (isHorizontal) {
                val params = layoutRoot.layoutParams as RecyclerView.LayoutParams
                params.width =
                    LinearLayout.LayoutParams.WRAP_CONTENT
                layoutRoot.layoutParams = params
                layoutRoot.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )
            }

            val paramsImage = layoutImage.layoutParams as LinearLayout.LayoutParams
            paramsImage.width = imageWidth
            paramsImage.height = imageHeight
            layoutImage.layoutParams = paramsImage
            // Corners are rounded only on the image box, at 3 dp, not on the whole card.
            setRound(layoutImage, 3f)

            // The info buttons are only hidden here, never shown again. Whether a holder has them
            // depends on the flag at the moment that holder was created.
            if (!isShowButtonInfo) {
                layoutButtonInfo.visibility = View.GONE
            }

            if (isBlackTheme) {
                textTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    )
                )
                textCategory.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white3_tt
                    )
                )

            } else {
                textTitle.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.black_tt
                    )
                )
                textCategory.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.black4
                    )
                )

            }

        }

    }

    /**
     * Holds a portrait gallery card. The whole item view is rounded with the default 7 dp radius.
     */
    inner class GalleryVerticalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val layoutImage: View = itemView.findViewById(R.id.layoutImage)


        init {

            val paramsImage = layoutImage.layoutParams as LinearLayout.LayoutParams
            paramsImage.width = imageWidth
            paramsImage.height = imageHeight
            layoutImage.layoutParams = paramsImage
            setRound(itemView)

        }

    }

    /**
     * Holds an event card. The price TextView is found by the textPriceInfo id. The whole item
     * view is rounded at 7 dp.
     */
    inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textTime: TextView = itemView.findViewById(R.id.textTime)
        val textCategory: TextView = itemView.findViewById(R.id.textCategory)
        val textPrice: TextView = itemView.findViewById(R.id.textPriceInfo)
        val buttonOrder: View = itemView.findViewById(R.id.buttonOrder)
        val layoutImage: View = itemView.findViewById(R.id.layoutImage)

        init {

            val paramsImage = layoutImage.layoutParams as LinearLayout.LayoutParams
            paramsImage.width = imageWidth
            paramsImage.height = imageHeight
            layoutImage.layoutParams = paramsImage
            setRound(itemView)

        }

    }

    /**
     * Holds a menu cell. It takes the square size from initViewSize and rounds the whole item at 7
     * dp.
     */
    inner class HomeMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val layoutImage: View = itemView.findViewById(R.id.layoutImage)

        init {

            val paramsImage = layoutImage.layoutParams as LinearLayout.LayoutParams
            paramsImage.width = imageWidth
            paramsImage.height = imageHeight
            layoutImage.layoutParams = paramsImage
            setRound(itemView)

        }

    }

    /**
     * Holds a product card. layoutImageReviews must be a RelativeLayout, because
     * initUserReviewsData places avatars in it by their x offset.
     */
    inner class ProductGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textPrice: TextView = itemView.findViewById(R.id.textPriceInfo)
        val layoutImage: View = itemView.findViewById(R.id.layoutImage)

        val rate: RatingBar = itemView.findViewById(R.id.rate)
        val textReviews: TextView = itemView.findViewById(R.id.textReviews)
        val buttonOrder: View = itemView.findViewById(R.id.buttonOrder)
        val layoutImageReviews: RelativeLayout = itemView.findViewById(R.id.layoutImageReviews)

        init {

            val paramsImage = layoutImage.layoutParams as LinearLayout.LayoutParams
            paramsImage.width = imageWidth
            paramsImage.height = imageHeight
            layoutImage.layoutParams = paramsImage
            setRound(itemView)

        }

    }

    /**
     * Holds a voucher card. Unlike the other card holders, it rounds only the thumbnail image at 7
     * dp, not the whole item.
     */
    inner class VoucherHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val layoutImage: View = itemView.findViewById(R.id.layoutImage)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textPrice: TextView = itemView.findViewById(R.id.textPrice)
        val textFirstPrice: TextView = itemView.findViewById(R.id.textFirstPrice)
        val textPercent: TextView = itemView.findViewById(R.id.textPercent)
        val textExprireDate: TextView = itemView.findViewById(R.id.textExpiredDate)

        init {

            val paramsImage = layoutImage.layoutParams as LinearLayout.LayoutParams
            paramsImage.width = imageWidth
            paramsImage.height = imageHeight
            layoutImage.layoutParams = paramsImage
            setRound(imageThumbnail)
        }
    }

    /**
     * Callbacks that the bind methods call with the bound item and its position. onClick comes
     * from every row type. onOrderClick comes only from event and product cards, and onShareClick
     * and onCommentClick only from grid and box cards. onLongClick comes from list rows and
     * vouchers, each passing a different view.
     */
    interface OnItemClickListener {
        fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder)
        fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder)
        fun onShareClick(itemObject: ItemNews, position: Int)
        fun onLongClick(itemObject: ItemNews, position: Int, view: View)
        fun onCommentClick(itemObject: ItemNews, position: Int)
    }
}
