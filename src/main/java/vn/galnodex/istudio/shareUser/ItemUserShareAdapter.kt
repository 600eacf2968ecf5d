/*
 * Binds itemList to a RecyclerView. Each row is inflated from item_user_share, and
 * onBindViewHolder fills its avatar image and name text from the ItemUserBase at that position.
 */
package vn.galnodex.istudio.shareUser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

/** Users the current user has invited: avatar and name. */
class ItemUserShareAdapter(
    val context: Context,
    val itemList: ArrayList<ItemUserBase>
) : RecyclerView.Adapter<ItemUserShareAdapter.ViewHolder>() {

    /**
     * The parent is passed for layout params but the row is not attached (false), because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_share, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        // ic_default_avatar is passed for loadImage to use in place of the avatar url.
        GeneralUtils.loadImage(context, holder.imageAvatar, item.avatar, R.drawable.ic_default_avatar)
        holder.textName.text = item.name
    }

    /**
     * The list is read live, so a caller that changes itemList must also notify the adapter.
     */
    override fun getItemCount(): Int = itemList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageAvatar: ImageView = itemView.findViewById(R.id.imageAvatar)
        val textName: TextView = itemView.findViewById(R.id.textName)
    }
}
