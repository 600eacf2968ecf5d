/*
 * Fills one row per ItemWeatherHours entry of the daily forecast, and the rows have no click
 * handling. Missing fields become empty text, so a reused row never shows an earlier day's value.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemWeatherDaysViewBinding
import vn.go.fenvibex.model.ItemWeatherHours

/**
 * The daily forecast, one row a day: date, icon, chance of rain and min/max temperature.
 */
class WeatherDaysAdapter(val context: Context, val itemList: ArrayList<ItemWeatherHours>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemWeatherDaysViewBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) holder.bindData(position)
    }

    inner class ViewHolder(val binding: ItemWeatherDaysViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(position: Int) {
            val item = itemList[position]
            // Falls back to time when date is null, and to empty text when both are null.
            binding.textDate.text = item.date ?: item.time ?: ""
            binding.textRain.text = item.rain ?: ""
            // The "/" is always shown, so a min of 24 with no max shows "24/".
            binding.textTemperatureMinMax.text = "${item.min ?: ""}/${item.max ?: ""}"
            // true means no placeholder, so a null or empty icon leaves the image view untouched.
            AppUtil.loadImage(context, binding.imageIcon, item.icon, true)
        }
    }
}
