/*
 * Collects the app's shared helpers in one companion object. They cover Glide image loading into
 * views, callbacks or files; keyboard, status bar, fragment and activity navigation; date, money
 * and HTML string formatting; file path creation; notifications; and device identity and emulator
 * heuristics. Many methods accept nullable Android objects and return early, or report null or
 * false, when one is missing, so lifecycle code can pass them in directly. The image loaders share
 * one pattern: build RequestOptions with a priority and an optional placeholder, then hand them to
 * Glide with either a view or a CustomTarget that forwards to one of the nested listener
 * interfaces. The mutable companion state is a cached device id, the last public IP, the last
 * version code and the current status bar text mode, all process-wide and unsynchronized.
 */
package vn.go.dradevia.util

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.text.format.Formatter
import android.util.TypedValue
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.app.ShareCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.URL
import java.net.URLConnection
import java.text.DecimalFormat
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.Scanner
import java.util.regex.Pattern

import org.json.JSONObject

import vn.go.dradevia.app.Loggers

/**
 * Has no instance members, so callers use AppUtils.method() without constructing it; the nested
 * interfaces are the callback types that the loaders and getPublicIp report through.
 */
class AppUtils {
    companion object {
        /**
         * Treats null, empty and whitespace-only text as empty. trim removes every char at or
         * below a space, so " \t " gives true, and the elvis operator returns true when data is
         * null.
         */
        fun isEmpty(data: String?): Boolean {
            return data?.trim { it <= ' ' }?.isEmpty() ?: true
        }

        /**
         * Builds a fresh Gson on every call. It is lenient, so slightly malformed JSON still
         * parses, and it has IgnoreFailureTypeAdapterFactory registered; callers that parse often
         * may want to keep the instance.
         */
        fun getGson(): Gson {
            return GsonBuilder()
                .setLenient()
                .registerTypeAdapterFactory(IgnoreFailureTypeAdapterFactory())
                .create()
        }

        /**
         * Replaces the current primary clip with str as plain text under a fixed label; a null
         * activity makes this a silent no-op.
         */
        fun coppyToClipboard(activity: Activity?, str: String) {
            if (activity == null) {
                return
            }
            val clipboard: ClipboardManager =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", str)
            clipboard.setPrimaryClip(clip)
        }

        /**
         * Reads the active NetworkInfo through the application context, so any Context works; a
         * null context or no active network returns false.
         */
        fun isNetworkConnect(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            val connectivityManager =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        /**
         * Cache filled by getDeviceUDID; once it holds a non-empty value, every later call returns
         * it without reading settings again.
         */
        private var udid: String? = null
        /**
         * Clearing FLAG_FULLSCREEN shows the status bar again; setting it with the same value as
         * mask hides the bar without touching other window flags.
         */
        private fun setVisibleStatusBar(activity: Activity?, isVisible: Boolean) {
            if (activity == null) {
                return
            }
            if (isVisible) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }

        /**
         * Loads url as a Bitmap at high priority and reports through the listener: null when
         * context or url is missing or Glide fails, the decoded bitmap on success.
         */
        fun loadImageBitmapListener(
            context: Context?,
            url: String?,
            onLoadImageBitmapListener: OnLoadImageBitmapListener?
        ) {
            // Reporting null synchronously here lets callers handle missing input the same way as
            // a failed load.
            if (context == null || url.isNullOrEmpty()) {
                onLoadImageBitmapListener?.onResourceReady(null)
                return
            }
            val options = RequestOptions()
                .priority(Priority.HIGH)
            // A CustomTarget built with no size asks Glide for the original image size, so the
            // bitmap is decoded at full resolution.
            Glide.with(context).asBitmap().load(url).apply(options)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // An exception thrown by the listener is swallowed here, so it never
                        // reaches Glide's delivery code.
                        try {
                            onLoadImageBitmapListener?.onResourceReady(resource)
                        } catch (ex: Exception) {
                        }
                    }

                    // Glide calls this on any load error; mapping it to onResourceReady(null)
                    // gives the listener one callback for both outcomes.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onLoadImageBitmapListener?.onResourceReady(null)
                    }

                    // Left empty: the listener holds the only reference to the bitmap, and nothing
                    // is drawn into a view that would need resetting.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Same flow as loadImageBitmapListener, but decoded as a Drawable, so Glide can hand back
         * whatever drawable type fits the source.
         */
        fun loadImageDrawableListener(
            context: Context?,
            url: String?,
            onLoadImageListener: OnLoadImageListener?
        ) {
            if (context == null || url.isNullOrEmpty()) {
                onLoadImageListener?.onResourceReady(null)
                return
            }
            val options = RequestOptions()
                .priority(Priority.HIGH)
            Glide.with(context).asDrawable().load(url).apply(options)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        try {
                            onLoadImageListener?.onResourceReady(resource)
                        } catch (ex: Exception) {
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onLoadImageListener?.onResourceReady(null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Circle-crops the image at url into imageView. A placeholderDrawableId of 0 or below
         * means no placeholder; any positive id is used for both the placeholder and the error
         * drawable. A missing context, view or url leaves the view unchanged.
         */
        fun loadImageCircle(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            placeholderDrawableId: Int
        ) {
            if (context == null || imageView == null || url.isNullOrEmpty()) {
                return
            }
            // The two branches differ only in the placeholder and error drawables; both use
            // CircleCrop and NORMAL priority.
            val options = if (placeholderDrawableId <= 0) {
                RequestOptions()
                    .transform(CircleCrop())
                    .priority(Priority.NORMAL)
            } else {
                RequestOptions()
                    .transform(CircleCrop())
                    .placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId)
                    .priority(Priority.NORMAL)
            }
            Glide.with(context).load(url).apply(options).into(imageView)
        }
        /**
         * Resource-id overload of the circle loader; only context and imageView are checked, and
         * imageRes is passed to Glide as given.
         */
        fun loadImageCircle(
            context: Context?,
            imageView: ImageView?,
            imageRes: Int,
            placeholderDrawableId: Int
        ) {
            if (context == null || imageView == null) {
                return
            }
            val options = if (placeholderDrawableId <= 0) {
                RequestOptions()
                    .transform(CircleCrop())
                    .priority(Priority.NORMAL)
            } else {
                RequestOptions()
                    .transform(CircleCrop())
                    .placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId)
                    .priority(Priority.NORMAL)
            }
            Glide.with(context).load(imageRes).apply(options).into(imageView)
        }

        /**
         * Loads url as a bitmap, optionally saves it with saveImage, shows it in imageView when
         * one is given, and reports (success, bitmap, path). Missing input or a failed load
         * reports (false, null, null).
         */
        fun loadImageBitmapListenerAndSave(
            context: Context?,
            url: String?,
            isSave: Boolean=false,
            imageView: ImageView?=null,
            placeholderDrawableId: Int?=null,
            onLoadAndSaveImageListenner: OnLoadAndSaveImageListenner?

        ) {
            if (context == null || url.isNullOrEmpty()) {
                onLoadAndSaveImageListenner?.onLoadedImage(false, null, null)
                return
            }
            // Captured by the target so the save result reaches the listener in the same callback;
            // it stays null unless isSave is true and saveImage returned a path.
            var path:String?=null
            // A null placeholderDrawableId means no placeholder; any non-null id is applied to
            // both the placeholder and the error drawable.
            val  options: RequestOptions =                  if (placeholderDrawableId!=null) {
                RequestOptions()
                    .priority(Priority.HIGH)
                    .placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId)
            }else{
                RequestOptions()
                    .priority(Priority.HIGH)
            }

            Glide.with(context).asBitmap().load(url).apply(options)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Saving happens in Glide's delivery callback on the main thread, before
                        // the view is updated, so the JPEG write finishes before the listener is
                        // told.
                        if (isSave){
                            path = saveImage(context, resource)
                        }
                        // If setting the bitmap throws, the listener still gets the same success
                        // callback, and only then is the exception printed.
                        try {
                            imageView?.setImageBitmap(resource)
                            onLoadAndSaveImageListenner?.onLoadedImage(true, resource, path)
                        } catch (ex: Exception) {
                            onLoadAndSaveImageListenner?.onLoadedImage(true, resource, path)
                            ex.printStackTrace()
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onLoadAndSaveImageListenner?.onLoadedImage(false, null,null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Posting to the EditText's queue defers focus and keyboard until the view is attached;
         * SHOW_IMPLICIT is a request the input method may decline.
         */
        fun showKeyboardFocus(activity: Activity?, editText: EditText?) {
            if (activity == null || editText == null) {
                return
            }
            editText.post {
                editText.requestFocus()
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        /**
         * Same steps as showKeyboardFocus, delayed by delayMs; the default of 0 behaves like a
         * plain post.
         */
        fun showKeyboardDelay(activity: Activity?, editText: EditText?, delayMs: Long = 0L) {
            if (activity == null || editText == null) {
                return
            }
            editText.postDelayed({
                editText.requestFocus()
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }, delayMs)
        }

        /**
         * Clips view to a rounded rectangle. The outline reads the view's current width and height
         * each time it is queried, so the rounding follows later resizes.
         */
        fun setRound(
            context: Context,
            view: View,
            radiusDp: Int? = null
        ) {
            // radiusDp defaults to 5 and is converted once, here. For example, 5 dp at 480 dpi
            // becomes 5 * 480 / 160 = 15 px.
            var valueRadius = radiusDp ?: 5
            valueRadius = convertDpToPixel(valueRadius.toFloat(), context).toInt()
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, valueRadius.toFloat())
                }
            }
            // Without clipToOutline the outline only shapes the shadow; with it, the content is
            // also drawn inside the rounded rectangle.
            view.clipToOutline = true
        }

        /**
         * Toggles the soft input only when isShowKeyboard reports it visible, because a toggle
         * would open a hidden keyboard. An exception from the reflective check in isShowKeyboard
         * propagates out of this method.
         */
        fun hideKeyboard(context: Context?) {
            if (context == null || !isShowKeyboard(context)) {
                return
            }
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }

        /**
         * Writes bitmap as a JPEG at quality 100 into a Qrcode folder under the shared Pictures
         * directory and returns its absolute path, or "" for a null bitmap or any failure.
         */
        fun saveBitmapToFile(bitmap: Bitmap?): String {
            if (bitmap == null) return ""
            val folderpath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).absolutePath.toString() + "/" + "Qrcode"
            val dir = File(folderpath)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            // The name has one-second precision, so two saves in the same second get the same
            // name; the older file is deleted below and the later bitmap takes its place.
            val timeStamp: String
            try {
                timeStamp =
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
            val myfullpath = File("$folderpath", timeStamp)
            if (myfullpath.exists()) {
                myfullpath.delete()
            }
            try {
                val myfile = FileOutputStream(myfullpath)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, myfile)
                myfile.close()
                // The bitmap is recycled only after a successful write, so the caller must not
                // draw it afterwards; on failure the caller still owns a usable bitmap.
                bitmap.recycle()
                return myfullpath.absolutePath
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Deletes path only when it names an existing regular file; directories and missing paths
         * are left alone, and errors are printed but not rethrown.
         */
        fun deleteFile(path: String) {
            try {
                val file = File(path)
                if (file.exists() && file.isFile) {
                    file.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Loads url into imageView at IMMEDIATE priority; a non-null placeholderDrawableId serves
         * as both placeholder and error drawable. isEmpty also skips a url made only of
         * whitespace.
         */
        fun loadImage(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            placeholderDrawableId: Int? = null
        ) {
            if (imageView == null || isEmpty(url) || context == null) {
                return
            }
            val options = if (placeholderDrawableId != null) {
                RequestOptions()
                    .priority(Priority.IMMEDIATE)
                    .placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId)
            } else {
                RequestOptions()
                    .priority(Priority.IMMEDIATE)
            }
            Glide.with(context).load(url).apply(options).into(imageView)
        }

        /**
         * Resource-id overload of loadImage; only context and imageView are checked, and imageRes
         * is passed to Glide unchanged.
         */
        fun loadImage(
            context: Context?,
            imageView: ImageView?,
            imageRes: Int,
            placeholderDrawableId: Int? = null
        ) {
            if (imageView == null || context == null) {
                return
            }
            val options = if (placeholderDrawableId != null) {
                RequestOptions()
                    .priority(Priority.IMMEDIATE)
                    .placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId)
            } else {
                RequestOptions()
                    .priority(Priority.IMMEDIATE)
            }
            Glide.with(context).load(imageRes).apply(options).into(imageView)
        }

        /**
         * Loads a drawable resource with no placeholder or error drawable, so the view shows
         * nothing until the load finishes.
         */
        fun loadImageNoPlaceholder(context: Context?, imageView: ImageView?, drawableRes: Int) {
            if (imageView == null || context == null) {
                return
            }
            val options = RequestOptions()
                .priority(Priority.IMMEDIATE)
            Glide.with(context).load(drawableRes).apply(options).into(imageView)
        }

        /**
         * url overload of the no-placeholder loader; it uses isEmpty, so null, empty and
         * whitespace-only urls return early.
         */
        fun loadImageNoPlaceholder(context: Context?, imageView: ImageView?, url: String?) {
            if (imageView == null || isEmpty(url) || context == null) {
                return
            }
            val options = RequestOptions()
                .priority(Priority.IMMEDIATE)
            Glide.with(context).load(url).apply(options).into(imageView)
        }

        /**
         * Sets a drawable resource as view.background, for any View rather than only ImageView.
         * Ids below 1 return early, and context is force-unwrapped, so it must be non-null
         * whenever view and id pass the check.
         */
        fun loadImageNoPlaceHolder(context: Context?, view: View?, drawableId: Int) {
            if (view == null || drawableId < 1) {
                return
            }
            val options = RequestOptions()
                .priority(Priority.NORMAL)
            Glide.with(context!!).load(drawableId).apply(options)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // As a background, the drawable is stretched to the view's bounds rather
                        // than scaled like ImageView content.
                        view.background = resource
                    }

                    // Left empty, so the background keeps the drawable after Glide clears the
                    // request; there is no onLoadFailed override, so a failure leaves the old
                    // background.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * url overload that also sets view.background; context must be non-null once view and url
         * pass the check.
         */
        fun loadImageNoPlaceHolder(context: Context?, view: View?, url: String?) {
            if (view == null || url.isNullOrEmpty()) {
                return
            }
            val options = RequestOptions()
                .priority(Priority.NORMAL)
            Glide.with(context!!).load(url).apply(options)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        view.background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Mixes colorInt toward white when isLighter is true, otherwise toward black, by
         * rateFactor: 0 keeps the color and 1 gives pure white or black. Null input returns null.
         */
        fun getColor(colorInt: Int?, isLighter: Boolean = true, rateFactor: Float = 0.5F): Int? {
            if (colorInt == null) {
                return null
            }
            // Each channel becomes c * (1 - rate) + target * rate, truncated to int. For example,
            // opaque red 0xFFFF0000 at 0.5 toward white gives 0xFFFF7F7F, since the green and blue
            // channels become 255 * 0.5 = 127.5, truncated to 127.
            return ColorUtils.blendARGB(colorInt, if (isLighter) Color.WHITE else Color.BLACK, rateFactor)
        }

        /**
         * Chooses one of three paths: an empty url shows the placeholder drawable straight away,
         * isRoundedCorner false delegates to the plain url overload, and otherwise the image is
         * center-cropped and rounded. context must be non-null on the first and third paths.
         */
        fun loadImage(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            isRoundedCorner: Boolean,
            radiusDp: Int,
            placeholderDrawableId: Int
        ) {
            if (imageView == null) {
                return
            }
            // The placeholder is resolved synchronously through ContextCompat here, without going
            // through Glide.
            if (isEmpty(url)) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context!!, placeholderDrawableId))
                return
            }
            if (!isRoundedCorner) {
                loadImage(context, imageView, url)
                return
            }
            // For example, radiusDp 8 at 320 dpi gives 8 * 320 / 160 = 16 px corners.
            val radius = convertDpToPixel(radiusDp.toFloat(), context!!)
            // CenterCrop runs before RoundedCorners, so the corners are cut from the already
            // cropped frame and stay visible at the view's edges.
            val options = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(radius.toInt()))
                .priority(Priority.IMMEDIATE)
                .placeholder(placeholderDrawableId)
                .error(placeholderDrawableId)
            Glide.with(context).load(url).apply(options).into(imageView)
        }

        /**
         * Loads url as a bitmap and resizes imageView's height to match the image's aspect ratio
         * at the view's current width. A null, blank or unusable input does nothing.
         */
        fun loadImagefitImageview(activity: Activity?, url: String?, imageView: ImageView?) {
            if (url == null) {
                return
            }
            if (url.trim { it <= ' ' } != "" && imageView != null && activity != null) {
                val options = RequestOptions()
                    .priority(Priority.IMMEDIATE)
                Glide.with(activity).asBitmap().load(url).apply(options)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // keep the view width, scale its height to the image ratio
                            val width = imageView.width
                            if (width > 0 && resource.width > 0) {
                                // Multiplying before dividing keeps integer precision. For
                                // example, width 1080 and an 800x600 bitmap give 1080 * 600 / 800
                                // = 810 px. An unmeasured view (width 0) keeps its size and only
                                // receives the bitmap.
                                imageView.layoutParams.height = width * resource.height / resource.width
                                imageView.requestLayout()
                            }
                            imageView.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
        }

        /**
         * Mirror of loadImagefitImageview: the view's current height is fixed, and its width is
         * set from the image's aspect ratio.
         */
        fun loadImagefitImageviewFixHeight(activity: Activity?, url: String?, imageView: ImageView?) {
            if (url == null) {
                return
            }
            if (url.trim { it <= ' ' } != "" && imageView != null && activity != null) {
                val options = RequestOptions()
                    .priority(Priority.IMMEDIATE)
                Glide.with(activity).asBitmap().load(url).apply(options)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // keep the view height, scale its width to the image ratio
                            val height = imageView.height
                            if (height > 0 && resource.height > 0) {
                                // For example, height 300 and a 400x200 bitmap give 300 * 400 /
                                // 200 = 600 px; with height 0 the layout is left unchanged.
                                imageView.layoutParams.width = height * resource.width / resource.height
                                imageView.requestLayout()
                            }
                            imageView.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
        }

        /**
         * Resource-id overload of loadImagefitImageview; it adjusts the height the same way, and
         * any null argument returns early.
         */
        fun loadImagefitImageview(activity: Activity?, drawableRes: Int?, imageView: ImageView?) {
            if (drawableRes == null || imageView == null || activity == null) {
                return
            }
            val options = RequestOptions()
                .priority(Priority.IMMEDIATE)
            Glide.with(activity).asBitmap().load(drawableRes).apply(options)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val width = imageView.width
                        if (width > 0 && resource.width > 0) {
                            imageView.layoutParams.height = width * resource.height / resource.width
                            imageView.requestLayout()
                        }
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Resource-id overload of loadImagefitImageviewFixHeight; it adjusts the width from the
         * fixed height the same way.
         */
        fun loadImagefitImageviewFixHeight(activity: Activity?, drawableRes: Int?, imageView: ImageView?) {
            if (drawableRes == null || imageView == null || activity == null) {
                return
            }
            val options = RequestOptions()
                .priority(Priority.IMMEDIATE)
            Glide.with(activity).asBitmap().load(drawableRes).apply(options)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val height = imageView.height
                        if (height > 0 && resource.height > 0) {
                            imageView.layoutParams.width = height * resource.width / resource.height
                            imageView.requestLayout()
                        }
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Loads url into imageView while bypassing earlier cached results, so a changed image at
         * the same url is fetched again.
         */
        fun loadImageListenerNoPlaceholderNocache(context: Context?, url: String?, imageView: ImageView?) {
            if (context == null || isEmpty(url) || imageView == null) {
                return
            }
            val options = RequestOptions()
                .priority(Priority.IMMEDIATE)
            // skipMemoryCache avoids the in-memory copy, and a signature from the current time
            // gives each request its own disk cache key, so earlier disk entries never match.
            Glide.with(context).load(url).apply(options)
                .skipMemoryCache(true)
                .signature(ObjectKey(System.currentTimeMillis().toString()))
                .into(imageView)
        }

        /**
         * Listener overload of the uncached loader. context must be non-null, and url is passed to
         * Glide unchecked; a failure is reported as onResourceReady(null).
         */
        fun loadImageListenerNoPlaceholderNocache(
            context: Context?,
            url: String?,
            onLoadImageListener: OnLoadImageListener?
        ) {
            val options = RequestOptions()
                .priority(Priority.NORMAL)
            Glide.with(context!!).load(url).apply(options)
                .skipMemoryCache(true)
                .signature(ObjectKey(System.currentTimeMillis().toString()))
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        onLoadImageListener?.onResourceReady(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onLoadImageListener?.onResourceReady(null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Circle-crops url into imageView; context and imageView are force-unwrapped, so both must
         * be non-null, and url is passed to Glide unchecked.
         */
        fun loadImageCircleClearCache(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            placeholderDrawableId: Int
        ) {
            val options = if (placeholderDrawableId <= 0) {
                RequestOptions()
                    .transform(CircleCrop())
                    .priority(Priority.NORMAL)
            } else {
                RequestOptions()
                    .transform(CircleCrop())
                    .placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            }
            Glide.with(context!!).load(url).apply(options).into(imageView!!)
        }

        /**
         * Loads a local file at IMMEDIATE priority and circle-crops it when isCircle is true;
         * context and imageView must be non-null.
         */
        fun loadImage(context: Context?, imageView: ImageView?, file: File?, isCircle: Boolean) {
            var options = RequestOptions()
                .priority(Priority.IMMEDIATE)
            if (isCircle) {
                options = options.transform(CircleCrop())
            }
            Glide.with(context!!).load(file).apply(options).into(imageView!!)
        }

        /**
         * Writes image as a JPEG at quality 100 into a fixed subfolder of the app-specific
         * external files directory. Returns null for a null context or when the folder cannot be
         * created.
         */
        fun saveImage(context: Context?, image: Bitmap): String? {
            if (context == null) {
                return null
            }
            // Named by the current epoch milliseconds, so two saves in the same millisecond write
            // to the same file.
            val imageFileName = "${System.currentTimeMillis()}.jpg"
            val storageDir = File("${context.getExternalFilesDir(null)}/Folder Name")
            var success = true
            if (!storageDir.exists()) {
                success = storageDir.mkdirs()
            }
            if (success) {
                val imageFile = File(storageDir, imageFileName)
                val savedImagePath = imageFile.absolutePath
                try {
                    val fOut = FileOutputStream(imageFile)
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                    fOut.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The path is returned whenever the folder exists, including when the write above
                // threw, so a returned path does not prove the file was written.
                return savedImagePath
            }
            return null
        }

        /**
         * Asks the media scanner to index imagePath through a FileProvider uri whose authority is
         * the package name; getUriForFile throws IllegalArgumentException unless a provider with
         * that authority covers the file's directory.
         */
        private fun galleryAddPic(context: Context?, imagePath: String) {
            if (context == null) {
                return
            }
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val f = File(imagePath)
            mediaScanIntent.data =
                FileProvider.getUriForFile(context.applicationContext, context.packageName, f)
            context.sendBroadcast(mediaScanIntent)
        }

        /**
         * Tries the 'T'-separated pattern first, then the space-separated one, and falls back to
         * the current time when both fail, null input included. Parsing uses the device's default
         * time zone and ignores trailing text such as milliseconds or a zone suffix.
         */
        fun getDateTime(strDate: String?): Date {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            val format1 = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.ENGLISH)
            val date: Date? = try {
                format.parse(strDate)
            } catch (e: Exception) {
                try {
                    format1.parse(strDate)
                } catch (e1: Exception) {
                    Date()
                }
            }
            // The innermost fallback always yields a Date, so this non-null assertion cannot fail.
            return date!!
        }

        /**
         * Returns -1 for null or empty input, 0 when parsing fails, and otherwise epoch
         * milliseconds read in the device time zone. Only the 'T'-separated form is accepted here,
         * unlike getDateTime.
         */
        fun getTimeInMilliSeconds(strDate: String?): Long {
            return try {
                if (strDate.isNullOrEmpty()) {
                    -1L
                } else {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(strDate).time
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        }

        /**
         * Makes a lower-case, hyphenated string without accents, such as "Xin Chào" becoming
         * "xin-chao". A null input makes normalize throw, which is caught and returns "".
         */
        fun toKhongDau(str: String?): String {
            return try {
                // NFD splits each accented letter into a base letter plus combining marks, which
                // the pattern below then strips. The stroked d has no decomposition, so it is
                // replaced by hand after lower-casing, and that order also catches the upper-case
                // form.
                val temp = Normalizer.normalize(str, Normalizer.Form.NFD)
                val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                pattern.matcher(temp).replaceAll("").lowercase()
                    .replace(" ", "-")
                    .replace("đ", "d")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Formats strDate as dd-MM-yyyy, or returns a fixed label when that string equals today's
         * date in the device zone. Because getDateTime falls back to now, unparsable input also
         * returns the today label.
         */
        fun getDateString(context: Context, strDate: String?): String {
            return try {
                val date = getDateTime(strDate)
                val now = Date()
                val dateStr = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date)
                if (dateStr == SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(now)) {
                    "Hôm nay"
                } else {
                    dateStr
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Produces the first pattern getDateTime tries, in local time with no zone, so the two
         * round-trip on the same device.
         */
        fun getCurrentDateStringFormatServer(): String {
            val date = Date()
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(date)
        }

        /**
         * Same pattern as getCurrentDateStringFormatServer, for the given epoch milliseconds read
         * in the device time zone.
         */
        fun getDateStringFormatServer(milliseconds: Long): String {
            val date = Date(milliseconds)
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(date)
        }

        /**
         * Returns the 24-hour HH:mm of strDate; unparsable input gives the current time because of
         * getDateTime's fallback.
         */
        fun getTimeString(strDate: String?): String {
            return try {
                val date = getDateTime(strDate)
                SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Parses str as HTML and returns only its text, dropping tags and decoding entities. API
         * 24 and later use the mode-taking overload; older releases use the one-argument form. A
         * failure returns "".
         */
        fun getTextHtml(str: String?): String {
            return try {
                if (Build.VERSION.SDK_INT >= 24) {
                    Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY).toString()
                } else {
                    Html.fromHtml(str).toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Current local time as hours and minutes, then day/month/year, separated by a space.
         */
        fun getCurrentDateString(): String {
            val date = Date()
            return SimpleDateFormat("HH:mm' 'dd/MM/yyyy", Locale.ENGLISH).format(date)
        }

        /**
         * Adds grouping separators and appends the currency suffix. null, empty or non-numeric
         * input returns "0 Đ".
         */
        fun moneyFormat(amount: String?): String {
            if (amount.isNullOrEmpty()) {
                return "0 Đ"
            }
            // With no fraction digits in the pattern, fractions are rounded half-even, so
            // "1234567.5" becomes "1,234,568 Đ"; the grouping character comes from the default
            // locale's symbols.
            val formatter = DecimalFormat("###,###,###")
            return try {
                formatter.format(amount.toDouble()) + " Đ"
            } catch (e: Exception) {
                e.printStackTrace()
                "0 Đ"
            }
        }

        /**
         * Wraps string in a font tag colored hexColorString, inserted verbatim. An empty string
         * returns "", and a null color is inserted as the text "null".
         */
        fun changeColorHTMLString(string: String?, hexColorString: String?): String {
            if (string.isNullOrEmpty()) {
                return ""
            }
            return "<font color='$hexColorString'>$string</font>"
        }

        /**
         * A null text is treated as "", so this always returns a Spanned and never throws on null
         * input.
         */
        fun getHtmlFormat(text: String?): Spanned {
            val content = text ?: ""
            return if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(content)
            }
        }

        /**
         * Null or empty text, or a null view, leaves the TextView's current text in place.
         */
        fun setHtmlTextView(text: String?, textView: TextView?) {
            if (text.isNullOrEmpty()) {
                return
            }
            if (textView == null) {
                return
            }
            textView.text = getHtmlFormat("" + text)
        }

        /**
         * Drops whole hours. For example, 3725 s gives m = 3725 / 60 % 60 = 2 and s = 5, so the
         * result is "02:05".
         */
        fun convertSecondsToMmSs(seconds: Long): String {
            val s = seconds % 60
            val m = seconds / 60 % 60
            return String.format("%02d:%02d", m, s)
        }

        /**
         * densityDpi / 160 is the density factor, so 10 dp at 480 dpi becomes 10 * 3 = 30 px;
         * convertPxToDp divides by the same factor.
         */
        fun convertDpToPixel(dp: Float, context: Context): Float {
            return dp * (context.resources.displayMetrics.densityDpi.toFloat() / 160f)
        }

        fun convertPxToDp(px: Float, context: Context): Float {
            return px / (context.resources.displayMetrics.densityDpi.toFloat() / 160f)
        }

        /**
         * Treats a positive input method window height as a visible keyboard. getMethod throws
         * NoSuchMethodException when the method is not available, and nothing here catches it.
         */
        fun isShowKeyboard(context: Context): Boolean {
            val imm by lazy {
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            // hidden API, looked up by reflection
            val windowHeightMethod =
                InputMethodManager::class.java.getMethod("getInputMethodWindowVisibleHeight")
            // The lazy imm is resolved only here, on first use, as the receiver passed to invoke.
            val height = windowHeightMethod.invoke(imm) as Int
            return height > 0
        }

        /**
         * Returns the first non-loopback address in interface enumeration order. It may be IPv6 or
         * belong to any interface. It returns null when there is none or when enumeration throws.
         */
        fun getLocalIpAddress(): String? {
            try {
                val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                while (networkInterfaces.hasMoreElements()) {
                    val networkInterface = networkInterfaces.nextElement()
                    val inetAddresses: Enumeration<InetAddress> = networkInterface.inetAddresses
                    while (inetAddresses.hasMoreElements()) {
                        val inetAddress: InetAddress = inetAddresses.nextElement()
                        // Returns as soon as it finds a match, so later interfaces are never
                        // examined.
                        if (!inetAddress.isLoopbackAddress) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            } catch (ex: Exception) {
                Loggers.e("ip", ex.toString())
            }
            return null
        }

        /**
         * Last non-empty IP from getPublicIp. It is written from a background thread without
         * synchronization, so readers may still see null or an older value.
         */
        var publicIp: String? = null

        /**
         * Fetches the device's public address from a public IP echo service on a new thread each
         * call.
         */
        fun getPublicIp(onResultListener: OnResultListener? = null) {
            Thread {
                try {
                    val connection: URLConnection = URL("https://api.ipify.org").openConnection()
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0")
                    val inputStream: InputStream = connection.getInputStream()
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole response body. An empty body makes next() throw
                    // NoSuchElementException, which the catch swallows.
                    val ip = Scanner(inputStream, "UTF-8").useDelimiter("\\A").next()
                    if (!ip.isNullOrEmpty()) {
                        publicIp = ip
                    }
                    // The listener runs on this background thread, not the main thread, and is
                    // never called when any step above throws.
                    onResultListener?.onResult(ip)
                    inputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }

        /**
         * Holds the last successful result of getVersionCode; it stays null until that method
         * succeeds.
         */
        var versionCode: Int? = null

        /**
         * Reads this app's version code and caches it in versionCode.
         */
        fun getVersionCode(context: Context): Int {
            val code: Int
            try {
                val packageInfo = getPackageInfo(context)
                // API 28 and later expose the long code, which is truncated to Int; older releases
                // only have the int field.
                code = if (Build.VERSION.SDK_INT >= 28) {
                    packageInfo.longVersionCode.toInt()
                } else {
                    packageInfo.versionCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // A failed lookup returns 1 without updating the cached versionCode.
                return 1
            }
            versionCode = code
            return code
        }

        /**
         * API 33 and later require the PackageInfoFlags overload; flags of 0 request no optional
         * fields. NameNotFoundException is declared for Java callers.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageInfo(context: Context): PackageInfo {
            return if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
        }

        /**
         * Looks up the platform's navigation bar dimension by name for the given orientation and
         * returns 0 when the resource is absent. The result is the configured size, not proof that
         * a bar is currently shown.
         */
        fun getNavigationBarHeight(context: Context, orientation: Int): Int {
            val resources = context.resources
            val id = resources.getIdentifier(
                if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape",
                "dimen",
                "android"
            )
            return if (id > 0) {
                resources.getDimensionPixelSize(id)
            } else 0
        }

        /**
         * Assigning rather than OR-ing replaces every systemUiVisibility flag, so any
         * light-status-bar or layout flags set earlier are cleared.
         */
        fun hideStatusBar(activity: Activity?) {
            if (activity == null) {
                return
            }
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        /**
         * Adds or replaces fragment in container layoutId in one transaction, optionally recording
         * it on the back stack under an empty name.
         */
        fun showFragment(
            fragmentManager: FragmentManager?,
            fragment: Fragment?,
            layoutId: Int,
            isReplace: Boolean = false,
            isAddBackstack: Boolean = false,
            isSLideShow: Boolean = true
        ) {
            if (fragment == null || fragmentManager == null) {
                return
            }
            val transaction = fragmentManager.beginTransaction()
            if (isAddBackstack) {
                transaction.addToBackStack("")
            }
            if (isReplace) {
                transaction.replace(layoutId, fragment)
            } else {
                transaction.add(layoutId, fragment)
            }
            // commit() throws IllegalStateException after the host has saved its state, unlike
            // removeFragment, which allows state loss.
            transaction.commit()
        }

        /**
         * Removes fragment in its own transaction; either argument being null makes this a no-op.
         */
        fun removeFragment(
            fragmentManager: FragmentManager?,
            fragment: Fragment?,
            isSLideShow: Boolean = true
        ) {
            if (fragmentManager == null || fragment == null) {
                return
            }
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            // Allowing state loss lets removal proceed after onSaveInstanceState, at the cost of
            // the change possibly not surviving a restore.
            transaction.commitAllowingStateLoss()
        }

        /**
         * Only a FragmentActivity has a supportFragmentManager, so any other Activity is ignored.
         */
        fun removeFragment(activity: Activity?, fragment: Fragment) {
            if (activity != null && activity is FragmentActivity) {
                removeFragment(activity.supportFragmentManager, fragment)
            }
        }

        /**
         * Shows fragment only when it is a BottomSheetDialogFragment and a manager is given; any
         * other fragment type is ignored.
         */
        fun showBottomSheetDialog(
            fragmentManager: FragmentManager?,
            fragment: Fragment,
            bundle: Bundle?
        ) {
            if (fragment is BottomSheetDialogFragment && fragmentManager != null) {
                if (bundle != null) {
                    // Arguments are set synchronously, before show() attaches the fragment;
                    // setting them after the fragment's state is saved would throw.
                    fragment.arguments = bundle
                }
                // Posting to the main looper lets callers on any thread use this; the fragment's
                // own tag, which is null for a fresh instance, is used as the transaction tag.
                Handler(Looper.getMainLooper()).post {
                    fragment.show(fragmentManager, fragment.tag)
                }
            }
        }

        /**
         * Removes every WebView cookie with no completion callback, then flushes the cookie store
         * so the removal is persisted.
         */
        fun clearCookies(context: Context?) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }

        /**
         * Starts a prepared intent; a null intent or activity does nothing.
         */
        fun gotoActivity(activity: Activity?, intent: Intent?) {
            if (intent == null || activity == null) {
                return
            }
            activity.startActivity(intent)
        }

        /**
         * Builds an explicit intent for cla; a null class or activity does nothing.
         */
        fun gotoActivity(activity: Activity?, cla: Class<*>?) {
            if (cla == null || activity == null) {
                return
            }
            activity.startActivity(Intent(activity, cla))
        }

        /**
         * Same as the class overload, with bundle copied into the intent's extras only when it is
         * non-null.
         */
        fun gotoActivity(activity: Activity?, cla: Class<*>?, bundle: Bundle?) {
            if (cla == null || activity == null) {
                return
            }
            val intent = Intent(activity, cla)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            activity.startActivity(intent)
        }

        /**
         * The result comes back to activity.onActivityResult under requestCode; extras are copied
         * only from a non-null bundle.
         */
        fun gotoActivityForResult(activity: Activity?, cla: Class<*>?, bundle: Bundle?, requestCode: Int) {
            if (cla == null || activity == null) {
                return
            }
            val intent = Intent(activity, cla)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Starts cla for a result with no extras.
         */
        fun gotoActivityForResult(activity: Activity?, cla: Class<*>?, requestCode: Int) {
            if (cla == null || activity == null) {
                return
            }
            activity.startActivityForResult(Intent(activity, cla), requestCode)
        }

        /**
         * Hides the keyboard attached to editText's window; with a null editText the token passed
         * is null, so no window is targeted.
         */
        fun hideKeyboard(activity: Activity?, editText: EditText?) {
            if (activity == null) {
                return
            }
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                editText?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }

        /**
         * Posts to the main looper so callers on any thread can show a short toast; a null
         * activity or an empty message is skipped.
         */
        fun showToast(activity: Activity?, message: String?) {
            if (activity == null || message.isNullOrEmpty()) {
                return
            }
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * String-resource overload; messageId is resolved when the toast is built on the main
         * thread.
         */
        fun showToast(activity: Activity?, messageId: Int) {
            if (activity == null) {
                return
            }
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Opens the system share chooser for plain text msg; a null or empty msg returns early,
         * and a null or empty title falls back to a fixed chooser title.
         */
        fun shareApp(activity: Activity?, msg: String?, title: String? = null) {
            if (activity == null || msg == null) {
                return
            }
            if (msg.isEmpty()) {
                return
            }
            val chooserTitle = if (title.isNullOrEmpty()) "Chọn ứng dụng để chia sẻ:" else title
            ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setText(msg)
                .setChooserTitle(chooserTitle)
                .startChooser()
        }

        /**
         * Opens a messaging deep link unless activity is missing, finishing or destroyed.
         */
        fun openMessenger(activity: Activity?) {
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return
            }
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/100000000000001"))
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Reached when no app handles the deep link and startActivity throws
                // ActivityNotFoundException; it opens a store listing uri instead.
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.orca"))
                )
            }
        }

        /**
         * Replaces every letter listed in each alternation group with the ASCII letter given as
         * that group's replacement, lower and upper case separately. It keeps case, spaces and all
         * other characters, unlike toKhongDau, which also lower-cases and hyphenates. A null input
         * returns null.
         */
        fun convertNonAccentVietnamese(str: String?): String? {
            if (str == null) {
                return null
            }
            return str
                .replace(Regex("\u00e0|\u00e1|\u1ea1|\u1ea3|\u00e3|\u00e2|\u1ea7|\u1ea5|\u1ead|\u1ea9|\u1eab|\u0103|\u1eb1|\u1eaf|\u1eb7|\u1eb3|\u1eb5"), "a")
                .replace(Regex("\u00e8|\u00e9|\u1eb9|\u1ebb|\u1ebd|\u00ea|\u1ec1|\u1ebf|\u1ec7|\u1ec3|\u1ec5"), "e")
                .replace(Regex("\u00ec|\u00ed|\u1ecb|\u1ec9|\u0129"), "i")
                .replace(Regex("\u00f2|\u00f3|\u1ecd|\u1ecf|\u00f5|\u00f4|\u1ed3|\u1ed1|\u1ed9|\u1ed5|\u1ed7|\u01a1|\u1edd|\u1edb|\u1ee3|\u1edf|\u1ee1"), "o")
                .replace(Regex("\u00f9|\u00fa|\u1ee5|\u1ee7|\u0169|\u01b0|\u1eeb|\u1ee9|\u1ef1|\u1eed|\u1eef"), "u")
                .replace(Regex("\u1ef3|\u00fd|\u1ef5|\u1ef7|\u1ef9"), "y")
                .replace(Regex("\u0111"), "d")
                .replace(Regex("\u00c0|\u00c1|\u1ea0|\u1ea2|\u00c3|\u00c2|\u1ea6|\u1ea4|\u1eac|\u1ea8|\u1eaa|\u0102|\u1eb0|\u1eae|\u1eb6|\u1eb2|\u1eb4"), "A")
                .replace(Regex("\u00c8|\u00c9|\u1eb8|\u1eba|\u1ebc|\u00ca|\u1ec0|\u1ebe|\u1ec6|\u1ec2|\u1ec4"), "E")
                .replace(Regex("\u00cc|\u00cd|\u1eca|\u1ec8|\u0128"), "I")
                .replace(Regex("\u00d2|\u00d3|\u1ecc|\u1ece|\u00d5|\u00d4|\u1ed2|\u1ed0|\u1ed8|\u1ed4|\u1ed6|\u01a0|\u1edc|\u1eda|\u1ee2|\u1ede|\u1ee0"), "O")
                .replace(Regex("\u00d9|\u00da|\u1ee4|\u1ee6|\u0168|\u01af|\u1eea|\u1ee8|\u1ef0|\u1eec|\u1eee"), "U")
                .replace(Regex("\u1ef2|\u00dd|\u1ef4|\u1ef6|\u1ef8"), "Y")
                .replace(Regex("\u0110"), "D")
        }

        /**
         * Reports whether the current configuration's night mode is on; a null context returns
         * false.
         */
        fun isDarkThemeOn(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            // Kotlin's infix and binds tighter than ==, so this compares (uiMode and NIGHT_MASK)
            // with NIGHT_YES.
            return context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * Assigning replaces all systemUiVisibility flags with LIGHT_STATUS_BAR alone, which asks
         * for dark status bar icons.
         */
        fun setStatusBar(activity: Activity?) {
            if (activity == null) {
                return
            }
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        /**
         * Lets content draw behind a transparent status bar, sets the icon mode from
         * currentIsTextLightStatusBar, and pushes layout down by the status bar height.
         */
        fun setFullStatusTransparent(
            activity: FragmentActivity,
            layout: View?,
            isTextLightStatusBar: Boolean? = null
        ) {
            try {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                activity.window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A non-null argument updates the shared mode, so later calls passing null reuse the
            // last mode chosen anywhere in the app.
            if (isTextLightStatusBar != null) {
                currentIsTextLightStatusBar = isTextLightStatusBar
            }
            // isAppearanceLightStatusBars true means dark icons, so light text maps to false.
            setLightStatusBars(activity, !currentIsTextLightStatusBar)
            // topMargin is set only for Relative, Linear and Constraint layout params; other
            // parent types leave the layout unchanged. Reassigning layoutParams makes the view
            // request a new layout.
            if (layout != null) {
                val statusBarHeight = getStatusBarHeight(activity)
                if (layout.layoutParams is RelativeLayout.LayoutParams) {
                    val layoutParams = layout.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = statusBarHeight
                    layout.layoutParams = layoutParams
                } else {
                    if (layout.layoutParams is LinearLayout.LayoutParams) {
                        val layoutParams = layout.layoutParams as LinearLayout.LayoutParams
                        layoutParams.topMargin = statusBarHeight
                        layout.layoutParams = layoutParams
                    } else {
                        if (layout.layoutParams is ConstraintLayout.LayoutParams) {
                            val layoutParams = layout.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.topMargin = statusBarHeight
                            layout.layoutParams = layoutParams
                        }
                    }
                }
            }
        }

        /**
         * Reads the platform status_bar_height dimension by name and returns 0 when that resource
         * is absent.
         */
        private fun getStatusBarHeight(activity: FragmentActivity): Int {
            var result = 0
            val resourceId: Int =
                activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId != 0) {
                result = activity.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

        /**
         * Shared text-mode flag, where true means light status bar text; setFullStatusTransparent
         * reads it and updates it whenever it is given a value.
         */
        var currentIsTextLightStatusBar: Boolean = true

        /**
         * Sets the icon appearance through WindowCompat so it works across API levels; a missing,
         * finishing or destroyed activity is skipped.
         */
        fun setLightStatusBars(activity: Activity?, isLight: Boolean) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            val windowInsetsController =
                WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = isLight
        }

        /**
         * Colors the status bar and picks the icon mode. Color.parseColor throws
         * IllegalArgumentException for an unrecognized bgColor, and that call is outside the try.
         */
        fun setStatusBarColor(activity: FragmentActivity, isTextLight: Boolean, bgColor: String?) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (!bgColor.isNullOrEmpty()) {
                activity.window.statusBarColor = Color.parseColor(bgColor)
            }
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            try {
                if (isTextLight) {
                    // Clearing only the LIGHT_STATUS_BAR bit keeps the other flags, while the else
                    // branch below replaces all flags with that bit.
                    activity.window.decorView.systemUiVisibility =
                        activity.window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR).inv()
                } else {
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Without an image url the notification is posted at once. Otherwise the image is loaded
         * first and the notification is posted from the load callback, with a null bitmap on
         * failure, so it still appears as text only.
         */
        fun showNotify(
            context: Context?,
            msg: String?,
            title: String? = null,
            image: String? = null,
            cla: Class<*>,
            typeNotify: String? = null
        ) {
            if (image.isNullOrEmpty()) {
                showNotifyImageBitmap(context, msg, title, null, cla = cla, typeNotify = typeNotify)
                return
            }
            loadImageBitmapListener(
                context,
                image,
                object : OnLoadImageBitmapListener {
                    override fun onResourceReady(resource: Bitmap?) {
                        showNotifyImageBitmap(context, msg, title, resource, cla = cla, typeNotify = typeNotify)
                    }
                }
            )
        }

        /**
         * Builds and posts a notification on channel MyAppNotification whose tap opens cla. A null
         * context or msg posts nothing.
         */
        fun showNotifyImageBitmap(
            context: Context?,
            msg: String?,
            title: String? = null,
            image: Bitmap? = null,
            cla: Class<*>,
            typeNotify: String? = null
        ) {
            if (context == null || msg == null) {
                return
            }
            // msg may contain HTML; converting it to plain text keeps tags out of the notification
            // text.
            val ms = getHtmlFormat(msg).toString()
            val mNotificationManager =
                context.getSystemService(NotificationManager::class.java)

            val notificationBuilder = NotificationCompat.Builder(
                context, "MyAppNotification"
            )
                .setSmallIcon(vn.go.dradevia.R.mipmap.ic_app_notification)
                .setContentText(ms)
                .setAutoCancel(true)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(longArrayOf(1000, 1000, 1000))
                .setDefaults(Notification.DEFAULT_SOUND)
            if (Build.VERSION.SDK_INT >= 24) {
                notificationBuilder.priority = NotificationManager.IMPORTANCE_HIGH

            } else {
                notificationBuilder.priority = NotificationManager.IMPORTANCE_LOW
            }
            // An empty message after conversion gets no expanded style, so only the collapsed
            // content text is used.
            if (ms.isNotEmpty()) {
                notificationBuilder.setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(ms)
                        .setBigContentTitle(title)
                )
            }
            // A builder holds one style, so a bitmap replaces the big-text style, and the expanded
            // view shows the picture instead of the full text.
            if (image != null) {
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                bigPictureStyle.bigLargeIcon(image)
                bigPictureStyle.bigPicture(image)
                notificationBuilder.setStyle(bigPictureStyle)
            }
            // Channels exist only on API 26 and later. Creating the same id again is allowed, and
            // the system keeps the user's settings for an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel: NotificationChannel = NotificationChannel(
                    "MyAppNotification",
                    "App",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(true)
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mNotificationManager!!.createNotificationChannel(notificationChannel)
            }
            val i = Intent(context, cla)
            // With CLEAR_TOP and SINGLE_TOP, an existing instance of cla in the task is brought
            // forward and receives the intent instead of a new instance being stacked.
            i.addFlags((Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
            // The request code is always 0, and PendingIntent matching compares the action but not
            // the extras, so a distinct typeNotify keeps one notification type from overwriting
            // another's extras under FLAG_UPDATE_CURRENT.
            i.action = typeNotify
            val bundle = Bundle()
            bundle.putString("type_show_notify", typeNotify)
            i.putExtras(bundle)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(cla)
            stackBuilder.addNextIntent(i)
            // FLAG_IMMUTABLE is required from API 31 onward; FLAG_UPDATE_CURRENT refreshes the
            // extras of a matching existing PendingIntent.
            val resultPendingIntent: PendingIntent? = PendingIntent.getActivity(
                context, 0, i,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            if (resultPendingIntent != null) {
                notificationBuilder.setContentIntent(resultPendingIntent)
                // The ID is the current epoch milliseconds truncated to Int, so notifications
                // posted at different times get separate ids and do not replace each other.
                mNotificationManager!!.notify(
                    System.currentTimeMillis().toInt() /* ID of notification */,
                    notificationBuilder.build()
                )

            }
        }

        /**
         * Sizes the text in pixels as a fraction of the view's height per row; it is posted so the
         * height is read after layout.
         */
        fun setTextSize(textView: TextView?, row: Int = 1, rate: Float = 0.65F) {
            if (textView == null) {
                return
            }
            textView.post {
                // Integer division gives the height per row. For example, 120 px with row 2 and
                // rate 0.65 gives 60 * 0.65 = 39 px.
                val heightTextView = textView.height / row
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, heightTextView * rate
                )
            }
        }

        /**
         * Opens link with ACTION_VIEW; a missing handler or a bad uri throws inside the try and is
         * only printed.
         */
        fun openLink(activity: Activity?, link: String?) {
            if (activity == null || link.isNullOrEmpty()) {
                return
            }
            val webpage: Uri = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            if (activity != null) {
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Drives the parent view's selected state from the field: it is selected while the text is
         * non-blank or, for blank text, while the field has focus.
         */
        fun setSelectedParentEditText(textView: TextView) {
            fun bg(textView: TextView) {
                if (textView.text.toString().trim().isNotEmpty()) {
                    (textView.parent as? View)?.isSelected = true
                }
                if (textView.onFocusChangeListener == null) {
                    textView.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                        if (textView.text.toString().trim().isEmpty()) {
                            (textView.parent as? View)?.isSelected = hasFocus
                        } else {
                            (textView.parent as? View)?.isSelected = true
                        }
                    }
                }
            }
            bg(textView)
        }

        /**
         * Same rule as setSelectedParentEditText, applied to the field itself instead of its
         * parent.
         */
        fun setSelectedEditText(textView: TextView) {
            fun bg(textView: TextView) {
                if (textView.text.toString().trim().isNotEmpty()) {
                    textView.isSelected = true
                }
                if (textView.onFocusChangeListener == null) {
                    textView.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                        if (textView.text.toString().trim().isEmpty()) {
                            textView.isSelected = hasFocus
                        } else {
                            textView.isSelected = true
                        }
                    }
                }
            }
            bg(textView)
        }

        /**
         * Returns a path in the root of the app-specific external files directory without creating
         * the file. getExternalFilesDir returns null when storage is unavailable, which makes the
         * !! throw.
         */
        fun createPictureFilePath(context: Context, name: String? = null): String {
            val storageDir = context.getExternalFilesDir("")
            val path = storageDir!!.absolutePath
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // ".jpg" is always appended, so name "photo" gives ".../photo.jpg" and "photo.jpg"
            // gives ".../photo.jpg.jpg"; without a name, an IMG_ prefix and a second-precision
            // timestamp are used.
            val nameF =
                if (name.isNullOrEmpty()) "IMG_" + SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.ENGLISH
                ).format(
                    Date()
                ) else name
            return "${dir.absolutePath}/$nameF.jpg"
        }

        /**
         * Same directory rules as createPictureFilePath, with an AUDIO_ timestamp name and a .3gpp
         * extension.
         */
        fun createAudioFilePath(context: Context): String {
            val storageDir = context.getExternalFilesDir("")
            val path = storageDir!!.absolutePath
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val name = "AUDIO_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
            return "${dir.absolutePath}/$name.3gpp"
        }


        /**
         * Writes bitmap as a JPEG at quality 100 to createPictureFilePath's path and returns that
         * path; a null bitmap returns null.
         */
        @Throws(IOException::class)
        fun convertBitmapToFile(context: Context, bitmap: Bitmap?, name: String? = null): String? {
            if (bitmap == null) {
                return null
            }
            val path = createPictureFilePath(context, name)
            val file = File(path)
            // createNewFile returns false when the file already exists, and the stream then
            // truncates it, so an existing name is overwritten.
            file.createNewFile()
            val bos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            return path
        }

        /**
         * drawToBitmap throws IllegalStateException when the view has not been laid out yet.
         */
        fun getBitmapFromView(v: View): Bitmap? {
            return v.drawToBitmap(Bitmap.Config.ARGB_8888)
        }

        /**
         * Captures view as a bitmap and writes it through convertBitmapToFile; a null view or
         * context returns null.
         */
        @Throws(IOException::class)
        fun getImageFileView(context: Context?, name: String? = null, view: View?): String? {
            if (view == null || context == null) {
                return null
            }
            return convertBitmapToFile(context, getBitmapFromView(view), name)
        }

        /**
         * Writes an existing bitmap through convertBitmapToFile; a null bitmap or context returns
         * null.
         */
        @Throws(IOException::class)
        fun getImageFileView(context: Context?, name: String? = null, bitmap: Bitmap?): String? {
            if (bitmap == null || context == null) {
                return null
            }
            return convertBitmapToFile(context, bitmap, name)
        }

        /**
         * Same directory and naming rules as createPictureFilePath, with an .mp4 extension.
         */
        fun createVideoFilePath(context: Context, name: String? = null): String {
            val storageDir = context.getExternalFilesDir("")
            val path = storageDir!!.absolutePath
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val nameF =
                if (name.isNullOrEmpty()) "IMG_" + SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.ENGLISH
                ).format(
                    Date()
                ) else name
            return "${dir.absolutePath}/$nameF.mp4"
        }

        /**
         * Wraps mString in a colored span only when hexColor starts with "#"; any other color, or
         * a null argument, returns mString unchanged.
         */
        fun getStringHtmlColor(
            mString: String?,
            hexColor: String?
        ): String? {
            if (hexColor == null || mString == null) return mString

            if (hexColor.startsWith("#")) {
                val colorStr =
                    "<span style=\"color: $hexColor\">$mString</span>"
                return colorStr
            }
            return mString
        }

        /**
         * Builds inline HTML with bold innermost, then underline, then the color span. For
         * example, "Hi", "#f00", true, true gives <span style="color:
         * #f00"><u><b>Hi</b></u></span>.
         */
        fun getStringHtmlStype(
            mString: String?,
            hexColor: String?,
            isBold: Boolean,
            isUnderline: Boolean
        ): String? {
            if (mString == null) return mString
            var newString = mString
            // Bold and underline are applied even when hexColor is null or has no leading "#";
            // only the span is skipped.
            if (isBold) {
                newString = "<b>$newString</b>"
            }
            if (isUnderline) {
                newString = "<u>$newString</u>"
            }
            if (hexColor == null) return newString
            if (hexColor.startsWith("#")) {
                val colorStr =
                    "<span style=\"color: $hexColor\">$newString</span>"
                return colorStr
            }
            return newString
        }

        /**
         * Reads the color as a string resource, so colorResouce must resolve to text such as
         * "#RRGGBB" for the span to be added.
         */
        fun getStringHtmlStype(
            context: Context,
            mString: String?,
            colorResouce: Int,
            isBold: Boolean,
            isUnderline: Boolean
        ): String? {
            val hexColor = context.resources.getString(colorResouce)
            return getStringHtmlStype(mString, hexColor, isBold, isUnderline)
        }

        /**
         * message must be non-null. A null base URL gives the content an about:blank origin, so
         * relative links and resources in it do not resolve.
         */
        fun setWebviewContent(message: String?, webView: WebView) {
            webView.loadDataWithBaseURL(null, message!!, "text/html", "utf-8", null)
        }

        /**
         * Groups thousands with the default locale's separator and appends the currency suffix, so
         * 1234567 becomes "1,234,567 Đ".
         */
        fun formatMoney(number: Int): String {
            return DecimalFormat("#,###").format(number) + " Đ"

        }
        fun formatPoint(number: Int): String {
            return DecimalFormat("#,###").format(number)

        }
        /**
         * Non-integer text such as "12.5", or a value outside Int range, returns "0"; null or
         * empty returns "0" without parsing.
         */
        fun formatPoint(number: String?): String {
            if (number.isNullOrEmpty()) {
                return "0"
            }
            var result = "0"
            try {
                result = formatPoint(number.toInt())
            }catch (ex:NumberFormatException){
                ex.printStackTrace()
            }
            return result

        }
        /**
         * Pads single-digit values to two characters, so 7 becomes "07" and 12 stays "12".
         */
        fun formatIndex(index: Int): String {
            return if (index < 10) {
                "0$index"
            } else {
                "$index"
            }
        }

        /**
         * Rounds to an integer half-even before grouping, so 2.5 gives "2" and 1234.6 gives
         * "1,235".
         */
        fun formatNumber(number: Float): String {
            return DecimalFormat("#,###").format(number)

        }

        /**
         * Accepts any value whose toString is numeric after removing commas and spaces. For
         * example, "1,500,000" parses to 1500000.0 and returns "1,500,000 Đ"; unparsable text
         * returns "0 Đ".
         */
        fun formatMoney(number: Any): String {
            val value = try {
                // The return inside the catch exits formatMoney itself, not only the try
                // expression.
                number.toString().replace(",", "").replace(" ", "").toFloat()
            } catch (ex: NumberFormatException) {
                ex.printStackTrace()
                return "0 Đ"
            }
            val str = try {
                DecimalFormat("#,###").format(value)
            } catch (e: Exception) {
                e.printStackTrace()
                "0"
            }
            return "$str Đ"
        }

        /**
         * Regroups the field's digits after every edit and moves the cursor to the end, so typing
         * 1234 shows 1,234.
         */
        fun addTextChangeFormatNumber(editText: EditText) {
            val textWatcher: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // detach while rewriting the text to avoid re-entering this callback
                    editText.removeTextChangedListener(this)
                    try {
                        val original = s.toString().replace(",", "")
                        if (original.isNotEmpty()) {
                            // Commas are removed before parsing, so already-formatted text
                            // round-trips. Text that is not a Long, including a lone "-", is left
                            // exactly as typed.
                            val formatted = DecimalFormat("#,###").format(original.toLong())
                            editText.setText(formatted)
                            // The cursor is placed at the end because the new text's length can
                            // differ from the old one.
                            editText.setSelection(formatted.length)
                        }
                    } catch (ex: NumberFormatException) {
                        ex.printStackTrace()
                    }
                    // Reattaching after setText restores formatting for the next edit.
                    editText.addTextChangedListener(this)
                }
            }
            editText.addTextChangedListener(textWatcher)
        }

        /**
         * Returns true as soon as any path exists. Bare names are resolved against the process
         * working directory, and an empty array or a thrown exception yields false.
         */
        fun checkFiles(targets: Array<String>): Boolean {
            try {
                for (pipe in targets) {
                    val f = File(pipe)
                    if (f.exists()) {
                        return true
                    }
                }
            } catch (ex: Exception) {

            }
            return false
        }

        /**
         * True when any of the probe lists below has an existing path; an exception in any check
         * returns false.
         */
        fun checkEmulatorFiles(): Boolean {
            try {
                return checkFiles(GENY_FILES) || checkFiles(ANDY_FILES) || checkFiles(NOX_FILES) ||
                        checkFiles(X86_FILES) || checkFiles(PIPES) || checkFiles(
                    BLUESTACKS
                ) || checkFiles(
                    LD_FILES
                )
            } catch (e: Exception) {
                return false
            }

        }

        /**
         * Path lists probed by checkEmulatorFiles. Absolute entries are device nodes or folders;
         * bare names are checked relative to the working directory.
         */
        private val GENY_FILES = arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd")
        private val PIPES = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")
        private val BLUESTACKS = arrayOf("/mnt/windows/BstSharedFolder")
        private val X86_FILES = arrayOf(
            "ueventd.android_x86.rc",
            "x86.prop",
            "ueventd.ttVM_x86.rc",
            "init.ttVM_x86.rc",
            "fstab.ttVM_x86",
            "fstab.vbox86",
            "init.vbox86.rc",
            "ueventd.vbox86.rc"
        )
        private val ANDY_FILES = arrayOf("fstab.andy", "ueventd.andy.rc")
        private val NOX_FILES = arrayOf("fstab.nox", "init.nox.rc", "ueventd.nox.rc")
        /**
         * A single name probed as a file path like the others, not as a package lookup.
         */
        private val LD_FILES = arrayOf("com.android.ld.appstore")

        /**
         * Logs selected Build fields through Loggers, then returns them, plus the product name and
         * the device id, as one JSON string.
         */
        fun getInfoDevice(context: Context?): String {
            Loggers.e("TAG", "MODEL: " + android.os.Build.MODEL)
            Loggers.e("TAG", "ID: " + android.os.Build.ID)
            Loggers.e("TAG", "Manufacture: " + android.os.Build.MANUFACTURER)
            Loggers.e("TAG", "brand: " + android.os.Build.BRAND)
            Loggers.e("TAG", "type: " + android.os.Build.TYPE)
            Loggers.e("TAG", "user: " + android.os.Build.USER)
            Loggers.e("TAG", "BASE: " + android.os.Build.VERSION_CODES.BASE)
            Loggers.e(
                "TAG",
                "INCREMENTAL " + android.os.Build.VERSION.INCREMENTAL
            )
            Loggers.e("TAG", "SDK  " + android.os.Build.VERSION.SDK)
            Loggers.e("TAG", "BOARD: " + android.os.Build.BOARD)
            Loggers.e("TAG", "BRAND " + android.os.Build.BRAND)
            Loggers.e("TAG", "HOST " + android.os.Build.HOST)
            Loggers.e("TAG", "FINGERPRINT: " + android.os.Build.FINGERPRINT)
            Loggers.e(
                "TAG",
                "Version Code: " + android.os.Build.VERSION.RELEASE
            )
            val jsonObject = JSONObject()
            jsonObject.put("model", android.os.Build.MODEL)
            jsonObject.put("id", android.os.Build.ID)
            jsonObject.put("manufacture", android.os.Build.MANUFACTURER)
            jsonObject.put("brand", android.os.Build.BRAND)
            jsonObject.put("user", android.os.Build.USER)
            jsonObject.put("type", android.os.Build.TYPE)
            jsonObject.put("base", android.os.Build.VERSION_CODES.BASE)
            jsonObject.put("incremental", android.os.Build.VERSION.INCREMENTAL)
            jsonObject.put("sdk", android.os.Build.VERSION.SDK)
            jsonObject.put("board", android.os.Build.BOARD)
            jsonObject.put("host", android.os.Build.HOST)
            jsonObject.put("fingerprint", android.os.Build.FINGERPRINT)
            jsonObject.put("product", android.os.Build.PRODUCT)
            jsonObject.put("udid", getDeviceUDID(context))
            Loggers.e("Info device", jsonObject.toString())
            return jsonObject.toString()
        }

        /**
         * Returns the cached ANDROID_ID when one is set; otherwise it reads the setting and caches
         * the result. A null context returns null only before the cache is filled.
         */
        fun getDeviceUDID(context: Context?): String? {
            if (!udid.isNullOrEmpty()) {
                return udid
            }
            if (context == null) {
                return null
            }
            // A failed read stores null, so the next call tries again instead of keeping a
            // failure.
            udid = try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (ex: Exception) {
                null
            }
            return udid
        }

        /**
         * Color.parseColor throws IllegalArgumentException for a string it does not recognize,
         * such as a hex value without "#".
         */
        fun setTintImage(imageView: ImageView, color: String) {
            imageView.setColorFilter(Color.parseColor(color))
        }

        fun clearColorFilter(imageView: ImageView) {
            imageView.clearColorFilter()
        }


        /**
         * Returns true when any build-property heuristic, the shared-folder probe, the reflective
         * kernel property or the telephony operator name points to an emulator.
         */
        fun isEmulator(mContext: Context?): Boolean {
            val isEmulatorBuild = try {
                // If the SystemProperties class cannot be loaded, the catch below returns false at
                // once and the telephony check is skipped.
                val c: Class<*> = Class.forName("android.os.SystemProperties")
                (Build.MANUFACTURER.contains("Genymotion")
                        || Build.MODEL.contains("google_sdk")
                        || Build.MODEL.contains("droid4x", true)
                        || Build.MODEL.contains("Emulator", true)
                        || Build.MODEL.contains("Android SDK built for x86", true)
                        || "goldfish" == Build.HARDWARE
                        || "vbox86" == Build.HARDWARE
                        || Build.HARDWARE == "ranchu"
                        || Build.HARDWARE.contains("nox", true)
                        || "sdk" == Build.PRODUCT
                        || "google_sdk" == Build.PRODUCT
                        || "sdk_x86" == Build.PRODUCT
                        || "vbox86p" == Build.PRODUCT
                        || Build.PRODUCT.contains("nox", true)
                        || Build.BOARD.contains("nox", true)
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                        || "google_sdk" == Build.PRODUCT
                        || (Build.DEVICE.contains("vbox86p") || Build.HARDWARE.contains("vbox86"))
                        || (isOnBlueStacks())
                        || "QC_Reference_Phone" == Build.BOARD && !"Xiaomi".equals(
                    Build.MANUFACTURER,
                    ignoreCase = true
                )
                        || ((Build.MANUFACTURER.contains("Genymotion")
                        || Build.HOST.startsWith("Build") || (Build.BRAND.startsWith("generic") &&
                        Build.DEVICE.startsWith("generic"))
                        || (Build.BRAND.contains("Windows", ignoreCase = true) || Build.BOARD.contains(
                    "windows",
                    ignoreCase = true
                ) || Build.MANUFACTURER.contains("Microsoft Corporation", ignoreCase = true) ||
                        Build.MODEL.contains("Subsystem for Android(TM)", ignoreCase = true) || Build.HOST.contains(
                    "ubuntu",
                    ignoreCase = true
                ) || Build.HOST.contains(
                    "test",
                    ignoreCase = true
                ) || Build.FINGERPRINT.contains(
                    "dev",
                    ignoreCase = true
                ) || (try {
                    // A failure reading the property counts as false, so the remaining checks
                    // still decide.
                    getProperty(c, "ro.kernel.qemu") == "1"
                } catch (ex: Exception) {
                    false
                }))
                                )))
            } catch (ex2: Exception) {
                return false
            }
            // The operator-name check runs only when the build checks are false; a null context or
            // a missing telephony service yields false for this part.
            return isEmulatorBuild || try {
                val tm =
                    (mContext?.getSystemService(Context.TELEPHONY_SERVICE)) as TelephonyManager?
                "Android" == tm?.networkOperatorName

            } catch (ex: Exception) {
                false
            }

        }

        /**
         * Reads a system property through the non-public SystemProperties.get(String) by
         * reflection; any reflective failure is thrown to the caller.
         */
        @Throws(Exception::class)
        private fun getProperty(
            myClass: Class<*>,
            propertyName: String
        ): String {
            // get is static, so the receiver passed to invoke is ignored, and myClass stands in
            // only to fill that slot.
            return myClass.getMethod("get", String::class.java
            ).invoke(myClass, propertyName) as String
        }

        /**
         * Checks for a specific shared folder under the external storage root; existence alone
         * decides the result.
         */
        fun isOnBlueStacks(): Boolean {
            return File(Environment.getExternalStorageDirectory().toString() + File.separatorChar + "windows" + File.separatorChar + "BstSharedFolder").exists()
        }

        /**
         * Reads the ID entry from the private FCM preferences file; it returns null when nothing
         * has been stored there or the context is null.
         */
        fun getDeviceID(context: Context?): String? {
            if (context == null) {
                return null
            }
            return context
                .getSharedPreferences("FCM", Context.MODE_PRIVATE)
                .getString("ID", null)
        }

        /**
         * API 33 and later use the type-checked overload with clazz; older releases fall back to
         * the untyped getter and ignore clazz.
         */
        fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, clazz: Class<T>): T? {
            bundle ?: return null
            return when {
                Build.VERSION.SDK_INT >= 33 -> bundle.getParcelable(key, clazz)
                else -> bundle.getParcelable(key)
            }
        }
        /**
         * The two API branches differ on a missing key: API 33 and later return an empty list,
         * while older releases return null.
         */
        fun <T : Parcelable> getParcelableArrayList(bundle: Bundle?, key: String, clazz: Class<T>): ArrayList<T>? {
            bundle ?: return null
            return when {
                // The elvis turns a missing or mismatched entry into an empty list on newer
                // releases only.
                Build.VERSION.SDK_INT >= 33 -> bundle.getParcelableArrayList(key, clazz) ?: arrayListOf()
                else -> bundle.getParcelableArrayList(key)
            }
        }

    }

    /**
     * Callback for getPublicIp; onResult runs on that method's background thread.
     */
    interface OnResultListener {
        fun onResult(data: String?)
    }

    /**
     * Bitmap callback for loadImageBitmapListener and showNotify; a null resource means missing
     * input or a failed load.
     */
    interface OnLoadImageBitmapListener {
        fun onResourceReady(resource: Bitmap?)
    }

    /**
     * Callback for loadImageBitmapListenerAndSave: (false, null, null) on failure, otherwise true,
     * the bitmap and a path that is null unless saving was requested and succeeded.
     */
    interface OnLoadAndSaveImageListenner {
        fun onLoadedImage( isSuccess:Boolean?,bitmap: Bitmap?,path: String?)
    }

    /**
     * Drawable callback for loadImageDrawableListener and the uncached listener loader; a null
     * resource means missing input or a failed load.
     */
    interface OnLoadImageListener {
        fun onResourceReady(resource: Drawable?)
    }

}
