/*
 * Rounds a dialog outline by 10 dp, preferring the given context's density and otherwise using the
 * view's, so 10 dp at density 1.5 is 15 px.
 */
package vn.galnodex.istudio.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.content.Context
/** Rounds the corners of the V4 dialog root by 10 dp, using context's density when given. */
class ShowDialogV4OutlineProvider(private val context: Context?) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, 10 * (context ?: view.context).resources.displayMetrics.density)
    }
}
