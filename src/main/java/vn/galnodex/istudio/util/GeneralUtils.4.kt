package vn.galnodex.istudio.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.Formatter
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.glide.slider.library.SliderLayout
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import kotlin.text.Regex
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.model.ItemPopUp
import vn.go.dradevia.util.ItemObject
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.fragment.MyDialogFragment
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.theme.ThemeListTT

class GeneralUtils {


    interface OnLoadImageBitmapListener {
        fun onResourceReady(resource: Bitmap)
    }

    interface OnSliderClickListener {
        fun onClick(itemSlider: ItemObject)
    }


    companion object {

        fun handleClick(
            context: Context?,
            contentType: String?,
            data: String? = null
        ) {

            // A null context or content type is ignored silently. The first three ItemPopUp fields
            // are passed as empty strings.
            if (context == null || contentType == null) return

            val itemPopUp = ItemPopUp("", "", "", contentType, data)
            clickPopup(context, itemPopUp)


        }

        fun initSlideImage(
            context: Context?,
            sliderLayout: SliderLayout,
            itemList: ArrayList<String>?,
            onSliderClickListener: OnSliderClickListener?
        ) {
            // A null list returns without hiding the slider, unlike an empty list, which initSlide
            // hides.
            val listImage = itemList ?: return
            val _itemList = arrayListOf<ItemObject>()
            listImage.forEach {
                _itemList.add(ItemObject("", it))
            }
            initSlide(context, sliderLayout, _itemList, onSliderClickListener)
        }

        fun initSlide(
            context: Context?,
            sliderLayout: SliderLayout,
            itemList: ArrayList<ItemObject>?,
            onSliderClickListener: OnSliderClickListener?
        ) {

            context ?: return

            // An empty list hides the slider. A null context returns earlier and leaves visibility
            // unchanged.
            if (itemList == null || itemList.size == 0) {
                sliderLayout.setVisibility(View.GONE)
                return
            }

            for (itemSlider in itemList) {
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
            // The first color is for the selected indicator and the second for the unselected
            // ones.
            sliderLayout.pagerIndicator.setDefaultIndicatorColor(
                ContextCompat.getColor(
                    context,
                    R.color.indicator_selected
                ),
                ContextCompat.getColor(context, R.color.indicator_unselected)
            )
            // Slides advance every 5000 ms, and cycling stops once the user touches the slider.
            sliderLayout.setDuration(5000)
            sliderLayout.stopCyclingWhenTouch(true)

        }



        /**
         * Returns the first non-loopback address found across all interfaces. It returns null when
         * there is none or when the enumeration throws.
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
                        // Only loopback addresses are skipped, so the first remaining address of
                        // any interface is returned, IPv4 or IPv6 alike.
                        if (!inetAddress.isLoopbackAddress()) {

                            val ip = Formatter.formatIpAddress(inetAddress.hashCode())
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

            // && binds tighter than ||, so this returns null when activity is null or when all
            // four of title, message, image and video are null.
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
                // TIME_SKIP is put only when non-null, so a missing key tells "not given" apart
                // from 0.
                timeSkipSecond?.let { putInt("TIME_SKIP", it) }
            }
            myFragment.setOnDialogButtonListener(onDialogButtonListener)
            image?.let {
                // An empty image string falls through to the immediate show below, the same as a
                // null one.
                if (it.isNotEmpty()) {
                    // The dialog is shown once the image has been loaded
                    loadImageBitmapListener(
                        activity,
                        it,
                        object : GeneralUtils.OnLoadImageBitmapListener {
                            override fun onResourceReady(resource: Bitmap) {
                                bundle.putParcelable("IMAGE_BITMAP", resource)
                                myFragment.arguments = bundle
                                myFragment.show((activity as FragmentActivity).supportFragmentManager, "DIALOG")
                            }
                        })
                    // The fragment is returned before it is shown. It appears only when
                    // onResourceReady fires, and its arguments are set there, after the bitmap is
                    // in the bundle.
                    return myFragment
                }
            }
            myFragment.arguments = bundle
            myFragment.show((activity as FragmentActivity).supportFragmentManager, "DIALOG")
            return myFragment
        }

        fun isLiveInteractive(): Boolean {
            // Returns false when there is no interactive config or its live flag is null.
            return DBGameManager.getItemInteractiveConfig()?.live ?: false
        }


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

            // A dialog cannot be attached to a finishing or destroyed activity, so nothing is
            // created in that case.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return null
            val dialog = Dialog(activity)

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A fresh LayoutParams replaces the window's attributes wholesale, and only gravity
            // and the animation are set on it.
            val wlp = WindowManager.LayoutParams()

            wlp.gravity = Gravity.CENTER
            wlp.windowAnimations = R.style.DialogAnimationLeftRight

            dialog.window?.attributes = wlp

            // requestWindowFeature has to come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelableOutside)
            dialog.setContentView(R.layout.layout_dialog_popup)

            val screenSize = ScreenSize(activity)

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

            // Clipping to the outline rounds the corners of every child. The radius is 8 dp
            // converted to pixels, e.g. 24 px at density 3.0.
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

            // When the title is null or empty, textTitle keeps the visibility it has in the
            // layout.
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


            // The dialog is dismissed before the listener runs, so the callback always sees it
            // already closed.
            buttonLeft.setOnClickListener {
                dialog.dismiss()
                onDialogButtonListener?.onLeftButtonClick()
            }
            buttonRight.setOnClickListener {
                dialog.dismiss()
                onDialogButtonListener?.onRightButtonClick()
            }

            // An exception from show() is only printed, and the dialog is still returned even if
            // it never appeared.
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return dialog
        }


        fun showDialogImage(
            activity: Context?,
            cancelable: Boolean,
            cancelableOutside: Boolean,
            image: String?,
            onDialogButtonListener: OnDialogButtonListener?

        ): Dialog? {

            if (activity == null) return null

            // A null or empty image returns null without creating any dialog.
            if (image != null && image.isNotEmpty()) {

                var dialog: Dialog? = null

                // The dialog is created once the image has been loaded
                loadImageBitmapListener(
                    activity,
                    image,
                    object : OnLoadImageBitmapListener {
                        override fun onResourceReady(resource: Bitmap) {


                            // The dialog is built only after the bitmap has arrived, so it never
                            // shows an empty image.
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

                                // The close icon maps to the left-button callback and tapping the
                                // image maps to the right one. Each dismisses only if the dialog
                                // is still showing.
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


                // This holds a dialog only if onResourceReady has already run by this point; until
                // the callback fires it is still null.
                return dialog
            }

            return null
        }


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

            // parseColor throws IllegalArgumentException if the theme value is not a valid color
            // string.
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

            // Unlike the image variant, a title here never changes visibility, so the layout's
            // default applies.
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


        fun isValidName(name: String): Boolean {
            // trim() rejects input that is only whitespace. matches() must cover the whole string:
            // ASCII letters, U+00C0..U+1EF9 and whitespace. For example "Hà Nội" passes, while
            // "A1" and "a-b" fail.
            return name.trim().isNotEmpty() && Regex("[a-zA-ZÀ-ỹ\\s]+").matches(name)

        }
    }
}
