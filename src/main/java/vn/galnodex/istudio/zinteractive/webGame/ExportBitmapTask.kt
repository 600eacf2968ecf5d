/*
 * Each timer tick posts its work to the UI thread, where the view is drawn; frame holds the latest
 * capture for the caller.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.graphics.Bitmap
import android.view.View
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/** Run every timePeriod ms while recording: takes a frame of rootView on the UI thread and keeps it in the fragment's bitmapArr. */
class ExportBitmapTask(
    private val frame: Ref.ObjectRef<Bitmap>,
    private val fragment: WebGameFragment,
    private val rootView: View?
) : TimerTask() {
    override fun run() {
        // Once the fragment has no activity, the tick does nothing.
        fragment.activity?.runOnUiThread {
            frame.element = fragment.getBitmap(rootView)
            frame.element?.let { fragment.bitmapArr.add(it) }
        }
    }
}
