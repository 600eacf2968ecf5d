/*
 * Gives a view a rounded-rectangle outline that covers its full current bounds.
 */
package vn.galnodex.istudio.activity

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds the corners of the dialog root in BaseActivity's dialog by 10 dp. */
class DialogOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The radius in pixels is 10 dp times the screen density, so a density of 3.0 gives 30 px.
        outline.setRoundRect(0, 0, view.width, view.height, 10 * view.resources.displayMetrics.density)
    }
}
