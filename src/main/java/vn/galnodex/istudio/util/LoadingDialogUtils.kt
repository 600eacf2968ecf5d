/*
 * Keeps at most one loading dialog at a time in a companion field, so show and hide calls from
 * anywhere act on the same dialog. The resource-id and default-message overloads both funnel into
 * the String overload. That overload either reconfigures and reshows the held dialog or builds a
 * new one from the loading layout. hideLoadingDialog dismisses the dialog and drops the reference,
 * so the next show builds a fresh dialog bound to the caller's context; setTextLoadingDialog only
 * changes the text of whatever dialog is held.
 */
package vn.galnodex.istudio.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import vn.galnodex.istudio.R

class LoadingDialogUtils {

    companion object {
        /**
         * Shared by every call; it holds the dialog, and through it the context the dialog was
         * built with, until hideLoadingDialog or a failed reshow clears it.
         */
        private var loadingDialog: Dialog? = null

        fun showLoadingDialog(
            context: Context,
            cancelable: Boolean,
            onCancelListener: OnCancelListener?
        ) {
            // Falls back to the default waiting string resource as the message.
            showLoadingDialog(context, cancelable, R.string.please_waiting, onCancelListener)
        }

        fun showLoadingDialog(
            context: Context,
            cancelable: Boolean,
            message: Int,
            onCancelListener: OnCancelListener?
        ) {
            showLoadingDialog(context, cancelable, context.getString(message), onCancelListener)
        }

        fun showLoadingDialog(
            context: Context,
            cancelable: Boolean,
            message: String?,
            onCancelListener: OnCancelListener?
        ) {
            // Reuse path: the dialog keeps the context from its first creation, and cancelable,
            // the cancel listener and the message change here.
            if (loadingDialog != null) {
                // Dismissed first and shown again below once cancelable, listener and message have
                // been reapplied.
                loadingDialog?.dismiss()
                loadingDialog?.setOnCancelListener {
                    // The listener always receives true; with a null listener, cancelling only
                    // closes the dialog.
                    onCancelListener?.onCancel(true)
                }
                loadingDialog?.setCancelable(cancelable)
                loadingDialog?.setCanceledOnTouchOutside(false)
                val view: TextView = loadingDialog!!.findViewById(R.id.textMessage)
                // A null or empty message hides the text view entirely rather than showing a blank
                // label.
                if (!message.isNullOrEmpty()) {
                    view.text = message
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }

                // show() can throw, e.g. when the window token is no longer valid; the error is
                // logged and a new dialog is created below.
                try {
                    loadingDialog?.show()
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Clearing the field lets execution fall through to build a new dialog with
                    // the current context.
                    loadingDialog = null
                }
            }
            loadingDialog = Dialog(context)
            loadingDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestWindowFeature must be called before setContentView, so the title is removed
            // before the layout is set.
            loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            loadingDialog?.setCancelable(cancelable)
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.setContentView(R.layout.layout_loading_tt)
            val view: TextView = loadingDialog!!.findViewById(R.id.textMessage)
            if (!message.isNullOrEmpty()) {
                view.text = message
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
            loadingDialog?.setOnCancelListener {
                onCancelListener?.onCancel(true)
            }
            try {
                loadingDialog?.show()
            } catch (e: Exception) {
            }

        }

        fun hideLoadingDialog() {
            loadingDialog?.dismiss()
            // Nulling the reference makes the next show create a new dialog instead of reusing
            // this one.
            loadingDialog = null
        }

        /**
         * Cập nhật nội dung thông báo của loadingDialog
         */
        fun setTextLoadingDialog(msg: String) {
            // No-op when no dialog is currently held.
            loadingDialog?.let {
                val labelLoading = it.findViewById<TextView>(R.id.textMessage)
                // Unlike the show path, an empty string is set as is and does not hide the view.
                labelLoading?.text = msg
            }
        }
    }

    interface OnCancelListener {
        /**
         * Both show paths call this with true whenever the dialog reports a cancel.
         */
        fun onCancel(isCancel: Boolean)
    }
}
