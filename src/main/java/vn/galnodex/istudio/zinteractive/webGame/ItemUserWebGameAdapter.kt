/*
 * Shows a ranked list of web-game users as RecyclerView rows, each with an avatar, name, score and
 * a rank number. onCreateViewHolder inflates the row binding, and MyViewHolder keeps references to
 * its views. onBindViewHolder fills those views from the shared list and sends row taps to the
 * optional listener.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.ItemWebgameUserBinding
import vn.galnodex.istudio.util.GeneralUtils

class ItemUserWebGameAdapter(val context: Context, val list: ArrayList<ItemUserWebgame>) :
    RecyclerView.Adapter<ItemUserWebGameAdapter.MyViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    inner class MyViewHolder(itemView: ItemWebgameUserBinding) : RecyclerView.ViewHolder(itemView.root) {

        val layoutRoot: ConstraintLayout = itemView.layoutRoot
        val imgAvatar: ImageView = itemView.imgAvatar
        val textPoint: TextView = itemView.textPoint
        val textName: TextView = itemView.textName
        val textIndex: TextView = itemView.textIndex

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val v = ItemWebgameUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MyViewHolder(v)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Skips a position beyond the end of the list, so that row keeps whatever content it
        // showed before.
        if (position >= list.size) return

        val item = list[position]

        GeneralUtils.loadImageCircle(context, holder.imgAvatar, item.avatar, R.drawable.ic_avatar_interactive)

        // A null name shows as the text "null"; a null score does the same below.
        holder.textName.text = item.name.toString()

        holder.textPoint.text = item.score.toString()

        // Rank shown with two digits for the first nine entries
        var index = (position + 1).toString()
        // Position 0 gives "01" and position 9 gives "10". The rank comes from the row position,
        // not from the item's index field.
        if (position < 9) {
            index = "0$index"
        }
        holder.textIndex.text = index

        holder.layoutRoot.setOnClickListener {
            // Only onClick is called from this adapter, and nothing happens while no listener is
            // set. The position is the one captured when the row was bound.
            onItemClickListener?.onClick(item, position)
        }

    }

    interface OnItemClickListener {
        fun onClick(itemGame: ItemUserWebgame, position: Int)
        fun onClickJoin(itemGame: ItemUserWebgame, position: Int)
        fun onLongClick(itemGame: ItemUserWebgame, position: Int)
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
