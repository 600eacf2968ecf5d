package vn.galnodex.istudio.util

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.customView.TypeWriterTextView
import vn.galnodex.istudio.listener.OnCancelListener
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.voucher.OnDialogButtonVoucherListener

class GeneralUtils  {

    companion object {

        /**
         * These are shared by every caller. buttonMenu is hidden while a bubble dialog is showing
         * and shown again when it is dismissed.
         */
        var bubbleDialog: Dialog? = null
        var buttonMenu: View? = null
        var isButtonMenuOnGlobal = false

        /**
         * This uses the default notification title and a single close button, and the right button
         * is left out.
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
         * Same as the short form, with the caller deciding whether back press can cancel.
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
            // A message id of 0 becomes a null message instead of a string lookup.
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
            // A resource id of 0 means no text, and it is passed on as null.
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
         * This forwards to the overload with an extra Boolean, fixed to false here.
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

        @JvmStatic
        fun showLoadingDialog(
            activity: Activity?,
            cancelable: Boolean,
            onCancelListener: OnCancelListener?
        ): Dialog? {
            return showLoadingDialog(activity, cancelable, null, onCancelListener)
        }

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
            // requestWindowFeature has to run before setContentView, because Android rejects
            // window features once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(false)

            dialog.setContentView(R.layout.layout_loading_tt)
            // A null or empty message hides the text view, so only the rest of the loading layout
            // shows.
            if(message.isNullOrEmpty())
            {
                dialog.findViewById<TextView>(R.id.textMessage)?.visibility = View.GONE
            }else{
                dialog.findViewById<TextView>(R.id.textMessage)?.text = message
                dialog.findViewById<TextView>(R.id.textMessage)?.visibility = View.VISIBLE

            }

            // Cancelling by back press reports true to the listener. Touching outside never
            // cancels, because setCanceledOnTouchOutside is false.
            dialog.setOnCancelListener { onCancelListener?.onCancel(true) }

            dialog.show()

            return dialog
        }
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
            // Null is returned for a missing, finishing or destroyed activity before any string
            // resource is resolved. A null resource id leaves that text out.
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
            // The dialog width is nine tenths of the screen width, so 1080px gives 972px, and the
            // height wraps the content.
            val screenWidthOneTenth = screenSize.width * 9 / 10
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

            // Title, message and buttons are set only when non-empty. Buttons left out keep the
            // visibility set in the layout.
            if (!title.isNullOrEmpty()) {
                titleTextView.text = title
            }

            if (!message.isNullOrEmpty()) {
                // The message is rendered as HTML, and LinkMovementMethod makes its links
                // tappable.
                TextUtil.setHtmlTextView(message, messageTextView)
                messageTextView.movementMethod = LinkMovementMethod.getInstance()
            }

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
                // The image height is 5/8 of the screen width, so 1080px gives 675px. The image's
                // layout params must be LinearLayout.LayoutParams or this cast throws. The height
                // is changed in place on that params object.
                val newHeight = screenWidth * 5 / 8
                val linearLayoutParams = (imageView.layoutParams  as LinearLayout.LayoutParams)
                linearLayoutParams.height = newHeight
                loadImage(activity, imageView, imageUrl)
            }

            // Each button dismisses the dialog before notifying the listener, so a listener that
            // opens another dialog runs after this one is closing.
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

            // A failure in show is caught and logged, and the dialog is still returned to the
            // caller.
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return dialog
        }


        /**
         * A null view keeps the previously stored button, but the global flag is always
         * overwritten and defaults to false.
         */
        @JvmStatic
        fun setButtonMenu(view: View?, isButtonMenuOnGlobal: Boolean = false) {
            if (view != null) {
                buttonMenu = view
            }
            this.isButtonMenuOnGlobal = isButtonMenuOnGlobal
        }


        /**
         * This shows msg with every other bubble option at its default: no timers, no typing, and
         * touch cancels.
         */
        @JvmStatic
        fun showTextBubleDialogMsg(
            activity: Activity?,
            msg: String?
        ): Dialog? {
            return showTextBubleDialog(
                activity,
                msg
            )
        }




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
            // The dim is kept light (0.1) so the screen behind the bubble stays visible.
            dialog.window?.setDimAmount(0.1f)

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // isTouchCancel controls back press, outside touch, and the dismissal on message, root
            // and icon taps.
            dialog.setCancelable(isTouchCancel)

            dialog.setCanceledOnTouchOutside(isTouchCancel)

            dialog.setContentView(R.layout.layout_dialog_bubble_tt)

            val screenSize = ScreenSize(activity)
            // The bubble window spans the full screen width (10/10), so 1080px gives 1080px, and
            // it matches the parent height.
            val screenWidthOneTenth = screenSize.width * 10 / 10
            dialog.window!!.setLayout(screenWidthOneTenth, WindowManager.LayoutParams.MATCH_PARENT)

            val root = dialog.findViewById<View>(R.id.layoutRoot)
            val messageTextView = dialog.findViewById<TypeWriterTextView>(R.id.textBubleMessageDialog)
            val menuButton = dialog.findViewById<ImageView>(R.id.buttonMenuDialog)
            val layoutTextBubble = dialog.findViewById<RelativeLayout>(R.id.layoutTextBubble)

            // The message width is two thirds of the screen width, so 1080px gives 720px.
            messageTextView!!.layoutParams!!.width = ScreenSize(activity).width*2/3

            val padding10 = activity.resources.getDimensionPixelSize(R.dimen.dimen_10)
            val padding100 = activity.resources.getDimensionPixelSize(R.dimen.dimen_40)

            if (msg.isNullOrEmpty() && messageTextView != null) {
                messageTextView.visibility = View.GONE
            }
            // The interactive icon is loaded only when requested and the configured icon is
            // non-empty. Otherwise the layout's own image stays.
            if(isIconInteractive) {
                if(DBGameManager.itemInteractiveConfig?.icon.isNullOrEmpty().not()) {
                    loadImage(activity, menuButton, DBGameManager.itemInteractiveConfig?.icon!!, null)
                }
            }

            messageTextView!!.setPadding(padding10, padding10, padding100, padding10)
            // Typing mode starts from empty text and animates msg, using timDelayTyping (10 by
            // default) as the character delay. ScrollingMovementMethod lets long text scroll.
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
            if (buttonMenu != null) {
                if(isButtonMenuOnGlobal) {


                    // A global menu button sits above the navigation bar, so the portrait
                    // navigation bar height is subtracted from its bottom margin. For example, a
                    // 200px margin with a 48px bar gives 152px.
                    params.bottomMargin = ((buttonMenu!!.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                        ?: 0)  - getNavigationBarHeight(activity, Configuration.ORIENTATION_PORTRAIT)
                }else{// giữ nguyên
                    params.bottomMargin = (buttonMenu!!.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

                }
                menuButton!!.layoutParams = params
            } else {
                // params is the same object as menuButton.layoutParams, so this assignment keeps
                // the current margin and the next line adds the tab bar height, converted from dp,
                // on top of it.
                params.bottomMargin = (menuButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                params.bottomMargin += convertDpToPixel(Constant.HEIGHT_TAB_BAR_BOTTOM_DP.toFloat(), activity).toInt()
            }

            // dialogClickListener is called on every message tap, even when isTouchCancel keeps
            // the dialog open.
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

            // The icon listener runs before the dismiss, while the dialog is still showing.
            menuButton!!.setOnClickListener{
                iconMenuClickListener?.onClick(it)
                if(isTouchCancel) {
                    dialog.dismiss()
                }
            }

            try {
                // The bubbleDialog field is dismissed before the new dialog is shown. If show
                // throws, the exception is swallowed and buttonMenu keeps its visibility.
                bubbleDialog?.dismiss()
                dialog.show()
                // Auto-close only happens for a positive timeCloseMs. With null or the default 0,
                // the dialog stays until it is tapped or dismissed elsewhere.
                if(timeCloseMs!= null && timeCloseMs > 0){
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog.dismiss()
                    }, timeCloseMs!!)
                }
                // A positive timeHideText hides the message and its bubble layout after that
                // delay. The dialog and its icon stay on screen.
                if(timeHideText!= null && timeHideText > 0){
                    Handler(Looper.getMainLooper()).postDelayed({
                        messageTextView!!.visibility = View.GONE
                        layoutTextBubble!!.visibility = View.GONE
                    }, timeHideText!!)
                }

                // The screen's menu button is hidden while the bubble shows its own icon in its
                // place. The dismiss listener below makes it visible again.
                buttonMenu?.visibility = View.INVISIBLE

            } catch (e: Exception) {
            }

            // This is registered after show. Every dismissal, whether by touch, timer or button,
            // clears bubbleDialog and restores buttonMenu.
            dialog.setOnDismissListener { di: DialogInterface ->
                bubbleDialog = null
                buttonMenu?.visibility = View.VISIBLE
            }
            return dialog
        }
    }
}
