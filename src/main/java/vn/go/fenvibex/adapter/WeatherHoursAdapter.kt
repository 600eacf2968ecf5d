/*
 * Binds ItemWeatherHours entries into hourly cells and reports taps to the listener the host sets.
 * The transparent-background switch is read on every bind. It must therefore be set before the
 * rows are bound, or be followed by a rebind, to take effect.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemWeatherHoursViewBinding
import vn.go.fenvibex.model.ItemWeatherHours

/**
 * The hourly forecast as a horizontal row: time, icon, temperature and chance of rain.
 */
class WeatherHoursAdapter(val context: Context, val itemList: ArrayList<ItemWeatherHours>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * False by default, so cells use the fenvibex_bg_box background.
     */
    private var bgHoursTransparent = false

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * On a card with its own background the cells drop their box background.
     */
    fun setBgHoursTransparent(transparent: Boolean) {
        bgHoursTransparent = transparent
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemWeatherHours, position: Int)
    }

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemWeatherHoursViewBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) holder.bindData(position)
    }

    inner class ViewHolder(val binding: ItemWeatherHoursViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Looked up when the tap happens. It is NO_POSITION while a row is being removed
                // or laid out again, and such taps are dropped.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[position], position)
            }
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            // Both branches set the background, because a reused holder may still carry the other
            // one.
            if (bgHoursTransparent) {
                binding.layoutRoot.setBackgroundColor(Color.TRANSPARENT)
            } else {
                binding.layoutRoot.setBackgroundResource(R.drawable.fenvibex_bg_box)
            }
            // Null fields show as empty text, not as the word null.
            binding.textTime.text = item.time ?: ""
            binding.textTemperature.text = item.temperature ?: ""
            binding.textRain.text = item.rain ?: ""
            // true means no placeholder is shown while the icon loads.
            AppUtil.loadImage(context, binding.imageIcon, item.icon, true)
        }
    }
}
