/*
 * Shows followed locations as rounded rows with a name and an optional delete button. Row taps and
 * delete taps are forwarded to onItemClickListener with the item and its current position.
 * isShowButtonDelete is read on each bind, so visible rows must be rebound after it is toggled.
 * The adapter works on the caller's ArrayList directly.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.ItemWeatherLocationFollowBinding
import vn.go.fenvibex.model.ItemWeatherLocation
import vn.galnodex.lstvgo.util.ScreenSize

class WeatherLocationFollowAdapter(
    val context: Context,
    val itemList: ArrayList<ItemWeatherLocation>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var imageWidth = 0
    private var imageHeight = 0

    var onItemClickListener: OnItemClickListener? = null
    /**
     * Controls the delete button on every row; it is applied only when a row is bound.
     */
    var isShowButtonDelete = false

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Width is the shorter screen side minus twice dimen_7, and height is a third of that width.
     * For example, a short side of 1080 px and a dimen_7 of 21 px give a width of 1038 and a
     * height of 346.
     */
    private fun initViewSize() {
        val screen = ScreenSize(context)
        // Taking the shorter side gives the same width in portrait and landscape.
        val shortSize = if (screen.width > screen.height) screen.height else screen.width
        imageWidth = shortSize - context.resources.getDimensionPixelSize(R.dimen.dimen_7) * 2
        imageHeight = imageWidth / 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize()
        val binding =
            ItemWeatherLocationFollowBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                holder.bindData(position)
            }
        }
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemWeatherLocation, position: Int)
        /**
         * The empty default body lets listeners that never delete implement only onClick.
         */
        fun onDeleteClick(itemObj: ItemWeatherLocation, position: Int) {}
    }

    inner class ViewHolder(val binding: ItemWeatherLocationFollowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The position is read at tap time and NO_POSITION is ignored, so a tap during a
                // removal does nothing.
                val position = absoluteAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClickListener?.onClick(
                    itemList[position],
                    position
                )
            }

            binding.buttonDelete.setOnClickListener {
                val position = absoluteAdapterPosition
                // The delete tap uses the same position check as a row tap.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClickListener?.onDeleteClick(
                    itemList[position],
                    position
                )
            }

            // Rounding is applied once per holder, since its root view is reused across binds.
            AppUtil.setRound(context, binding.root)
        }

        fun bindData(position: Int) {
            // Set on every bind because a recycled holder keeps the previous visibility.
            binding.buttonDelete.visibility = if (isShowButtonDelete) View.VISIBLE else View.GONE
            val weatherLocation = itemList[position]
            // Shows the name when it is non-empty and otherwise the key; the elvis operator only
            // satisfies the nullable type.
            binding.textName.text =
                if (!weatherLocation.name.isNullOrEmpty()) weatherLocation.name ?: "" else weatherLocation.key
        }
    }
}
