/*
 * Glide target that passes results to onLoadImageListener instead of showing them in a view. A
 * failed load sends errorDrawable, which may be null, through the same onResourceReady call.
 */
package vn.galnodex.istudio.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Hands the loaded drawable (or, on failure, the error drawable) to onLoadImageListener. */
abstract class NoCacheListenerTarget(
    private val onLoadImageListener: GeneralUtils.OnLoadImageListener?
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        onLoadImageListener?.onResourceReady(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onLoadImageListener?.onResourceReady(errorDrawable)
    }

    /**
     * The target holds no drawable of its own, so there is nothing to release when Glide clears
     * the load.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
