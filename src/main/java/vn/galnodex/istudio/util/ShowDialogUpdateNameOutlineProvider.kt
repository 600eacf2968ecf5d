/*
 * Gives a dialog root a 10 dp rounded outline. The radius is converted with the view's resources,
 * so 10 dp becomes 20 px at density 2.0.
 */
package vn.galnodex.istudio.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds the corners of the update-name dialog root by 10 dp. */
class ShowDialogUpdateNameOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, 10 * view.resources.displayMetrics.density)
    }
}
