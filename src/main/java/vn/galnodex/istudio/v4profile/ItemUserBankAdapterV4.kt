/*
 * Binds the user's bank accounts to rows that show the account number, the holder name with the
 * bank's short name, the bank logo, a default label and a selection mark. Row taps and more-button
 * taps are reported through two listeners. The adapter reads idSelect only while binding, so a
 * change set by the host shows once the rows are rebound.
 */
package vn.galnodex.istudio.v4profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.databinding.ItemUserBankV4Binding
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The user's bank accounts. The row whose id equals idSelect is highlighted.
 */
class ItemUserBankAdapterV4(
    val context: Context,
    val itemList: ArrayList<ItemUserBankV4>
) : RecyclerView.Adapter<ItemUserBankAdapterV4.FrameViewHolder>() {

    var idSelect: String? = null
    var onItemClickListener: OnItemClickListener? = null
    var onMoreClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameViewHolder {
        val itemBinding = ItemUserBankV4Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrameViewHolder(itemBinding)
    }

    override fun onBindViewHolder(viewHolder: FrameViewHolder, position: Int) {
        val itemObject = itemList[position]
        val binding = viewHolder.binding
        // A null idSelect selects nothing, not even a row whose id is also null.
        val selected = idSelect != null && idSelect == itemObject.id
        binding.layoutRoot.isActivated = selected
        binding.imageSelect.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        binding.textDefault.visibility = if (itemObject.set_default == 1) View.VISIBLE else View.GONE
        binding.textAccount.text = itemObject.account_number
        // For example, holder name "A" with bank short name "X" gives "A - X"; a missing bank
        // leaves just "A", and both missing give an empty text.
        binding.textFullName.text = listOfNotNull(itemObject.account_name, itemObject.bank?.short_name).joinToString(" - ")
        GeneralUtils.loadImage(context, binding.imageAvatar, itemObject.bank?.logo, vn.galnodex.istudio.R.drawable.ic_bank_new_v4)

        binding.layoutRoot.setOnClickListener {
            // The position is read at click time, so it follows later moves. It is NO_POSITION if
            // the row is no longer in the adapter.
            onItemClickListener?.onClick(itemObject, viewHolder.bindingAdapterPosition)
        }
        binding.buttonMore.setOnClickListener {
            onMoreClickListener?.onClick(itemObject, viewHolder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = itemList.size

    class FrameViewHolder(val binding: ItemUserBankV4Binding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onClick(itemObject: ItemUserBankV4, position: Int)
    }
}
