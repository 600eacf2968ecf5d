/*
 * Shows a list of ItemCarDetail objects in a RecyclerView, using one of two row layouts that is
 * chosen once for the whole adapter by isHorizontal. onCreateViewHolder first recomputes
 * imageWidth and imageHeight from the screen size and then builds a holder. The horizontal holder
 * copies those two sizes into its image's layout params as it is built, so initViewSize has to run
 * before each holder is constructed. Both holders pass taps to onItemClickListener with the item
 * at the row's current adapter position.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemCarBinding
import vn.go.fenvibex.databinding.ItemCarHorizontalBinding
import vn.go.fenvibex.fragment.car.CarChildFragment
import vn.go.fenvibex.model.ItemCarDetail
import vn.galnodex.lstvgo.util.ScreenSize

class CarAdapter(val context: Context,
                  val itemList: ArrayList<ItemCarDetail>,
                  val isHorizontal: Boolean? = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives row taps; while it is null, taps are ignored.
     */
    var onItemClickListener: OnItemClickListener? = null

    /**
     * Only the horizontal holder uses these; they are overwritten by initViewSize before any
     * holder is built.
     */
    var imageWidth = 300
    var imageHeight = 100

    /**
     * Sizes the image from the shorter side of the screen, so rotating the device gives the same
     * size. For example, a 1080 by 2340 screen gives min 1080, a width of 360 and a height of 180.
     */
    private fun initViewSize() {
        val screenSize = ScreenSize(context)
        var min = screenSize.width
        if (min > screenSize.height) {
            min = screenSize.height
        }
        imageWidth = min / 3
        imageHeight = imageWidth / 2
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    var bgHoursTransparent = false
    var today: IntArray? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize()
        // A null isHorizontal is treated the same as false, so the vertical layout is used.
        if (isHorizontal != null && isHorizontal) {
            val binding = ItemCarHorizontalBinding.inflate(LayoutInflater.from(context), null, false)
            return HorizontalViewHolder(binding)
        }
        val binding = ItemCarBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                holder.bindData(position)
            }
            is HorizontalViewHolder -> {
                holder.bindData(position)
            }
        }
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemCarDetail, position: Int)
    }

    inner class ViewHolder(val binding: ItemCarBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // A tap can arrive while the row is being removed or has not been laid out yet,
                // and absoluteAdapterPosition is then NO_POSITION. Indexing itemList with that
                // value would throw.
                if (onItemClickListener != null && absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener!!.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
                }
            }
            // The vertical card uses the smaller dimen_5 corner radius, while the horizontal card
            // uses dimen_10.
            AppUtil.setRound(context, binding.layoutRoot, R.dimen.dimen_5)
        }

        fun bindData(position: Int) {
            val item = itemList[position]

            // A null name, price or sell price is shown as empty text rather than left unset,
            // because a recycled row would otherwise keep the previous item's text.
            binding.textName.text = (item.name) ?: ""
            binding.textType.text = "Dòng xe: ${item.type}"
            binding.textOrigin.text = "Nguồn gốc: ${item.origin}"
            binding.textEngine.text = "Động cơ: ${item.engine}"
            binding.textPrice.text = (item.price) ?: ""
            binding.textPriceSell.text = (item.priceSell) ?: ""

            AppUtil.loadImage(context, binding.imageIcon, item.image)
        }
    }

    inner class HorizontalViewHolder(val binding: ItemCarHorizontalBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (onItemClickListener != null && absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener!!.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
                }
            }
            // The cast only works when the image's parent in the horizontal layout is a
            // LinearLayout; any other parent throws ClassCastException.
            val layoutParams = binding.imageIcon.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = imageWidth
            layoutParams.height = imageHeight
            AppUtil.setRound(context, binding.layoutRoot, R.dimen.dimen_10)
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            binding.textName.text = (item.name) ?: ""
            binding.textBrand.text = (item.brand) ?: ""
            // Unlike the vertical row, which shows priceSell as it is, this row formats the price
            // through CarChildFragment.formatPrice.
            binding.textPriceSell.text = CarChildFragment.formatPrice(item.priceSell)

            AppUtil.loadImage(context, binding.imageIcon, item.image)

        }
    }


}
