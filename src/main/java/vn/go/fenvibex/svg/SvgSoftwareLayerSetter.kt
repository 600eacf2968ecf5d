/*
 * Sets the layer type of the ImageView behind a Glide request for a PictureDrawable: software once
 * the picture is ready, hardware after a failure. The safe casts leave alone any target that is
 * not an ImageViewTarget wrapping an ImageView.
 */
package vn.go.fenvibex.svg

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

internal class SvgSoftwareLayerSetter : RequestListener<PictureDrawable?> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable?>,
        isFirstResource: Boolean
    ): Boolean {
        val view: ImageView? = (target as? ImageViewTarget<*>)?.view as? ImageView
        view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Returning false lets Glide carry on with its own failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable?>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val view: ImageView? = (target as? ImageViewTarget<*>)?.view as? ImageView
        // A software layer makes the view draw the Picture on a software canvas, and returning
        // false below still lets Glide set the drawable on the view.
        view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
