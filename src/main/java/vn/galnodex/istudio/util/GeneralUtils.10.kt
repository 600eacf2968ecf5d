package vn.galnodex.istudio.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.util.AppUtils
import vn.go.dradevia.util.ItemObject
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.theme.ThemeListTT

class GeneralUtils {

    companion object {

        fun setTextHeight(textView: TextView?, rate: Float, row: Int) {
            // row is passed before rate, the reverse of this method's parameter order.
            setTextSize(textView, row, rate)
        }

        fun openLink(activity: Activity?, link: String?) {
            if (activity == null || link.isNullOrEmpty()) return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun setSelectedParentEditText(textView: TextView, isAddTheme: Boolean = false, backgroundRes: Int? = null) {
            if (isAddTheme) {
                (textView.parent as? View)?.setBackgroundResource(ThemeListTT.backgroundEditText[ThemeListTT.CURRENT_POSITION])
            }
            if (backgroundRes != null) {
                (textView.parent as? View)?.setBackgroundResource(backgroundRes)
            }
            // Non-blank text keeps the parent selected whether or not it has focus; focus only
            // toggles selection while the text is blank.
            if (textView.text.toString().trim().isNotEmpty()) {
                (textView.parent as? View)?.isSelected = true
            }

            // An existing focus listener is kept, so in that case selection will not follow focus
            // changes.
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

        fun createPictureFilePath(context: Context, name: String? = null): String {
            // getExternalFilesDir returns null when shared storage is unavailable, so this throws
            // in that case.
            val storageDir = File(context.getExternalFilesDir("")!!.absolutePath)
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            val fileName = if (name.isNullOrEmpty()) {
                // The timestamp has one-second resolution, so two unnamed calls within the same
                // second return the same path. Locale.ENGLISH keeps the digits ASCII whatever the
                // device locale is.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
                "IMG_$timeStamp"
            } else {
                name
            }
            return "${storageDir.absolutePath}/$fileName.jpg"
        }

        fun createAudioFilePath(context: Context): String {
            val storageDir = File(context.getExternalFilesDir("")!!.absolutePath)
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
            val audioFileName = "AUDIO_$timeStamp"
            return "${storageDir.absolutePath}/$audioFileName.3gpp"
        }

        fun convertBitmapToFile(context: Context, bitmap: Bitmap?, name: String? = null): String? {
            if (bitmap == null) return null

            val filePath = createPictureFilePath(context, name)
            val file = File(filePath)
            // If the file already exists this returns false, and the stream below truncates it, so
            // a repeated name replaces the old image.
            file.createNewFile()

            // use() closes the stream even if compress throws. Quality 100 is the highest JPEG
            // quality setting.
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
            return filePath
        }

        fun getBitmapFromView(v: View): Bitmap {
            return v.drawToBitmap()
        }

        fun getImageFileView(context: Context?, name: String? = null, view: View?): String? {
            return if (view == null || context == null) {
                null
            } else {
                convertBitmapToFile(context, getBitmapFromView(view), name)
            }
        }

        fun getImageFileView(context: Context?, name: String? = null, bitmap: Bitmap?): String? {
            return if (bitmap == null || context == null) {
                null
            } else {
                convertBitmapToFile(context, bitmap, name)
            }
        }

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
            // Unnamed videos share the "IMG_" prefix used for pictures and differ only by
            // extension.
            return "${storageDir.absolutePath}/$fileName.mp4"
        }

        fun setRound(context: Context?, view: View, cornerRadiusDP: Float = 8f) {
            if (context == null) return
            view.outlineProvider = RoundOutlineProvider(cornerRadiusDP, context)
            // The outline provider alone only shapes the shadow; clipping is what trims the drawn
            // content to the rounded corners.
            view.clipToOutline = true
        }

        fun shakeView(activity: Activity?, view: View?) {
            loadAnim(activity, view, R.anim.anim_shake_tt)
        }

        fun loadAnim(
            activity: Activity?, view: View?, animRes: Int?,
            listener: Animation.AnimationListener? = null
        ) {
            // Any null argument or a finishing or destroyed activity makes this a silent no-op.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing && view != null && animRes != null) {
                val animation = AnimationUtils.loadAnimation(activity, animRes)
                if (listener != null) {
                    animation.setAnimationListener(listener)
                }
                // Posting to the main looper lets this be called from any thread. The activity
                // checks above run at call time, not when the post executes.
                Handler(Looper.getMainLooper()).post {
                    view.startAnimation(animation)
                }
            }
        }

        fun getCustomHeaders(
            context: Context?, headers: MutableMap<String, String>? = null,
            isOpenNewUrl: Boolean? = null, location: Location? = null
        ): MutableMap<String, String> {
            // A caller-supplied map is filled in place and returned as the same instance, so its
            // earlier entries for these keys are overwritten.
            val customHeaders = headers ?: HashMap()
            // With no stored user the safe call yields null, and Kotlin's toString() on null gives
            // the four-letter text "null", so the header is never omitted.
            customHeaders["token"] = DBManager.getItemUser()?.accessToken.toString()
            // Only an explicit true sends "false"; null and false both send "true".
            customHeaders["hidden-btn-back"] = (isOpenNewUrl != true).toString()
            customHeaders["channel"] = ConstantTT.CHANEL_KEY.toString()
            val deviceId = SharedPreferencesManager.getDeviceId(context)
            customHeaders["device"] = deviceId.toString()
            val udid = AppUtils.getDeviceUDID(context)
            // A missing UDID is sent as an empty value rather than dropping the header.
            customHeaders["udid"] = udid ?: ""

            if (location != null) {
                customHeaders["lat"] = location.latitude.toString()
                customHeaders["long"] = location.longitude.toString()
            }
            return customHeaders
        }

        fun getGson(): Gson {
            return GsonBuilder().setLenient()
                .registerTypeAdapterFactory(IgnoreFailureTypeAdapterFactory())
                .create()
        }

        fun getVersionCode(context: Context): Int {
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // Returns 0 both for a missing package and for a null PackageInfo.
                return pInfo?.versionCode ?: 0
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return 0
        }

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
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // Without permissions and with dialogs disallowed, the user is never prompted and the
            // listener gets status 102; a null activity gives 101 instead.
            if (isShowDiaglog || hasPermissions) {
                MyRequestPermissions.requestPermission(mActivity, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                ), LocationPermissionListener(mActivity, isShowDiaglog, onGetLocationListener))
            } else {
                onGetLocationListener?.onResult(false, null, "Thất bại", 102)
            }
        }
    }

    interface OnGetLocationListener {
        fun onResult(isSuccess: Boolean?, location: Location?, message: String?, status: Int)
    }

    interface OnLoadAndSaveImageListenner {
        fun onLoadedImage(isSuccess: Boolean?, bitmap: Bitmap?, path: String?)
    }

    interface OnLoadImageBitmapListener {
        fun onResourceReady(resource: Bitmap?)
    }

    interface OnLoadImageListener {
        fun onResourceReady(resource: Drawable?)
    }

    interface OnSliderClickListener {
        fun onClick(itemSlider: ItemObject?)
    }
}
