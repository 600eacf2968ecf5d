/*
 * Shows a list of locations as single rows with a name and reports row taps through
 * onItemClickListener. The adapter reads the caller's ArrayList directly, so the caller must
 * notify the adapter after changing that list.
 */
package vn.go.fenvibex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.go.fenvibex.databinding.ItemWeatherLocationAddBinding
import vn.go.fenvibex.model.ItemWeatherLocation

class WeatherLocationAddAdapter(
    val context: Context,
    val itemList: ArrayList<ItemWeatherLocation>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initViewSize()
        val binding = ItemWeatherLocationAddBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                holder.bindData(position)
            }
        }
    }

    private fun initViewSize() {

    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemWeatherLocation, position: Int)
    }

    inner class ViewHolder(val binding: ItemWeatherLocationAddBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The position is read at tap time and NO_POSITION is skipped, for example during
                // a removal, so the reported item matches the current list.
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[absoluteAdapterPosition], absoluteAdapterPosition)
            }
        }

        fun bindData(position: Int) {
            val weatherLocation = itemList[position]
            // Only the name is shown, and a null name is passed as is to the text view.
            binding.textName.text = weatherLocation.name
        }
    }
}
