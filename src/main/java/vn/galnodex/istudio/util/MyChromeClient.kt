/*
 * Lets a WebView show full-screen custom content by laying the supplied view over the activity's
 * decor view and switching the window to immersive, edge-to-edge drawing. onShowCustomView saves
 * the current system UI flags and orientation before changing them. onHideCustomView removes the
 * view, restores the window and tells WebView through the saved callback that the view is gone.
 * Calls are expected in show-then-hide order, since hide dereferences the stored callback.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class MyChromeClient(private val context: Activity) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Saved on show so that below API 30 hide can restore the exact flags that were in effect.
     */
    private var originalSystemUiVisibility = 0
    private var originalOrientation = 0


    override fun getDefaultVideoPoster(): Bitmap? {
        // A poster is supplied only while a custom view is showing; a decode failure also yields
        // null.
        return if (customView == null) {
            null
        } else try {
            BitmapFactory.decodeResource(context.resources, 2130837573)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onHideCustomView() {
        (context.window.decorView as FrameLayout).removeView(customView)
        customView = null
        // API 30 and above use the window insets controller instead of systemUiVisibility flags.
        if (Build.VERSION.SDK_INT < 30) {
            context.window.decorView.systemUiVisibility = originalSystemUiVisibility

        } else {
            context.window.setDecorFitsSystemWindows(true)
            val controller = context.window.insetsController!!
            controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
        }
        context.requestedOrientation = originalOrientation
        customViewCallback!!.onCustomViewHidden()
        customViewCallback = null
        // Applied after the saved orientation, so the activity ends in portrait whatever it was
        // before showing.
        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onHideCustomView()
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A show request while a view is already displayed hides the current one and does not
        // display the new view.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        originalSystemUiVisibility = context.window.decorView.systemUiVisibility
        originalOrientation = context.requestedOrientation
        customViewCallback = callback
        (context.window.decorView as FrameLayout).addView(
            customView, FrameLayout.LayoutParams(-1, -1)
        )
        if (Build.VERSION.SDK_INT < 30) {
            context.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)

        } else {
            context.window.setDecorFitsSystemWindows(false)
            val controller = context.window.insetsController!!
            controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
        }
        // Lets the sensor rotate the screen while the custom view fills it.
        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        super.onShowCustomView(view, callback)
    }
}
