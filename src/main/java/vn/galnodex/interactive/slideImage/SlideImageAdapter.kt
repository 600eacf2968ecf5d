/*
 * Supplies a ViewPager with one ImageView per URL in the given list, loading each image through
 * Glide and reporting taps to an optional listener. The pager calls instantiateItem to build and
 * attach a page and destroyItem to detach it; the page view itself is the key object, which
 * isViewFromObject matches by identity.
 */
package vn.galnodex.interactive.slideImage

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

class SlideImageAdapter(context: Context, imageList: ArrayList<String>
) :
    PagerAdapter() {
    private val mImageList: ArrayList<String> = imageList
    private val mContext: Context = context
    var onClickItemListener: OnClickItemListener? = null
    override fun getCount(): Int {
        return mImageList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(mContext)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setBackgroundColor(Color.parseColor("#00000000"))

        Glide.with(mContext).load(mImageList[position]).into(imageView)

        container.addView(imageView, 0)
        // The listener is read when the tap happens, so a listener set after the page was built
        // still gets the click; the URL is looked up again from the list by the captured position.
        imageView.setOnClickListener {
            onClickItemListener?.apply {
                onClick(mImageList[position], position)
            }
        }
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as ImageView)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    interface OnClickItemListener {
        fun onClick(urlImage: String, position: Int)
    }
}
