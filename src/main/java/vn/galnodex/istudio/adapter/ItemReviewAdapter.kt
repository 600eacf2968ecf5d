/*
 * Shows user reviews, each with avatar, name, date, rating, text and an optional horizontal strip
 * of attached images. onBindViewHolder hides any row whose review has no user. Otherwise it fills
 * the views and parses item.images into strings with JsonParser. When the array is not empty, it
 * gives that row's nested RecyclerView a new ItemImageAdapter and a horizontal
 * LinearLayoutManager. Each image becomes an ItemPhoto carrying the reviewer's name and the review
 * date. Row taps go to onItemClickListener.
 */
package vn.galnodex.istudio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemReview
import vn.galnodex.istudio.shareUser.ItemUserBase
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser

class ItemReviewAdapter(val context: Context, val list: ArrayList<ItemReview>) :
    RecyclerView.Adapter<ItemReviewAdapter.MyViewHolder>() {
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layoutRoot)
        val imgAvatar: ImageView = itemView.findViewById(R.id.imgAvatar)
        val textName: TextView = itemView.findViewById(R.id.textName)
        val textCreateAt: TextView = itemView.findViewById(R.id.textCreateAt)
        val textReview: TextView = itemView.findViewById(R.id.textReview)
        val viewBottom: View = itemView.findViewById(R.id.viewBottom)
        val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
        val rcvImage : RecyclerView = itemView.findViewById(R.id.rcvImage)
    }

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(item: ItemReview, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_review_tt, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A position past the end of list binds nothing.
        if (position >= list.size)
            return
        val item = list[position]
        val user: ItemUserBase? = item.itemUser
        // For a review without itemUser, only layoutRoot is hidden and nothing else is bound.
        if (user == null) {
            holder.layoutRoot.visibility = View.GONE
            return
        }
        holder.layoutRoot.visibility = View.VISIBLE
        GeneralUtils.loadImageCircle(context, holder.imgAvatar, user.avatar, R.drawable.ic_avatar)
        holder.textReview.text = item.content
        // When rate is null, the rating bar keeps the value from the holder's previous bind.
        item.rate?.let {
            val value = it.toInt()
            it?.let {
                holder.ratingBar.rating = it.toFloat()
            }
        }
        holder.textName.text = user.name
        if (item.createdAt.isNullOrEmpty()) {
            holder.textCreateAt.visibility = View.GONE
        } else {
            holder.textCreateAt.text = item.createdAt
            holder.textCreateAt.visibility = View.VISIBLE
        }

        // viewBottom is hidden only on the last row. With 4 reviews, rows 0 to 2 show it and row 3
        // does not.
        holder.viewBottom.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE

        val jsonArray  = JsonParser.getJsonArray(item.images)
        // A null result or an empty array hides the image strip.
        if(jsonArray != null && jsonArray.length() > 0){
            val listImage = ArrayList<String>()
            val length = jsonArray.length()
            for (i in 0 until length) {
                val image = jsonArray[i].toString()
                image.startsWith("http")
                listImage.add(image)
            }
            holder.rcvImage.visibility = View.VISIBLE
            val adapter = ItemImageAdapter(context ,listImage)
            val listPhoto = ArrayList<ItemPhoto>()
            listImage.forEach {
                // Example: 3 image entries give 3 ItemPhoto objects in the same order, each with
                // user.name and item.createdAt.
                listPhoto.add(ItemPhoto(user.name,it,item.createdAt))
            }
            // The listener is given the full listPhoto list and this ItemReviewAdapter, not just
            // the tapped image.
            adapter.onItemClickListener = ImageClickListener(listPhoto, this@ItemReviewAdapter)
            adapter.isDelete = false
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A new adapter and layout manager are attached on every bind, replacing whatever the
            // recycled holder had before.
            holder.rcvImage.adapter= adapter
            holder.rcvImage.layoutManager = layoutManager
        }else{
            holder.rcvImage.visibility = View.GONE
        }
        holder.layoutRoot.setOnClickListener { onItemClickListener?.onClick(item, position) }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
