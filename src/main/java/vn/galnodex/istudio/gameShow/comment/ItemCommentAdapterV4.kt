/*
 * A RecyclerView adapter that shows each comment as one HTML text line, with the user name in gray
 * followed by the comment, beside a circular avatar. The list is held by reference, so the caller
 * changes it and notifies the adapter. Taps and long presses on a row pass the bound item and its
 * bind-time position to onItemClickListener; a long press also hides the keyboard.
 */
package vn.galnodex.istudio.gameShow.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class ItemCommentAdapterV4(
    val context: Context,
    val list: ArrayList<ItemComment>,
    val userId: String? = null
) : RecyclerView.Adapter<ItemCommentAdapterV4.MyViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Every holder inflates its own item_comment_v4 row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder = MyViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_comment_v4, parent, false)
    )

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A position past the end returns without binding, so the holder keeps whatever it showed
        // before.
        if (position >= list.size) return
        val item = list[position]
        // The name is gray, and the gap before the comment uses &nbsp; because plain space runs
        // collapse to one in HTML.
        TextUtil.setHtmlTextView(
            "${
                TextUtil.getStringHtmlStype(
                    item.user?.name,
                    "#7A7A7A",
                    false,
                    false
                )
            }&nbsp;&nbsp;&nbsp;" +
                    "       ${item.comment}", holder.textName
        )
        holder.imgAvatarLeft.let {
            // Passes the avatar URL, or an empty string when the user or the avatar is null,
            // together with ic_avatar_interactive as the drawable resource.
            GeneralUtils.loadImageCircle(
                context,
                it,
                item.user?.avatar ?: "",
                R.drawable.ic_avatar_interactive
            )
        }
        // position is the index at bind time; after insertions or removals that do not rebind this
        // row, it can differ from the item's current index.
        holder.layoutRoot.setOnClickListener {
            onItemClickListener?.onClick(item, position)
        }
        holder.layoutRoot.setOnLongClickListener(object : View.OnLongClickListener {
            // Returning true consumes the long press, so no click follows it.
            override fun onLongClick(v: View): Boolean {
                onItemClickListener?.onLongClick(item, position)
                GeneralUtils.hideKeyboard(context)
                return true
            }

        })
    }

    override fun getItemCount(): Int = list.size

    /**
     * Each position is its own view type, so rows are never reused across positions: 50 comments
     * give 50 types.
     */
    override fun getItemViewType(position: Int): Int = position

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookups run once per holder, not on every bind.
         */
        val layoutRoot = itemView.findViewById<View>(R.id.layoutRoot)
        val textName = itemView.findViewById<TextView>(R.id.textName)
        val imgAvatarLeft = itemView.findViewById<ImageView>(R.id.imgAvatar)
    }

    interface OnItemClickListener {
        fun onClick(item: ItemComment, position: Int)
        fun onLongClick(item: ItemComment, position: Int)
    }
}
