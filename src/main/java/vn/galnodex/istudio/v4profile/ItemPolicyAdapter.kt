/*
 * Binds a list of ItemV4 entries to rows of a policy layout, one row per entry, showing the title
 * text and an icon fetched by GeneralUtils. The list is used as passed in and is not copied.
 */
package vn.galnodex.istudio.v4profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.databinding.LayoutPolicyTtBinding
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.ItemV4

/** The invite policy: one row per item, its icon (when it has an image) and its title. */
class ItemPolicyAdapter(
    val context: Context,
    val itemList: ArrayList<ItemV4>
) : RecyclerView.Adapter<ItemPolicyAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutPolicyTtBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.binding.text.text = item.title
        // A null or empty image skips the load, and the icon keeps whatever the view already
        // holds.
        if (!item.image.isNullOrEmpty()) {
            GeneralUtils.loadImage(context, holder.binding.ic, item.image)
        }
    }

    override fun getItemCount(): Int = itemList.size

    class ViewHolder(val binding: LayoutPolicyTtBinding) : RecyclerView.ViewHolder(binding.root)
}
