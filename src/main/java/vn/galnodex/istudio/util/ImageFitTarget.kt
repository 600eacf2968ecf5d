/*
 * Glide target that sizes the ImageView to its measured width, with a height that keeps the
 * bitmap's aspect ratio, then shows the bitmap. Both steps are posted to the main thread.
 */
package vn.galnodex.istudio.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageFitTarget(private val imageView: ImageView) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        Handler(Looper.getMainLooper()).post(Runnable {
            val vto = imageView.layoutParams
            vto.width = imageView.measuredWidth
            // The division is integer division, done after the multiply. For example, a view 1080
            // wide with an 800x600 bitmap gets height 1080*600/800 = 810.
            vto.height = vto.width * resource.height / resource.width
            imageView.layoutParams = vto
            imageView.setImageBitmap(resource)
        })
    }
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
