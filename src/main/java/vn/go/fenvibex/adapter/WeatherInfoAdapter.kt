/*
 * Turns one ItemWeather into up to three rows (general info, hourly list, daily list) and shows
 * them in a RecyclerView. Each row is a new ItemWeather tagged with view type 1, 2 or 3.
 * getItemViewType returns that tag, onCreateViewHolder picks the matching holder, and
 * onBindViewHolder dispatches by holder class. The hourly and daily holders each host a nested
 * RecyclerView and build a new child adapter on every bind. Which rows exist is decided once, in
 * init.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemWeatherGeneralBinding
import vn.go.fenvibex.databinding.ItemWeatherHoursBinding
import vn.go.fenvibex.model.ItemWeather
import vn.go.fenvibex.util.SpacesItemDecoration

/**
 * context is used for inflation, resources and image loading, while itemWeather is read only in
 * init to build the rows.
 */
class WeatherInfoAdapter(val context: Context, val itemWeather: ItemWeather) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows always appear in the order general, hours, days, and only sections with data are
     * present. For example, an itemWeather with generalInfo and dayList but no hours gives two
     * rows: position 0 with type 1 and position 1 with type 3.
     */
    private var itemList = ArrayList<ItemWeather>()

    var onItemClickListener: OnItemClickListener? = null

    init {
        itemList.clear()
        if (itemWeather.generalInfo != null) {
            // The wrapper carries only the general info, tagged with view type 1.
            itemList.add(ItemWeather(1, generalInfo = itemWeather.generalInfo))
        }
        // isNullOrEmpty skips both a null list and an empty one, so no empty hourly box is added.
        if (!itemWeather.hourList.isNullOrEmpty()) {
            itemList.add(ItemWeather(2, hourList = itemWeather.hourList))
        }
        if (!itemWeather.dayList.isNullOrEmpty()) {
            itemList.add(ItemWeather(3, dayList = itemWeather.dayList))
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        val itemObj = itemList[position]
        // Returns the tag set in init, which onCreateViewHolder maps back to a holder class.
        return itemObj.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize()
        return when (viewType) {
            1 -> {
                val binding =
                    ItemWeatherGeneralBinding.inflate(LayoutInflater.from(context), null, false)
                GeneralViewHolder(binding)
            }

            2 -> {
                val binding =
                    ItemWeatherHoursBinding.inflate(LayoutInflater.from(context), null, false)
                HoursViewHolder(binding)
            }

            // The daily row reuses the hourly layout binding; only its title, layout manager and
            // child adapter differ.
            3 -> {
                val binding =
                    ItemWeatherHoursBinding.inflate(LayoutInflater.from(context), null, false)
                DaysViewHolder(binding)
            }

            else -> {
                // init only produces tags 1 to 3, so this fallback is not reached for rows built
                // there.
                val binding =
                    ItemWeatherGeneralBinding.inflate(LayoutInflater.from(context), null, false)
                GeneralViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class rather than view type, and a holder of any other class is
        // left unbound.
        when (holder) {
            is GeneralViewHolder -> {
                holder.bindData(position)
            }

            is HoursViewHolder -> {
                holder.bindData(position)
            }

            is DaysViewHolder -> {
                holder.bindData(position)
            }
        }
    }

    private fun initViewSize() {

    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemWeather, position: Int)
    }

    inner class GeneralViewHolder(val binding: ItemWeatherGeneralBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads the row at position and fills the general card from its generalInfo.
         */
        fun bindData(position: Int) {
            val weather = itemList[position]
            val generalInfo = weather.generalInfo
            if (generalInfo == null) {
                // Holders are recycled, so the else branch resets the root to VISIBLE after an
                // earlier bind may have hidden it.
                binding.layoutRoot.visibility = View.GONE
                return
            } else {
                binding.layoutRoot.visibility = View.VISIBLE
            }

            binding.textDescription.text = generalInfo.description
            binding.textTemperature.text = generalInfo.temperature
            // Joins max and min with a slash; for example, max 32 and min 25 show as 32/25.
            val maxMin = "${generalInfo.max}/${generalInfo.min}"
            binding.textTemperatureMinMax.text = maxMin
            binding.textAirQuality.text = generalInfo.airQuality
            // Wraps the description in parentheses; for example, Good shows as (Good).
            val airQualityDescription = "(${generalInfo.airQualityDescription})"
            binding.textAirQualityDescription.text = airQualityDescription
            binding.textHumidity.text = generalInfo.humidity
            binding.textUV.text = generalInfo.uv
            val uvDescription = "(${generalInfo.uvDescription})"
            binding.textUVDescription.text = uvDescription
            binding.textWind.text = generalInfo.wind
            AppUtil.loadImage(context, binding.imageIcon, generalInfo.icon)
        }
    }

    inner class HoursViewHolder(val binding: ItemWeatherHoursBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int) {
            val weather = itemList[position]
            val hourList = weather.hourList
            if (hourList.isNullOrEmpty()) {
                binding.layoutRoot.visibility = View.GONE
                return
            } else {
                binding.layoutRoot.visibility = View.VISIBLE
            }

            // Fixed title for the hourly box; the daily holder sets its own title on the same
            // layout.
            binding.textBoxTitle.text = "THEO GIỜ"
            val listData = weather.hourList!!
            val spaceItemDecoration =
                SpacesItemDecoration(context.resources.getDimensionPixelSize(R.dimen.space_item), 1, true)
            val gridLayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.isNestedScrollingEnabled = true
            // Tells the nested list that adapter content changes do not change its own size.
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            // A new child adapter is made on each bind, so a recycled holder always shows this
            // row's hours.
            val adapter = WeatherHoursAdapter(context, listData)
            // A recycled holder keeps decorations from earlier binds, so adding one each time
            // would stack the spacing.
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(spaceItemDecoration)
            }
            // The layout manager and adapter are replaced on every bind, together with the new
            // child adapter.
            binding.recyclerView.layoutManager = gridLayoutManager
            binding.recyclerView.adapter = adapter
        }
    }

    inner class DaysViewHolder(val binding: ItemWeatherHoursBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int) {
            // Reads the row at position and fills the box from its dayList.
            val weather = itemList[position]
            val dayList = weather.dayList
            if (dayList.isNullOrEmpty()) {
                binding.layoutRoot.visibility = View.GONE
                return
            } else {
                binding.layoutRoot.visibility = View.VISIBLE
            }

            binding.textBoxTitle.text = "THEO NGÀY"
            val listData = weather.dayList!!
            val spaceItemDecoration =
                SpacesItemDecoration(context.resources.getDimensionPixelSize(R.dimen.space_item), 1)
            // A span count of 1 lays the days out in a single vertical column.
            val gridLayoutManager = GridLayoutManager(context, 1)
            binding.recyclerView.isNestedScrollingEnabled = true
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            // As in the hourly holder, a new child adapter is made per bind from this row's day
            // list.
            val adapter = WeatherDaysAdapter(context, listData)
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(spaceItemDecoration)
            }
            binding.recyclerView.layoutManager = gridLayoutManager
            binding.recyclerView.adapter = adapter
        }
    }
}
