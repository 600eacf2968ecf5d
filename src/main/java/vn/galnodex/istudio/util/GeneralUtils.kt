/*
 * Gathers app-wide helpers in one companion object: Glide image loading into views or callbacks,
 * date, text and money formatting, dialogs and bottom sheets, routing by a popup's content type,
 * status-bar styling, local file paths, and a notification socket that turns server events into
 * system notifications and balance updates. Most methods take a nullable Context or Activity and
 * return early when it is null, so callers can pass whatever they hold. The companion's mutable
 * fields are process-wide state shared by many calls: canShowPopUp and isFirstLogin gate popups,
 * while typeShowNotify, dataPopup and dataWebViewSocket hold pending work that the show methods
 * consume and then clear. buttonMenu and bubbleDialog tie the bubble dialog to a menu view
 * elsewhere on screen. Popups flow from showPopupType or showPopupSocket through the private
 * showPopup into clickPopup, which picks a screen by contentType.
 */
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
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.core.content.FileProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.model.ItemPopUp
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.listener.OnClickPopupListener
import vn.galnodex.istudio.svg.SvgSoftwareLayerSetter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.gameShow.GameIOFragment
import vn.go.dradevia.gameShow.ItemMultiGame
import vn.go.dradevia.gameShow.ItemSocket
import vn.galnodex.istudio.digitalSignage.SupportDigitalSignageFragmentV4
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.fcm.MyFirebaseData
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.CheckInFragmentV4
import vn.galnodex.istudio.v4HunterChip.DetailCampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.ItemCampaignV4
import vn.galnodex.istudio.v4HunterChip.UpdloadMediaFileFragmentV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.text.format.Formatter
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.glide.slider.library.SliderLayout
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import kotlin.text.Regex
import vn.go.dradevia.util.ItemObject
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.fragment.MyDialogFragment
import vn.galnodex.istudio.theme.ThemeListTT
import android.widget.LinearLayout
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.service.RequestParams
import android.content.DialogInterface
import android.content.res.Configuration
import android.text.method.ScrollingMovementMethod
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.customView.TypeWriterTextView
import vn.galnodex.istudio.listener.OnCancelListener
import vn.galnodex.istudio.voucher.OnDialogButtonVoucherListener
import android.webkit.CookieManager
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import vn.go.dradevia.util.GameUtils
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.ServiceGameManager
import vn.galnodex.istudio.activity.DetailVideoActivity
import vn.galnodex.istudio.fragment.SupportDialogBottomFragment
import vn.galnodex.istudio.listener.OnLoginFormListener
import android.content.ActivityNotFoundException
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.view.WindowCompat
import org.json.JSONObject
import vn.go.dradevia.gameShow.IconFragment
import vn.go.fenvibex.app.AppUtil
import vn.galnodex.istudio.digitalSignage.SocketDSManager
import vn.galnodex.istudio.fragment.ShareUserFragment
import vn.galnodex.istudio.listener.OnFingerPrintListener
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.BitmapFactory
import android.os.Parcelable
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import org.json.JSONArray
import org.json.JSONException
import vn.go.dradevia.gameShow.ItemUserGame
import vn.go.dradevia.service.SocketIOManager
import vn.galnodex.istudio.activity.HandleNotificationActivity
import vn.galnodex.istudio.fragment.WebViewDialogBottomFragment
import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.drawToBitmap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.HashMap
import vn.go.dradevia.util.AppUtils

// Shared state and helpers for text, clipboard, network, keyboard and Glide image loading.
class GeneralUtils() {
    /**
     * Receives the Drawable from loadImageDrawableListener, among others. A null argument from
     * that method means the request was never started because the context or URL was missing. A
     * failed Glide load makes no call at all, because its target does not override onLoadFailed.
     */
    interface OnLoadImageListener {
        fun onResourceReady(resource: Drawable?)
    }

    /**
     * Receives the bitmap from loadImageBitmapListener. null means the context or URL was missing
     * and nothing was loaded. A failed load makes no call, so code that waits on this callback,
     * such as the image dialogs below, shows nothing when the download fails.
     */
    interface OnLoadImageBitmapListener {
        fun onResourceReady(resource: Bitmap?)
    }

    /**
     * Result of loadImageBitmapListenerAndSave. isSuccess true comes with the loaded bitmap. false
     * comes with a null bitmap, both when the input was missing and when Glide reports a failed
     * load, so the caller always hears back once the load ends.
     */
    interface OnLoadAndSaveImageListenner {
        fun onLoadedImage(isSuccess: Boolean?, bitmap: Bitmap?, path: String?)
    }
    companion object {
        /**
         * Cleared by showPopup the first time a login-type popup is let through. Later login-type
         * popups are then skipped until something sets this back to true.
         */
        var isFirstLogin: Boolean = true
        /**
         * Gate checked first by showPopup. It is set false while a full-image popup is up and
         * restored after 5 seconds, or sooner by clickPopup when navigation starts from
         * GeneralActivityV4.
         */
        var canShowPopUp = true
        /**
         * Popup JSON waiting to be shown. showPopupSocket clears it before parsing it, so each
         * stored value is shown at most once.
         */
        var dataPopup: String? = null
        /**
         * JSON with "url", "width" and "height" waiting for showWebViewDialogSocket, which clears
         * it as soon as it reads it.
         */
        var dataWebViewSocket: String? = null
        /**
         * Process-wide flag with a public setter. This object only declares it and does not read
         * it.
         */
        var isShowLogin = false
        /**
         * showTextBubleDialog dismisses whatever dialog is held here before showing its own, and
         * its dismiss listener sets this back to null.
         */
        var bubbleDialog: Dialog? = null
        /**
         * Menu view registered by setButtonMenu. showTextBubleDialog hides it while a bubble is
         * up, lines its own menu icon up with this view's bottom margin, and shows it again when
         * the bubble is dismissed.
         */
        var buttonMenu: View? = null
        /**
         * When true, the bubble's menu icon margin is this view's bottom margin minus the portrait
         * navigation bar height. When false, the margin is copied as is.
         */
        var isButtonMenuOnGlobal: Boolean = false
        var enableShowDialogConfirm: Boolean = true
        /**
         * Wall-clock milliseconds of the last getConfig call. It throttles that method to one
         * request per 30 seconds. It starts at 0, so the first call always goes through.
         */
        var timeGetConfig: Long = 0L
        /**
         * Read and written only through isUpdateUser() and setUpdateUser(), which keep it private
         * to this object.
         */
        private var isUpdateUser: Boolean = false
        /**
         * Read and written only through isShowDialogNotify() and setShowDialogNotify().
         */
        private var isShowDialogNotify: Boolean = false
        /**
         * Pending notification type. showClickNotify and showNotifyVoucherPointTT read it and
         * reset it to null, so each value is acted on once.
         */
        var typeShowNotify: String? = null
        /**
         * Set on the first checkShowUpdateName call that has an activity, so the name prompt check
         * runs once per process.
         */
        var showCheckName: Boolean = false
        /**
         * Last requested status-bar text lightness. setFullStatusTransparent uses it when no value
         * is passed, and setTextStatusBars keeps it current.
         */
        var currentIsTextLightStatusBar: Boolean = true

        // Null, or only spaces and control characters, counts as empty.
        fun isEmpty(data: String?): Boolean {
            // The predicate drops every leading and trailing character at or below U+0020. For
            // example "\t\n " trims to "" and returns true, while " a " trims to "a" and returns
            // false.
            return (data ?: "").trim { it <= ' ' }.isEmpty()
        }

        /**
         * Replaces the system's primary clip with str as plain text. "label" is only the clip's
         * description and is not part of the copied value. A null activity copies nothing.
         */
        fun coppyToClipboard(activity: Activity?, str: String) {
            if (activity == null) return
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", str)
            clipboard.setPrimaryClip(clip)
        }

        /**
         * Checks only the currently active network through the application context's
         * ConnectivityManager. No active network, or one that is not connected, returns false, and
         * so does a null context.
         */
        fun isNetworkConnect(context: Context?): Boolean {
            if (context == null) return false
            val conMgr = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = conMgr.getActiveNetworkInfo()
            if (netInfo == null || !netInfo.isConnected()) {
                return false
            }
            return true
        }

        /**
         * Loads url as a Bitmap at high priority into a CustomTarget, and hands the decoded bitmap
         * to the listener on success. A missing context or URL reports null immediately.
         * onLoadCleared is empty, so a listener that keeps the bitmap must not rely on it after
         * Glide clears or reuses the target's resource.
         */
        fun loadImageBitmapListener(
            context: Context?,
            url: String?,
            onLoadImageBitmapListener: OnLoadImageBitmapListener?
        ) {
            if (context == null || url.isNullOrEmpty()) {
                onLoadImageBitmapListener?.onResourceReady(null)
                return
            }
            val requestOptions = RequestOptions().priority(Priority.HIGH)
            Glide.with(context).asBitmap().load(url).apply(requestOptions)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onLoadImageBitmapListener?.onResourceReady(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Drawable twin of loadImageBitmapListener. It follows the same rules: it reports null at
         * once on missing input, makes no call on failure, and does nothing on clear.
         */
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
         * Zero-pads a number to two digits when isTwo is true, and to three otherwise. Examples:
         * (7, true) gives "07", (7) gives "007", (42) gives "042" and (123) gives "123". Values
         * already at or above the width are printed unchanged.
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
         * Starts a one-second CountDownTimer toward the wall-clock time timeEnd and writes hours,
         * minutes and seconds into the given views. The caller owns the returned timer and should
         * cancel it when the views go away. A null return means the end time has already passed;
         * in that case the time views, the parent and the day view have been hidden.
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
            // Remaining time is measured against System.currentTimeMillis, so timeEnd must be an
            // epoch timestamp in milliseconds rather than a duration.
            val timeLeft = timeEnd - System.currentTimeMillis()
            if (timeLeft <= 0) {
                textMinute?.visibility = View.GONE
                textHourView?.visibility = View.GONE
                textSecond?.visibility = View.GONE
                parent?.visibility = View.GONE
                textDay?.visibility = View.GONE
                return null
            }
            // The day fields are always hidden, so hours keep counting past 24. For example, 90061
            // seconds left shows 25, 01 and 01.
            textDay?.visibility = View.GONE
            viewSubDay?.visibility = View.GONE
            timer = object : CountDownTimer(timeLeft, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer math on whole seconds. With 3725 s left, hours are 3725 / 3600 = 1,
                    // minutes are (3725 % 3600) / 60 = 2 and seconds are 3725 % 60 = 5, shown as
                    // 01, 02 and 05.
                    val totalSeconds = millisUntilFinished / 1000
                    textHourView?.text = formatIndex((totalSeconds / 3600).toInt(), true)
                    textMinute?.text = formatIndex(((totalSeconds % 3600) / 60).toInt(), true)
                    textSecond?.text = formatIndex((totalSeconds % 60).toInt(), true)
                }

                // The last onTick can still report a second or more left when the timer ends, so
                // the finish callback writes 00 into all three fields explicitly.
                override fun onFinish() {
                    textHourView?.text = formatIndex(0, true)
                    textMinute?.text = formatIndex(0, true)
                    textSecond?.text = formatIndex(0, true)
                }
            }
            timer.start()
            return timer
        }

        /**
         * A placeholder id of 0 or less means no placeholder and no error image. Otherwise the
         * same drawable serves while loading and after a failure. CircleCrop crops the image to a
         * circle, e.g. for avatars.
         */
        fun loadImageCircle(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            placeholderDrawableId: Int
        ) {
            if (context == null || imageView == null) return
            // Both branches use NORMAL priority, below the IMMEDIATE priority of the plain
            // loadImage helpers.
            val requestOptions = if (placeholderDrawableId <= 0) {
                RequestOptions().transform(CircleCrop()).priority(Priority.NORMAL)
            } else {
                RequestOptions().transform(CircleCrop()).placeholder(placeholderDrawableId)
                    .error(placeholderDrawableId).priority(Priority.NORMAL)
            }
            Glide.with(context).load(url).apply(requestOptions).into(imageView)
        }

        /**
         * Loads url as a bitmap at high priority. On success it puts the bitmap into imageView, if
         * one is given, and reports it. A failed load, or a missing context or URL, reports false
         * with a null bitmap. placeholderDrawableId, when given, is used as both placeholder and
         * error image in the request.
         */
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
                        // The bitmap is set directly on the view, so it is shown without any Glide
                        // transformation or fit logic.
                        imageView?.setImageBitmap(resource)
                        onLoadAndSaveImageListenner?.onLoadedImage(true, resource, null)
                    }

                    // Overriding onLoadFailed is what makes this helper report failures; the other
                    // CustomTarget helpers in this object stay silent when a load fails.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onLoadAndSaveImageListenner?.onLoadedImage(false, null, null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Same as the URL variant, but loads a drawable resource id through Glide so the circle
         * crop and placeholder rules also apply to local images.
         */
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

        /**
         * Posts the work to the EditText's message queue so focus and the show request run after
         * the view is attached. SHOW_IMPLICIT marks the request as not explicitly made by the
         * user.
         */
        fun showKeyboardFocus(activity: Activity?, editText: EditText?) {
            if (activity == null || editText == null) return
            editText.post {
                editText.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        /**
         * Same as showKeyboardFocus but waits delayMs before asking. The default of 0 still defers
         * the work to the next pass of the view's queue.
         */
        fun showKeyboardDelay(activity: Activity?, editText: EditText?, delayMs: Long = 0) {
            if (activity == null || editText == null) return
            editText.postDelayed({
                editText.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }, delayMs)
        }

        /**
         * Acts only when isShowKeyboard sees a visible input window, because toggleSoftInput flips
         * the keyboard's state and would open it if called while it is hidden. When the visibility
         * check fails, this method does nothing.
         */
        fun hideKeyboard(context: Context?) {
            if (context == null) return
            if (isShowKeyboard(context)) {
                val inputMethodManager: InputMethodManager =
                    context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
        }

        /**
         * Placeholder and error image default to the vertical loading drawable; pass null to load
         * without one. IMMEDIATE is Glide's highest request priority. A null imageView, a null
         * context, or a null or empty url ends the call without touching the view.
         */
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
                // Example: "123" is read as a resource id and loaded through Glide, so a string
                // field can carry local drawables.
                Glide.with(context).load(it).apply(requestOptions).into(imageView)
                return
            }

            // "#FF0000" paints the background red. A string such as "#zzz" makes Color.parseColor
            // throw; the exception is caught and the text then falls through to a normal Glide
            // load as a URL.
            if (url.startsWith("#")) {
                try {
                    // Only the background changes. An image already in the view stays on top of
                    // the new color.
                    imageView.setBackgroundColor(Color.parseColor(url))
                    return
                } catch (e: Exception) {
                }
            }
            Glide.with(context).load(url).apply(requestOptions).into(imageView)
        }

        /**
         * Resource-id variant with the same placeholder rules. A null imageRes is handed to Glide
         * as is.
         */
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
            Glide.with(context).load(imageRes).apply(requestOptions).into(imageView)
        }

        /**
         * Loads a drawable resource at IMMEDIATE priority with no placeholder and no error image,
         * so the view keeps its previous content until the new image arrives.
         */
        fun loadImageNoPlaceholder(context: Context?, imageView: ImageView?, drawableRes: Int) {
            if (imageView == null || context == null) return
            val requestOptions = RequestOptions().priority(Priority.IMMEDIATE)
            Glide.with(context).load(drawableRes).apply(requestOptions).into(imageView)
        }

        /**
         * Uses isEmpty, so a whitespace-only url is skipped along with null and "".
         */
        fun loadImageNoPlaceholder(context: Context?, imageView: ImageView?, url: String?) {
            if (imageView == null || isEmpty(url) || context == null) return
            val requestOptions = RequestOptions().priority(Priority.IMMEDIATE)
            Glide.with(context).load(url).apply(requestOptions).into(imageView)
        }

        /**
         * Sets the loaded Drawable as the view's background, so any View, not only an ImageView,
         * can show a remote image. onLoadCleared is empty, so the background stays after Glide
         * clears the target.
         */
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
                        view.background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Resource-id version of the background loader. Ids below 1 are ignored, and context must
         * not be null because it is dereferenced with !!.
         */
        fun loadImageNoPlaceHolder(context: Context?,
                                   view: View?,
                                   drawableId: Int) {
            if (view == null) return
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

        /**
         * An empty url shows the placeholder directly, without Glide. Without rounding, the call
         * goes to loadImage(context, imageView, url), which uses that method's own default
         * placeholder rather than placeholderDrawableId. context must be non-null on both of these
         * paths.
         */
        fun loadImage(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            isRoundedCorner: Boolean,
            radiusDp: Int,
            placeholderDrawableId: Int = R.drawable.img_loading_vertical_v4
        ) {
            if (imageView == null) return
            if (isEmpty(url)) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context!!, placeholderDrawableId))
                return
            }
            if (!isRoundedCorner) {
                loadImage(context, imageView, url)
                return
            }
            // radiusDp is converted with densityDpi / 160. For example, 8 dp at 420 dpi gives 21
            // px. CenterCrop runs before RoundedCorners, so the corners are cut from the
            // already-cropped frame.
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

        /**
         * A width or height of 0 means no fixed size, and the call falls back to the rounded
         * loadImage. Otherwise it repeats that logic with override(width, height), so Glide
         * decodes to that exact pixel size instead of the view's measured size. The override
         * applies only on the rounded path; the non-rounded branch again delegates to the plain
         * loader.
         */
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

        /**
         * Loads as a Bitmap with the loading drawable as placeholder and error image, and hands
         * the result to ImageFitTarget for the given view. URLs that are null, empty or
         * whitespace-only are skipped before any request is made.
         */
        @SuppressLint("CheckResult")
        fun loadImagefitImageview(activity: Context?, url: String?, imageView: ImageView?) {
            if (url == null || url.trim { it <= ' ' } == "" || imageView==null||activity==null) {
                return
            }
            val options = RequestOptions()
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.img_loading_vertical_v4)
                .error(R.drawable.img_loading_vertical_v4)
            Glide.with(activity).asBitmap()
                .load(url)
                .apply(options)
                .into(ImageFitTarget(imageView))
        }

        /**
         * Resource-id twin of the URL version above. It needs an Activity, and a null resource id
         * is skipped.
         */
        @SuppressLint("CheckResult")
        fun loadImagefitImageview(activity: Activity?, drawableRes: Int?, imageView: ImageView?) {
            if (drawableRes == null || imageView==null||activity==null) {
                return
            }
            val options = RequestOptions()
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.img_loading_vertical_v4)
                .error(R.drawable.img_loading_vertical_v4)
            Glide.with(activity).asBitmap()
                .load(drawableRes)
                .apply(options)
                .into(ImageFitTarget(imageView))
        }

        /**
         * Decodes the URL as a PictureDrawable with a cross-fade and attaches
         * SvgSoftwareLayerSetter as the request listener. context and imageView are dereferenced
         * with !!, so both must be non-null.
         */
        @SuppressLint("CheckResult")
        fun loadImageSVGNoPlaceHolder(context: Context?, imageView: ImageView?, url: String?) {
            Glide.with(context!!)
                .`as`(PictureDrawable::class.java)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(SvgSoftwareLayerSetter())
                .load(Uri.parse(url))
                .into(imageView!!)
        }

        /**
         * The memory cache is skipped outright, and the current-time signature creates a new disk
         * cache key on every call, so no earlier result is ever reused. This fits images whose URL
         * stays the same while the content behind it changes.
         */
        @SuppressLint("CheckResult")
        fun loadImageListenerNoPlaceholderNocache(
            context: Context?,
            url: String?,
            imageView: ImageView?
        ) {
            if (context == null || isEmpty(url) || imageView == null) return
            val options = RequestOptions()
                .priority(Priority.IMMEDIATE)
            Glide.with(context).load(url)
                .apply(options)
                .skipMemoryCache(true)
                .signature(ObjectKey(System.currentTimeMillis().toString()))
                .into(imageView)
        }

        /**
         * Listener form of the no-cache load, delivered through NoCacheListenerTarget. context
         * must be non-null.
         */
        fun loadImageListenerNoPlaceholderNocache(
            context: Context?,
            url: String?,
            onLoadImageListener: OnLoadImageListener?
        ) {
            val options = RequestOptions()
                .placeholder(R.drawable.img_loading_vertical_v4)
                .error(R.drawable.img_loading_vertical_v4)
                .priority(Priority.NORMAL)
            Glide.with(context!!)
                .load(url)
                .apply(options)
                .skipMemoryCache(true)
                .signature(ObjectKey(System.currentTimeMillis().toString()))
                .into(object : NoCacheListenerTarget(onLoadImageListener) {})
        }

        /**
         * Disk and memory caches are bypassed only when placeholderDrawableId is positive. With 0
         * or less, the request is an ordinary cached circle load. context and imageView must be
         * non-null.
         */
        fun loadImageCircleClearCache(
            context: Context?,
            imageView: ImageView?, url: String?, placeholderDrawableId: Int
        ) {
            val options =
                if (placeholderDrawableId <= 0) RequestOptions().transform(CircleCrop())
                    .priority(Priority.NORMAL)
                else
                    RequestOptions()
                        .transform(CircleCrop())
                        .placeholder(placeholderDrawableId)
                        .error(placeholderDrawableId)
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)


            Glide
                .with(context!!)
                .load(url)
                .apply(options)
                .into(imageView!!)


        }

        /**
         * Loads a local File at IMMEDIATE priority, cropped to a circle when isCircle is true.
         * context and imageView must be non-null.
         */
        @SuppressLint("CheckResult")
        fun loadImage(context: Context?, imageView: ImageView?, file: File?, isCircle: Boolean) {
            var options =
                RequestOptions().priority(Priority.IMMEDIATE)
            if (isCircle) options =
                options.transform(CircleCrop())
            val requestBuilder = Glide.with(context!!).load(file).apply(options)
            requestBuilder.into(imageView!!)
        }

        /**
         * Writes the bitmap as a quality-100 JPEG, named by the current millisecond time, into a
         * subfolder of the app-specific external files directory, and returns its absolute path.
         * It returns null when there is no context or the folder cannot be created. When
         * isAddGallery is true, the file is also announced to the media scanner.
         */
        fun saveImage(
            context: Context?,
            image: Bitmap,
            isAddGallery : Boolean = false
        ): String? {
            context?:return null

            val imageFileName = System.currentTimeMillis().toString() + ".jpg"
            val storageDir = File(
                context.getExternalFilesDir(null)
                    .toString() + "/Folder Name"
            )
            var success = true
            // mkdirs also creates missing parent folders. It returns false on failure, and then
            // the method returns null.
            if (!storageDir.exists()) {
                success = storageDir.mkdirs()
            }
            if (success) {
                val imageFile = File(storageDir, imageFileName)
                val savedImagePath = imageFile.absolutePath
                try {
                    val fOut: OutputStream = FileOutputStream(imageFile)
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                    fOut.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Errors from registering the file with the gallery, such as FileProvider
                // rejecting the path, are swallowed, so the saved path is still returned.
                if(isAddGallery){
                    try {
                        galleryAddPic(context, savedImagePath)
                    } catch (e: Exception) {
                    }
                }


                return savedImagePath
            }
            return null
        }

        /**
         * Broadcasts a media-scan request for the file using a FileProvider content URI. The
         * authority passed is the package name, so the manifest's FileProvider must declare
         * exactly that authority, or getUriForFile throws.
         */
        private fun galleryAddPic(context: Context?, imagePath: String) {
            context?:return
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val f = File(imagePath)
            val contentUri: Uri = FileProvider.getUriForFile(context.applicationContext, context.packageName, f)
            mediaScanIntent.data = contentUri
            context.sendBroadcast(mediaScanIntent)
        }

        fun getDateTime(strDate: String?): Date {
            var date: Date? = null
            // New formatters are built on every call, so no SimpleDateFormat instance is shared
            // between threads. Both patterns read the text in the device's default time zone.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            val format2 = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss",
                Locale.ENGLISH)
            // Falls back to the space-separated form, then to the current time
            date = try {
                format.parse(strDate)
            } catch (e: Exception) {
                try {
                    format2.parse(strDate)
                } catch (e: Exception) {
                    Date()
                }
            }
            return date
        }

        /**
         * Returns -1 for null or empty input and 0 when parsing fails. Otherwise it returns epoch
         * milliseconds for the text read as "yyyy-MM-dd'T'HH:mm:ss" in the default time zone. Only
         * the 'T' form is accepted here, unlike getDateTime.
         */
        fun getTimeInMilliSeconds(strDate: String?): Long {
            try {
                if (strDate.isNullOrEmpty()) return -1
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                return format.parse(strDate).time
            }catch (e:Exception){
                e.printStackTrace()
                return 0
            }

        }

        /**
         * Builds a lowercase, accent-free, hyphenated slug. NFD splits accented letters into a
         * base letter plus combining marks, and the regex deletes the marks. Example: "Bóng Đá"
         * becomes "Bong Đa", then "bong đa", then "bong-đa", and finally "bong-da". Any exception
         * yields "".
         */
        fun toKhongDau(str: String?): String {
            return try {
                val temp = Normalizer.normalize(str, Normalizer.Form.NFD)
                val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                // The "đ" replacement runs after lowercasing, so an uppercase "Đ", which NFD
                // leaves intact, is first lowered to "đ" and then turned into "d".
                pattern.matcher(temp).replaceAll("").lowercase(Locale.ROOT)
                    .replace(" ", "-")
                    .replace("đ", "d")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

        }

        /**
         * A strDate that falls on the current calendar day returns the localized "today" string;
         * any other day returns it as dd-MM-yyyy. Unparseable input is read as now by getDateTime,
         * so it also returns the today string.
         */
        fun getDateString(context: Context, strDate: String?): String {
            try {
                val date = getDateTime(strDate)
                val nowDate = Date()
                val format2 = SimpleDateFormat("dd-MM-yyyy",
                    Locale.ENGLISH)
                val result = format2.format(date)
                val nowStr = format2.format(nowDate)
                return if (result == nowStr) context.getString(R.string.today) else result
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Formats the current moment as dd.MM.yyyy in the default time zone.
         */
        fun getCurrentDate(): String? {
            try {
                val nowDate = Date()
                val format2 = SimpleDateFormat("dd.MM.yyyy",
                    Locale.ENGLISH)
                return format2.format(nowDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Formats now in the server's "yyyy-MM-dd'T'HH:mm:ss" pattern, the same pattern
         * getDateTime parses first. Local time is used, with no zone suffix.
         */
        fun getCurrentDateStringFormatServer():String{
            val nowDate = Date()
            val format2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.ENGLISH)
            return format2.format(nowDate)
        }

        /**
         * Same server pattern, for a given epoch-milliseconds value.
         */
        fun getDateStringFormatServer(milliseconds:Long):String{
            val nowDate = Date(milliseconds)
            val format2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.ENGLISH)
            return format2.format(nowDate)
        }

        /**
         * Any reflection failure, such as the hidden method being absent on a platform version,
         * reports false. hideKeyboard(Context) then does nothing.
         */
        fun isShowKeyboard(context: Context): Boolean {
            val inputMethod by lazy { context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
            // Keyboard height is only exposed through a hidden InputMethodManager method
            return try {
                val m = InputMethodManager::class.java.getMethod("getInputMethodWindowVisibleHeight")
                val height = m.invoke(inputMethod) as Int
                height > 0
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Returns only the HH:mm part of the parsed time. Unparseable input falls back to now
         * inside getDateTime, so it returns the current hour and minute rather than "".
         */
        fun getTimeString(strDate: String?): String {
            try {
                val date = getDateTime(strDate)
                val format2 = SimpleDateFormat("HH:mm",
                    Locale.ENGLISH)
                return format2.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Renders HTML and returns the plain text without markup. For example, "<b>Hi</b> &amp;
         * bye" gives "Hi & bye". Any exception yields "".
         */
        fun getTextHtml(str: String?): String {
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY).toString()
                } else {
                    Html.fromHtml(str).toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""

        }

        /**
         * Current time as "HH:mm dd/MM/yyyy". A call with no arguments resolves to this overload.
         */
        fun getCurrentDateString(): String? {
            val nowDate = Date()
            val format2 = SimpleDateFormat("HH:mm' 'dd/MM/yyyy",
                Locale.ENGLISH)
            return format2.format(nowDate)
        }

        /**
         * Picked only when a pattern is passed, because Kotlin prefers the candidate that needs no
         * default values. The pattern follows SimpleDateFormat rules, and a malformed pattern
         * throws.
         */
        fun getCurrentDateString(pattern:String="HH:mm' 'dd/MM/yyyy"): String? {
            val nowDate = Date()
            val format2 = SimpleDateFormat(pattern,
                Locale.ENGLISH)
            return format2.format(nowDate)
        }

        /**
         * Groups the integer part with the default locale's separators and appends " Đ". For
         * example, "1500000" gives "1,500,000 Đ" under an English locale. Fractions are rounded
         * away, so "1234.56" gives "1,235 Đ". Empty or non-numeric input gives "0 Đ".
         */
        fun moneyFormat(amount:String?):String{
            try {
                if(amount.isNullOrEmpty()) return "0 Đ"
                val formatter = DecimalFormat("###,###,###")
                return "${formatter.format(amount.toDouble())} Đ"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "0 Đ"
        }

        /**
         * Wraps s in a font tag for getHtmlFormat and setHtmlTextView to color. For example, ("5",
         * "#FF0000") gives <font color='#FF0000'>5</font>. An empty s gives "" rather than an
         * empty tag.
         */
        fun changeColorHTMLString(s:String?, hexColorString:String?):String{
            if(s.isNullOrEmpty()) return ""
            return "<font color='$hexColorString'>$s</font>"
        }

        /**
         * Null text becomes "", so the return value is a Spanned built from an empty string rather
         * than null. Android N and later use the legacy mode so older-style paragraph spacing is
         * kept.
         */
        fun getHtmlFormat(text: String?): Spanned? {
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (text == null) "" else text
            } else {
                if (text == null) "" else text
            }
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    data,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(data)
            }
        }

        /**
         * Null or empty text leaves the view's current text unchanged instead of clearing it.
         */
        fun setHtmlTextView(text: String?, textView: TextView?) {
            if (text.isNullOrEmpty()) return
            textView?.text = getHtmlFormat("$text")
        }

        /**
         * Drops hours. For example, 3725 s gives min = 3725 / 60 % 60 = 2 and sec = 5, printed as
         * "02:05".
         */
        fun convertSecondsToMmSs(seconds: Long):String {
            val sec = seconds % 60
            val min = seconds / 60 % 60
            return String.format("%02d:%02d", min, sec)
        }

        /**
         * Truncates to hundredths of a second. For example, 1234 ms gives 1234 / 10 = 123, and 123
         * / 100f = 1.23. 1239 ms also gives 1.23.
         */
        fun convertMsToSecond(milliseconds:Long):Float{
            val millis = (milliseconds / 10).toInt()
            var seconds = millis / 100f
            return seconds
        }

        /**
         * Int convenience overload. The result is still a Float, which callers round as needed.
         */
        fun convertDpToPixel(dp: Int, context: Context?) = convertDpToPixel(dp.toFloat(), context)

        /**
         * Pixels are dp × densityDpi / 160. For example, 8 dp at 480 dpi gives 24 px. A null
         * context gives 0.
         */
        fun convertDpToPixel(dp: Float, context: Context?): Float {
            if(context == null) return 0F
            val resources = context.resources
            val metrics = resources.displayMetrics
            return dp * (metrics.densityDpi / 160f)
        }

        /**
         * Inverse of convertDpToPixel. For example, 24 px at 480 dpi gives 8 dp.
         */
        fun convertPxToDp(px: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            return px / (metrics.densityDpi / 160f)
        }

        /**
         * Parses popup JSON with the lenient Gson from getGson and passes it to the object-based
         * showPopup. A destroyed or finishing activity, or empty data, is ignored.
         */
        private fun showPopup(activity: Activity?, data: String?){
            if(activity == null || activity.isDestroyed || activity.isFinishing || data.isNullOrEmpty()) return
            val itemPopUp = getGson().fromJson(data, ItemPopUp::class.java)
            showPopup(activity, itemPopUp)
        }

        /**
         * Picks one configured popup of the given type from the interactive config and shows it
         * through showPopup. A missing type or an empty popup list does nothing.
         */
        fun showPopupType(activity: Context?, type:String?, onClickPopupListener: OnClickPopupListener? = null){
            if(activity == null || type.isNullOrEmpty()) return
            val itemPopUpList = DBGameManager.getItemInteractiveConfig()?.itemPopUpList
            if(itemPopUpList.isNullOrEmpty()) return
            // Shuffles the config's own list in place, so which matching popup wins is random on
            // each call, and the stored order changes.
            Collections.shuffle(itemPopUpList)
            // Shows the first matching popup that has an image or a web link and fits the user's chip/voucher range
            itemPopUpList.forEach {
                if(it.type != type) return@forEach
                // A popup is eligible only with a full image starting with "http", or with
                // contentType "show_web" and data starting with "http". Anything else is skipped.
                if(it.fullImage?.startsWith("http") != true && (it.contentType != "show_web" || it.data?.startsWith("http") != true)) return@forEach
                // A bound of 0 or less is ignored. The minimums are inclusive and the maximums
                // exclusive: with minChip 100 and maxChip 500, users with 100 to 499 chips
                // qualify. Voucher bounds work the same on endows_count. With nobody logged in,
                // the popup qualifies only if all four bounds are 0 or less.
                val showByUser = DBManager.itemUser?.let { itemUser ->
                    (it.maxChip <= 0 || itemUser.chip < it.maxChip)
                            && (it.minChip <= 0 || itemUser.chip >= it.minChip)
                            && (it.maxVoucher <= 0 || itemUser.endows_count < it.maxVoucher)
                            && (it.minVoucher <= 0 || itemUser.endows_count >= it.minVoucher)
                }?: (it.minVoucher <= 0 && it.minChip <= 0 && it.maxChip <= 0 && it.maxVoucher <= 0)
                if(!showByUser) return@forEach
                showPopup(activity, it, onClickPopupListener)
                // Ends showPopupType after the first eligible popup, even if showPopup then
                // declines it because of its own gates.
                return
            }
        }

        /**
         * Applies the process-wide gates before anything is shown. A full image takes precedence
         * over text content, and an image-less show_web popup opens the web view directly.
         */
        private fun showPopup(
            activity: Context?,
            itemPopUp: ItemPopUp?,
            onClickPopupListener: OnClickPopupListener? = null
        ) {
            if (!canShowPopUp || activity == null || itemPopUp == null || (itemPopUp.contentType.isNullOrEmpty() && itemPopUp.fullImage.isNullOrEmpty())) {
                return
            }
            // Login prompts are dropped for a user who is already logged in.
            if (itemPopUp.contentType == "login" && DBManager.itemUser != null) {
                return
            }
            // A register popup shows only right after registration and consumes
            // UserLoginActivityV4.isRegister. A login popup is suppressed during registration and
            // otherwise shows only while isFirstLogin is still true.
            if (itemPopUp.type == "register") {
                if (UserLoginActivityV4.isRegister) {
                    UserLoginActivityV4.isRegister = false
                } else {
                    return
                }
            } else if (itemPopUp.type == "login") {
                if (UserLoginActivityV4.isRegister) {
                    return
                } else {
                    if (isFirstLogin) {
                        isFirstLogin = false
                    } else {
                        return
                    }
                }
            }
            if (itemPopUp.fullImage.isNullOrEmpty() && itemPopUp.contentType == "show_web" && !itemPopUp.data.isNullOrEmpty()) {
                GeneralActivityV4.showWebView(activity, itemPopUp.data)
                return
            }
            if (!itemPopUp.fullImage.isNullOrEmpty()) {
                // Block further popups for 5 seconds
                canShowPopUp = false
                // The re-open is posted on the main looper, so the 5-second window holds whichever
                // thread called this method.
                Handler(Looper.getMainLooper()).postDelayed({
                    canShowPopUp = true
                }, 5000)
                // The listener's cancel callback reports the dismissal to the caller's
                // onClickPopupListener, and its submit callback routes the popup through
                // clickPopup.
                showDialogImage(
                    activity,
                    true,
                    true,
                    itemPopUp.fullImage,
                    object : OnDialogButtonListener {
                        override fun onCLickCancelButton() {
                            onClickPopupListener?.onPopupDismiss(itemPopUp)
                        }

                        override fun onCLickSubmitButton() {
                            clickPopup(activity, itemPopUp)
                        }

                    })
                return
            }
            // Only action content types get an action button. For other types the dialog shows
            // just the skip button on the left.
            val rightButtonTitle =
                if (!itemPopUp.contentType.isNullOrEmpty() && (itemPopUp.contentType == "video" || itemPopUp.contentType == "web" ||
                            itemPopUp.contentType == "news" || itemPopUp.contentType == "live" || itemPopUp.contentType == "interactive"
                            || itemPopUp.contentType == "voucher" || itemPopUp.contentType == "point")
                ) {
                    "Xem ngay"
                } else {
                    null
                }
            // Uses the MyDialogFragment overload, because this popup can carry a video and a time
            // value.
            showDialogIncludeImage(
                activity,
                true,
                true,
                itemPopUp.title,
                itemPopUp.message,
                itemPopUp.image,
                itemPopUp.video,
                "Bỏ qua",
                rightButtonTitle,
                itemPopUp.time,
                object : OnDialogButtonListener {
                    override fun onCLickSubmitButton() {
                        clickPopup(activity, itemPopUp)
                    }
                })
        }

        /**
         * Handles a tap on a notification after the app's activity opens. Firebase data left in
         * DBManager.itemParcelable, if any, fills the popup's contentType, id and data, and is
         * then cleared. "DS_SUPPORT" opens the digital signage support sheet and needs a
         * FragmentActivity; every other type goes through clickPopup. typeShowNotify is reset to
         * null in both cases.
         */
        fun showClickNotify(activity: Activity?) {
            if (activity == null) {
                return
            }
            val itemPopUp = ItemPopUp(null, null, null, typeShowNotify)
            if (DBManager.itemParcelable is MyFirebaseData) {
                val firebaseData = (DBManager.itemParcelable as MyFirebaseData)
                itemPopUp.contentType = firebaseData.contentType
                itemPopUp.id = firebaseData.id
                itemPopUp.data = firebaseData.url
                DBManager.itemParcelable = null
            }
            if (typeShowNotify == "DS_SUPPORT") {
                val supportFragment = SupportDigitalSignageFragmentV4()
                supportFragment.show((activity as FragmentActivity).supportFragmentManager, supportFragment.tag)
            } else {
                clickPopup(activity, itemPopUp)
            }
            typeShowNotify = null
        }

        /**
         * Converts a news item into an ItemPopUp, using its id, image, content type and url, so
         * news taps share clickPopup's routing.
         */
        fun clickPopup(activity: Context?, itemNews: ItemNews?) {
            if (itemNews == null) {
                return
            }
            val itemPopUp = ItemPopUp(itemNews.id, itemNews.image, itemNews.contentType, itemNews.contentType, itemNews.url, itemNews.name)
            clickPopup(activity, itemPopUp)
        }

        /**
         * Routes a popup, deep link or notification to its screen by contentType. A null context
         * or an empty contentType does nothing, and so do "menu" and any type not listed.
         */
        fun clickPopup(context: Context?, itemPopUp: ItemPopUp) {
            if (context == null || itemPopUp.contentType.isNullOrEmpty()) {
                return
            }
            // Re-opens the popup gate on the main thread for navigation started from
            // GeneralActivityV4, except for the check-in, scan and upload flows, which leave
            // canShowPopUp as it is.
            if (context is GeneralActivityV4 && itemPopUp.contentType != "check_in" && itemPopUp.contentType != "check_point" && itemPopUp.contentType != "scan_qr" && itemPopUp.contentType != "checkin_qr" && itemPopUp.contentType != "upload_video" && itemPopUp.contentType != "upload_image") {
                Handler(Looper.getMainLooper()).post {
                    canShowPopUp = true
                }
            }
            when (itemPopUp.contentType) {
                "menu" -> {

                }
                "home" -> GeneralActivityV4.showMainDiscovery(context)
                "discovery" -> GeneralActivityV4.showMainDiscovery(context)
                "webView", "show_web", "interactive_web" -> GeneralActivityV4.showWebView(
                    context,
                    itemPopUp.data
                )
                "money", "wallet" -> showHistory(context, true, "money")
                "personal" -> GeneralActivityV4.showMainProfile(context)
                "my_voucher" -> GeneralActivityV4.showMainMyVoucher(context)
                "interactive", "live", "interactive_live" -> GeneralActivityV4.showMainInteractive(
                    context,
                    true,
                    null,
                    null,
                    if (itemPopUp.data.isNullOrEmpty()) ConstantTT.CHANEL_KEY else itemPopUp.data
                )
                "voucher", "interactive_voucher" -> GeneralActivityV4.showMainVoucherStore(context)
                "login" -> {
                    if (DBManager.itemUser != null) {
                        showToast(context, "Bạn đã đăng nhập!")
                    } else {
                        showLogin(context)
                    }
                }
                "mission" -> {
                    val bottomSheetFragment = CampaignFragmentV4.newInstance(null, true)
                    bottomSheetFragment.show(
                        (context as FragmentActivity).supportFragmentManager,
                        bottomSheetFragment.tag
                    )
                }
                "mission_detail" -> {
                    val bottomSheetFragment =
                        DetailCampaignFragmentV4.newInstance(ItemCampaignV4(itemPopUp.image, itemPopUp.contentType, itemPopUp.id ?: itemPopUp.data, itemPopUp.title), null, true)
                    bottomSheetFragment.show(
                        (context as FragmentActivity).supportFragmentManager,
                        bottomSheetFragment.tag
                    )
                }
                "chip", "point" -> showHistory(context, true)
                "game" -> {
                    if (DBManager.itemUser == null) {
                        // Logged-out users get a confirmation dialog whose submit callback opens
                        // the login screen.
                        showDialog(context as FragmentActivity, true, "Thông báo", "Vui lòng đăng nhập để sử dụng tính năng này", "Hủy", "Đăng nhập", object: OnDialogButtonListener {
                            override fun onCLickSubmitButton() {
                                showLogin(context)
                            }
                        })
                    } else {
                        // data must be JSON for an ItemMultiGame. The game ends countDown seconds
                        // from now: a countDown of 30 sets endTimeMs 30000 ms ahead, and a null
                        // countDown ends it immediately.
                        val itemGame = gson.fromJson(itemPopUp.data, ItemMultiGame::class.java)
                        if (itemGame == null) {
                            return
                        }
                        itemGame.endTimeMs = System.currentTimeMillis() + (itemGame.countDown ?: 0) * 1000
                        val itemSocket = ItemSocket()
                        itemSocket.itemMultiGame = itemGame
                        val gameIOFragmentV4 = GameIOFragment()
                        gameIOFragmentV4.channel = ConstantTT.CHANEL_KEY
                        val bundle = Bundle()
                        // The game travels to the fragment inside an ItemSocket under the "data"
                        // argument key.
                        bundle.putParcelable("data", itemSocket)
                        gameIOFragmentV4.arguments = bundle
                        gameIOFragmentV4.onCLickSubmitButtonListener = object : GameIOFragment.OnCLickSubmitButtonListener { override fun onClick(dataSubmit: String, answer: String) {
                            // do nothing
                        } }
                        gameIOFragmentV4.show((context as FragmentActivity).supportFragmentManager, gameIOFragmentV4.tag)
                    }
                }
                "reference", "refer" -> GeneralActivityV4.showInvite(context)
                "chip_campaign", "challenge" -> {
                    val bottomSheetFragment =
                        CampaignFragmentV4.newInstance(null, true)
                    bottomSheetFragment.show(
                        (context as FragmentActivity).supportFragmentManager,
                        bottomSheetFragment.tag
                    )
                }
                "checkin_qr", "check_in", "check_point", "scan_qr" -> {
                    if (DBManager.itemUser == null) {
                        showDialog(
                            context as Activity,
                            true,
                            "Thông báo",
                            "Vui lòng đăng nhập để sử dụng tính năng này",
                            "Hủy",
                            "Đăng nhập",
                            object : OnDialogButtonListener {
                                override fun onCLickSubmitButton() {
                                    showLogin(context)
                                }
                            })
                    } else {
                        // The safe cast means a context that is not a FragmentActivity passes null
                        // to showScanQRCheckIn instead of failing here.
                        CheckInFragmentV4.showScanQRCheckIn(context as? FragmentActivity, null)
                    }
                }
                "news", "video" -> {
                    val itemNews = ItemNews()
                    // Detail screens take the id, or data when the id is missing.
                    // goDetailNewsActivity then chooses between news and video by contentType.
                    itemNews.id = itemPopUp.id ?: itemPopUp.data
                    itemNews.contentType = itemPopUp.contentType
                    goDetailNewsActivity(context, itemNews)
                }
                "upload_video" -> {
                    if (DBManager.itemUser == null) {
                        showDialog(
                            context as Activity,
                            true,
                            "Thông báo",
                            "Vui lòng đăng nhập để sử dụng tính năng này",
                            "Hủy",
                            "Đăng nhập",
                            object : OnDialogButtonListener {
                                override fun onCLickSubmitButton() {
                                    showLogin(context)
                                }

                                override fun onCLickCancelButton() {
                                    // do nothing
                                }
                            })
                    } else {
                        val itemCampaign =
                            ItemCampaignV4(itemPopUp.image, itemPopUp.contentType, itemPopUp.id, itemPopUp.title)
                        val uploadFragment =
                            UpdloadMediaFileFragmentV4.newInstance(false, itemCampaign)
                        // The video flow sets isUploadImage to false explicitly; the image flow
                        // below leaves the fragment's own default.
                        uploadFragment.isUploadImage = false
                        uploadFragment.show((context as FragmentActivity).supportFragmentManager, uploadFragment.tag)
                    }
                }
                "upload_image" -> {
                    if (DBManager.itemUser == null) {
                        showDialog(
                            context as Activity,
                            true,
                            "Thông báo",
                            "Vui lòng đăng nhập để sử dụng tính năng này",
                            "Hủy",
                            "Đăng nhập",
                            object : OnDialogButtonListener {
                                override fun onCLickSubmitButton() {
                                    showLogin(context)
                                }
                            })
                    } else {
                        val itemCampaign =
                            ItemCampaignV4(itemPopUp.image, itemPopUp.contentType, itemPopUp.id, itemPopUp.title)
                        val uploadFragment =
                            UpdloadMediaFileFragmentV4.newInstance(false, itemCampaign)
                        uploadFragment.show((context as FragmentActivity).supportFragmentManager, uploadFragment.tag)
                    }
                }
            }
        }

        /**
         * Entry point for taps that carry only a contentType and optional data. It wraps them in
         * an ItemPopUp with empty id, image and type fields, and routes it through clickPopup.
         */
        fun handleClick(
            context: Context?,
            contentType: String?,
            data: String? = null
        ) {

            if (context == null || contentType == null) return

            val itemPopUp = ItemPopUp("", "", "", contentType, data)
            clickPopup(context, itemPopUp)


        }

        /**
         * Wraps each image URL in an ItemObject with an empty first field and reuses initSlide. A
         * null list does nothing.
         */
        fun initSlideImage(
            context: Context?,
            sliderLayout: SliderLayout,
            itemList: ArrayList<String>?,
            onSliderClickListener: OnSliderClickListener?
        ) {
            val listImage = itemList ?: return
            val _itemList = arrayListOf<ItemObject>()
            listImage.forEach {
                _itemList.add(ItemObject("", it))
            }
            initSlide(context, sliderLayout, _itemList, onSliderClickListener)
        }

        /**
         * Appends one slide per item to the SliderLayout without removing earlier slides, so
         * calling it twice shows duplicates. A null or empty list hides the slider instead.
         */
        fun initSlide(
            context: Context?,
            sliderLayout: SliderLayout,
            itemList: ArrayList<ItemObject>?,
            onSliderClickListener: OnSliderClickListener?
        ) {

            context ?: return

            if (itemList == null || itemList.size == 0) {
                sliderLayout.setVisibility(View.GONE)
                return
            }

            for (itemSlider in itemList) {
                // Each slide shows a progress bar while its image loads. A tap reports the tapped
                // item, not its position.
                val slideImageView = object : MySliderView(context) {}
                slideImageView
                    .image(itemSlider.image)
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener {
                        onSliderClickListener?.onClick(itemSlider)
                    }
                sliderLayout.addSlider(slideImageView)
            }
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default)
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom)
            sliderLayout.pagerIndicator.setDefaultIndicatorColor(
                ContextCompat.getColor(
                    context,
                    R.color.indicator_selected
                ),
                ContextCompat.getColor(context, R.color.indicator_unselected)
            )
            // Each slide stays 5000 ms, and touching the slider stops automatic cycling.
            sliderLayout.setDuration(5000)
            sliderLayout.stopCyclingWhenTouch(true)

        }

        /**
         * Walks network interfaces in enumeration order and returns the first non-loopback
         * address. That can be an IPv4 or an IPv6 address, depending on which comes first. It
         * returns null when there is none or when enumeration throws.
         */
        fun getLocalIpAddress(): String? {
            try {
                val en: Enumeration<NetworkInterface> =
                    NetworkInterface.getNetworkInterfaces()

                while (en.hasMoreElements()) {
                    val intf: NetworkInterface = en.nextElement()
                    val enumIpAddr: Enumeration<InetAddress> = intf.getInetAddresses()

                    while (enumIpAddr.hasMoreElements()) {

                        val inetAddress = enumIpAddr.nextElement()
                        if (!inetAddress.isLoopbackAddress()) {

                            val ip = inetAddress.hostAddress
                            Loggers.e("ip", "***** IP=$ip")
                            return ip
                        }
                    }
                }
            } catch (ex: Exception) {
                Loggers.e("ip", ex.toString())
            }
            return null
        }

        /**
         * Builds a MyDialogFragment from a bundle of texts, button titles and flags. With an image
         * URL the fragment is shown only after the bitmap arrives, but it is returned at once, so
         * callers receive a fragment that may not be showing yet. A failed image download means it
         * is never shown. activity must be a FragmentActivity.
         */
        fun showDialogIncludeImage(
            activity: Context?,
            cancelable: Boolean,
            cancelableOutside: Boolean,
            title: String?,
            message: String?,
            image: String?,
            video: String?,
            leftButtonTitle: String?,
            rightButtonTitle: String?,
            timeSkipSecond: Int?,
            onDialogButtonListener: OnDialogButtonListener?

        ): MyDialogFragment? {

            // && binds tighter than ||, so this reads as: no activity, or title, message, image
            // and video all null. Empty strings still count as content.
            if (activity == null || title == null && message == null && image == null && video == null) return null

            val myFragment =
                MyDialogFragment()

            val bundle = Bundle().apply {
                putString("TITLTE", title)
                putString("msg", message)
                putString("VIDEO", video)
                putString("LEFT_BUTTON", leftButtonTitle)
                putString("RIGHT_BUTTON", rightButtonTitle)
                putBoolean("CANCELABLE", cancelable)
                putBoolean("CANCEL_TOUCH_OUTSITE", cancelableOutside)
                // TIME_SKIP is added only when a value is given, so its absence in the bundle
                // means none was passed.
                timeSkipSecond?.let { putInt("TIME_SKIP", it) }
            }
            myFragment.onDialogButtonListener = onDialogButtonListener
            image?.let {
                if (it.isNotEmpty()) {
                    // The dialog is shown once the image has been loaded
                    loadImageBitmapListener(
                        activity,
                        it,
                        object : GeneralUtils.OnLoadImageBitmapListener {
                            override fun onResourceReady(resource: Bitmap?) {
                                // The bitmap is added as a Parcelable just before arguments are
                                // set, so the bundle is complete when the fragment first reads it.
                                bundle.putParcelable("IMAGE_BITMAP", resource)
                                myFragment.arguments = bundle
                                myFragment.show((activity as FragmentActivity).supportFragmentManager, "DIALOG")
                            }
                        })
                    return myFragment
                }
            }
            myFragment.arguments = bundle
            myFragment.show((activity as FragmentActivity).supportFragmentManager, "DIALOG")
            return myFragment
        }

        /**
         * Reads the config's live flag; a missing config counts as not live.
         */
        fun isLiveInteractive(): Boolean {
            return DBGameManager.getItemInteractiveConfig()?.live ?: false
        }

        /**
         * Plain Dialog variant. It returns null for a finishing or destroyed activity, sizes the
         * window to 90% of the screen width, clips to 8 dp rounded corners and fills in only the
         * parts that are given.
         */
        fun showDialogIncludeImage(
            activity: Activity?,
            cancelable: Boolean,
            cancelableOutside: Boolean,
            title: String?,
            message: String?,
            image: String?,
            leftButtonTitle: String?,
            rightButtonTitle: String?,
            onDialogButtonListener: OnDialogButtonListener?

        ): Dialog? {

            if (activity == null || activity.isFinishing || activity.isDestroyed) return null
            val dialog = Dialog(activity)

            // A transparent window background lets the layout's own rounded outline show, instead
            // of the default rectangular dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = WindowManager.LayoutParams()

            wlp.gravity = Gravity.CENTER
            wlp.windowAnimations = R.style.DialogAnimationLeftRight

            dialog.window?.attributes = wlp

            // requestWindowFeature must be called before setContentView, or the platform throws,
            // which is why the flags come first here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelableOutside)
            dialog.setContentView(R.layout.layout_dialog_popup)

            val screenSize = ScreenSize(activity)

            // Example: a 1080 px wide screen gives 1080 * 9 / 10 = 972 px. Integer math rounds
            // down.
            dialog.window?.setLayout(
                screenSize.getWidth() * 9 / 10,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            val parentLayout = dialog.findViewById(R.id.layoutRoot) as View
            val imageView = dialog.findViewById(R.id.imageView) as ImageView
            val textTitle = dialog.findViewById(R.id.textTitle) as TextView
            val textMessage = dialog.findViewById(R.id.textMessage) as TextView
            val buttonLeft = dialog.findViewById(R.id.buttonLeft) as TextView
            val buttonRight = dialog.findViewById(R.id.buttonRight) as TextView
            val frameLayout = dialog.findViewById(R.id.frameLayoutDialogtt) as FrameLayout

            parentLayout.setClipToOutline(true)
            parentLayout.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The 8 dp radius is converted to pixels through the view's display metrics,
                    // so corners look the same size on every screen density.
                    outline.setRoundRect(
                        0, 0, view.width, view.height,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            8f,
                            view.resources.displayMetrics
                        )
                    )
                }
            }

            // The title and image views are made visible only when content is given, so the
            // layout's default visibility decides what an empty field looks like.
            if (title != null && title.isNotEmpty()) {
                textTitle.text = title
                textTitle.visibility = View.VISIBLE
            }
            if (image != null && image.isNotEmpty()) {
                imageView.visibility = View.VISIBLE
                loadImagefitImageview(activity, image, imageView)
            }
            if (message != null && message.isNotEmpty()) {
                setHtmlTextView(message, textMessage)
                textMessage.movementMethod = LinkMovementMethod.getInstance()
            }

            if (leftButtonTitle != null && leftButtonTitle.isNotEmpty()) {
                buttonLeft.text = leftButtonTitle
                buttonLeft.visibility = View.VISIBLE
            } else {
                buttonLeft.visibility = View.GONE
            }
            if (rightButtonTitle != null && rightButtonTitle.isNotEmpty()) {
                buttonRight.text = rightButtonTitle
                buttonRight.visibility = View.VISIBLE
            } else {
                buttonRight.visibility = View.GONE
            }


            // Each button dismisses the dialog before calling the listener, so a callback that
            // opens another dialog does not stack it on this one.
            buttonLeft.setOnClickListener {
                dialog.dismiss()
                onDialogButtonListener?.onLeftButtonClick()
            }
            buttonRight.setOnClickListener {
                dialog.dismiss()
                onDialogButtonListener?.onRightButtonClick()
            }

            // Showing a dialog whose activity window is already gone throws, so show is wrapped
            // and the exception is only printed.
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return dialog
        }

        /**
         * Shows a picture-only dialog once the image has loaded. The close icon calls
         * onLeftButtonClick and a tap on the picture calls onRightButtonClick; both dismiss first
         * if the dialog is showing. An empty image returns null, and a download that fails shows
         * nothing.
         */
        fun showDialogImage(
            activity: Context?,
            cancelable: Boolean,
            cancelableOutside: Boolean,
            image: String?,
            onDialogButtonListener: OnDialogButtonListener?

        ): Dialog? {

            if (activity == null) return null

            if (image != null && image.isNotEmpty()) {

                var dialog: Dialog? = null

                // The dialog is created once the image has been loaded
                loadImageBitmapListener(
                    activity,
                    image,
                    object : OnLoadImageBitmapListener {
                        override fun onResourceReady(resource: Bitmap?) {


                            // The Dialog is created inside the load callback, when the bitmap is
                            // ready, so nothing appears on screen while the image downloads.
                            dialog = Dialog(activity)
                            dialog?.let {
                                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                val wlp = WindowManager.LayoutParams()

                                wlp.gravity = Gravity.CENTER
                                wlp.windowAnimations = R.style.DialogAnimationLeftRight

                                it.window?.attributes = wlp

                                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                it.setCancelable(cancelable)
                                it.setCanceledOnTouchOutside(cancelableOutside)
                                it.setContentView(R.layout.layout_dialog_image_only)

                                val imageView = it.findViewById(R.id.imageView) as ImageView
                                val closeImageView = it.findViewById(R.id.imageViewClose) as ImageView
                                imageView.setImageBitmap(resource)

                                closeImageView.setOnClickListener {
                                    dialog?.let {
                                        if (it.isShowing) dialog?.dismiss()
                                    }
                                    onDialogButtonListener?.onLeftButtonClick()
                                }
                                imageView.setOnClickListener {
                                    dialog?.let {
                                        if (it.isShowing) dialog?.dismiss()
                                    }
                                    onDialogButtonListener?.onRightButtonClick()
                                }

                                try {
                                    it.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }

                    })


                return dialog
            }

            return null
        }

        /**
         * Base of the showDialog overloads. It returns null for a finishing or destroyed activity,
         * otherwise builds the standard two-button dialog at 90% of the screen width, with HTML
         * and clickable links in the message.
         */
        fun showDialog(
            activity: Activity?,
            cancelable: Boolean,
            cancelableOutside: Boolean,
            title: String?,
            message: String?,
            leftButtonTitle: String?,
            rightButtonTitle: String?,
            onDialogButtonListener: OnDialogButtonListener?

        ): Dialog? {


            if (activity == null || activity.isFinishing || activity.isDestroyed) return null
            val dialog = Dialog(activity)

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = WindowManager.LayoutParams()

            wlp.gravity = Gravity.CENTER
            wlp.windowAnimations = R.style.DialogAnimationLeftRight

            dialog.window?.attributes = wlp

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelableOutside)
            dialog.setContentView(R.layout.layout_dialog_tt)

            val screenSize = ScreenSize(activity)

            dialog.window?.setLayout(
                screenSize.getWidth() * 9 / 10,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            val parentLayout = dialog.findViewById(R.id.layoutRoot) as View
            val textTitle = dialog.findViewById(R.id.textTitle) as TextView
            val textMessage = dialog.findViewById(R.id.textMessage) as TextView
            val buttonLeft = dialog.findViewById(R.id.buttonLeft) as TextView
            val buttonRight = dialog.findViewById(R.id.buttonRight) as TextView

            // ThemeListTT.colorTextTitleDialog must hold a color that Color.parseColor accepts,
            // such as "#333333", or this line throws before the dialog is shown.
            textTitle.setTextColor(Color.parseColor(ThemeListTT.colorTextTitleDialog))

            parentLayout.setClipToOutline(true)
            parentLayout.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0, 0, view.width, view.height,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            8f,
                            view.resources.displayMetrics
                        )
                    )
                }
            }

            // Without a title the layout's default title text stays in place.
            if (title != null && title.isNotEmpty()) {
                textTitle.text = title
            }
            if (message != null && message.isNotEmpty()) {
                setHtmlTextView(message, textMessage)
                textMessage.movementMethod = LinkMovementMethod.getInstance()
            }

            if (leftButtonTitle != null && leftButtonTitle.isNotEmpty()) {
                buttonLeft.text = leftButtonTitle
                buttonLeft.visibility = View.VISIBLE
            } else {
                buttonLeft.visibility = View.GONE
            }
            if (rightButtonTitle != null && rightButtonTitle.isNotEmpty()) {
                buttonRight.text = rightButtonTitle
                buttonRight.visibility = View.VISIBLE
            } else {
                buttonRight.visibility = View.GONE
            }

            buttonLeft.setOnClickListener {
                dialog.dismiss()
                onDialogButtonListener?.onLeftButtonClick()
            }
            buttonRight.setOnClickListener {
                dialog.dismiss()
                onDialogButtonListener?.onRightButtonClick()
            }

            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return dialog
        }

        /**
         * Accepts names made only of ASCII letters, whitespace and characters from À through ỹ, a
         * range that takes in Vietnamese accented letters. For example, "abc1" is rejected because
         * of the digit, and "   " is rejected by the trim check.
         */
        fun isValidName(name: String): Boolean {
            return name.trim().isNotEmpty() && Regex("[a-zA-ZÀ-ỹ\\s]+").matches(name)

        }


        /**
         * cancelable sets both the back-key and outside-touch behavior. There is no title and
         * there are no buttons, so the user can close the dialog only by back or touch when
         * cancelable is true.
         */
        fun showDialog(
            activity: Activity?,
            cancelable: Boolean,
            msg: String
        ): Dialog? {
            return showDialog(activity, cancelable, cancelable, null, msg, null, null, null)
        }

        /**
         * Notification-style dialog with the localized notification title and a single close
         * button on the left. Either argument being null shows nothing and returns null.
         */
        fun showDialog(activity: Activity?, message: String?): Dialog? {
            return if (activity != null && message != null) {
                showDialog(
                    activity,
                    true,
                    activity.getString(R.string.notification),
                    message,
                    activity.getString(R.string.close),
                    null,
                    null
                )
            } else null
        }

        /**
         * Dialog that asks for a new full name and sends it to the server. The left button
         * dismisses and calls onLeftButtonClick; the right button validates, shows a loading
         * dialog and calls updateProfile.
         */
        fun showDialogUpdateName(
            activity: Activity?,
            cancelable: Boolean,
            cancelableOutside: Boolean,
            title: String?,
            message: String?,
            leftButtonTitle: String?,
            rightButtonTitle: String?,
            onDialogButtonListener: OnDialogButtonListener?
        ): Dialog? {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                val dialog = Dialog(activity)

                val window = dialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val wlp = WindowManager.LayoutParams()
                wlp.gravity = Gravity.CENTER
                wlp.windowAnimations = R.style.DialogAnimationLeftRight
                val attrWindow = dialog.window
                attrWindow?.attributes = wlp
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(cancelable)
                dialog.setCanceledOnTouchOutside(cancelableOutside)
                dialog.setContentView(R.layout.layout_dialog_update_name_tt)

                // set dialog's size
                val size = ScreenSize(activity)
                val widthLcl = size.width
                val dialogWindow = dialog.window
                dialogWindow?.setLayout(widthLcl * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT)

                val layoutRoot = dialog.findViewById<View>(R.id.layoutRoot)
                val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
                val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
                val edtName = dialog.findViewById<EditText>(R.id.edtName)
                val buttonLeft = dialog.findViewById<TextView>(R.id.buttonLeft)
                val buttonRight = dialog.findViewById<TextView>(R.id.buttonRight)
                textTitle.setTextColor(Color.parseColor(ThemeListTT.colorTextTitleDialog))
                layoutRoot.clipToOutline = true
                // Corner clipping is delegated to ShowDialogUpdateNameOutlineProvider instead of
                // an inline provider.
                layoutRoot.outlineProvider = ShowDialogUpdateNameOutlineProvider()

                if (!title.isNullOrEmpty()) textTitle.text = title
                if (!message.isNullOrEmpty()) {
                    setHtmlTextView(message, textMessage)
                    textMessage.movementMethod = LinkMovementMethod.getInstance()
                }

                if (!leftButtonTitle.isNullOrEmpty()) {
                    buttonLeft.text = leftButtonTitle
                    buttonLeft.visibility = View.VISIBLE
                } else {
                    buttonLeft.visibility = View.GONE
                }

                if (!rightButtonTitle.isNullOrEmpty()) {
                    buttonRight.text = rightButtonTitle
                    buttonRight.visibility = View.VISIBLE
                } else {
                    buttonRight.visibility = View.GONE
                }

                buttonLeft.setOnClickListener {
                    dialog.dismiss()

                    if (onDialogButtonListener != null) {
                        onDialogButtonListener.onLeftButtonClick()
                    }
                }

                buttonRight.setOnClickListener {
                    val editedName = edtName.text.toString().trim()
                    // An invalid name shows a toast and puts focus back on the field, leaving the
                    // dialog open for another try.
                    if (editedName.isEmpty() || !isValidName(editedName)) {
                        showToast(activity, "Tên không hợp lệ. Vui lòng nhập lại tên")
                        edtName.requestFocus()
                        return@setOnClickListener
                    }

                    val requestParams = RequestParams().apply {
                        // The server field is "full_name", holding the trimmed text.
                        put("full_name", editedName)
                    }

                    val progressDialog = showLoadingDialog(activity, false, null)
                    // The name dialog is not dismissed here. It is handed, together with the
                    // loading dialog and the activity, to UpdateProfileListener, which receives
                    // the server's answer.
                    ServiceManager.updateProfile(
                        activity,
                        requestParams,
                        UpdateProfileListener(activity, progressDialog, dialog)
                    )

                    // The right-button callback fires as soon as the request is sent, before any
                    // response arrives.
                    if (onDialogButtonListener != null) {
                        onDialogButtonListener.onRightButtonClick()
                    }
                }

                try {
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return dialog
            }

            return null
        }

        /**
         * Confirm/cancel dialog that is always cancelable, by back key and by outside touch. Its
         * layout adds a close icon, and a missing button title hides that button.
         */
        fun showDialogPurple(
            activity: Activity?,
            title: String?,
            message: String?,
            confirmButtonTitle: String?,
            cancelButtonTitle: String?,
            onDialogButtonListener: OnDialogListener?
        ): Dialog? {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                val dialog = Dialog(activity)

                val window = dialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val wlp = WindowManager.LayoutParams()
                wlp.gravity = Gravity.CENTER
                wlp.windowAnimations = R.style.DialogAnimationLeftRight
                val attrWindow = dialog.window
                attrWindow?.attributes = wlp
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setContentView(R.layout.layout_dialog_tt_new)

                // set dialog's size
                val size = ScreenSize(activity)
                val widthLcl = size.width
                val dialogWindow = dialog.window
                dialogWindow?.setLayout(widthLcl * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT)

                val layoutRoot = dialog.findViewById<View>(R.id.layoutRoot)
                val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
                val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
                val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)
                val buttonCancel = dialog.findViewById<TextView>(R.id.buttonCancel)
                val buttonClose = dialog.findViewById<ImageView>(R.id.buttonCLose)
                layoutRoot.clipToOutline = true
                layoutRoot.outlineProvider = ShowDialogPurpleOutlineProvider()

                if (!title.isNullOrEmpty()) textTitle.text = title
                if (!message.isNullOrEmpty()) {
                    setHtmlTextView(message, textMessage)
                    textMessage.movementMethod = LinkMovementMethod.getInstance()
                }

                if (!confirmButtonTitle.isNullOrEmpty()) {
                    buttonConfirm.text = confirmButtonTitle
                    buttonConfirm.visibility = View.VISIBLE
                } else {
                    buttonConfirm.visibility = View.GONE
                }

                if (!cancelButtonTitle.isNullOrEmpty()) {
                    buttonCancel.text = cancelButtonTitle
                    buttonCancel.visibility = View.VISIBLE
                } else {
                    buttonCancel.visibility = View.GONE
                }

                buttonConfirm.setOnClickListener {
                    dialog.dismiss()

                    if (onDialogButtonListener != null) {
                        onDialogButtonListener.onConfirmButtonClick()
                    }
                }

                buttonCancel.setOnClickListener {
                    dialog.dismiss()

                    if (onDialogButtonListener != null) {
                        onDialogButtonListener.onCancelButtonClick()
                    }
                }

                // The close icon only dismisses. Unlike confirm and cancel, it does not call the
                // listener.
                buttonClose.setOnClickListener {
                    dialog.dismiss()
                }

                try {
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return dialog
            }
            return null
        }

        /**
         * Confirm/cancel dialog with a round icon on top. It accepts any Context, has no finishing
         * check and cannot be cancelled by back or outside touch, so only its buttons close it.
         * Its width is 80% of the screen.
         */
        fun showDialogV4(
            activity: Context?,
            title: String?,
            message: String?,
            confirmButtonTitle: String?,
            cancelButtonTitle: String?,
            iconRes: Int? = R.drawable.ic_dialog_success_v4,
            onDialogButtonListener: OnDialogListener?,
            isShowClose: Boolean = true
        ): Dialog? {
            if (activity == null) return null

            val dialog = Dialog(activity)

            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val wlp = WindowManager.LayoutParams()
            wlp.gravity = Gravity.CENTER
            wlp.windowAnimations = R.style.DialogAnimationLeftRight
            val attrWindow = dialog.window
            attrWindow?.attributes = wlp
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.layout_dialog_v4)

            // set dialog's size
            val size = ScreenSize(activity)
            val widthLcl = size.width
            val dialogWindow = dialog.window
            dialogWindow?.setLayout(widthLcl * 8 / 10, WindowManager.LayoutParams.WRAP_CONTENT)

            val layoutRoot = dialog.findViewById<View>(R.id.layoutRoot)
            val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
            val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
            val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)
            val buttonCancel = dialog.findViewById<TextView>(R.id.buttonCancel)
            val buttonClose = dialog.findViewById<ImageView>(R.id.buttonCLose)
            val iconNotify = dialog.findViewById<ImageView>(R.id.iconNotify)
            // When hidden, the close icon is INVISIBLE rather than GONE, so it keeps its space and
            // the header layout does not shift.
            buttonClose.visibility = if (isShowClose) View.VISIBLE else View.INVISIBLE
            layoutRoot.clipToOutline = true
            layoutRoot.outlineProvider = ShowDialogV4OutlineProvider(activity)
            // A null iconRes falls back to the success icon, which is also the placeholder and
            // error image.
            loadImageCircle(
                activity,
                iconNotify,
                iconRes ?: R.drawable.ic_dialog_success_v4,
                R.drawable.ic_dialog_success_v4
            )

            if (!title.isNullOrEmpty()) textTitle.text = title
            if (!message.isNullOrEmpty()) {
                setHtmlTextView(message, textMessage)
                textMessage.movementMethod = LinkMovementMethod.getInstance()
            }

            if (!confirmButtonTitle.isNullOrEmpty()) {
                buttonConfirm.text = confirmButtonTitle
                buttonConfirm.visibility = View.VISIBLE
            } else {
                buttonConfirm.visibility = View.GONE
            }

            if (!cancelButtonTitle.isNullOrEmpty()) {
                buttonCancel.text = cancelButtonTitle
                buttonCancel.visibility = View.VISIBLE
            } else {
                buttonCancel.visibility = View.GONE
            }

            buttonConfirm.setOnClickListener {
                dialog.dismiss()

                if (onDialogButtonListener != null) {
                    onDialogButtonListener.onConfirmButtonClick()
                }
            }

            buttonCancel.setOnClickListener {
                dialog.dismiss()

                if (onDialogButtonListener != null) {
                    onDialogButtonListener.onCancelButtonClick()
                }
            }

            buttonClose.setOnClickListener {
                dialog.dismiss()
            }

            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dialog
        }

        /**
         * Reward dialog that adds a chip row to the confirm/cancel layout. It is cancelable by
         * back and outside touch, and the close icon dismisses without a callback.
         */
        fun showDialogPlusChipV4(
            activity: Activity?,
            title: String?,
            message: String?,
            chip: String?,
            confirmButtonTitle: String?,
            cancelButtonTitle: String?,
            onDialogButtonListener: OnDialogListener?
        ): Dialog? {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                val dialog = Dialog(activity)

                val window = dialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val wlp = WindowManager.LayoutParams()
                wlp.gravity = Gravity.CENTER
                wlp.windowAnimations = R.style.DialogAnimationLeftRight
                val attrWindow = dialog.window
                attrWindow?.attributes = wlp
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setContentView(R.layout.layout_dialog_plus_chip_v4)

                // set dialog's size
                val size = ScreenSize(activity)
                val widthLcl = size.width
                val dialogWindow = dialog.window
                dialogWindow?.setLayout(widthLcl * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT)

                val layoutRoot = dialog.findViewById<View>(R.id.layoutRoot)
                val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
                val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
                val textChip = dialog.findViewById<TextView>(R.id.textChip)
                val layoutChip = dialog.findViewById<LinearLayout>(R.id.layoutChip)
                val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)
                val buttonCancel = dialog.findViewById<TextView>(R.id.buttonCancel)
                val buttonClose = dialog.findViewById<ImageView>(R.id.buttonCLose)
                val iconNotify = dialog.findViewById<ImageView>(R.id.iconNotify)
                layoutRoot.clipToOutline = true
                layoutRoot.outlineProvider = ShowDialogPlusChipV4OutlineProvider(activity)

                if (!title.isNullOrEmpty()) textTitle.text = title
                if (!message.isNullOrEmpty()) {
                    setHtmlTextView(message, textMessage)
                    textMessage.movementMethod = LinkMovementMethod.getInstance()
                }

                if (!confirmButtonTitle.isNullOrEmpty()) {
                    buttonConfirm.text = confirmButtonTitle
                    buttonConfirm.visibility = View.VISIBLE
                } else {
                    buttonConfirm.visibility = View.GONE
                }

                if (!cancelButtonTitle.isNullOrEmpty()) {
                    buttonCancel.text = cancelButtonTitle
                    buttonCancel.visibility = View.VISIBLE
                } else {
                    buttonCancel.visibility = View.GONE
                }

                if (!chip.isNullOrEmpty()) {
                    // A chip of "50" shows as "+ 50". A null or empty chip hides the whole chip
                    // row.
                    textChip.text = "+ $chip"
                    layoutChip.visibility = View.VISIBLE
                } else {
                    layoutChip.visibility = View.GONE
                }

                buttonConfirm.setOnClickListener {
                    dialog.dismiss()

                    if (onDialogButtonListener != null) {
                        onDialogButtonListener.onConfirmButtonClick()
                    }
                }

                buttonCancel.setOnClickListener {
                    dialog.dismiss()

                    if (onDialogButtonListener != null) {
                        onDialogButtonListener.onCancelButtonClick()
                    }
                }

                buttonClose.setOnClickListener {
                    dialog.dismiss()
                }

                try {
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return dialog
            }
            return null
        }

        /**
         * Notification dialog with a single close button, cancelable by back key. message may be
         * null.
         */
        @JvmStatic
        fun showDialog(
            activity: Activity?,
            message: String?,
            onDialogButtonListener: OnDialogButtonListener?
        ) {
            if (activity == null) {
                return
            }
            showDialog(
                activity,
                true,
                activity.getString(R.string.notification),
                message,
                activity.getString(R.string.close),
                null,
                onDialogButtonListener
            )
        }

        /**
         * Same as the overload above with an explicit cancelable flag.
         */
        @JvmStatic
        fun showDialog(
            activity: Activity?,
            cancelable: Boolean,
            message: String?,
            onDialogButtonListener: OnDialogButtonListener?
        ) {
            if (activity == null) {
                return
            }
            showDialog(
                activity,
                cancelable,
                activity.getString(R.string.notification),
                message,
                activity.getString(R.string.close),
                null,
                onDialogButtonListener
            )
        }

        /**
         * A message id of 0 is passed on as null text. The next overload turns zero title and
         * button ids into null in the same way, which hides those buttons.
         */
        @JvmStatic
        fun showDialog(
            activity: Activity?,
            cancelable: Boolean,
            titleId: Int,
            messageId: Int,
            leftButtonTitleId: Int,
            rightButtonTitleId: Int,
            dialogButtonListener: OnDialogButtonListener?
        ) {
            if (activity == null) {
                return
            }
            showDialog(
                activity,
                cancelable,
                titleId,
                if (messageId != 0) activity.getString(messageId) else null,
                leftButtonTitleId,
                rightButtonTitleId,
                dialogButtonListener
            )
        }

        /**
         * Resolves resource ids to strings, treating 0 as no text, and delegates to the String
         * overload.
         */
        @JvmStatic
        fun showDialog(
            activity: Activity?,
            cancelable: Boolean,
            titleId: Int,
            message: String?,
            leftButtonTitleId: Int,
            rightButtonTitleId: Int,
            dialogButtonListener: OnDialogButtonListener?
        ) {
            if (activity == null) {
                return
            }
            showDialog(
                activity,
                cancelable,
                if (titleId != 0) activity.getString(titleId) else null,
                message,
                if (leftButtonTitleId != 0) activity.getString(leftButtonTitleId) else null,
                if (rightButtonTitleId != 0) activity.getString(rightButtonTitleId) else null,
                dialogButtonListener
            )
        }

        /**
         * cancelable covers only the back key; touching outside never closes dialogs opened
         * through this overload.
         */
        @JvmStatic
        fun showDialog(
            activity: Activity?,
            cancelable: Boolean,
            title: String?,
            message: String?,
            leftButtonTitle: String?,
            rightButtonTitle: String?,
            onDialogButtonListener: OnDialogButtonListener?
        ): Dialog? {
            return showDialog(
                activity,
                cancelable,
                false,
                title,
                message,
                leftButtonTitle,
                rightButtonTitle,
                onDialogButtonListener
            )
        }

        /**
         * Loading dialog without a message.
         */
        @JvmStatic
        fun showLoadingDialog(
            activity: Activity?,
            cancelable: Boolean,
            onCancelListener: OnCancelListener?
        ): Dialog? {
            return showLoadingDialog(activity, cancelable, null, onCancelListener)
        }

        /**
         * Returns null for a finishing or destroyed activity; otherwise the caller must dismiss
         * the returned dialog. onCancel(true) fires whenever the dialog is cancelled, for example
         * by the back key when cancelable is true. Outside touches never cancel it.
         */
        @JvmStatic
        fun showLoadingDialog(
            activity: Activity?,
            cancelable: Boolean,
            message: String?,
            onCancelListener: OnCancelListener?
        ): Dialog? {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return null
            }

            val dialog = Dialog(activity)
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(false)

            dialog.setContentView(R.layout.layout_loading_tt)
            // An empty message hides the text view, so only the layout's loading indicator is
            // shown.
            if(message.isNullOrEmpty())
            {
                dialog.findViewById<TextView>(R.id.textMessage)?.visibility = View.GONE
            }else{
                dialog.findViewById<TextView>(R.id.textMessage)?.text = message
                dialog.findViewById<TextView>(R.id.textMessage)?.visibility = View.VISIBLE

            }

            dialog.setOnCancelListener { onCancelListener?.onCancel(true) }

            dialog.show()

            return dialog
        }

        /**
         * Resource-id form of showDialogVoucher. A null id becomes a null title, which leaves that
         * text or button untouched.
         */
        @JvmStatic
        fun showDialogVoucher(
            activity: Activity?,
            cancelable: Boolean,
            cancelableOutside: Boolean,
            imageUrl: String?,
            title: Int?,
            message: String?,
            leftButtonTitle: Int?,
            centerButtonTitle: Int?,
            rightButtonTitle: Int?,
            listener: OnDialogButtonVoucherListener?
        ): MyDialog? {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return null
            }
            return showDialogVoucher(
                activity,
                cancelable,
                cancelableOutside,
                imageUrl,
                if (title != null) activity.getString(title) else null,
                message,
                if (leftButtonTitle != null) activity.getString(leftButtonTitle) else null,
                if (centerButtonTitle != null) activity.getString(centerButtonTitle) else null,
                if (rightButtonTitle != null) activity.getString(rightButtonTitle) else null,
                listener
            )
        }

        /**
         * Voucher dialog with an optional image and up to three buttons. Each button dismisses,
         * then calls its own listener method. Back and outside cancel follow the two flags.
         */
        @JvmStatic
        fun showDialogVoucher(
            activity: Activity?,
            cancelable: Boolean,
            cancelableOutside: Boolean,
            imageUrl: String?,
            title: String?,
            message: String?,
            leftButtonTitle: String?,
            centerButtonTitle: String?,
            rightButtonTitle: String?,
            listener: OnDialogButtonVoucherListener?
        ): MyDialog? {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return null
            }

            val dialog = MyDialog(activity)
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val lp = WindowManager.LayoutParams()
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER

            lp.windowAnimations = R.style.DialogAnimationLeftRight

            dialog.window?.attributes = lp
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setCancelable(cancelable)

            dialog.setCanceledOnTouchOutside(cancelableOutside)

            dialog.setContentView(R.layout.layout_voucher_notification)

            val screenSize = ScreenSize(activity)
            val screenWidthOneTenth = screenSize.width * 9 / 10
            // Width is 90% of the screen width, as in the other dialogs.
            dialog.window?.setLayout(screenWidthOneTenth, WindowManager.LayoutParams.WRAP_CONTENT)

            val root: View = dialog.findViewById(R.id.layoutRoot)
            val titleTextView: TextView = dialog.findViewById(R.id.textTitle)
            val messageTextView: TextView = dialog.findViewById(R.id.textMessage)
            val imageView: ImageView = dialog.findViewById(R.id.image)
            val leftButton: TextView = dialog.findViewById(R.id.buttonLeft)
            val centerButton: TextView = dialog.findViewById(R.id.buttonCenter)
            val rightButton: TextView = dialog.findViewById(R.id.buttonRight)
            root.clipToOutline = true
            // Clips the dialog content to rounded corners
            root.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        view.resources.getDimension(R.dimen.dimen_10)
                    )
                }
            }

            if (!title.isNullOrEmpty()) {
                titleTextView.text = title
            }

            if (!message.isNullOrEmpty()) {
                // The message goes through TextUtil.setHtmlTextView rather than this object's
                // setHtmlTextView.
                TextUtil.setHtmlTextView(message, messageTextView)
                messageTextView.movementMethod = LinkMovementMethod.getInstance()
            }

            // Buttons are only ever made visible here, when they have a title; nothing in this
            // method hides them.
            if (!leftButtonTitle.isNullOrEmpty()) {
                leftButton.text = leftButtonTitle
                leftButton.visibility = View.VISIBLE
            }

            if (!centerButtonTitle.isNullOrEmpty()) {
                centerButton.text = centerButtonTitle
                centerButton.visibility = View.VISIBLE
            }

            if (!rightButtonTitle.isNullOrEmpty()) {
                rightButton.text = rightButtonTitle
                rightButton.visibility = View.VISIBLE
            }

            if (!imageUrl.isNullOrEmpty()) {
                imageView.visibility = View.VISIBLE
                val screenWidth = ScreenSize(activity).width
                // Image height is 5/8 of the screen width, e.g. 1080 gives 675 px. It is written
                // into the view's existing LinearLayout params before loading, so the image view's
                // parent must be a LinearLayout for the cast to hold.
                val newHeight = screenWidth * 5 / 8
                val linearLayoutParams = (imageView.layoutParams  as LinearLayout.LayoutParams)
                linearLayoutParams.height = newHeight
                loadImage(activity, imageView, imageUrl)
            }

            leftButton.setOnClickListener {
                dialog.dismiss()
                listener?.onLeftButtonClick()
            }

            centerButton.setOnClickListener {
                dialog.dismiss()
                listener?.onCenterButtonClick()
            }

            rightButton.setOnClickListener {
                dialog.dismiss()
                listener?.onRightButtonClick()
            }

            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return dialog
        }

        /**
         * A null view keeps the previously registered menu view, but the global flag is
         * overwritten on every call.
         */
        @JvmStatic
        fun setButtonMenu(view: View?, isButtonMenuOnGlobal: Boolean = false) {
            if (view != null) {
                buttonMenu = view
            }
            this.isButtonMenuOnGlobal = isButtonMenuOnGlobal
        }

        @JvmStatic
        fun showTextBubleDialogMsg(
            activity: Activity?,
            msg: String?
        ): Dialog? {
            // Shortcut with every option at its default: shown immediately as HTML, no auto-close,
            // cancelable by touch.
            return showTextBubleDialog(
                activity,
                msg
            )
        }

        /**
         * Full-screen, lightly dimmed bubble dialog with a message and a menu icon aligned with
         * the app's menu button. timeCloseMs above 0 closes it after that many ms, and
         * timeHideText above 0 hides only the text. isTyping animates the message character by
         * character. When isTouchCancel is false, taps on the text, the background and the icon do
         * not close it.
         */
        @JvmStatic
        fun showTextBubleDialog(
            activity: Activity?,
            msg: String?,
            timeCloseMs: Long? = 0L,
            isTyping: Boolean = false,
            isIconInteractive: Boolean = false,
            timDelayTyping: Long = 10L,
            iconMenuClickListener: View.OnClickListener? = null,
            timeHideText: Long? = 0L,
            isTouchCancel: Boolean = true,
            dialogClickListener: View.OnClickListener? = null
        ): Dialog? {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return null
            }

            val dialog = MyDialog(activity)
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val lp = WindowManager.LayoutParams()
            lp.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER

            dialog.window?.attributes = lp
            // A dim of 0.1 darkens the screen behind only slightly, so the content underneath
            // stays visible.
            dialog.window?.setDimAmount(0.1f)

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setCancelable(isTouchCancel)

            dialog.setCanceledOnTouchOutside(isTouchCancel)

            dialog.setContentView(R.layout.layout_dialog_bubble_tt)

            val screenSize = ScreenSize(activity)
            val screenWidthOneTenth = screenSize.width * 10 / 10
            // The window fills the whole screen width and height, so taps anywhere reach the root
            // view's click listener.
            dialog.window!!.setLayout(screenWidthOneTenth, WindowManager.LayoutParams.MATCH_PARENT)

            val root = dialog.findViewById<View>(R.id.layoutRoot)
            val messageTextView = dialog.findViewById<TypeWriterTextView>(R.id.textBubleMessageDialog)
            val menuButton = dialog.findViewById<ImageView>(R.id.buttonMenuDialog)
            val layoutTextBubble = dialog.findViewById<RelativeLayout>(R.id.layoutTextBubble)

            // The bubble text is two thirds of the screen width, e.g. 720 px on a 1080 px screen.
            messageTextView!!.layoutParams!!.width = ScreenSize(activity).width*2/3

            val padding10 = activity.resources.getDimensionPixelSize(R.dimen.dimen_10)
            val padding100 = activity.resources.getDimensionPixelSize(R.dimen.dimen_40)

            if (msg.isNullOrEmpty() && messageTextView != null) {
                messageTextView.visibility = View.GONE
            }
            if(isIconInteractive) {
                if(DBGameManager.itemInteractiveConfig?.icon.isNullOrEmpty().not()) {
                    // With isIconInteractive, the menu icon is replaced by the config's icon,
                    // loaded with no placeholder.
                    loadImage(activity, menuButton, DBGameManager.itemInteractiveConfig?.icon!!, null)
                }
            }

            // The right padding uses dimen_40 and the other three sides dimen_10.
            messageTextView!!.setPadding(padding10, padding10, padding100, padding10)
            // In typing mode the text is cleared, and TypeWriterTextView's animateText plays msg
            // with timDelayTyping as its character delay. The text scrolls if it overflows.
            // Otherwise msg is rendered as HTML at once.
            if (isTyping) {
                messageTextView?.text = ""
                messageTextView?.visibility = View.VISIBLE
                messageTextView!!.setCharacterDelay(timDelayTyping)
                messageTextView.movementMethod = ScrollingMovementMethod()
                messageTextView?.animateText(msg)
            } else {
                setHtmlTextView(msg, messageTextView)
                messageTextView?.visibility = View.VISIBLE
            }

            val params: ConstraintLayout.LayoutParams = menuButton!!.layoutParams
                as ConstraintLayout.LayoutParams
            // Example: a global menu button with a 200 px bottom margin and a 126 px navigation
            // bar gives the icon 200 − 126 = 74 px. A non-global one copies the 200 px unchanged.
            if (buttonMenu != null) {
                if(isButtonMenuOnGlobal) {


                    params.bottomMargin = ((buttonMenu!!.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                        ?: 0)  - getNavigationBarHeight(activity, Configuration.ORIENTATION_PORTRAIT)
                }else{// giữ nguyên
                    params.bottomMargin = (buttonMenu!!.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

                }
                menuButton!!.layoutParams = params
            } else {
                // Without a registered menu view, the icon keeps its own bottom margin and adds
                // the bottom tab bar height, converted from dp.
                params.bottomMargin = (menuButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                params.bottomMargin += convertDpToPixel(Constant.HEIGHT_TAB_BAR_BOTTOM_DP.toFloat(), activity).toInt()
            }

            messageTextView?.setOnClickListener{

                if(isTouchCancel) {
                    dialog.dismiss()
                }
                dialogClickListener?.onClick(it)
            }

            root.setOnClickListener {
                if(isTouchCancel) {
                    dialog.dismiss()
                }
            }

            menuButton!!.setOnClickListener{
                iconMenuClickListener?.onClick(it)
                if(isTouchCancel) {
                    dialog.dismiss()
                }
            }

            // Any dialog held in bubbleDialog is dismissed first, and the global menu button is
            // hidden while this bubble shows. Failures while showing are swallowed.
            try {
                bubbleDialog?.dismiss()
                dialog.show()
                if(timeCloseMs!= null && timeCloseMs > 0){
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog.dismiss()
                    }, timeCloseMs!!)
                }
                // After timeHideText ms the text and its bubble are hidden but the dialog stays
                // open, leaving only the menu icon on screen.
                if(timeHideText!= null && timeHideText > 0){
                    Handler(Looper.getMainLooper()).postDelayed({
                        messageTextView!!.visibility = View.GONE
                        layoutTextBubble!!.visibility = View.GONE
                    }, timeHideText!!)
                }

                buttonMenu?.visibility = View.INVISIBLE

            } catch (e: Exception) {
            }

            // Dismissal, by any path, clears bubbleDialog and makes the global menu button visible
            // again.
            dialog.setOnDismissListener { di: DialogInterface ->
                bubbleDialog = null
                buttonMenu?.visibility = View.VISIBLE
            }
            return dialog
        }

        /**
         * Looks up the system navigation bar dimension for the given orientation. It returns 0
         * when the platform does not define it.
         */
        fun getNavigationBarHeight(context: Context, orientation: Int): Int {
            val resources = context.resources
            val identifier = resources.getIdentifier(
                if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height"
                else "navigation_bar_height_landscape",
                "dimen",
                "android"
            )
            return if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
        }

        /**
         * Replaces all system UI visibility flags with FULLSCREEN, so flags set earlier, such as
         * light status bar, are dropped.
         */
        fun hideStatusBar(activity: Activity?) {
            if (activity == null) return
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

         /**
          * Toggles the window FLAG_FULLSCREEN flag. This is separate from the system UI visibility
          * flags that hideStatusBar writes.
          */
         fun setVisibleStatusBar(activity: Activity?, isVisible: Boolean) {
            if (activity == null) return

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
         * Voice-style bubble: the message is typed out, the text hides after 2000 ms, and touches
         * do not close it. The caller relies on timeCloseMs or the menu callback to end it.
         */
        fun showIconVoiceDialog(
            activity: Activity?,
            msg: String?,
            timeCloseMs: Long? = 0L,
            iconMenuClickListener: View.OnClickListener? = null
        ): Dialog? {
            return showTextBubleDialog(
                activity,
                msg,
                timeCloseMs,
                true,
                false,
                10L,
                iconMenuClickListener,
                2000L,
                false
            )
        }

        /**
         * Adds or replaces a fragment in layoutId inside one transaction, optionally with slide
         * animations and a back stack entry. commit can throw after the host's state has been
         * saved; that exception is swallowed, and the fragment is then not shown.
         */
        fun showFragment(
            fragmentManager: FragmentManager?,
            fragment: Fragment?,
            layoutId: Int,
            isReplace: Boolean = false,
            isAddBackstack: Boolean = false,
            isSLideShow: Boolean = true
        ) {
            if (fragment != null && fragmentManager != null) {
                val fr = fragmentManager.beginTransaction()
                if (isSLideShow) {
                    fr.setCustomAnimations(
                        R.anim.fragment_right_to_left,
                        R.anim.fragment_right_to_left_exit,
                        R.anim.fragment_left_to_right,
                        R.anim.fragment_left_to_right
                    )
                }
                if (isAddBackstack) {
                    // The back stack entry is named after fragment.tag, which is null for a
                    // fragment that has not been added yet.
                    fr.addToBackStack(fragment.tag)
                }
                if (isReplace) {
                    fr.replace(layoutId, fragment)
                } else {
                    fr.add(layoutId, fragment)
                }
                try {
                    fr.commit()
                } catch (_: Exception) {
                }
            }
        }

        /**
         * Removes the fragment with commitAllowingStateLoss, so it also works after the host's
         * state is saved, at the cost of the removal not being part of the saved state.
         */
        fun removeFragment(
            fragmentManager: FragmentManager?,
            fragment: Fragment?,
            isSLideShow: Boolean = true
        ) {
            if (fragmentManager != null && fragment != null) {
                fragmentManager.beginTransaction().run {
                    if (isSLideShow) {
                        setCustomAnimations(
                            R.anim.fragment_right_to_left_util,
                            R.anim.fragment_left_to_right_util,
                            R.anim.fragment_left_to_right_util,
                            R.anim.fragment_left_to_right_util
                        )
                    }
                    remove(fragment)
                    commitAllowingStateLoss()
                }
            }
        }

        /**
         * Convenience overload that removes the fragment with the default slide animation. Hosts
         * that are not FragmentActivity instances are ignored.
         */
        fun removeFragment(activity: Activity?, fragment: Fragment) {
            if (activity != null && activity is FragmentActivity) {
                removeFragment(activity.supportFragmentManager, fragment)
            }
        }

        /**
         * Shows a BottomSheetDialogFragment 150 ms later on the main thread; any other fragment
         * type is ignored. A non-null bundle replaces the fragment's arguments before it is shown.
         */
        fun showBottomSheetDialog(
            fragmentManager: FragmentManager?,
            fragment: Fragment,
            bundle: Bundle?
        ) {
            if (fragment is BottomSheetDialogFragment && fragmentManager != null) {
                if (bundle != null) {
                    fragment.run {
                        this.arguments = bundle
                    }
                }
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    (fragment as BottomSheetDialogFragment).show(fragmentManager, fragment.tag)
                }, 150)
            }
        }

        /**
         * Starts the given intent; a null activity or intent does nothing.
         */
        fun gotoActivity(activity: Activity?, intent: Intent?) {
            if (intent != null && activity != null) {
                activity.startActivity(intent)
            }
        }

        /**
         * Starts cla with an empty intent. Nothing happens if either argument is null.
         */
        fun gotoActivity(activity: Activity?, cla: Class<*>?) {
            if (cla != null && activity != null) {
                activity.startActivity(Intent(activity, cla))
            }
        }

        /**
         * Starts cla with the bundle's extras copied into the intent. Works from any Context that
         * can start activities.
         */
        fun gotoActivity(activity: Context?, cla: Class<*>?, bundle: Bundle?) {
            if (cla != null && activity != null) {
                Intent(activity, cla).apply {
                    if (bundle != null) {
                        putExtras(bundle)
                    }
                }.run {
                    activity.startActivity(this)
                }
            }
        }

        /**
         * Result-returning form; requestCode comes back in the activity's onActivityResult.
         */
        fun gotoActivityForResult(
            activity: Activity?,
            cla: Class<*>?,
            bundle: Bundle?,
            requestCode: Int
        ) {
            if (cla != null && activity != null) {
                Intent(activity, cla).apply {
                    if (bundle != null) {
                        putExtras(bundle)
                    }
                }.run {
                    activity.startActivityForResult(this, requestCode)
                }
            }
        }

        /**
         * Same as above without extras.
         */
        fun gotoActivityForResult(activity: Activity?, cla: Class<*>?, requestCode: Int) {
            if (cla != null && activity != null) {
                activity.startActivityForResult(Intent(activity, cla), requestCode)
            }
        }

        /**
         * News items open through GeneralActivityV4's "news_detail" screen. Video items start
         * DetailVideoActivity with the item under the "data" extra.
         */
        fun goDetailNewsActivity(activity: Context?, itemObj: ItemNews) {
            if (activity == null) return
            val bundle = Bundle().apply {
                putParcelable("data", itemObj)
            }
            val cla = when (itemObj.contentType) {
                "news" -> {
                    GeneralUtils::class.java
                }
                "video" -> {
                    DetailVideoActivity::class.java
                }
                else -> {
                    GeneralUtils::class.java
                }
            }

            if (itemObj.contentType == "news") {
                GeneralActivityV4.startActivity(activity, "news_detail", itemObj)
            } else {
                gotoActivity(activity, cla, bundle)
            }
        }

        /**
         * Opens the chip or money history for a logged-in user. Inside GeneralActivityV4 this is a
         * fragment; elsewhere that activity is started with "history" set to type. Logged-out
         * users either get an auto-login attempt or a toast.
         */
        fun showHistory(activity: Context?, autoLogin: Boolean = false, type: String = "chip") {
            if (activity == null) return
            if (DBManager.itemUser != null) {
                if (activity is GeneralActivityV4) {
                    activity.showActionHistoryFragment(true, type)
                } else {
                    val bundle = Bundle().apply {
                        putString("history", type)
                    }
                    GeneralActivityV4.startActivity(activity, "history", null, bundle)
                }
            } else {
                if (autoLogin) {
                    // The retry after a successful login passes autoLogin as false, so if there is
                    // still no user it ends with the toast instead of looping.
                    ServiceUtilTT.autoLogin(activity, object : OnLoginFormListener {
                        override fun onLoginSuccess() {
                            showHistory(activity, false, type)
                        }

                        override fun onLoginFail() {
                        }
                    })
                } else {
                    showToast(activity, "Vui lòng đăng nhập để xem thông tin này!")
                }
            }
        }

        /**
         * Hides the keyboard for editText's window. A null editText passes a null token, and the
         * request then has no window to act on.
         */
        fun hideKeyboard(activity: Activity?, editText: EditText?) {
            if (activity == null) return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        /**
         * Posting to the main looper lets this be called from background threads. Null or empty
         * messages are dropped.
         */
        fun showToast(activity: Context?, message: String?) {
            if (activity != null && !message.isNullOrEmpty()) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Resource-id toast, also posted to the main thread.
         */
        fun showToast(activity: Activity?, messageId: Int) {
            if (activity == null) return
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Shares the news item's url as plain text.
         */
        fun shareApp(activity: Activity?, itemObj: ItemNews) {
            if (activity == null) return
            shareApp(activity, itemObj.url)
        }

        /**
         * Opens the system share chooser with msg as plain text. The chooser title defaults to the
         * localized share string. An empty msg shows an empty-data toast instead.
         */
        fun shareApp(activity: Activity?, msg: String?, title: String? = null) {
            if (activity != null && !msg.isNullOrEmpty()) {
                var t = title
                if (title.isNullOrEmpty()) {
                    t = activity.getString(R.string.select_share_app)
                }
                ShareCompat.IntentBuilder.from(activity).apply {
                    setType("text/plain")
                    setText(msg)
                    setChooserTitle(t).startChooser()
                }
            } else {
                showToast(activity, R.string.msg_empty_data)
            }
        }

        /**
         * Consumes a pending "voucher" or "point" notification type, resetting it before opening
         * the matching screen with auto-login allowed. Other values are left untouched.
         */
        fun showNotifyVoucherPointTT(activity: Activity?) {
            if (typeShowNotify == "voucher") {
                typeShowNotify = null
                showMyVoucherNotify(activity)
            } else if (typeShowNotify == "point") {
                typeShowNotify = null
                showHistory(activity, true)
            }
        }

        /**
         * Shows the support bottom sheet; a null activity shows nothing.
         */
        fun showSupportFragment(activity: FragmentActivity?) {
            val fra = SupportDialogBottomFragment.newInstance()
            if (activity != null) {
                fra.show(activity.supportFragmentManager, fra.tag)
            }
        }

        fun showMyVoucherNotify(activity: Activity?) {
            if (activity == null) return
            showMyVoucher(activity, true)
        }

        /**
         * Same login pattern as showHistory: a logged-out user gets one auto-login attempt whose
         * success retries with autoLogin false, or else a toast.
         */
        fun showMyVoucher(activity: Activity?, autoLogin: Boolean = false) {
            if (activity == null) return
            if (DBManager.itemUser != null) {
                GeneralActivityV4.showMyVoucherFragmentV4(activity, true)
            } else {
                if (autoLogin) {
                    ServiceUtilTT.autoLogin(activity, object : OnLoginFormListener {
                        override fun onLoginSuccess() {
                            showMyVoucher(activity, false)
                        }

                        override fun onLoginFail() {
                        }
                    })
                } else {
                    showToast(activity, "Vui lòng đăng nhập để xem kho quà!")
                }
            }
        }

        /**
         * Opens the login screen with no checks on the current user.
         */
        fun showLogin(activity: Context?) {
            if (activity == null) return
            UserLoginActivityV4.startActivity(activity)
        }

        // Asks the user once to set a name when the interactive config requires it
        fun checkShowUpdateName(activity: Activity?) {
            if (!showCheckName && activity != null) {
                showCheckName = true
                val itemInteractiveConfig = DBGameManager.itemInteractiveConfig
                // Prompts only if the config's note JSON has "named" set to true and the stored
                // user's update_name is exactly false. The prompt has no listener, so its outcome
                // is handled by showDialogUpdateName itself.
                if (JsonParser.getBoolean(itemInteractiveConfig?.note, "named") == true) {
                    val itemUser = DBManager.itemUser
                    if (itemUser != null && itemUser.update_name == false) {
                        showDialogUpdateName(
                            activity,
                            true,
                            false,
                            "Thông báo",
                            "Vui lòng cập nhật tên của bạn",
                            "Hủy",
                            "Cập nhật",
                            null
                        )
                    }
                }
            }
        }

        // Skips the request when the previous call was less than 30 seconds ago
        fun getConfig(context: Activity?) {
            // Every call, skipped or not, stores the current time, so calls spaced less than 30
            // seconds apart keep pushing the next request out. The first call runs because elapsed
            // then equals the full epoch time.
            val elapsed = System.currentTimeMillis() - timeGetConfig
            timeGetConfig = System.currentTimeMillis()
            if (timeGetConfig > 0L && elapsed < 30000L) return
            val appContext = context?.applicationContext
            GameUtils.getConfig(context, object : ServiceGameManager.OnGetConfigInteractiveListener {
                // Only a successful response triggers the one-time name check. Failures go to
                // onError, which does nothing.
                override fun onResponse(isSuccess: Boolean, message: String?, itemInteractiveConfig: ItemInteractiveConfig?) { if (!isSuccess) { onError(message); return }
                    if (appContext != null) {
                        checkShowUpdateName(context)
                    }
                }

                fun onError(message: String?) {
                }
            })
        }

        /**
         * Removes every WebView cookie, then flushes so the removal is written to persistent
         * storage.
         */
        fun clearCookies(context: Context?) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }

        /**
         * Clears the session in order: in-memory user and bank data, an "update_login_status"
         * broadcast for listeners, WebView cookies and the stored user.
         */
        fun logout(context: Context?) {
            DBManager.itemUser = null
            DBManager.itemUserBank = null
            context?.sendBroadcast(Intent("update_login_status"))
            clearCookies(context)
            SharedPreferencesManager.saveUser(context, null, null)
            // After 200 ms, signs out of Firebase. If a Facebook session exists, it deletes the
            // app's permissions through a Graph API DELETE request and calls the SDK's logOut once
            // that request completes.
            Handler(Looper.getMainLooper()).postDelayed({
                FirebaseAuth.getInstance().signOut()
                if (AccessToken.getCurrentAccessToken() != null) {
                    GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/me/permissions/",
                        null,
                        HttpMethod.DELETE,
                        {
                            LoginManager.getInstance().logOut()
                        }
                    ).executeAsync()
                }
            }, 200)
        }

        /**
         * One-time setup from the host app. It copies the given branding, links and theme values
         * into global constants, keeping current ones for null inputs, then registers the FCM
         * token and tries an auto-login. Finally it either fetches the interactive config through
         * GetConfigListener or shows the floating icon and opens the notification socket right
         * away.
         */
        fun configAPP(
            activity: FragmentActivity?,
            channelKey: String?, logo: String?,
            bgHeaderActionBar: String?, bgLogin: String?,
            appAndroidLink: String?, appIosLink: String?,
            isDebug: Boolean,
            fcmToken: String?,
            handleNotification: Class<*>?,
            frameLayoutDialog: FrameLayout?,
            isGetConfig: Boolean, isDarkTheme: Boolean,
            isShowActionBarTabMain: Boolean,
            colorTextTitleDialog: String?,
            onClickIconListener: IconFragment.OnClickIconListener?) {

            // Debug logging is switched for both logger classes used by the code in this file.
            vn.go.dradevia.app.Loggers.DEBUG_MODE = isDebug
            Loggers.DEBUG_MODE = isDebug
            ConstantTT.CHANEL_KEY = channelKey ?: ConstantTT.CHANEL_KEY
            Constant.LOGO_APP = logo ?: Constant.LOGO_APP
            // An empty header image keeps the current one, while the other string settings are
            // replaced by any non-null value, even "".
            Constant.IMAGE_HEADER_APP = if (bgHeaderActionBar.isNullOrEmpty()) Constant.IMAGE_HEADER_APP else bgHeaderActionBar
            Constant.LINK_APP_ANDROID = appAndroidLink ?: Constant.LINK_APP_ANDROID
            Constant.LINK_APP_IOS = appIosLink ?: Constant.LINK_APP_IOS
            if (!fcmToken.isNullOrEmpty())
                ServiceManager.sendRegistrationIdToBackend(activity as Context, fcmToken)
            // Only a true isDarkTheme changes the theme. false leaves the current theme position
            // as it was.
            if (isDarkTheme) {
                ThemeListTT.CURRENT_POSITION = ThemeListTT.DARK_POSITION
                ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN = isDarkTheme
            }
            if (!bgLogin.isNullOrEmpty())
                ThemeListTT.imageBgLogin = bgLogin
            ThemeListTT.IS_SHOW_ACTION_BAR_TAB_MAIN = isShowActionBarTabMain
            if (!colorTextTitleDialog.isNullOrEmpty())
                ThemeListTT.colorTextTitleDialog = colorTextTitleDialog

            checkAutoLogin(activity)
            if (isGetConfig) {
                GameUtils.getConfig(activity, GetConfigListener(activity, handleNotification, frameLayoutDialog, onClickIconListener))
            } else {
                frameLayoutDialog?.let {
                    IconFragment.show(activity, it, onClickIconListener)
                }

                val configTT = DBGameManager.getItemInteractiveConfig()
                // A configured time_period of 0 or less stops here without opening the socket. A
                // missing config or period still opens it with the default port and path.
                configTT?.time_period?.let {
                    if (it <= 0) {
                        return
                    }
                }
                GeneralUtils.initSocketNotify(activity, configTT?.portSocket, configTT?.pathSocket, handleNotification, true)
            }
        }

        /**
         * Replaces all system UI flags with LIGHT_STATUS_BAR, which gives dark status-bar icons
         * and drops other flags.
         */
        fun setStatusBar(activity: Activity?) {
            if (activity == null) return
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        /**
         * True only when strong biometrics are present and enrolled. Any other status, such as no
         * hardware or nothing enrolled, gives false.
         */
        fun fingerPrintAvailable(context: Context): Boolean {
            val biometricManager = BiometricManager.from(context)
            return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                BiometricManager.BIOMETRIC_SUCCESS -> true
                else -> false
            }
        }

        /**
         * Runs the strong biometric prompt on the main executor and reports to
         * FingerPrintCallback. A negative button text is set because BiometricPrompt requires one
         * when device credentials are not allowed.
         */
        fun authenticateFingerPrint(activity: FragmentActivity, onFingerPrintListener: OnFingerPrintListener?) {
            val executor = ContextCompat.getMainExecutor(activity)
            val biometricPrompt = BiometricPrompt(activity, executor, FingerPrintCallback(onFingerPrintListener))
            val promptInfo = BiometricPrompt.PromptInfo.Builder().run {
                setTitle("Xác thực vân tay")
                setSubtitle("Vui lòng quét vân tay để đăng nhập")
                setNegativeButtonText("Hủy Bỏ")
                setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                build()
            }
            biometricPrompt.authenticate(promptInfo)
        }

        /**
         * Closes the game notification socket and drops it, so later socket helpers here become
         * no-ops, then closes the digital signage socket.
         */
        fun closeSocketNotify() {
            GameUtils.socketManager?.close()
            GameUtils.socketManager = null
            SocketDSManager.closeSocket()
        }

        /**
         * No-op while no socket exists.
         */
        fun sendMessageSocket(event: String, jsonObject: JSONObject) {
            GameUtils.socketManager?.sendMessage(event, jsonObject)
        }

        /**
         * Unregisters all handlers for event on the current socket, if there is one.
         */
        fun removeEventSocket(event: String) {
            GameUtils.socketManager?.removeEvent(event)
        }

        /**
         * Attempts an auto-login only when no user is stored; the listener is called by
         * ServiceUtilTT.
         */
        fun checkAutoLogin(activity: Activity?, onLoginFormListener: OnLoginFormListener? = null) {
            activity?.let {
                if (DBManager.getItemUser() == null) {
                    ServiceUtilTT.autoLogin(activity, onLoginFormListener)
                }
            }
        }

        /**
         * For a logged-in user, opens the share/introduce screen as a bottom sheet, or as a
         * fragment in frameLayoutDialog when that view exists. Logged-out users get an auto-login
         * attempt handled by IntroduceLoginListener, or a toast. Activities that are not
         * FragmentActivity instances are ignored.
         */
        fun showMyIntroduce(activity: Activity?, isSHowBottomSheet: Boolean = true, autoLogin: Boolean = false) {
            if (activity is FragmentActivity) {
                if (DBManager.getItemUser() == null) {
                    if (autoLogin)
                        ServiceUtilTT.autoLogin(activity, IntroduceLoginListener(activity))
                    else
                        showToast(activity, "Vui lòng đăng nhập để thông tin giới thiệu!")
                } else {
                    if (isSHowBottomSheet) {
                        ShareUserFragment.newInstance(true, false).apply {
                            this.show(activity.supportFragmentManager, this.tag)
                        }
                    } else {
                        activity.findViewById<View>(R.id.frameLayoutDialog)?.let {
                            showFragment(activity.supportFragmentManager, ShareUserFragment.newInstance(true, true), R.id.frameLayoutDialog, false, true)
                        }
                    }
                }
            }
        }

        /**
         * fbID, when given, is used as the whole URI to open. If no app handles it, the exception
         * is printed and the Messenger store page is opened instead.
         */
        fun openMessenger(activity: Activity?, fbID: String? = null) {
            if (activity == null || activity.isDestroyed || activity.isFinishing) return
            try {
                val message = Intent(Intent.ACTION_VIEW, Uri.parse(fbID ?: "fb://messaging/1000000000000000"))
                activity.startActivity(message)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.orca")))
            }
        }

        /**
         * ACTION_DIAL only pre-fills the dialer, so no call permission is needed. A missing dialer
         * app or an empty number shows a toast.
         */
        fun openCallIntent(context: Context, phone: String?) {
            if (!phone.isNullOrEmpty()) {
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                try {
                    context.startActivity(callIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    AppUtil.showToast(context, "Không tìm thấy ứng dụng hỗ trợ")
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppUtil.showToast(context, "Không tìm thấy ứng dụng hỗ trợ")
                }
            } else {
                AppUtil.showToast(context, "Không tìm thấy số điện thoại")
            }

        }

        /**
         * Replaces precomposed Vietnamese vowels and Đ/đ with their base letters while keeping
         * case and spaces. For example, "Đường" gives "Duong". Letters written as a base letter
         * plus combining marks are not matched by these patterns; toKhongDau handles that form.
         */
        fun convertNonAccentVietnamese(str: String?): String? {
            var str = str
            if (str == null) return null
            str = str.replace("à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ".toRegex(), "a")
            str = str.replace("è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ".toRegex(), "e")
            str = str.replace("ì|í|ị|ỉ|ĩ".toRegex(), "i")
            str = str.replace("ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ".toRegex(), "o")
            str = str.replace("ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ".toRegex(), "u")
            str = str.replace("ỳ|ý|ỵ|ỷ|ỹ".toRegex(), "y")
            str = str.replace("đ".toRegex(), "d")
            str = str.replace("À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ".toRegex(), "A")
            str = str.replace("È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ".toRegex(), "E")
            str = str.replace("Ì|Í|Ị|Ỉ|Ĩ".toRegex(), "I")
            str = str.replace("Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ".toRegex(), "O")
            str = str.replace("Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ".toRegex(), "U")
            str = str.replace("Ỳ|Ý|Ỵ|Ỷ|Ỹ".toRegex(), "Y")
            str = str.replace("Đ".toRegex(), "D")
            return str
        }

        /**
         * Reads the current configuration's night mode bits, so it follows the app's active UI
         * mode rather than a stored setting.
         */
        fun isDarkThemeOn(context: Context?): Boolean {
            if (context == null) return false
            return (context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * Draws the layout under a transparent status bar. A null isTextLightStatusBar reuses the
         * last stored value, and view, if given, is pushed down by the bar height.
         */
        fun setFullStatusTransparent(activity: FragmentActivity, view: View?, isTextLightStatusBar: Boolean? = null) {
            activity.window.apply {
                try {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content extend behind the
                    // status bar without the layout jumping when bars change.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    statusBarColor = Color.TRANSPARENT
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            isTextLightStatusBar?.let { currentIsTextLightStatusBar = it }
            // The value is inverted because setLightStatusBars expects "light bar background",
            // which means dark icons.
            setLightStatusBars(activity, !currentIsTextLightStatusBar)

            // Only RelativeLayout, LinearLayout and ConstraintLayout params get the top margin;
            // views in other parents are left as they were.
            view?.let {
                val statusBarHeight = getStatusBarHeight(activity)
                if (it.layoutParams is RelativeLayout.LayoutParams) {
                    val params = it.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = statusBarHeight
                    it.layoutParams = params
                } else if (it.layoutParams is LinearLayout.LayoutParams) {
                    val params = it.layoutParams as LinearLayout.LayoutParams
                    params.topMargin = statusBarHeight
                    it.layoutParams = params
                } else if (it.layoutParams is androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) {
                    val params = it.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                    params.topMargin = statusBarHeight
                    it.layoutParams = params
                }
            }
        }

        /**
         * Looks up the system status bar height dimension; 0 when the platform does not define it.
         */
        private fun getStatusBarHeight(activity: FragmentActivity): Int {
            var result = 0
            val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId != 0) {
                result = activity.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

        /**
         * isLight true asks for dark status-bar icons, meant for light backgrounds. Finishing or
         * destroyed activities are skipped.
         */
        fun setLightStatusBars(activity: Activity?, isLight: Boolean) {
            activity?.let { act ->
                if (!act.isFinishing && !act.isDestroyed) {
                    val window = act.window
                    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isLight
                }
            }
        }

        /**
         * Stores the preference for setFullStatusTransparent and applies the inverse, so isLight
         * true gives white icons.
         */
        fun setTextStatusBars(activity: Activity?, isLight: Boolean) {
            currentIsTextLightStatusBar = isLight
            setLightStatusBars(activity, !isLight)
        }

        /**
         * Sets a status bar color when one is given, which must be parseable by Color.parseColor.
         * Light text clears only the LIGHT_STATUS_BAR flag and keeps the others; dark text
         * replaces all flags with it.
         */
        fun setStatusBarColor(activity: FragmentActivity, isTextLight: Boolean, bgColor: String?) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (!bgColor.isNullOrEmpty())
                activity.window.statusBarColor = Color.parseColor(bgColor)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            try {
                if (isTextLight) {
                    activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Registers a handler for event on the current socket, if one exists.
         */
        fun addEventSocket(event: String, onMessageListener: SocketIOManager.OnMessageListener) {
            GameUtils.socketManager?.addEvent(event, onMessageListener)
        }

        /**
         * String form of sendMessageSocket; no-op without a socket.
         */
        fun sendMessageSocket(event: String, message: String) {
            GameUtils.socketManager?.sendMessage(event, message)
        }

        /**
         * True only while a socket exists and reports isConnecting.
         */
        fun isConnectSocket(): Boolean {
            return GameUtils.socketManager?.isConnecting == true
        }

        /**
         * Tells others on the channel to reload comments by sending
         * {"type":"comment","key":"reload","channel":<channel key>} on the "comment" event.
         */
        fun sendUpdateComment() {
            sendMessageSocket("comment", createJsonGame("comment", "reload").toString())
        }

        fun isUpdateUser(): Boolean {
            return isUpdateUser
        }

        fun setUpdateUser(isUpdate: Boolean) {
            this.isUpdateUser = isUpdate
        }

        fun isShowDialogNotify(): Boolean {
            return isShowDialogNotify
        }

        fun setShowDialogNotify(showDialogNotify: Boolean) {
            isShowDialogNotify = showDialogNotify
        }

        /**
         * @param isAddEventNotify = true: Se add nhan su kien nhan su kien socket nhan thong bao
         */
        fun initSocketNotify(
            activity: Activity?,
            port: String?,
            path: String?,
            cla: Class<*>? = null,
            isAddEventNotify: Boolean = true
        ) {
            // Opens the game notification socket and, when isAddEventNotify is true, installs a
            // single handler for "notification_channel" events. That handler turns private
            // notifications, winners, rewards and recharges into system notifications, balance
            // updates and reward dialogs. cla picks the activity a tap opens, with
            // HandleNotificationActivity as the default.
            if (activity == null) return
            // The application context is used where the handler outlives the screen, such as the
            // private-notification path and the session update.
            val mContext = activity.applicationContext
            checkAutoLogin(activity)
            // An empty port or path falls back to ConstantTT.BASE_URL and
            // ConstantTT.PATH_SOCKET_NOTIFY.
            val socketPort = if(port.isNullOrEmpty()) ConstantTT.BASE_URL else port
            val socketPath = if(path.isNullOrEmpty()) ConstantTT.PATH_SOCKET_NOTIFY else path
            GameUtils.initSocketNotify(
                activity,
                socketPort,
                socketPath
            )
            if(isAddEventNotify) {
                val keyEventSocekt = "notification_channel"
                // The old handler is removed first, so repeated calls leave exactly one handler on
                // the event.
                GameUtils.socketManager?.removeEvent(keyEventSocekt)
                GameUtils.socketManager?.addEvent(keyEventSocekt, object :
                    SocketIOManager.OnMessageListener {
                    override fun onMessage(message: String) {
                        // Messages that are not JSON or whose status is not 200 are dropped, and
                        // so is everything while no user with a password is logged in.
                        if (!checkResponseServerNew(message)) return
                        val jsonData = getJsonData(message)
                        if(!isUserDoiceChangePass()) return
                        if (jsonData != null) {
                            val newData = getJsonSocketNotification(jsonData)
                            val type = getJsonSocketType(jsonData)
                            val event = getJsonSocketEvent(jsonData)
                            Log.e("Socket", "success initSocketNotify message: $message $newData")
                            when (event) {
                                // Private notifications carry JSON text in "notification" with
                                // "title" and "content". A positive chip, reward count or amount
                                // in the message updates the stored user, and the chip views are
                                // then told to refresh.
                                SocketEvent.NOTIFICATION_PRIVATE_V2, SocketEvent.NOTIFICATION_PRIVATE -> {
                                    var msgNotification = ""
                                    var titleNotification = ""
                                    var jsonContent: JSONObject? = null
                                    if (!newData.isNullOrEmpty()) {
                                        jsonContent = JSONObject(newData)
                                        msgNotification =
                                            getContentMessageNotificationFromJsonContent(newData)
                                        titleNotification =
                                            getTitleMessageNotificationFromJsonContent(newData)

                                        // Kiểm tra và cập nhật ChipVoucher
                                        if(updateChipVoucherCount(
                                                getJsonSocketChip(jsonData),
                                                getJsonSocketCountReward(jsonData),
                                                getJsonSocketAmount(jsonData)
                                        )) ConfigManager.sendMessageUpdateChipView()
                                    }
                                    // The notification is posted through the application context,
                                    // with the event name as the notification's action type.
                                    showNotify(
                                        mContext,
                                        msgNotification,
                                        titleNotification,
                                        type,
                                        if(cla == null) {
                                            HandleNotificationActivity::class.java
                                        }else cla,
                                        event,
                                        null
                                    )
                                }
                                SocketEvent.WINNER -> {
                                    // "data" holds JSON text of an array. Only its first element
                                    // is read, and its key_action becomes the notification text,
                                    // with the app notification icon as picture.
                                    val jsonArray = JSONArray(jsonData.optString("data"))
                                    val itemSocketNotifyWInner =
                                        gson.fromJson<ItemSocketNotifyWInner>(
                                            jsonArray[0].toString(),
                                            ItemSocketNotifyWInner::class.java
                                        )
                                    val bitmap = BitmapFactory.decodeResource(
                                        activity.resources,
                                        R.mipmap.ic_app_notification
                                    )
                                    showNotifyImageBitmap(
                                        activity, "${itemSocketNotifyWInner.key_action}",
                                        "", bitmap,
                                        if(cla == null) HandleNotificationActivity::class.java else cla,
                                        event, null
                                    )
                                }
                                SocketEvent.NOTIFICATION_GTSB -> {
                                    var jsonContent: JSONObject? = null
                                    var msgNotification = ""
                                    if (!newData.isNullOrEmpty()) {
                                        jsonContent = JSONObject(newData)
                                        // The notification text comes from "content_event" inside
                                        // the "notification" JSON; without it the text is "", and
                                        // showNotifyImageBitmap still posts with an empty body.
                                        msgNotification = jsonContent.optString("content_event")
                                    }
                                    val data = gson.fromJson(
                                        jsonData.optString("data"),
                                        ItemDefaultActiveSocket::class.java
                                    )

                                    // Balance counts come from the event's "data" object.
                                    if(updateChipVoucherCount(
                                            data.chip,
                                            data.quantity_endow,
                                            data.amount
                                        )) ConfigManager.sendMessageUpdateChipView()
                                    // takeIf on the companion object passes only when
                                    // Define.isReleaseMode is true, so this notification appears
                                    // in release builds only. The balance update above happens in
                                    // every build.
                                    takeIf { Define.isReleaseMode }?.run{
                                        val bitmap: Bitmap = BitmapFactory.decodeResource(
                                            activity.applicationContext.resources,
                                            R.drawable.ic_default_avatar
                                        )
                                        showNotifyImageBitmap(
                                            activity,
                                            msgNotification, "", bitmap,
                                            if (cla == null) HandleNotificationActivity::class.java else cla,
                                            event, null
                                        )
                                    }
                                }
                                // Same parsing as the previous event, but the balance update sends
                                // no chip-view refresh and the notification is always shown.
                                SocketEvent.UPDATE_HALOWEEN -> {
                                    var jsonContent: JSONObject? = null
                                    var msgNotification = ""
                                    if (!newData.isNullOrEmpty()) {
                                        jsonContent = JSONObject(newData)
                                        msgNotification = jsonContent.optString("content_event")
                                    }
                                    val data = gson.fromJson(
                                        jsonData.optString("data"),
                                        ItemDefaultActiveSocket::class.java
                                    )

                                    updateChipVoucherCount(
                                        data.chip,
                                        data.quantity_endow,
                                        data.amount
                                    )
                                    val bitmap: Bitmap = BitmapFactory.decodeResource(
                                        activity.applicationContext.resources,
                                        R.drawable.ic_default_avatar
                                    )
                                    showNotifyImageBitmap(
                                        activity,
                                        msgNotification, "", bitmap,
                                        if(cla == null) HandleNotificationActivity::class.java else cla,
                                        event, null
                                    )
                                }
                                SocketEvent.RECHARGE -> {
                                    val package_data =
                                        getJsonObjectData(jsonData.optString("package_data"))
                                    val itemNotify = package_data?.run {
                                        // Kiểm tra và cập nhật ChipVoucher
                                        val chip = optInt(JsonData.JSON_KEY_QUANTITY_CHIP)
                                        // Only a positive quantity_chip updates the chip count,
                                        // and the endow count "0" is ignored by
                                        // updateChipVoucherCount.
                                        if (chip > 0) {
                                            updateChipVoucherCount(
                                                "$chip",
                                                "0"
                                            )
                                            ConfigManager.sendMessageUpdateChipView()
                                        }
                                        gson.fromJson<ItemUserNotification?>(
                                            package_data.toString(),
                                            ItemUserNotification::class.java
                                        )
                                    }
                                    // user_data is parsed into an ItemUserGame. A missing object
                                    // gives null, which skips the session update below.
                                    val jsonUser = jsonData.optJSONObject("user_data")
                                    val itemUser = gson.fromJson<ItemUserGame>(
                                        jsonUser?.toString(),
                                        ItemUserGame::class.java
                                    )
                                    // The session is updated only when the payload user has a
                                    // birthday. The stored user is reloaded from DBManager each
                                    // time.
                                    if (itemUser != null && !itemUser.birthday.isNullOrEmpty()) {
                                        user = DBManager.getItemUser()
                                        user?.run {
                                            // setUserSession receives both the payload user and
                                            // the stored user, and then the reward dialog shows
                                            // the payload user's chip total.
                                            ConfigManager.setUserSession(mContext,itemUser, this)
                                            showDialogReward(activity, 1, itemUser, event)
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }

        /**
         * The session user the notification socket updates; reloaded from DBManager for each
         * recharge event.
         */
        private var user: ItemUser? = null

        // Readers of the notification socket's messages: {"status": 200, "data": {"event", "type",
        // "notification" (JSON text with "title" and "content"), "chip", "count_reward", "amount",
        // "data", "package_data", "user_data"}}.

        /** True when message is a JSON object whose "status", if given, is 200. */
        fun checkResponseServerNew(message: String?): Boolean {
            val json = getJsonObjectData(message) ?: return false
            // optInt falls back to 200 and converts numeric strings. {"status":500} gives false,
            // {"data":{}} gives true, {"status":"200"} gives true, and "abc" gives false because
            // it is not JSON.
            return json.optInt("status", 200) == 200
        }

        /** The message's "data" object, or null. */
        fun getJsonData(message: String?): JSONObject? = getJsonObjectData(message)?.optJSONObject("data")

        /** True while a user is logged in whose account has a password (not one still to choose). */
        fun isUserDoiceChangePass(): Boolean {
            // A stored isPassword of null counts as having a password; only an explicit false
            // blocks socket handling.
            val itemUser = DBManager.getItemUser() ?: return false
            return itemUser.isPassword != false
        }

        /**
         * optString returns "" for a missing key, and ifEmpty turns that into null for callers.
         */
        fun getJsonSocketNotification(json: JSONObject): String? = json.optString("notification").ifEmpty { null }

        fun getJsonSocketType(json: JSONObject): String? = json.optString("type").ifEmpty { null }

        fun getJsonSocketEvent(json: JSONObject): String? = json.optString("event").ifEmpty { null }

        fun getJsonSocketChip(json: JSONObject): String? = json.optString("chip").ifEmpty { null }

        fun getJsonSocketCountReward(json: JSONObject): String? = json.optString("count_reward").ifEmpty { null }

        fun getJsonSocketAmount(json: JSONObject): String? = json.optString("amount").ifEmpty { null }

        /** The "content" of a notification's JSON text; "" when missing. */
        fun getContentMessageNotificationFromJsonContent(json: String): String = getJsonObjectData(json)?.optString("content") ?: ""

        /** The "title" of a notification's JSON text; "" when missing. */
        fun getTitleMessageNotificationFromJsonContent(json: String): String = getJsonObjectData(json)?.optString("title") ?: ""

        /** str parsed as a JSON object, or null when it is not one. */
        fun getJsonObjectData(str: String?): JSONObject? {
            // Only JSONException is caught; empty or null input returns null before parsing.
            if (str.isNullOrEmpty()) return null
            return try {
                JSONObject(str)
            } catch (e: JSONException) {
                null
            }
        }

        /** Shows the user's new chip count after a reward (a recharge) in the plus-chip dialog. */
        fun showDialogReward(activity: Activity, type: Int, itemUser: ItemUserGame, event: String?) {
            // Title and message are null, so the dialog shows only the "+ chip" row with OK and
            // close buttons. No listener is attached.
            showDialogPlusChipV4(activity, null, null, itemUser.chip?.toString(),
                activity.getString(R.string.ok), activity.getString(R.string.close), null)
        }

        /**
         * Writes positive values into the stored user and, for chips and amount, into the game
         * user. Null, empty, non-integer and non-positive inputs are ignored. Returns true if any
         * value was applied. For example, ("120", "0", null) sets chips to 120 and returns true,
         * while ("12.5", null) changes nothing and returns false.
         */
        fun updateChipVoucherCount(chip: String?, endowCount:String?,
                                   money:String? = null) :Boolean{
            var isUpdate = false
            if(!chip.isNullOrEmpty()) {
                val chipCount = chip.toIntOrNull() ?:0
                if (chipCount > 0) {
                    isUpdate = true
                    DBManager.getItemUser()?.setChip(chipCount)
                    DBGameManager.itemUserGame?.setChip(chipCount)
                }
            }
            if(!endowCount.isNullOrEmpty()) {
                val count = endowCount.toIntOrNull() ?:0
                if (count > 0) {
                    isUpdate = true
                    DBManager.getItemUser()?.setEndows_count(count)
                }
            }
            if(!money.isNullOrEmpty()) {
                val count = money.toIntOrNull() ?:0
                if (count > 0) {
                    isUpdate = true
                    DBManager.getItemUser()?.setAmount(count)
                    DBGameManager.itemUserGame?.setAmount(count)
                }
            }
            return isUpdate
        }

        /**
         * Fills jsonObject, or a new object, with type, key, channel, user_id and message. The
         * passed object is changed in place. org.json's put with a null value removes the key, so
         * a null userId or message leaves that key out.
         */
        fun createJsonGame(typeGame: String?, keyGame: String?,
            userId : String? = null,
            jsonObject: JSONObject? = null,
            message: String? = null,
            channel: String? = null) : JSONObject {
            return (jsonObject ?:JSONObject()).apply {
                put("type", typeGame)
                put("key", keyGame)
                put("channel", channel ?: ConstantTT.CHANEL_KEY)
                put("user_id", userId)
                put("message", message)
            }
        }

        /**
         * Builds {"type":"update_user","data":{"user_id":...}} and adds "socket_id" only when it
         * is non-empty. A null userId leaves "data" as an empty object.
         */
        @Throws(JSONException::class)
        fun createJsonUpdateUser(userId : String? = null,
                                     socketId: String? = null) : JSONObject {
            return JSONObject().apply {
                put("type", "update_user")
                put("data", JSONObject().apply {
                    put("user_id", userId)
                })
                if(!socketId.isNullOrEmpty()){
                    put("socket_id", socketId)
                }
            }
        }

        /**
         * Maps status codes to a tinted rounded background: 2, 3, 5, 6 and 10 are grey, 0 and 8
         * green, 1, 7, 9, 11 and 12 red. Any other code, including null, returns null.
         */
        fun getBgStatusDrawable(activity: Activity?, statusType:Int?): Drawable? {
            activity?: return null
            val color = when (statusType) {
                3, 5, 6, 10, 2 -> {
                    "#A8A8A8"
                }
                0, 8 -> {
                    "#28a745"
                }
                1, 7, 9, 11, 12 ->{
                    "#dc3545"
                }
                else ->{
                    null
                }
            }
            var bgStatus: Drawable? = null
            if(!color.isNullOrEmpty()) {
                bgStatus =
                    ContextCompat.getDrawable(activity, R.drawable.bg_rec_round_conner_purple)?.mutate()
                bgStatus?.setTint(Color.parseColor(color))
            }
            return bgStatus
        }

        /**
         * Second status palette: 2, 3, 6 and 10 are green, 5 grey, 0, 8 and 16 purple, and every
         * other code, null included, blue. Returns null only when activity is null.
         */
        fun getBgStatusColor(activity: Activity?, statusType: Int?): String? {
            if(activity == null) return null
            return when (statusType) {
                3, 6, 10, 2
                -> {
                    "#2AAD69"
                }
                5 -> {
                    "#A8A8A8"
                }
                0, 8, 16 -> {
                    "#5C27FE"
                }
                else ->{
                    "#2477E3"
                }
            }
        }

        /**
         * Same tinted background as getBgStatusDrawable, but colored from getBgStatusColor's
         * palette, so every status gets a drawable.
         */
        fun getBgStatusDrawableNew(activity: Activity?, statusType: Int?): Drawable? {
            activity?: return null
            var bgStatus: Drawable? = null
            val color = getBgStatusColor(activity, statusType)

            if(!color.isNullOrEmpty()) {
                bgStatus =
                    ContextCompat.getDrawable(activity, R.drawable.bg_rec_round_conner_purple)?.mutate()
                bgStatus?.setTint(Color.parseColor(color))
            }
            return bgStatus
        }

        /**
         * With an image URL, the notification is posted only after the download ends. The load
         * callback fires on success and on failure, and a failed image still posts the
         * notification without a picture.
         */
        fun showNotify(
            context: Context?, msg: String?,
            title: String? = null,
            image: String? = null,
            cla: Class<*>? = null,
            typeNotify: String? = null,
            itemObj: Parcelable? = null
        ) {
            if(!image.isNullOrEmpty()){
                loadImageBitmapListenerAndSave(context, image, onLoadAndSaveImageListenner = object : OnLoadAndSaveImageListenner {
                    override fun onLoadedImage(isSuccess: Boolean?, bitmap: Bitmap?, path: String?) {
                        showNotifyImageBitmap(context, msg, title, bitmap, cla, typeNotify, itemObj)
                    }
                })
            }else{
                showNotifyImageBitmap(context, msg, title, null, cla, typeNotify, itemObj)
            }
        }

        /**
         * Posts a high-priority notification on the "MyAppNotification" channel. A tap opens cla,
         * or HandleNotificationActivity, with "type_show_notify" and "data" extras. A null context
         * or msg posts nothing.
         */
        fun showNotifyImageBitmap(
            context: Context?, msg: String?,
            title: String? = null,
            image: Bitmap? = null,
            cla: Class<*>? = null,
            typeNotify: String? = null,
            itemObj: Parcelable? = null
        ) {
            context ?: return
            msg ?: return
            // msg may contain HTML; it is rendered and flattened to plain text for the
            // notification body.
            val message = getHtmlFormat(msg).toString()

            // Create a notification manager object.
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)

            val notificationId = "MyAppNotification"

            val vibrationPattern = longArrayOf(1000, 1000, 1000)

            val app_icon = R.mipmap.ic_app_notification

            val builder = NotificationCompat.Builder(context, notificationId)
                .setSmallIcon(app_icon)
                .setContentTitle(title ?: context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(vibrationPattern)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setColor(ContextCompat.getColor(context, R.color.color_primary))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.priority = NotificationManager.IMPORTANCE_HIGH
            } else {
                builder.priority = NotificationCompat.PRIORITY_MAX
            }

            if (message.isNotEmpty())
                // Big-text style lets long messages expand; a blank message keeps the default
                // single-line style.
                builder.setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(message)
                        .setBigContentTitle(title)
                )
            // setStyle replaces any earlier style, so with an image the big-picture style takes
            // the place of the big-text one.
            if (image != null) {
                val bitmap = image
                val style = NotificationCompat.BigPictureStyle()
                style.bigLargeIcon(bitmap)
                style.bigPicture(bitmap)
                builder.setStyle(style)
            }

            // Create notification channel object
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    notificationId,
                    "App", NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lightColor = Color.BLUE
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager!!.createNotificationChannel(channel)
            }

            val notificationIntent =
                Intent(context, if (cla == null) HandleNotificationActivity::class.java else cla)
            // CLEAR_TOP with SINGLE_TOP delivers the tap to a running instance of the target
            // activity through onNewIntent, instead of stacking a new copy.
            notificationIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            // The action is set to typeNotify, so intents for different types become distinct
            // PendingIntents even though the request code is always 0.
            notificationIntent.action = typeNotify
            val bundle = Bundle()
            bundle.putString("type_show_notify", typeNotify)
            bundle.putParcelable("data", itemObj)
            notificationIntent.putExtras(bundle)

            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(if (cla == null) HandleNotificationActivity::class.java else cla)
            stackBuilder.addNextIntent(notificationIntent)

            val pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
            )
            pendingIntent?.run {
                builder.setContentIntent(this)
                // Pass the Notification object to the system.
                notificationManager!!.notify(System.currentTimeMillis().toInt(), builder.build())

            }

        }

        /**
         * Shows whatever web view and popup data the socket has stored, each only once, since both
         * helpers clear their field first.
         */
        fun showNotifyPopupWebviewSocket(activity: Activity?) {
            showWebViewDialogSocket(activity)
            showPopupSocket(activity)
        }

        /**
         * Reads url, width and height from the pending JSON and clears the field before showing.
         */
        fun showWebViewDialogSocket(activity: Activity?){
            dataWebViewSocket?.run {
                if(this.isNotEmpty()) {
                    dataWebViewSocket = null
                    val json = JsonParser.getJsonObject(this)
                    val url = JsonParser.getString(json, "url")
                    val width = JsonParser.getInt(json, "width")
                    val height = JsonParser.getInt(json, "height")
                    // The ratio is width / height. For example, 300 × 450 gives 0.6667. Missing or
                    // non-positive sizes default to 0.66666667, the same 2:3 shape.
                    val ratio = if (height > 0 && width > 0) {
                        (width.toFloat() / height)
                    } else {
                        0.66666667f
                    }
                    showWebViewDialogSocket(activity, url, ratio)
                }
            }
        }

        /**
         * Clears dataPopup before parsing it, so a bad payload is not retried.
         */
        fun showPopupSocket(activity: Activity?){
            dataPopup?.run {
                if(this.isNotEmpty()) {
                    dataPopup = null
                    showPopup(activity,  this)
                }
            }
        }

        /**
         * Only http(s) URLs and FragmentActivity hosts are accepted. The sheet is shown on the
         * main thread because socket callbacks may arrive on other threads.
         */
        fun showWebViewDialogSocket(activity: Activity?, url: String?, ratio: Float?) {
            if(url.isNullOrEmpty() || !url.startsWith("http") || activity == null) return
            if(activity !is FragmentActivity) return

            val myFragment = WebViewDialogBottomFragment.newInstance(url,ratio)

            Handler(Looper.getMainLooper()).post {
                myFragment.show(activity.supportFragmentManager, myFragment.getTag())
            }
        }

        /**
         * Sizes text from the view's measured height once layout has run. The size in px is
         * (height / row) × rate. For example, a 90 px view with 2 rows gives 45 × 0.65 = 29.25 px,
         * with a line height of 40 px on Android P and later. height / row is integer division, so
         * 91 px still gives 45.
         */
        fun setTextSize(
            textView: TextView?,
            row: Int = 1,
            rate: Float = 0.65f,
            visibility: Int? = null,
            isHeightWrapContent: Boolean = false
        ) {
            textView ?: return
            textView.post {
                val ratioWidth = textView.height / row
                // The typeface is re-applied after the size change, so a bold or custom face set
                // earlier is kept.
                val oldType = textView.typeface
                val newSize = ratioWidth * rate
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
                textView.setTypeface(oldType)

                // Keep the line height in step with the new text size
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    textView.lineHeight =
                        ((newSize) * 1.4f).toInt()
                }
                if (visibility != null) {
                    textView.visibility = visibility
                }
                if (isHeightWrapContent) {
                    textView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }

        /**
         * Same sizing, but measured from viewHeight when given, so text can follow a sibling's
         * height. The font is not re-applied in this variant.
         */
        fun setTextSize(
            textView: TextView?,
            viewHeight: View?,
            row: Int = 1,
            rate: Float = 0.65f,
            visibility: Int? = null,
            isHeightWrapContent: Boolean = false
        ) {
            textView ?: return
            val targetView = viewHeight ?: textView
            targetView.post {
                val ratioWidth = targetView.height / row
                val newSize = ratioWidth * rate
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)

                // Keep the line height in step with the new text size
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    textView.lineHeight =
                        ((newSize) * 1.4f).toInt()
                }
                if (visibility != null) {
                    textView.visibility = visibility
                }
                if (isHeightWrapContent) {
                    textView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }

        /**
         * Shortcut to setTextSize with the arguments in rate, row order.
         */
        fun setTextHeight(textView: TextView?, rate: Float = 0.65f, row: Int = 1) {
            setTextSize(textView, row, rate)
        }

        /**
         * Opens link in whatever app handles ACTION_VIEW. A missing handler is printed and
         * ignored.
         */
        fun openLink(activity: Activity?, link: String?) {
            if (activity == null || link.isNullOrEmpty()) return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Drives the parent's selected state from the field: selected while the field has text, or
         * while it is focused and empty. A focus listener is installed only if none exists, so a
         * listener set earlier is kept and repeated calls do not stack.
         */
        fun setSelectedParentEditText(textView: TextView, isAddTheme: Boolean = false, backgroundRes: Int? = null) {
            if (isAddTheme) {
                (textView.parent as? View)?.setBackgroundResource(ThemeListTT.backgroundEditText[ThemeListTT.CURRENT_POSITION])
            }
            if (backgroundRes != null) {
                (textView.parent as? View)?.setBackgroundResource(backgroundRes)
            }
            if (textView.text.toString().trim().isNotEmpty()) {
                (textView.parent as? View)?.isSelected = true
            }

            // If another focus listener is already present, the parent's state is set once above
            // and then not updated on focus changes.
            if (textView.onFocusChangeListener == null) {
                textView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (textView.text.toString().trim().isEmpty()) {
                        (textView.parent as? View)?.isSelected = hasFocus
                    } else {
                        (textView.parent as? View)?.isSelected = true
                    }
                }
            }
        }

        /**
         * Same rules as setSelectedParentEditText, applied to the view itself instead of its
         * parent.
         */
        fun setSelectedEditText(textView: TextView, isAddTheme: Boolean = false) {
            if (isAddTheme) {
                textView.setBackgroundResource(ThemeListTT.backgroundEditText[ThemeListTT.CURRENT_POSITION])
            }
            if (textView.text.toString().trim().isNotEmpty()) {
                textView.isSelected = true
            }

            if (textView.onFocusChangeListener == null) {
                textView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (textView.text.toString().trim().isEmpty()) {
                        textView.isSelected = hasFocus
                    } else {
                        textView.isSelected = true
                    }
                }
            }
        }

        /**
         * Returns "<app external files dir>/<name>.jpg" without creating the file. name must not
         * include the extension. The default name is "IMG_" plus a yyyyMMdd_HHmmss timestamp, so
         * two defaults in the same second give the same path.
         */
        fun createPictureFilePath(context: Context, name: String? = null): String {
            val storageDir = File(context.getExternalFilesDir("")!!.absolutePath)
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            val fileName = if (name.isNullOrEmpty()) {
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                "IMG_$timeStamp"
            } else {
                name
            }
            return "${storageDir.absolutePath}/$fileName.jpg"
        }

        /**
         * Timestamped ".3gpp" path in the same app-specific folder; the file itself is not
         * created.
         */
        fun createAudioFilePath(context: Context): String {
            val storageDir = File(context.getExternalFilesDir("")!!.absolutePath)
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
            val audioFileName = "AUDIO_$timeStamp"
            return "${storageDir.absolutePath}/$audioFileName.3gpp"
        }

        /**
         * Writes the bitmap as a quality-100 JPEG to createPictureFilePath's path and returns it.
         * createNewFile leaves an existing file, and the stream truncates it, so an existing path
         * is overwritten. use closes the stream even when compress throws.
         */
        fun convertBitmapToFile(context: Context, bitmap: Bitmap?, name: String? = null): String? {
            if (bitmap == null) return null

            val filePath = createPictureFilePath(context, name)
            val file = File(filePath)
            file.createNewFile()

            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
            return filePath
        }

        /**
         * Renders the view's current drawing into a new bitmap. The view must already be laid out.
         */
        fun getBitmapFromView(v: View): Bitmap {
            return v.drawToBitmap()
        }

        /**
         * Snapshots view into a JPEG file and returns its path; null for a missing view or
         * context.
         */
        fun getImageFileView(context: Context?, name: String? = null, view: View?): String? {
            return if (view == null || context == null) {
                null
            } else {
                convertBitmapToFile(context, getBitmapFromView(view), name)
            }
        }

        /**
         * Bitmap form of the snapshot helper; null when bitmap or context is missing.
         */
        fun getImageFileView(context: Context?, name: String? = null, bitmap: Bitmap?): String? {
            return if (bitmap == null || context == null) {
                null
            } else {
                convertBitmapToFile(context, bitmap, name)
            }
        }

        /**
         * Builds a ".mp4" path in the app's external files folder with the same naming rule as
         * pictures, including the "IMG_" default prefix. The file is not created.
         */
        fun createVideoFilePath(context: Context, name: String? = null): String {
            val storageDir = File(context.getExternalFilesDir("")!!.absolutePath)
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            val fileName = if (name.isNullOrEmpty()) {
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                "IMG_$timeStamp"
            } else {
                name
            }
            return "${storageDir.absolutePath}/$fileName.mp4"
        }

        /**
         * Int overload of setRound.
         */
        fun setRound(context: Context?, view: View, cornerRadiusDP: Int) = setRound(context, view, cornerRadiusDP.toFloat())

        /**
         * Clips the view to rounded corners of cornerRadiusDP, 8 dp by default, through
         * RoundOutlineProvider. A null context leaves the view unchanged.
         */
        fun setRound(context: Context?, view: View, cornerRadiusDP: Float = 8f) {
            if (context == null) return
            view.outlineProvider = RoundOutlineProvider(cornerRadiusDP, context)
            view.clipToOutline = true
        }

        /**
         * Plays the shake animation resource on view with the same guards as loadAnim.
         */
        fun shakeView(activity: Activity?, view: View?) {
            loadAnim(activity, view, R.anim.anim_shake_tt)
        }

        /**
         * Loads animRes and starts it on the main thread. Nothing runs for a missing or finishing
         * activity, a null view or a null resource.
         */
        fun loadAnim(
            activity: Activity?, view: View?, animRes: Int?,
            listener: Animation.AnimationListener? = null
        ) {
            if (activity != null && !activity.isDestroyed && !activity.isFinishing && view != null && animRes != null) {
                val animation = AnimationUtils.loadAnimation(activity, animRes)
                if (listener != null) {
                    animation.setAnimationListener(listener)
                }
                Handler(Looper.getMainLooper()).post {
                    view.startAnimation(animation)
                }
            }
        }

        /**
         * Builds the headers for web requests. The map passed in is filled in place and returned.
         * "token" becomes the string "null" when nobody is logged in, and "hidden-btn-back" is
         * "true" unless isOpenNewUrl is true. Latitude and longitude are added only when a
         * location is given.
         */
        fun getCustomHeaders(
            context: Context?, headers: MutableMap<String, String>? = null,
            isOpenNewUrl: Boolean? = null, location: Location? = null
        ): MutableMap<String, String> {
            val customHeaders = headers ?: HashMap()
            customHeaders["token"] = DBManager.getItemUser()?.accessToken.toString()
            customHeaders["hidden-btn-back"] = (isOpenNewUrl != true).toString()
            customHeaders["channel"] = ConstantTT.CHANEL_KEY.toString()
            val deviceId = SharedPreferencesManager.getDeviceId(context)
            customHeaders["device"] = deviceId.toString()
            val udid = AppUtils.getDeviceUDID(context)
            customHeaders["udid"] = udid ?: ""

            if (location != null) {
                customHeaders["lat"] = location.latitude.toString()
                customHeaders["long"] = location.longitude.toString()
            }
            return customHeaders
        }

        /**
         * The getter builds a new Gson on every access through getGson, so no instance is cached.
         */
        val gson: Gson @JvmName("gson") get() = getGson()

        /**
         * Lenient parsing accepts loosely formed JSON, and IgnoreFailureTypeAdapterFactory is
         * registered with every instance.
         */
        fun getGson(): Gson {
            return GsonBuilder().setLenient()
                .registerTypeAdapterFactory(IgnoreFailureTypeAdapterFactory())
                .create()
        }

        /**
         * Reads this app's own version code from the package manager; 0 when the package cannot be
         * found.
         */
        fun getVersionCode(context: Context): Int {
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                return pInfo?.versionCode ?: 0
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return 0
        }

        /**
         * A null activity reports failure with status 101. The permission request runs when
         * already granted or when isShowDiaglog is true, and the result goes through
         * LocationPermissionListener. Without permission and without a dialog, failure is reported
         * with status 102.
         */
        fun getLocation(
            mActivity: FragmentActivity?, isShowDiaglog: Boolean = false,
            onGetLocationListener: OnGetLocationListener? = null
        ) {
            if (mActivity == null) {
                onGetLocationListener?.onResult(false, null, "Thất bại", 101)
                return
            }

            val hasPermissions = MyRequestPermissions.hasPermissions(
                mActivity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
            if (isShowDiaglog || hasPermissions) {
                MyRequestPermissions.requestPermission(mActivity, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                ), LocationPermissionListener(mActivity, isShowDiaglog, onGetLocationListener))
            } else {
                onGetLocationListener?.onResult(false, null, "Thất bại", 102)
            }
        }
    }

    /**
     * status carries 101 or 102 from getLocation's early failures; other values come from
     * LocationPermissionListener.
     */
    interface OnGetLocationListener {
        fun onResult(isSuccess: Boolean?, location: Location?, message: String?, status: Int)
    }

    /**
     * Callback from initSlide and initSlideImage with the tapped slide's item.
     */
    interface OnSliderClickListener {
        fun onClick(itemSlider: ItemObject?)
    }
}
