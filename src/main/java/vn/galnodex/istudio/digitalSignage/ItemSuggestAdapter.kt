/*
 * Shows suggestion items as HTML-formatted text rows in a RecyclerView and tracks one selected
 * row. Each bound row whose position equals selectedPosition is marked selected. A tap passes the
 * item to onItemClickListener, moves the selection to that row and rebinds all rows. The margin
 * fields are read only when a view holder is built, so they must be set before rows are created.
 */
package vn.galnodex.istudio.digitalSignage

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

class ItemSuggestAdapter(val context: Context, var itemList: ArrayList<ItemSuggest>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    var selectedPosition = 0
    var type = 0
    var width = 0
    var right = 0
    var bottom = 0
    var left = 0

    inner class ViewHolder(val binding: View) : RecyclerView.ViewHolder(binding) {
        val textTitle: TextView = binding.findViewById(R.id.textTitle)
        val layoutRoot: View = binding.findViewById(R.id.layoutRoot)
        val btn: View = binding.findViewById(R.id.btn)

        /**
         * A margin is applied only when its value is positive and the root uses RecyclerView
         * layout params; later changes to right, bottom or left affect only holders created
         * afterwards.
         */
        init {
            if (right > 0 && layoutRoot.layoutParams is RecyclerView.LayoutParams) {
                (layoutRoot.layoutParams as? RecyclerView.LayoutParams)?.marginEnd = right
            }
            if (bottom > 0 && layoutRoot.layoutParams is RecyclerView.LayoutParams) {
                (layoutRoot.layoutParams as? RecyclerView.LayoutParams)?.bottomMargin = bottom
            }
            if (left > 0 && layoutRoot.layoutParams is RecyclerView.LayoutParams) {
                (layoutRoot.layoutParams as? RecyclerView.LayoutParams)?.marginStart = left
            }

        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = if (type == 6) R.layout.item_suggest_v6 else R.layout.item_suggest_v6
        val binding =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(binding)
    }

    fun setSelected(index: Int) {
        // Out-of-range indices are ignored, so with three items setSelected(3) keeps the current
        // selection and triggers no redraw.
        if (index < 0 || index >= itemList.size) return
        selectedPosition = index

        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = itemList[position]
        when (holder) {
            is ViewHolder -> {
                // The selection is shown through the view's selected state, which state-based
                // backgrounds in the row layout can react to.
                holder.layoutRoot.isSelected = selectedPosition == position

                GeneralUtils.setHtmlTextView(obj.message, holder.textTitle)
                holder.layoutRoot.setOnClickListener {
                    // The listener runs before selectedPosition changes, so it still sees the
                    // previous selection; position is the value captured at bind time.
                    onItemClickListener?.onClick(obj, position, holder.itemView)
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * A null view is ignored; otherwise its layout params must be LinearLayout.LayoutParams or the
     * cast throws.
     */
    fun setMargin(view: View?, margin: Int, isStart: Boolean = true) {
        if (view == null) return
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams

        // With isStart the margin goes to the end side and the start is cleared, otherwise the reverse
        layoutParams.marginStart = if (isStart) 0 else margin
        layoutParams.marginEnd = if (isStart) margin else 0
    }
    interface OnItemClickListener {
        /**
         * onChange has an empty default body, so implementers only need to supply onClick.
         */
        fun onChange(itemObj: ItemSuggest, position: Int, itemView: View) {}
        fun onClick(itemObj: ItemSuggest, position: Int, itemView: View)
    }
}
