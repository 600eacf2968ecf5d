package vn.galnodex.istudio.util

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import vn.galnodex.istudio.R

// Shared state and helpers for text, clipboard, network, keyboard and Glide image loading.
class GeneralUtils() {
    interface OnLoadImageListener {
        fun onResourceReady(resource: Drawable?)
    }

    interface OnLoadImageBitmapListener {
        fun onResourceReady(resource: Bitmap?)
    }

    /**
     * In the code shown, path is always passed as null.
     */
    interface OnLoadAndSaveImageListenner {
        fun onLoadedImage(isSuccess: Boolean?, bitmap: Bitmap?, path: String?)
    }
    /**
     * Process-wide state that lives as long as the app process. It is not saved, so it returns to
     * these initial values after a restart.
     */
    companion object {
        private var isFirstLogin: Boolean = true
        private var canShowPopUp = true
        private var dataPopup: String? = null
        private var dataWebViewSocket: String? = null
        private var isShowLogin = false
        private var bubbleDialog: Dialog? = null
        private var buttonMenu: View? = null
        private var isButtonMenuOnGlobal: Boolean = false
        private var enableShowDialogConfirm: Boolean = true
        var timeGetConfig: Long = 0L
        private var isUpdateUser: Boolean = false
        var isShowDialogNotify: Boolean = false
        var typeShowNotify: String? = null
        private var showCheckName: Boolean = false
        private var currentIsTextLightStatusBar: Boolean = true

        // Null, or only spaces and control characters, counts as empty.
        fun isEmpty(data: String?): Boolean {
            return (data ?: "").trim { it <= ' ' }.isEmpty()
        }

        fun coppyToClipboard(activity: Activity?, str: String) {
            // A null activity makes this a no-op.
            if (activity == null) return
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", str)
            clipboard.setPrimaryClip(clip)
        }

        fun isNetworkConnect(context: Context?): Boolean {
            // A null context counts as no connection.
            if (context == null) return false
            val conMgr = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = conMgr.getActiveNetworkInfo()
            // No active network, or one that is not connected, counts as offline.
            if (netInfo == null || !netInfo.isConnected()) {
                return false
            }
            return true
        }

        fun loadImageBitmapListener(
            context: Context?,
            url: String?,
            onLoadImageBitmapListener: OnLoadImageBitmapListener?
        ) {
            // A null context or an empty url reports null to the listener at once, without
            // starting a load.
            if (context == null || url.isNullOrEmpty()) {
                onLoadImageBitmapListener?.onResourceReady(null)
                return
            }
            val requestOptions = RequestOptions().priority(Priority.HIGH)
            // With an Activity context Glide ties the request to that activity's lifecycle.
            Glide.with(context).asBitmap().load(url).apply(requestOptions)
                .into(object : CustomTarget<Bitmap>() {
                    // A CustomTarget with no size loads the bitmap at its original size. Only
                    // success reaches the listener, because onLoadFailed is not overridden.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onLoadImageBitmapListener?.onResourceReady(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        fun loadImageDrawableListener(
            context: Context?,
            url: String?,
            onLoadImageListener: OnLoadImageListener?,
        ) {
            if (context == null || url.isNullOrEmpty()) {
                onLoadImageListener?.onResourceReady(null)
                return
            }
            val requestOptions = RequestOptions().priority(Priority.HIGH)
            Glide.with(context).asDrawable().load(url).apply(requestOptions)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        onLoadImageListener?.onResourceReady(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Pads to two digits when isTwo is set, otherwise to three: 7 gives "07" or "007", 42
         * gives "42" or "042", and 123 gives "123" in both cases.
         */
        fun formatIndex(index: Int, isTwo: Boolean = false): String {
            if (isTwo) {
                return if (index < 10) {
                    "0$index"
                } else {
                    "$index"
                }
            } else {
                return if (index < 10) {
                    "00$index"
                } else if (index in 10..99) {
                    "0$index"
                } else {
                    "$index"
                }
            }
        }
        /**
         * Returns null and hides the views when timeEnd has already passed. Otherwise it returns
         * the running timer, which the caller must cancel; it keeps updating the views until it
         * finishes.
         */
        fun countDown(
            timeEnd: Long,
            textHourView: TextView?,
            textMinute: TextView?,
            textSecond: TextView?,
            textDay: TextView? = null,
            parent:View? = null,
            viewSubDay:View? = null
        ): CountDownTimer? {
            var timer: CountDownTimer? = null
            val timeLeft = timeEnd - System.currentTimeMillis()
            if (timeLeft <= 0) {
                textMinute?.visibility = View.GONE
                textHourView?.visibility = View.GONE
                textSecond?.visibility = View.GONE
                parent?.visibility = View.GONE
                textDay?.visibility = View.GONE
                return null
            }
            textDay?.visibility = View.GONE
            viewSubDay?.visibility = View.GONE
            timer = object : CountDownTimer(timeLeft, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val totalSeconds = millisUntilFinished / 1000
                    // Days are never shown (textDay is hidden above), so hours hold whole days and
                    // can pass 99: 90061 s left gives hours 25, minutes 01 and seconds 01, and
                    // 360000 s gives hours "100".
                    textHourView?.text = formatIndex((totalSeconds / 3600).toInt(), true)
                    textMinute?.text = formatIndex(((totalSeconds % 3600) / 60).toInt(), true)
                    textSecond?.text = formatIndex((totalSeconds % 60).toInt(), true)
                }

                override fun onFinish() {
                    textHourView?.text = formatIndex(0, true)
                    textMinute?.text = formatIndex(0, true)
                    textSecond?.text = formatIndex(0, true)
                }
            }
            timer.start()
            return timer
        }

        fun loadImageCircle(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            placeholderDrawableId: Int
        ) {
            if (context == null || imageView == null) return
            // Resource ids are positive, so zero or below means no placeholder. A null url makes
            // Glide show the error drawable when one is set.
            val requestOptions = if (placeholderDrawableId <= 0) {
                RequestOptions().transform(CircleCrop()).priority(Priority.NORMAL)
            } else {
                RequestOptions().transform(CircleCrop()).placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId).priority(Priority.NORMAL)
            }
            Glide.with(context).load(url).apply(requestOptions).into(imageView)
        }

        fun loadImageBitmapListenerAndSave(
            context: Context?,
            url: String?,
            isSave: Boolean = false,
            imageView: ImageView? = null,
            placeholderDrawableId: Int? = null,
            onLoadAndSaveImageListenner: OnLoadAndSaveImageListenner?,
        ) {
            if (context == null || url.isNullOrEmpty()) {
                onLoadAndSaveImageListenner?.onLoadedImage(false, null, null)
                return
            }

            val requestOptions = if (placeholderDrawableId != null) {
                RequestOptions().priority(Priority.HIGH).placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId)
            } else {
                RequestOptions().priority(Priority.HIGH)
            }

            Glide.with(context).asBitmap().load(url).apply(requestOptions)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        imageView?.setImageBitmap(resource)
                        onLoadAndSaveImageListenner?.onLoadedImage(true, resource, null)
                    }

                    // This reports failure to the listener. In this file path is always null, in
                    // both the success and failure calls.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onLoadAndSaveImageListenner?.onLoadedImage(false, null, null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        fun loadImageCircle(
            context: Context?,
            imageView: ImageView?,
            imageRes: Int,
            placeholderDrawableId: Int
        ) {
            if (context == null || imageView == null) return
            val requestOptions = if (placeholderDrawableId <= 0) {
                RequestOptions().transform(CircleCrop()).priority(Priority.NORMAL)
            } else {
                RequestOptions().transform(CircleCrop()).placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId).priority(Priority.NORMAL)
            }
            Glide.with(context).load(imageRes).apply(requestOptions).into(imageView)
        }

        fun showKeyboardFocus(activity: Activity?, editText: EditText?) {
            if (activity == null || editText == null) return
            // Posting delays the focus and showSoftInput until the view has been through its
            // queue, because the keyboard only opens for a focused view that is attached.
            editText.post {
                editText.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        fun showKeyboardDelay(activity: Activity?, editText: EditText?, delayMs: Long = 0) {
            if (activity == null || editText == null) return
            // With the default delay of 0 this still runs on a later message, like post.
            editText.postDelayed({
                editText.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }, delayMs)
        }

        fun hideKeyboard(context: Context?) {
            if (context == null) return
            if (isShowKeyboard(context)) {
                val inputMethodManager: InputMethodManager =
                    context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                // toggleSoftInput flips the keyboard state, so called while the keyboard is hidden
                // it would show it.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
        }

        fun loadImage(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            placeholderDrawableId: Int? = R.drawable.img_loading_vertical_v4
        ) {
            if (imageView == null || url.isNullOrEmpty() || context == null) return
            val requestOptions = if (placeholderDrawableId != null) {
                RequestOptions().priority(Priority.IMMEDIATE).placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId)
            } else {
                RequestOptions().priority(Priority.IMMEDIATE)
            }
            // A numeric url is a drawable resource id, one starting with "#" is a color.
            url.toIntOrNull()?.let {
                Glide.with(context).load(it).apply(requestOptions).into(imageView)
                return
            }

            if (url.startsWith("#")) {
                try {
                    // This sets the view's background color only. Any image already in the view
                    // stays.
                    imageView.setBackgroundColor(Color.parseColor(url))
                    return
                } catch (e: Exception) {
                }
            }
            Glide.with(context).load(url).apply(requestOptions).into(imageView)
        }

        fun loadImage(
            context: Context?,
            imageView: ImageView?,
            imageRes: Int?,
            placeholderDrawableId: Int? = R.drawable.img_loading_vertical_v4
        ) {
            if (imageView == null || context == null) return
            val requestOptions = if (placeholderDrawableId != null) {
                RequestOptions().priority(Priority.IMMEDIATE).placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId)
            } else {
                RequestOptions().priority(Priority.IMMEDIATE)
            }
            // A null imageRes is a null model, so Glide shows the error drawable, which is the
            // placeholder when one is given.
            Glide.with(context).load(imageRes).apply(requestOptions).into(imageView)
        }

        fun loadImageNoPlaceholder(context: Context?, imageView: ImageView?, drawableRes: Int) {
            if (imageView == null || context == null) return
            val requestOptions = RequestOptions().priority(Priority.IMMEDIATE)
            Glide.with(context).load(drawableRes).apply(requestOptions).into(imageView)
        }

        fun loadImageNoPlaceholder(context: Context?, imageView: ImageView?, url: String?) {
            if (imageView == null || isEmpty(url) || context == null) return
            val requestOptions = RequestOptions().priority(Priority.IMMEDIATE)
            Glide.with(context).load(url).apply(requestOptions).into(imageView)
        }

        fun loadImageNoPlaceHolder(
            context: Context?,
            view: View?,
            url: String?
        ) {
            if (view == null || context == null) return
            if (url == null || url.isEmpty()) return
            val requestOptions = RequestOptions().priority(Priority.HIGH)
            Glide.with(context).load(url).apply(requestOptions)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // The drawable goes to the background, so this works for any View, not
                        // just an ImageView.
                        view.background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        fun loadImageNoPlaceHolder(context: Context?,
                                   view: View?,
                                   drawableId: Int) {
            if (view == null) return
            // Ids below 1 are skipped because they cannot be valid resources. context must be
            // non-null here, because of the !!.
            if (drawableId < 1) return
            val requestOptions = RequestOptions().priority(Priority.NORMAL)
            Glide.with(context!!).load(drawableId).apply(requestOptions)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        fun loadImage(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            isRoundedCorner: Boolean,
            radiusDp: Int,
            placeholderDrawableId: Int = R.drawable.img_loading_vertical_v4
        ) {
            if (imageView == null) return
            // context must be non-null whenever the url is empty or corners are rounded, because
            // of the !! below.
            if (isEmpty(url)) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context!!, placeholderDrawableId))
                return
            }
            // This path passes no placeholder on, so the url overload's default placeholder
            // applies instead of placeholderDrawableId.
            if (!isRoundedCorner) {
                loadImage(context, imageView, url)
                return
            }
            // The radius is given in dp and turned into pixels for RoundedCorners. CenterCrop runs
            // first so the corners are cut on the cropped image.
            val radiusPx = convertDpToPixel(radiusDp.toFloat(), context!!)
            val requestOption = RequestOptions().transform(
                CenterCrop(), RoundedCorners(radiusPx.toInt())
            ).priority(Priority.IMMEDIATE)
                .placeholder(placeholderDrawableId)
                .error(placeholderDrawableId)
            Glide.with(context)
                .load(url)
                .apply(requestOption)
                .into(imageView)
        }

        fun loadImageSize(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            isRoundedCorner: Boolean,
            radiusDp: Int,
            placeholderDrawableId: Int = R.drawable.img_loading_vertical_v4,
            width: Int = 0,
            height: Int = 0
        ) {
            // A zero width or height means no size override. The non-rounded branch below also
            // loads without the override.
            if (width == 0 || height == 0)
                loadImage(
                    context,
                    imageView,
                    url,
                    isRoundedCorner,
                    radiusDp,
                    placeholderDrawableId
                )
            else {
                if (imageView == null) return
                if (isEmpty(url)) {
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context!!,
                            placeholderDrawableId
                        )
                    )
                    return
                }
                if (!isRoundedCorner) {
                    loadImage(context, imageView, url)
                    return
                }
                val radiusPx = convertDpToPixel(radiusDp.toFloat(), context!!)
                val requestOption = RequestOptions().transform(
                    CenterCrop(), RoundedCorners(radiusPx.toInt())
                ).priority(Priority.IMMEDIATE)
                    .placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId).override(width, height)
                Glide.with(context)
                    .load(url)
                    .apply(requestOption)
                    .into(imageView)
            }
        }
    }
}
