/*
 * Static helpers shared by the utility screens, kept in a companion object, so Kotlin calls them
 * as AppUtil.x and Java calls them through AppUtil.Companion. Most helpers take a nullable context
 * or view and return quietly when it is missing. Image helpers go through Glide with a chosen
 * priority and an optional placeholder. Intent helpers all go through the private startActivity,
 * which adds NEW_TASK for non-activity contexts and turns a missing handler into a toast.
 * executeAsyncTask runs main-thread and background steps in order inside a lifecycle scope.
 */
package vn.go.fenvibex.app

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.go.fenvibex.R
import vn.go.fenvibex.listener.OnDialogButtonListener
import vn.go.fenvibex.util.DBManager

/**
 * Helpers of the utility screens: image loading, keyboard, status bar, dialogs, intents and a
 * coroutine replacement for AsyncTask.
 */
class AppUtil {
    companion object {

        /**
         * Runs onPreExecute on the caller's scope, doInBackground on a background dispatcher
         * (it may publish progress, delivered to onProgressUpdate on the main thread), then
         * onPostExecute with its result on the main thread.
         */
        fun <R> executeAsyncTask(
            lifecycleScope: LifecycleCoroutineScope,
            onPreExecute: () -> Unit,
            doInBackground: suspend (suspend (Int?) -> Unit) -> R,
            onPostExecute: (R) -> Unit,
            onProgressUpdate: (Int?) -> Unit
        ) = lifecycleScope.launch(Dispatchers.Main) {
            // The launch returns a Job the caller can cancel. onPreExecute finishes before
            // doInBackground starts, since both are steps of one coroutine.
            onPreExecute()
            // The coroutine suspends here. If the lifecycle scope is cancelled in the meantime,
            // onPostExecute is never called.
            val result = withContext(Dispatchers.Default) {
                // Each progress call switches to Main and waits for onProgressUpdate to return
                // before the background work goes on.
                doInBackground { value ->
                    withContext(Dispatchers.Main) { onProgressUpdate(value) }
                }
            }
            onPostExecute(result)
        }

        fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, clazz: Class<T>): T? {
            bundle ?: return null
            // API 33 added the typed lookup. Older releases use the untyped lookup, which does not
            // check the value against clazz.
            return if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable(key, clazz) else @Suppress("DEPRECATION") bundle.getParcelable(key)
        }

        fun <T : Parcelable> getParcelableArrayList(bundle: Bundle?, key: String, clazz: Class<T>): ArrayList<T>? {
            bundle ?: return null
            // Same version split as getParcelable, applied to lists.
            return if (Build.VERSION.SDK_INT >= 33) bundle.getParcelableArrayList(key, clazz) else @Suppress("DEPRECATION") bundle.getParcelableArrayList(key)
        }

        fun isNetworkConnect(context: Context?): Boolean {
            // A null context or a missing service counts as offline.
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val activeNetworkInfo = cm.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        fun hideKeyboard(context: Context?, editText: EditText?) {
            if (context == null || editText == null) return
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
            // Clearing focus also takes the cursor out of the field once the keyboard is hidden.
            editText.clearFocus()
        }

        /**
         * Loads url into imageView; without noPlaceholder a grey placeholder shows while loading
         * and when the load fails.
         */
        fun loadImage(context: Context?, imageView: ImageView?, url: String?, noPlaceholder: Boolean = false) {
            if (context == null || imageView == null) return
            // Placeholder and error use the same drawable, so a failed load looks the same as one
            // still in progress.
            var options = RequestOptions().priority(Priority.IMMEDIATE)
            if (!noPlaceholder) {
                options = options.placeholder(R.drawable.fenvibex_placeholder).error(R.drawable.fenvibex_placeholder)
            }
            // An empty url never reaches Glide. The placeholder is set directly, or, with
            // noPlaceholder, the view is left as it was.
            if (url.isNullOrEmpty()) {
                if (!noPlaceholder) imageView.setImageResource(R.drawable.fenvibex_placeholder)
                return
            }
            // Glide.with(context) ties the request to the context's lifecycle, so when context is
            // an activity the load stops once that activity is destroyed.
            Glide.with(context).load(url).apply(options).into(imageView)
        }

        fun loadImage(context: Context?, imageView: ImageView?, drawableRes: Int) {
            if (context == null || imageView == null) return
            Glide.with(context).load(drawableRes).apply(RequestOptions().priority(Priority.IMMEDIATE)).into(imageView)
        }

        fun loadImageNoPlaceHolder(context: Context?, imageView: ImageView?, drawableRes: Int, isCenterCrop: Boolean) {
            // Resource ids are positive, so 0 or less means there is no image and the call does
            // nothing.
            if (context == null || imageView == null || drawableRes <= 0) return
            var options = RequestOptions().priority(Priority.NORMAL)
            // centerCrop fills the view and cuts off the overflow. Without it, Glide follows the
            // view's own scale type.
            if (isCenterCrop) options = options.centerCrop()
            Glide.with(context).load(drawableRes).apply(options).into(imageView)
        }

        fun loadImageNoPlaceHolder(context: Context?, imageView: ImageView?, url: String?, isCenterCrop: Boolean) {
            if (context == null || imageView == null || url.isNullOrEmpty()) return
            var options = RequestOptions().priority(Priority.NORMAL)
            if (isCenterCrop) options = options.centerCrop()
            Glide.with(context).load(url).apply(options).into(imageView)
        }

        /**
         * The listener gets exactly one callback: the bitmap, or null when url is missing or the
         * load fails.
         */
        fun loadImageBitmapListener(context: Context?, url: String?, listener: OnLoadImageBitmapListener?) {
            if (context == null || url.isNullOrEmpty()) {
                listener?.onLoaded(null)
                return
            }
            // asBitmap makes the listener receive a decoded Bitmap rather than a drawable. HIGH
            // priority puts this load ahead of NORMAL ones.
            Glide.with(context).asBitmap().load(url).apply(RequestOptions().priority(Priority.HIGH))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        listener?.onLoaded(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        listener?.onLoaded(null)
                    }

                    // This target holds nothing itself, so there is nothing to release when Glide
                    // clears it.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Clips view to a rounded rectangle whose radius is the dimension radiusDimenId.
         */
        fun setRound(context: Context, view: View, radiusDimenId: Int = R.dimen.dimen_10) {
            // Read once, in pixels. The outline uses the view's size each time it is requested, so
            // it follows later resizes.
            val radius = context.resources.getDimensionPixelSize(radiusDimenId).toFloat()
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            // Without this the outline only shapes shadows; the content is clipped to it only when
            // clipToOutline is true.
            view.clipToOutline = true
        }

        fun setTextViewColor(textView: TextView?, color: Int) {
            textView?.setTextColor(color)
        }

        /**
         * A color string that Color.parseColor rejects leaves the background as it is.
         */
        fun setBgColor(view: View?, color: String?) {
            if (view == null || color.isNullOrEmpty()) return
            try {
                // parseColor accepts forms such as #RRGGBB and #AARRGGBB.
                view.setBackgroundColor(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        fun setLayoutRefreshColor(layoutRefresh: SwipeRefreshLayout?, color: Int) {
            layoutRefresh?.setColorSchemeColors(color)
        }

        /**
         * Tints the progress bar with the colour saved by DBManager.saveProgressColor.
         */
        fun setProgressBarColorConfig(context: Context, progressBar: ProgressBar?) {
            progressBar ?: return
            progressBar.indeterminateTintList = ColorStateList.valueOf(DBManager.getProgressColor(context))
        }

        /**
         * Draws the activity under a transparent status bar and pushes layout (when given) down
         * by the status bar height.
         */
        fun setFullStatusTransparent(activity: FragmentActivity, layout: View?) {
            try {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // The translucent flag would override statusBarColor, so it is cleared before the
                // colour is set.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // LAYOUT_FULLSCREEN lets content run under the status bar, and LAYOUT_STABLE keeps
                // the insets steady when bars show or hide. This assignment replaces any
                // systemUiVisibility flags already set.
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                activity.window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            layout ?: return
            var statusBarHeight = 0
            // Taken from the platform dimen. When that dimen is not found, the margin becomes 0.
            val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId != 0) statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
            // The margin is set, not added, so a repeat call does not push the layout further
            // down. Views whose LayoutParams are of another type are left untouched and are not
            // laid out again.
            when (val params = layout.layoutParams) {
                is RelativeLayout.LayoutParams -> params.topMargin = statusBarHeight
                is LinearLayout.LayoutParams -> params.topMargin = statusBarHeight
                else -> return
            }
            layout.requestLayout()
        }

        /**
         * isTextLight asks for light status bar icons; bgColor, when given, colours the bar.
         */
        fun setStatusBarColor(activity: FragmentActivity, isTextLight: Boolean, bgColor: String?) {
            // Needed for statusBarColor to take effect.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (!bgColor.isNullOrEmpty()) {
                try {
                    // A string that parseColor rejects keeps the current colour, but the icon
                    // style below is still applied.
                    activity.window.statusBarColor = Color.parseColor(bgColor)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            val decorView = activity.window.decorView
            // LIGHT_STATUS_BAR asks for dark icons, so light text clears the flag and dark text
            // sets it. The bit operations keep every other flag.
            decorView.systemUiVisibility = if (isTextLight) {
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        fun showToast(context: Context?, message: String?) {
            if (context == null || message.isNullOrEmpty()) return
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * A two-button dialog; the left button is the negative one, the right the positive one.
         */
        fun showDialog(
            context: Context, cancelable: Boolean, titleId: Int, messageId: Int,
            leftButtonId: Int, rightButtonId: Int, listener: OnDialogButtonListener?
        ) {
            AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setCancelable(cancelable)
                .setNegativeButton(leftButtonId) { dialog, _ ->
                    dialog.dismiss()
                    // Each button dismisses the dialog first and then calls back. A cancel by back
                    // press or outside touch calls neither callback.
                    listener?.onLeftButtonClick()
                }
                .setPositiveButton(rightButtonId) { dialog, _ ->
                    dialog.dismiss()
                    listener?.onRightButtonClick()
                }
                .show()
        }

        fun openAppSystemSettings(activity: Activity) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI opens this app's own details page, where its permissions can be
            // changed.
            intent.data = Uri.fromParts("package", activity.packageName, null)
            startActivity(activity, intent)
        }

        /**
         * Opens the dialer filled with phone; no call is placed, so no permission is needed.
         */
        fun openCallIntent(context: Context, phone: String?) {
            if (phone.isNullOrEmpty()) {
                // An empty number stops here with a toast instead of opening an empty dialer.
                showToast(context, "Không tìm thấy số điện thoại")
                return
            }
            startActivity(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }

        fun openSmsIntent(context: Context, phone: String?, message: String? = null) {
            // A null phone gives smsto: with no recipient, leaving the choice of recipient to the
            // messaging app.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${phone ?: ""}"))
            if (!message.isNullOrEmpty()) intent.putExtra("sms_body", message)
            startActivity(context, intent)
        }

        fun openLink(context: Context, link: String?) {
            if (link.isNullOrEmpty()) return
            val url = if (link.startsWith("http", true)) link else "http://$link"
            startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        private fun startActivity(context: Context, intent: Intent) {
            // A non-activity context has no task to start the activity into, so Android requires
            // NEW_TASK there.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                // When no app handles the intent, the user gets a toast instead of a crash.
                showToast(context, "Không tìm thấy ứng dụng hỗ trợ")
            }
        }

        /**
         * Shows text in a tooltip next to anchor; it closes on any touch or after 3 seconds.
         */
        fun showTooltip(context: Context, anchor: View, text: String, gravity: Tooltip.Gravity) {
            Tooltip.Builder(context)
                .anchor(anchor, 0, 0, false)
                .text(text)
                .closePolicy(ClosePolicy.TOUCH_ANYWHERE_CONSUME)
                .showDuration(3000)
                .create()
                .show(anchor, gravity, true)
        }
    }

    /**
     * Receives the result of loadImageBitmapListener, and bitmap is null when nothing was loaded.
     */
    interface OnLoadImageBitmapListener {
        fun onLoaded(bitmap: Bitmap?)
    }
}
