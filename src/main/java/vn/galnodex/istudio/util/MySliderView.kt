/*
 * Builds each slide from render_type_default and forces its image view to CENTER_CROP. Loading the
 * image and handling clicks are left to BaseSliderView.bindEventAndShow.
 */
package vn.galnodex.istudio.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.glide.slider.library.slidertypes.BaseSliderView
import vn.galnodex.istudio.R

/** A slide of the app's sliders: its image fills the slide, cropped to keep its aspect ratio. */
open class MySliderView(context: Context?) : BaseSliderView(context) {
    override fun getView(): View {
        // Inflated without a parent, because the slider attaches the view itself.
        val v = LayoutInflater.from(context).inflate(R.layout.render_type_default, null)
        val target = v.findViewById<ImageView>(R.id.glide_slider_image)
        target.scaleType = ImageView.ScaleType.CENTER_CROP
        bindEventAndShow(v, target)
        return v
    }
}
