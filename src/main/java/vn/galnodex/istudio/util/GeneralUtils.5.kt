package vn.galnodex.istudio.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT

/**
 * Static helpers that build and show the app's custom dialogs. Each builder returns the Dialog it
 * created, or null when it could not create one.
 */
class GeneralUtils {

    companion object {

        /**
         * The same cancelable flag is passed for both boolean arguments of the wider overload.
         * Title, buttons and listener are left null.
         */
        fun showDialog(
            activity: Activity?,
            cancelable: Boolean,
            msg: String
        ): Dialog? {
            return showDialog(activity, cancelable, cancelable, null, msg, null, null, null)
        }

        fun showDialog(activity: Activity?, message: String?): Dialog? {
            // A null activity or message returns null without showing anything. Otherwise this is
            // a cancelable notice titled with R.string.notification and having a single close
            // button.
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
         * This dialog lets the user edit their full name. The right button validates the name and
         * sends it as "full_name" through ServiceManager.updateProfile, and the left button just
         * dismisses.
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
            // Finishing or destroyed activities are skipped because their window can no longer
            // host a dialog. The caller gets null and nothing is shown.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                val dialog = Dialog(activity)

                val window = dialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val wlp = WindowManager.LayoutParams()
                wlp.gravity = Gravity.CENTER
                wlp.windowAnimations = R.style.DialogAnimationLeftRight
                val attrWindow = dialog.window
                // A fresh LayoutParams replaces the window's attributes wholesale, so only gravity
                // and the animation style are set here. The size is applied later through
                // setLayout.
                attrWindow?.attributes = wlp
                // requestWindowFeature must come before setContentView, or the framework throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(cancelable)
                dialog.setCanceledOnTouchOutside(cancelableOutside)
                dialog.setContentView(R.layout.layout_dialog_update_name_tt)

                // set dialog's size
                val size = ScreenSize(activity)
                val widthLcl = size.width
                val dialogWindow = dialog.window
                // The width is 90% of the screen, e.g. 1080 px gives 1080 * 9 / 10 = 972.
                // Multiplying before dividing keeps the integer result exact.
                dialogWindow?.setLayout(widthLcl * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT)

                val layoutRoot = dialog.findViewById<View>(R.id.layoutRoot)
                val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
                val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
                val edtName = dialog.findViewById<EditText>(R.id.edtName)
                val buttonLeft = dialog.findViewById<TextView>(R.id.buttonLeft)
                val buttonRight = dialog.findViewById<TextView>(R.id.buttonRight)
                textTitle.setTextColor(Color.parseColor(ThemeListTT.colorTextTitleDialog))
                // Children are clipped to the shape given by the outline provider set on the next
                // line.
                layoutRoot.clipToOutline = true
                layoutRoot.outlineProvider = ShowDialogUpdateNameOutlineProvider()

                // An empty or null title leaves the layout's own title text in place.
                if (!title.isNullOrEmpty()) textTitle.text = title
                if (!message.isNullOrEmpty()) {
                    setHtmlTextView(message, textMessage)
                    // This makes links inside the HTML message clickable.
                    textMessage.movementMethod = LinkMovementMethod.getInstance()
                }

                if (!leftButtonTitle.isNullOrEmpty()) {
                    buttonLeft.text = leftButtonTitle
                    buttonLeft.visibility = View.VISIBLE
                } else {
                    // GONE removes the button from layout entirely, so the remaining button takes
                    // the freed space.
                    buttonLeft.visibility = View.GONE
                }

                if (!rightButtonTitle.isNullOrEmpty()) {
                    buttonRight.text = rightButtonTitle
                    buttonRight.visibility = View.VISIBLE
                } else {
                    buttonRight.visibility = View.GONE
                }

                // The dialog is dismissed before the callback runs, so the listener may open
                // another dialog.
                buttonLeft.setOnClickListener {
                    dialog.dismiss()

                    if (onDialogButtonListener != null) {
                        onDialogButtonListener.onLeftButtonClick()
                    }
                }

                // This button never dismisses the dialog itself. Both the edit dialog and the
                // progress dialog go to UpdateProfileListener, so a failed update can leave the
                // dialog open for another try.
                buttonRight.setOnClickListener {
                    val editedName = edtName.text.toString().trim()
                    // The name is trimmed first, so whitespace-only input counts as empty. An
                    // empty or rejected name shows a toast, refocuses the field and keeps the
                    // dialog open without starting a request.
                    if (editedName.isEmpty() || !isValidName(editedName)) {
                        showToast(activity, "Tên không hợp lệ. Vui lòng nhập lại tên")
                        edtName.requestFocus()
                        return@setOnClickListener
                    }

                    val requestParams = RequestParams().apply {
                        put("full_name", editedName)
                    }

                    val progressDialog = showLoadingDialog(activity, false, null)
                    ServiceManager.updateProfile(
                        activity,
                        requestParams,
                        UpdateProfileListener(activity, progressDialog, dialog)
                    )

                    // This fires once the update request has been started, whatever the outcome of
                    // that request turns out to be.
                    if (onDialogButtonListener != null) {
                        onDialogButtonListener.onRightButtonClick()
                    }
                }

                // A failed show is only logged. The dialog is still returned even if it never
                // appeared.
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
         * This is a cancelable confirm/cancel dialog with a close icon. Each button is hidden when
         * its title is null or empty.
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

                // Close only dismisses. Neither onConfirmButtonClick nor onCancelButtonClick is
                // called, and the same is true for back or outside-touch cancels.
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
         * Like showDialogPurple, but modal, with an icon and an optional close button.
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
            // Any Context is accepted here and only null is rejected. The finishing/destroyed
            // check of the Activity-based variants is not applied.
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
            // Back and outside touches are ignored, so only the confirm, cancel or close buttons
            // dismiss this dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.layout_dialog_v4)

            // set dialog's size
            val size = ScreenSize(activity)
            val widthLcl = size.width
            val dialogWindow = dialog.window
            // This variant is narrower, at 80% of the screen width, e.g. 1080 px gives 864.
            dialogWindow?.setLayout(widthLcl * 8 / 10, WindowManager.LayoutParams.WRAP_CONTENT)

            val layoutRoot = dialog.findViewById<View>(R.id.layoutRoot)
            val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
            val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
            val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)
            val buttonCancel = dialog.findViewById<TextView>(R.id.buttonCancel)
            val buttonClose = dialog.findViewById<ImageView>(R.id.buttonCLose)
            val iconNotify = dialog.findViewById<ImageView>(R.id.iconNotify)
            // INVISIBLE rather than GONE keeps the close button's space, so the header layout does
            // not shift.
            buttonClose.visibility = if (isShowClose) View.VISIBLE else View.INVISIBLE
            layoutRoot.clipToOutline = true
            layoutRoot.outlineProvider = ShowDialogV4OutlineProvider(activity)
            // A null iconRes falls back to the success icon, and the same drawable is passed as
            // the last argument.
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
         * Like showDialogPurple, with an extra "+ chip" row shown only when chip is non-empty.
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
                    // The chip text gets a "+ " prefix, e.g. "50" is shown as "+ 50". An empty or
                    // null chip hides the whole chip row.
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

    }
}
