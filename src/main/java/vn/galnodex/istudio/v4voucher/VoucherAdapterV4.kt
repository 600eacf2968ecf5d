/*
 * Binds a list of ItemVoucher objects into a RecyclerView using one of two row layouts, chosen
 * once by the style constructor value. onCreateViewHolder inflates either the list or the grid
 * holder, and onBindViewHolder first normalises each item's image URL and percent text in place,
 * then hands off to the matching bind method. The list path picks a branch from the item's status
 * type, which sets icon sizes, which logo view is used, text colours and row alpha. The grid path
 * applies fixed text sizing, tinting and a delayed reveal. Item clicks go to the optional
 * onItemClickListener, and grid row size comes from imageWidth and imageHeight.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.voucher.ItemVoucher

/**
 * The style value picks the holder type: 2 gives grid holders, and any other value falls through
 * to the list layout.
 */
class VoucherAdapterV4(
    val activity: Activity,
    val itemList: ArrayList<ItemVoucher>,
    val style: Int = 1 // 1 - listview, 2 - gridview
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; when null, row clicks do nothing. Only onClick is invoked by this adapter, from
     * the root view of either layout.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onButtonClick(itemObj: ItemVoucher, position: Int)

        fun onClick(itemObj: ItemVoucher, position: Int)
    }

    /**
     * Both sizes are read only inside GridViewHolder's init, so they must be set before the
     * RecyclerView creates its holders; holders that already exist keep their old size. Values of
     * 0 or less keep the size from the inflated layout.
     */
    var imageWidth = 0
    var imageHeight = 0

    var marginBottom = -1

    var marginStart = 0


    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * No getItemViewType override exists, so viewType is ignored and every holder comes from the
     * same style branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (style == 2) {
            return GridViewHolder(
                LayoutInflater.from(activity).inflate(
                    R.layout.item_voucher_gridview_v4, parent,
                    false
                )
            )
        }
        return ListViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.item_voucher_listview_v4, parent,
                false
            )
        )
    }

    /**
     * The item in itemList is changed in place before binding, so the normalised values persist
     * for later binds and for any other holder of the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = itemList[position]

        // A null image gives null from the safe call, which is not equal to false, so only a
        // non-null image that lacks the "http" prefix gets BASE_URL prepended; for example "a.png"
        // becomes BASE_URL + "a.png".
        if (obj.getImage()?.startsWith("http") == false) {
            obj.setImage(ConstantTT.BASE_URL + obj.getImage())
        }

        // Appends a percent sign once, for example "20" becomes "20%". Because the result is
        // written back, a later bind sees the "%" and leaves it alone; null or empty values are
        // skipped.
        if (!obj.getPercent().isNullOrEmpty() && obj.getPercent()?.contains("%") == false) {
            obj.setPercent("${obj.getPercent()}%")
        }

        if (holder is ListViewHolder) {
            bindDataListView(holder, obj, position)
        }

        if (holder is GridViewHolder) {
            bindDataGridView(holder, obj, position)
        }
    }

    /**
     * Three status branches each set icon sizes, logo target, colours and visibility. Every branch
     * writes those properties again on each bind, so a recycled holder does not keep styling from
     * another status.
     */
    fun bindDataListView(holder: ListViewHolder, itemObj: ItemVoucher, position: Int) {
        TextUtil.setHtmlTextView(itemObj.getName(), holder.textName)
        GeneralUtils.loadImage(
            activity,
            holder.imageThumbnail,
            itemObj.getImage(),
            true,
            8,
            R.drawable.img_loading_vertical_v4
        )

        // When there is no payment name the badge is GONE, so it takes no space in the list row. A
        // payment type of 2 selects one background, and any other value selects the other.
        if (!itemObj.getPaymentName().isNullOrEmpty()) {
            holder.textType.setText(itemObj.getPaymentName())
            holder.layoutTypeVoucher.setBackgroundResource(
                if (itemObj.getPaymentType() == 2) R.drawable.bg_item_voucher_type_v4
                else R.drawable.bg_item_voucher_type_cash_back_v4
            )
            holder.layoutTypeVoucher.visibility = View.VISIBLE
        } else {
            holder.layoutTypeVoucher.visibility = View.GONE
        }

        // Resets alpha because the status 5 branch dims the row to 0.6, and a recycled holder
        // would otherwise stay faded.
        holder.layoutRoot.alpha = 1F

        // For these status types the store logo goes into the location icon at 20dp, the store
        // name into the location text, and the status name into the brand text. The brand image is
        // hidden.
        if (itemObj.getStatusType() == 3 || itemObj.getStatusType() == 14 || itemObj.getStatusType() == 15 || itemObj.getStatusType() == 16) {

            val paramsLocation = holder.imageLocation.layoutParams as ConstraintLayout.LayoutParams
            paramsLocation.width = GeneralUtils.convertDpToPixel(20F, activity).toInt()
            paramsLocation.height = paramsLocation.width

            val paramsBrand = holder.imageBrand.layoutParams as ConstraintLayout.LayoutParams
            paramsBrand.width = GeneralUtils.convertDpToPixel(20F, activity).toInt()
            paramsBrand.height = paramsBrand.width

            GeneralUtils.loadImageCircle(
                activity,
                holder.imageLocation,
                itemObj.getStore()?.logo,
                R.drawable.ic_shop_placeholder
            )
            TextUtil.setHtmlTextView(itemObj.getStore()?.name, holder.textLocation)
            holder.textLocation.visibility = View.VISIBLE
            holder.imageLocation.visibility = View.VISIBLE

            TextUtil.setHtmlTextView(itemObj.getStatusName(), holder.textBrand)

            holder.textLocation.setTextColor(
                ContextCompat.getColor(activity, R.color.color_text_dark3_v4)
            )

            holder.textBrand.setTextColor(
                ContextCompat.getColor(activity, R.color.color_text_dark4_v4)
            )
            holder.imageBrand.visibility = View.GONE

            TextUtil.setHtmlTextView("HSD: ${itemObj.getExpiredDate()}", holder.textDate)
        } else if (itemObj.getStatusType() == 5) {
            holder.layoutRoot.alpha = 0.6F

            val paramsLocation = holder.imageLocation.layoutParams as ConstraintLayout.LayoutParams
            paramsLocation.width = GeneralUtils.convertDpToPixel(15F, activity).toInt()
            paramsLocation.height = paramsLocation.width

            val paramsBrand = holder.imageBrand.layoutParams as ConstraintLayout.LayoutParams
            paramsBrand.width = GeneralUtils.convertDpToPixel(24F, activity).toInt()
            paramsBrand.height = paramsBrand.width

            GeneralUtils.loadImageCircle(
                activity,
                holder.imageBrand,
                itemObj.getStore()?.logo,
                R.drawable.ic_shop_placeholder
            )
            if (itemObj.getStore() != null) {
                TextUtil.setHtmlTextView(itemObj.getStore()!!.name, holder.textBrand)
            }
            TextUtil.setHtmlTextView(itemObj.getVoucherLocation(), holder.textLocation)
            holder.imageBrand.visibility = View.VISIBLE

            holder.textLocation.setTextColor(
                ContextCompat.getColor(activity, R.color.color_text_dark5_v4)
            )

            holder.textBrand.setTextColor(
                ContextCompat.getColor(activity, R.color.color_text_dark5_v4)
            )

            holder.textDate.setTextColor(
                ContextCompat.getColor(activity, R.color.color_text_dark5_v4)
            )

            // Hides the location icon and text together, so the icon never shows beside an empty
            // label.
            if (itemObj.getVoucherLocation().isNullOrEmpty()) {
                holder.textLocation.visibility = View.GONE
                holder.imageLocation.visibility = View.GONE
            } else {
                holder.textLocation.visibility = View.VISIBLE
                holder.imageLocation.visibility = View.VISIBLE
            }

            TextUtil.setHtmlTextView("HSD: ${itemObj.getExpiredDate()}", holder.textDate)
        } else {
            val paramsLocation = holder.imageLocation.layoutParams as ConstraintLayout.LayoutParams
            paramsLocation.width = GeneralUtils.convertDpToPixel(15F, activity).toInt()
            paramsLocation.height = paramsLocation.width

            val paramsBrand = holder.imageBrand.layoutParams as ConstraintLayout.LayoutParams
            paramsBrand.width = GeneralUtils.convertDpToPixel(24F, activity).toInt()
            paramsBrand.height = paramsBrand.width

            GeneralUtils.loadImageCircle(
                activity,
                holder.imageBrand,
                itemObj.getStore()?.logo,
                R.drawable.ic_shop_placeholder
            )
            if (itemObj.getStore() != null) {
                holder.textBrand.setText(itemObj.getStore()!!.name)
            }
            holder.textLocation.setText(itemObj.getVoucherLocation())
            holder.imageBrand.visibility = View.VISIBLE

            holder.textLocation.setTextColor(
                ContextCompat.getColor(activity, R.color.color_text_dark4_v4)
            )

            holder.textBrand.setTextColor(
                ContextCompat.getColor(activity, R.color.color_text_dark3_v4)
            )

            if (itemObj.getVoucherLocation().isNullOrEmpty()) {
                holder.textLocation.visibility = View.GONE
                holder.imageLocation.visibility = View.GONE
            } else {
                holder.textLocation.visibility = View.VISIBLE
                holder.imageLocation.visibility = View.VISIBLE
            }

            // For items about to expire, only the date is wrapped in a colour span from
            // getStringHtmlColor, while the "HSD:" label keeps the TextView colour. Otherwise the
            // full line is set as plain text.
            if (itemObj.is_about_to_expired()) {
                holder.textDate.setTextColor(
                    ContextCompat.getColor(activity, R.color.color_text_dark4_v4)
                )
                TextUtil.setHtmlTextView(
                    "HSD:" + TextUtil.getStringHtmlColor(" ${itemObj.getExpiredDate()}", "#F8AF30"),
                    holder.textDate
                )
            } else {
                holder.textDate.setTextColor(
                    ContextCompat.getColor(activity, R.color.color_text_dark4_v4)
                )
                holder.textDate.setText("HSD: ${itemObj.getExpiredDate()}")
            }
        }

        // Opens ExplainFragmentV4, passing true when the payment type is not 2. The
        // supportFragmentManager is force-unwrapped, so this click expects the activity to be a
        // FragmentActivity.
        holder.layoutTypeVoucher.setOnClickListener {
            val f = ExplainFragmentV4.newInstance(null, itemObj.getPaymentType() != 2)
            val manager = (activity as? FragmentActivity)?.supportFragmentManager
            f.show(manager!!, "Ex")
        }

        // The position is captured at bind time, so it is the index the item had when this row was
        // last bound.
        holder.layoutRoot.setOnClickListener {
            onItemClickListener?.onClick(itemObj, position)
        }
    }

    /**
     * Unlike the list path, the grid path has no status-based branching; each call re-applies text
     * sizing and rounding to the holder's views.
     */
    fun bindDataGridView(holder: GridViewHolder, itemObj: ItemVoucher, position: Int) {
        TextUtil.setHtmlTextView(itemObj.getName(), holder.textName)
        GeneralUtils.setTextSize(holder.textLocation, 1, 0.7F)
        GeneralUtils.setTextSize(holder.textChip)
        GeneralUtils.setTextSize(holder.textName, 2, 0.6F)
        GeneralUtils.setTextSize(holder.textBrand)
        GeneralUtils.setTextSize(holder.textType, 1, 0.6F)

        GeneralUtils.loadImage(
            activity,
            holder.imageThumbnail,
            itemObj.getImage(),
            true,
            8,
            R.drawable.img_loading_horizontal_v4
        )

        if (!itemObj.getPaymentName().isNullOrEmpty()) {
            holder.textType.setText(itemObj.getPaymentName())
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views sharing the same background drawable. A payment type of 2 selects the
            // first colour, and any other value selects the second.
            holder.layoutTypeVoucher.background.mutate().setTint(
                Color.parseColor(if (itemObj.getPaymentType() == 2) "#FA5A35" else "#F8CB28")
            )
            holder.layoutTypeVoucher.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so grid cells with and without a
            // payment name keep the same layout.
            holder.layoutTypeVoucher.visibility = View.INVISIBLE
        }

        if (!itemObj.getVoucherLocation().isNullOrEmpty()) {
            holder.textLocation.setText(itemObj.getVoucherLocation())
            holder.textLocation.visibility = View.VISIBLE
            holder.imageLocation.visibility = View.VISIBLE
        } else {
            holder.textLocation.visibility = View.GONE
            holder.imageLocation.visibility = View.GONE
        }

        // The chip count is formatted by formatPoint and followed by the word " Chip".
        holder.textChip.setText(TextUtil.formatPoint(itemObj.getChip()) + " Chip")

        GeneralUtils.loadImage(
            activity, holder.imageBrand, itemObj.getStore()?.logo, true,
            8
        )
        GeneralUtils.setRound(activity, holder.imageBrand, 8f)
        GeneralUtils.setRound(activity, holder.imageThumbnail, 8f)
        // Only a non-null store updates the brand text.
        if (itemObj.getStore() != null) {
            holder.textBrand.setText(itemObj.getStore()!!.name)
        }

        holder.layoutRoot.setOnClickListener {
            onItemClickListener?.onClick(itemObj, position)
        }

        // The root is set VISIBLE after a 100 ms delay on the view's own message queue, not during
        // this bind call.
        holder.layoutRoot?.postDelayed({
            holder.layoutRoot?.visibility = View.VISIBLE
        }, 100)
    }

    /**
     * Looks up all views once when the holder is created, so binds reuse the references. The click
     * overlay is rounded here rather than on each bind.
     */
    inner class ListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val imageLocation: ImageView = itemView.findViewById(R.id.imageLocation)
        val textType: TextView = itemView.findViewById(R.id.textTypeVoucher)
        val textLocation: TextView = itemView.findViewById(R.id.textLocation)
        val textDate: TextView = itemView.findViewById(R.id.textDate)
        val textBrand: TextView = itemView.findViewById(R.id.textBrand)
        val imageBrand: ImageView = itemView.findViewById(R.id.imageBrand)
        val layoutTypeVoucher: View = itemView.findViewById(R.id.layoutTypeVoucher)
        val viewClickList: View = itemView.findViewById(R.id.viewClickList)

        init {
            GeneralUtils.setRound(activity, viewClickList, 8F)
        }
    }

    /**
     * Its imageLocation is a plain View, unlike the list holder's ImageView, because the grid bind
     * only toggles its visibility.
     */
    inner class GridViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val imageThumbnail: ImageView = itemView.findViewById(R.id.imageThumbnail)
        val textType: TextView = itemView.findViewById(R.id.textTypeVoucher)
        val layoutTypeVoucher: View = itemView.findViewById(R.id.layoutTypeVoucher)
        val textLocation: TextView = itemView.findViewById(R.id.textLocation)
        val imageLocation: View = itemView.findViewById(R.id.imageLocation)
        val textBrand: TextView = itemView.findViewById(R.id.textBrand)
        val imageBrand: ImageView = itemView.findViewById(R.id.imageBrand)
        val viewClick: View = itemView.findViewById(R.id.viewClick)
        val textChip: TextView = itemView.findViewById(R.id.textChip)

        init {
            // Apply the configured item size to the root layout params
            val params = layoutRoot?.layoutParams as? RecyclerView.LayoutParams
            // The safe cast yields null when the root's params are not RecyclerView.LayoutParams,
            // and in that case the configured sizes are skipped.
            if (params != null) {
                if (imageHeight > 0) {
                    params.height = imageHeight
                }
                if (imageWidth > 0) {
                    params.width = imageWidth
                }
            }
            GeneralUtils.setRound(activity, viewClick, 8f)
        }
    }
}
