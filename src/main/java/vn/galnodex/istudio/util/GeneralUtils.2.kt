package vn.galnodex.istudio.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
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
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.listener.OnClickPopupListener
import vn.galnodex.istudio.svg.SvgSoftwareLayerSetter

class GeneralUtils {

    companion object {

        @SuppressLint("CheckResult")
        fun loadImagefitImageview(activity: Context?, url: String?, imageView: ImageView?) {
            // A blank check that treats every character up to ' ' as whitespace.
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
                .into(FitImageTarget2(imageView))
        }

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
                .into(FitImageTarget3(imageView))
        }

        @SuppressLint("CheckResult")
        fun loadImageSVGNoPlaceHolder(context: Context?, imageView: ImageView?, url: String?) {
            // Here a null context or imageView throws, unlike the overloads that return early.
            Glide.with(context!!)
                .`as`(PictureDrawable::class.java)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(SvgSoftwareLayerSetter())
                .load(Uri.parse(url))
                .into(imageView!!)
        }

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

        fun loadImageCircleClearCache(
            context: Context?,
            imageView: ImageView?, url: String?, placeholderDrawableId: Int
        ) {
            // Only the branch with a placeholder disables both caches. With an id of zero or less,
            // default caching applies.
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



        @SuppressLint("CheckResult")
        fun loadImage(context: Context?, imageView: ImageView?, file: File?, isCircle: Boolean) {
            var options =
                RequestOptions().priority(Priority.IMMEDIATE)
            if (isCircle) options =
                options.transform(CircleCrop())
            val requestBuilder = Glide.with(context!!).load(file).apply(options)
            requestBuilder.into(imageView!!)
        }

        fun saveImage(
            context: Context?,
            image: Bitmap,
            isAddGallery : Boolean = false
        ): String? {
            context?:return null

            // The name comes from the millisecond clock, so two saves in the same millisecond
            // write the same file.
            val imageFileName = System.currentTimeMillis().toString() + ".jpg"
            val storageDir = File(
                context.getExternalFilesDir(null)
                    .toString() + "/Folder Name"
            )
            var success = true
            // If the folder cannot be created, the method returns null.
            if (!storageDir.exists()) {
                success = storageDir.mkdirs()
            }
            if (success) {
                val imageFile = File(storageDir, imageFileName)
                val savedImagePath = imageFile.absolutePath
                // A write failure is only logged. The path is still returned.
                try {
                    val fOut: OutputStream = FileOutputStream(imageFile)
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                    fOut.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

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



        private fun galleryAddPic(context: Context?, imagePath: String) {
            context?:return
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val f = File(imagePath)
            // The FileProvider authority is the package name, so a provider must be declared with
            // that authority and cover this folder. Otherwise getUriForFile throws, and the empty
            // catch around this call swallows it.
            val contentUri: Uri = FileProvider.getUriForFile(context.applicationContext, context.packageName, f)
            mediaScanIntent.data = contentUri
            context.sendBroadcast(mediaScanIntent)
        }


        fun getDateTime(strDate: String?): Date {
            var date: Date? = null
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            val format2 = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss",
                Locale.ENGLISH)
            // Falls back to the space-separated form, then to the current time
            date = try {
                // parse() reads only a leading match, so trailing text such as milliseconds or a
                // zone suffix is ignored. A null or unparsable string yields the current time,
                // never null.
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

        fun getTimeInMilliSeconds(strDate: String?): Long {
            try {
                // Null or empty gives -1, but unparsable text gives 0, so callers can tell the two
                // apart.
                if (strDate.isNullOrEmpty()) return -1
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                return format.parse(strDate).time
            }catch (e:Exception){
                e.printStackTrace()
                return 0
            }

        }

        fun toKhongDau(str: String?): String {
            return try {
                // NFD splits accented letters into a base letter plus combining marks, which are
                // then removed. "đ" does not decompose, so it is replaced after lowercasing, which
                // also turns "Đ" into "đ". Example: "Đà Nẵng" becomes "da-nang". A null input
                // throws inside the try and returns "".
                val temp = Normalizer.normalize(str, Normalizer.Form.NFD)
                val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                pattern.matcher(temp).replaceAll("").lowercase(Locale.ROOT)
                    .replace(" ", "-")
                    .replace("đ", "d")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

        }

        fun getDateString(context: Context, strDate: String?): String {
            try {
                val date = getDateTime(strDate)
                val nowDate = Date()
                val format2 = SimpleDateFormat("dd-MM-yyyy",
                    Locale.ENGLISH)
                val result = format2.format(date)
                val nowStr = format2.format(nowDate)
                // The comparison uses the day in the device time zone. Input that fails to parse
                // becomes now (see getDateTime) and so shows as today.
                return if (result == nowStr) context.getString(R.string.today) else result
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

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

        fun getCurrentDateStringFormatServer():String{
            val nowDate = Date()
            val format2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.ENGLISH)
            return format2.format(nowDate)
        }

        fun getDateStringFormatServer(milliseconds:Long):String{
            val nowDate = Date(milliseconds)
            val format2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                Locale.ENGLISH)
            return format2.format(nowDate)
        }


        fun isShowKeyboard(context: Context): Boolean {
            val inputMethod by lazy { context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
            // Keyboard height is only exposed through a hidden InputMethodManager method
            val m = InputMethodManager::class.java.getMethod("getInputMethodWindowVisibleHeight")
            val height = m.invoke(inputMethod) as Int
            return height > 0
        }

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

        fun getCurrentDateString(): String? {
            val nowDate = Date()
            val format2 = SimpleDateFormat("HH:mm' 'dd/MM/yyyy",
                Locale.ENGLISH)
            return format2.format(nowDate)
        }

        /**
         * A call with no argument resolves to the overload above, because Kotlin prefers the
         * function that needs no default values.
         */
        fun getCurrentDateString(pattern:String="HH:mm' 'dd/MM/yyyy"): String? {
            val nowDate = Date()
            val format2 = SimpleDateFormat(pattern,
                Locale.ENGLISH)
            return format2.format(nowDate)
        }

        fun moneyFormat(amount:String?):String{
            try {
                if(amount.isNullOrEmpty()) return "0 Đ"
                // The pattern groups by thousands and keeps no fraction digits. DecimalFormat
                // rounds half-even, so "1234567.5" becomes "1,234,568 Đ". The grouping separator
                // follows the default locale. Non-numeric input gives "0 Đ".
                val formatter = DecimalFormat("###,###,###")
                return "${formatter.format(amount.toDouble())} Đ"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "0 Đ"
        }

        fun changeColorHTMLString(s:String?, hexColorString:String?):String{
            if(s.isNullOrEmpty()) return ""
            // Both values are inserted as-is, so markup in s stays markup, and a null color
            // becomes the text "null".
            return "<font color='$hexColorString'>$s</font>"
        }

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

        fun setHtmlTextView(text: String?, textView: TextView?) {
            // Null or empty text leaves the view's current text unchanged instead of clearing it.
            if (text.isNullOrEmpty()) return
            textView?.text = getHtmlFormat("$text")
        }


        fun convertSecondsToMmSs(seconds: Long):String {
            // Whole hours are dropped: 3725 s gives "02:05".
            val sec = seconds % 60
            val min = seconds / 60 % 60
            return String.format("%02d:%02d", min, sec)
        }




        fun convertMsToSecond(milliseconds:Long):Float{
            // Truncates to hundredths of a second: 1234 ms becomes 123, then 1.23f. Negative
            // values truncate toward zero.
            val millis = (milliseconds / 10).toInt()
            var seconds = millis / 100f
            return seconds
        }


        fun convertDpToPixel(dp: Float, context: Context?): Float {
            if(context == null) return 0F
            val resources = context.resources
            val metrics = resources.displayMetrics
            // densityDpi/160 is the scale factor, so at 480 dpi, 16 dp becomes 48 px. A null
            // context gives 0.
            return dp * (metrics.densityDpi / 160f)
        }

        fun convertPxToDp(px: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            return px / (metrics.densityDpi / 160f)
        }

        private fun showPopup(activity: Activity?, data: String?){
            if(activity == null || activity.isDestroyed || activity.isFinishing || data.isNullOrEmpty()) return
            val itemPopUp = getGson().fromJson(data, ItemPopUp::class.java)
            showPopup(activity, itemPopUp)
        }

        fun showPopupType(activity: Context?, type:String?, onClickPopupListener: OnClickPopupListener? = null){
            if(activity == null || type.isNullOrEmpty()) return
            val itemPopUpList = DBGameManager.getItemInteractiveConfig()?.itemPopUpList
            if(itemPopUpList.isNullOrEmpty()) return
            // Shuffles the list held by the config itself, so when several popups match, a random
            // one is shown and the shuffled order stays in that list.
            Collections.shuffle(itemPopUpList)
            // Shows the first matching popup that has an image or a web link and fits the user's chip/voucher range
            itemPopUpList.forEach {
                if(it.type != type) return@forEach
                if(it.fullImage?.startsWith("http") != true && (it.contentType != "show_web" || it.data?.startsWith("http") != true)) return@forEach
                // A bound of zero or less means no limit. Max bounds are exclusive and min bounds
                // inclusive: with minChip=100 and maxChip=500, chip 100 shows the popup and chip
                // 500 hides it. With no user loaded, only popups with no bounds at all are shown.
                val showByUser = DBManager.itemUser?.let { itemUser ->
                    (it.maxChip <= 0 || itemUser.chip < it.maxChip)
                            && (it.minChip <= 0 || itemUser.chip >= it.minChip)
                            && (it.maxVoucher <= 0 || itemUser.endows_count < it.maxVoucher)
                            && (it.minVoucher <= 0 || itemUser.endows_count >= it.minVoucher)
                }?: (it.minVoucher <= 0 && it.minChip <= 0 && it.maxChip <= 0 && it.maxVoucher <= 0)
                if(!showByUser) return@forEach
                showPopup(activity, it, onClickPopupListener)
                // Stops after the first match, so one call shows at most one popup.
                return
            }
        }




    }

    interface OnLoadImageListener{
        fun onResourceReady(resource: Drawable)
    }


}
