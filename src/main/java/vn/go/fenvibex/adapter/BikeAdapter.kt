/*
 * Shows the ItemBikeDetail list in one of two layouts, chosen once by isHorizontal: full rows with
 * type, price and sell price, or cards whose image size comes from the screen. onCreateViewHolder
 * sizes the image and inflates the layout. The holders send clicks back through click to the
 * single listener, and onBindViewHolder fills each holder from itemList by position.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemBikeBinding
import vn.go.fenvibex.databinding.ItemBikeHorizontalBinding
import vn.go.fenvibex.fragment.car.CarChildFragment
import vn.go.fenvibex.model.ItemBikeDetail
import vn.galnodex.lstvgo.util.ScreenSize

/**
 * Motorbike prices: full rows in the price list, small cards in the menu's horizontal list.
 */
class BikeAdapter(
    val context: Context,
    val itemList: ArrayList<ItemBikeDetail>,
    val isHorizontal: Boolean? = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    private var bgHoursTransparent = false
    /**
     * Fallback image size, replaced by initViewSize before the first holder is made.
     */
    private var imageWidth = 300
    private var imageHeight = 150

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * On a card with its own background the horizontal cells drop their background.
     */
    fun setBgHoursTransparent(transparent: Boolean) {
        bgHoursTransparent = transparent
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemBikeDetail, position: Int)
    }

    private fun initViewSize() {
        val screenSize = ScreenSize(context)
        // On a 1080x2340 screen the shorter side 1080 gives 360 by 180, the same in either
        // orientation.
        imageWidth = minOf(screenSize.width, screenSize.height) / 3
        imageHeight = imageWidth / 2
    }

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Recomputed for each new holder. It must stay ahead of the inflate, because the holder's
        // constructor reads these sizes.
        initViewSize()
        // Null is treated like false.
        if (isHorizontal == true) {
            return HorizontalViewHolder(ItemBikeHorizontalBinding.inflate(LayoutInflater.from(context), parent, false))
        }
        return ViewHolder(ItemBikeBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when (holder) {
            is ViewHolder -> holder.bindData(position)
            is HorizontalViewHolder -> holder.bindData(position)
        }
    }

    private fun click(position: Int) {
        // NO_POSITION comes when a row is tapped while being removed or before layout, and such
        // clicks are dropped.
        if (position != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[position], position)
    }

    inner class ViewHolder(val binding: ItemBikeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is read at click time, not bind time, so inserts and removals after
            // binding still send the right item.
            binding.root.setOnClickListener { click(absoluteAdapterPosition) }
            AppUtil.setRound(context, binding.layoutRoot, R.dimen.dimen_5)
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            binding.textName.text = item.name ?: ""
            // A missing type leaves the fixed label with nothing after it.
            binding.textType.text = "Dòng xe: ${item.type ?: ""}"
            binding.textPrice.text = item.price ?: ""
            binding.textPriceSell.text = item.priceSell ?: ""
            AppUtil.loadImage(context, binding.imageIcon, item.image)
        }
    }

    inner class HorizontalViewHolder(val binding: ItemBikeHorizontalBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { click(absoluteAdapterPosition) }
            // The cast needs imageIcon's parent in the horizontal layout to be a LinearLayout, and
            // any other parent throws ClassCastException here.
            val layoutParams = binding.imageIcon.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = imageWidth
            layoutParams.height = imageHeight
            AppUtil.setRound(context, binding.layoutRoot, R.dimen.dimen_10)
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            // The flag is read at bind time and only ever clears the background; it never restores
            // one.
            if (bgHoursTransparent) binding.layoutRoot.setBackgroundColor(Color.TRANSPARENT)
            binding.textName.text = item.name ?: ""
            binding.textBrand.text = item.brand ?: ""
            binding.textPriceSell.text = CarChildFragment.formatPrice(item.priceSell)
            AppUtil.loadImage(context, binding.imageIcon, item.image)
        }
    }
}
