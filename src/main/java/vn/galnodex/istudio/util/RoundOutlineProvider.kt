/*
 * Gives a view rounded corners of a fixed dp radius. The radius is converted to pixels with the
 * given context's density, so 8 dp at density 3.0 is a 24 px radius.
 */
package vn.galnodex.istudio.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.content.Context
/** Rounds a view's corners by cornerRadiusDP dp. */
class RoundOutlineProvider(private val cornerRadiusDP: Float, private val context: Context) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadiusDP * context.resources.displayMetrics.density)
    }
}
