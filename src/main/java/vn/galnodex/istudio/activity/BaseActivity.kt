/*
 * Serves as the shared base that the app's screens extend, bundling dialogs, navigation, keyboard,
 * sharing and lifecycle handling. On creation it sets up analytics, initializes MyApplication and
 * registers an in-app broadcast receiver, which stays registered until onDestroy. onPause and
 * onResume keep isActivityPaused and DBManager's background flag in step, and both the receiver
 * and the resume path check that flag before showing popups. Dialogs are held in loadingDialog,
 * curDialog and dialogVoucher, so a newly shown dialog of a kind dismisses the previous one.
 * SplashActivity and HandleNotificationActivity skip receiver registration and the resume popups.
 */
package vn.galnodex.istudio.activity

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Random
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.app.MyApplication
import vn.galnodex.istudio.listener.OnCancelListener
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnKeyboardVisibilityListener
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyDialog
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4user.UserLoginActivityV4

open class BaseActivity : AppCompatActivity() {

    /**
     * Created on first use and reused by every later showLoadingDialog call, so each activity has
     * at most one loading dialog.
     */
    var loadingDialog: Dialog? = null
    /**
     * Set through setCurrentDialog, which dismisses the old value before replacing it.
     */
    var curDialog: Dialog? = null
    /**
     * Tracked apart from curDialog, so replacing one kind never dismisses the other.
     */
    var dialogVoucher: Dialog? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * True from onPause until the next onResume; the receiver reads it because the receiver stays
     * registered while the activity is paused.
     */
    var isActivityPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        MyApplication.init(applicationContext)
        // Registered here and unregistered in onDestroy, so broadcasts arrive for the whole life
        // of the activity, not only while it is resumed.
        initBroadcastReceiver()
    }

    /**
     * The screen name itself becomes the event name, with no parameters; null or empty names are
     * dropped.
     */
    fun trackScreen(screenName: String?) {
        if (!screenName.isNullOrEmpty())
            firebaseAnalytics?.logEvent(screenName, null)
    }

    /**
     * Uses R.string.please_waiting as the default message.
     */
    fun showLoadingDialog(cancelable: Boolean, onCancelListener: OnCancelListener?) {
        showLoadingDialog(cancelable, R.string.please_waiting, onCancelListener)
    }

    fun showLoadingDialog(
        cancelable: Boolean,
        message: Int,
        onCancelListener: OnCancelListener?
    ) {
        showLoadingDialog(cancelable, getString(message), onCancelListener)
    }

    fun showLoadingDialog(
        cancelable: Boolean,
        message: String?,
        onCancelListener: OnCancelListener?
    ) {

        // Adding a window for a finishing or destroyed activity can throw BadTokenException, so
        // the method returns without showing anything.
        if (isFinishing || isDestroyed) return

        // Reuse path: the existing dialog is dismissed and reconfigured, so the latest call's
        // message, cancelability and listener replace the earlier ones instead of stacking a
        // second dialog.
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog?.setCancelable(cancelable)
            loadingDialog?.setCanceledOnTouchOutside(false)

            // A null or empty message hides the text view, and the rest of the layout shows alone.
            if (!message.isNullOrEmpty()) {
                loadingDialog?.findViewById<TextView>(R.id.textMessage)?.text = message
                loadingDialog?.findViewById<TextView>(R.id.textMessage)?.visibility = View.VISIBLE
            } else {
                loadingDialog?.findViewById<TextView>(R.id.textMessage)?.visibility = View.GONE
            }
            // Outside touches never cancel, so this fires only on back when cancelable is true;
            // the previous caller's listener is replaced and always receives true.
            loadingDialog?.setOnCancelListener {
                onCancelListener?.onCancel(true)
            }
            loadingDialog?.show()
            return
        }

        loadingDialog = Dialog(this)
        if (loadingDialog?.window != null) {
            loadingDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The no-title feature has to be requested before setContentView, or the window throws.
        loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog?.setCancelable(cancelable)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setContentView(R.layout.layout_loading_tt)
        if (!message.isNullOrEmpty()) {
            loadingDialog?.findViewById<TextView>(R.id.textMessage)?.text = message
            loadingDialog?.findViewById<TextView>(R.id.textMessage)?.visibility = View.VISIBLE
        } else {
            loadingDialog?.findViewById<TextView>(R.id.textMessage)?.visibility = View.GONE
        }
        loadingDialog?.setOnCancelListener {
            onCancelListener?.onCancel(true)
        }
        loadingDialog?.show()
    }

    /**
     * Dismisses but keeps the instance, so the next showLoadingDialog takes the reuse path.
     */
    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Same as the full overload, with dismissal by an outside touch turned off.
     */
    fun showDialog(
        cancelable: Boolean,
        title: String?,
        message: String?,
        leftButtonTitle: String?,
        rightButtonTitle: String?,
        onDialogButtonListener: OnDialogButtonListener?
    ): MyDialog? {
        return showDialog(
            cancelable,
            false,
            title,
            message,
            leftButtonTitle,
            rightButtonTitle,
            onDialogButtonListener
        )
    }


    fun showDialog(
        cancelable: Boolean,
        cancelableOutside: Boolean,
        title: String?,
        message: String?,
        leftButtonTitle: String?,
        rightButtonTitle: String?,
        onDialogButtonListener: OnDialogButtonListener?
    ): MyDialog? {

        // Returns null for a finishing or destroyed activity; otherwise the dialog is returned
        // even when show fails.
        if (isFinishing || isDestroyed)
            return null

        val context=this

        val dialog = MyDialog(context)
        // Registering before showing dismisses the previously current dialog, so only one dialog
        // of this kind is tracked at a time.
        setCurrentDialog(dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A fresh LayoutParams replaces the window attributes wholesale; the width is applied
        // afterwards by setLayout.
        val wlp = WindowManager.LayoutParams()
        wlp.gravity = Gravity.CENTER
        wlp.windowAnimations = R.style.DialogAnimationLeftRight
        dialog.window?.attributes = wlp
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelableOutside)
        dialog.setContentView(R.layout.layout_dialog_tt)

        val screenSize = ScreenSize(context)

        // The width is 90% of the screen width in integer math, e.g. 1080 px gives 972 px; the
        // height wraps the content.
        dialog.window?.setLayout(screenSize.width * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT)

        val layoutRoot = dialog.findViewById<View>(R.id.layoutRoot)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
        val buttonLeft = dialog.findViewById<TextView>(R.id.buttonLeft)
        val buttonRight = dialog.findViewById<TextView>(R.id.buttonRight)

        // Clipping to the outline cuts the content to the shape that DialogOutlineProvider gives.
        layoutRoot.clipToOutline = true
        layoutRoot.outlineProvider = DialogOutlineProvider()

        // An empty title leaves the layout's own default text.
        if (!title.isNullOrEmpty()) {
            textTitle.text = title
        }

        // The message is rendered as HTML, and LinkMovementMethod makes the links in it clickable.
        if (!message.isNullOrEmpty()) {
            TextUtil.setHtmlTextView(message, textMessage)
            textMessage.movementMethod = LinkMovementMethod.getInstance()
        }

        // A button with no title is GONE; if both are null, only back or an outside touch can
        // close the dialog, and only when allowed.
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

        // Dismissing before the callback lets a callback open a new dialog without this one
        // closing it afterwards.
        buttonLeft.setOnClickListener {
            dialog.dismiss()
            onDialogButtonListener?.onLeftButtonClick()
        }

        buttonRight.setOnClickListener {
            dialog.dismiss()
            onDialogButtonListener?.onRightButtonClick()
        }

        // A failure while showing is only printed; the caller still receives the dialog object.
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }


    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null intent does nothing.
     */
    fun gotoActivity(intent: Intent?) {
        if (intent != null) {
            startActivity(intent)
        }
    }

    fun gotoActivity(cla: Class<*>?) {
        if (cla == null) return
        val i = Intent(this, cla)
        startActivity(i)
    }

    /**
     * A flag value replaces the intent's flags rather than adding to them; null keeps the
     * defaults.
     */
    fun gotoActivity(cla: Class<*>?, flag: Int?) {
        if (cla == null) return
        val i = Intent(this, cla)

        flag?.let {
            i.flags = it
        }

        startActivity(i)
    }

    fun gotoActivity(cla: Class<*>?, bundle: Bundle?) {
        if (cla == null) return
        val i = Intent(this, cla)
        bundle?.let {
            i.putExtras(it)
        }

        startActivity(i)
    }

    /**
     * The result comes back to this activity's onActivityResult with requestCode; a null class
     * does nothing.
     */
    fun gotoActivityForResult(cla: Class<*>?, bundle: Bundle?, requestCode: Int) {
        if (cla == null) return
        val i = Intent(this, cla)
        bundle?.let {
            i.putExtras(it)
        }

        startActivityForResult(i, requestCode)
    }

    fun gotoActivityForResult(cla: Class<*>?, requestCode: Int) {
        if (cla == null) return
        val i = Intent(this, cla)
        startActivityForResult(i, requestCode)
    }

    fun showKeyboardFocus(editText: EditText?) {
        editText?.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The literal 1 equals InputMethodManager.SHOW_IMPLICIT.
        imm.showSoftInput(editText, 1)
    }

    fun hideKeyboard(editText: EditText?) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves a keyboard open if it was explicitly forced open.
        imm.hideSoftInputFromWindow(editText?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun saveUser(
        username: String?,
        password: String?,
        userId: String?,
        loginType: Int,
        accessToken: String?
    ) {
        // Writes into the private "CONFIG" preferences; putString with null removes that key, and
        // apply writes asynchronously while reads in the same process see the new values at once.
        val sharedPreferences = getSharedPreferences("CONFIG", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("USERNAME_TT", username)
        editor.putString("PASSWORD_TT", password)
        editor.putString("ACCESS_TOKEN_TT", accessToken)
        editor.putString("USER_ID_TT", userId)
        editor.putInt("LOGIN_TYPE", loginType)
        editor.apply()
    }

    fun shareLinkApp() {
        // Does nothing, with no toast, when the app config or its share link is missing.
        val itemAppConfig: ItemAppConfig? = DBManager.itemAppConfig
        if (!itemAppConfig?.linkShareApp.isNullOrEmpty()) {
            shareApp(itemAppConfig?.linkShareApp)
        }
    }

    fun shareApp(itemObj: ItemNews) {
        shareApp(itemObj.url)
    }

    fun shareApp(url: String?) {
        // An empty URL shows a toast instead of opening the chooser.
        if (url.isNullOrEmpty()) {
            showToast(R.string.msg_empty_data)
            return
        }

        ShareCompat.IntentBuilder.from(this)
            .setType("text/plain")
            .setText(
                url
            )
            .setChooserTitle(getString(R.string.select_share_app))
            .startChooser()
    }

    fun keepScreenOn() {
        Loggers.e("CHECK_KEEP_SCREEN", "keepScreenOn")
        // The flag holds only while this activity's window is on screen, until removeKeepScreenOn
        // clears it.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun removeKeepScreenOn() {
        try {
            Loggers.e("CHECK_KEEP_SCREEN", "removeKeepScreenOn")
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            Loggers.e("CHECK_KEEP_SCREEN", "removeKeepScreenOn Exception")
            e.printStackTrace()
        }
    }

    /**
     * Empty links are ignored, and a link no installed app can open is only printed, with no
     * message to the user.
     */
    fun openLink(link: String?) {
        if (link.isNullOrEmpty()) return
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun setOnKeyboardVisibilityListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener) {
        // Must run after setContentView, since it listens on the first child of the content frame;
        // each call adds another listener, and none is removed here.
        val parentView = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                parentView,
                onKeyboardVisibilityListener
            )
        )
    }

    fun goDetailNewsActivity(itemObj: ItemNews) {
        GeneralUtils.goDetailNewsActivity(this, itemObj)
    }

    fun showRestartDialog() {
        // Returns at once when appId is set; the dialog appears only when it is null or empty, and
        // its single button restarts the app.
        if (!MyApplication.getInstance().appId.isNullOrEmpty()) {
            return
        }
        GeneralUtils.showDialog(
            this, false, getString(R.string.notification),
            getString(R.string.msg_app_error_restart), getString(R.string.close),
            null, object : OnDialogButtonListener {
                override fun onLeftButtonClick() {
                    restartApp()
                }

                override fun onRightButtonClick() {

                }
            }
        )
    }

    open fun restartApp() {
        val mainIntent = Intent(this, SplashActivity::class.java)
        // A random request code in 0 to 9999 together with FLAG_CANCEL_CURRENT avoids reusing an
        // existing PendingIntent; FLAG_IMMUTABLE is required for PendingIntents on recent Android
        // versions.
        val mPendingIntentId = Random().nextInt(10000)
        val mPendingIntent = PendingIntent.getActivity(
            this,
            mPendingIntentId,
            mainIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val mgr = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Indexed assignment calls AlarmManager.set; with RTC, SplashActivity launches about 300
        // ms later, after System.exit has ended this process.
        mgr[AlarmManager.RTC, System.currentTimeMillis() + 300] = mPendingIntent
        System.exit(0)
    }

    private var broadCastRecv: BroadcastReceiver? = null

    open fun showBottomSheetDialog(fragment: Fragment, bundle: Bundle?) {

        // Fragments that are not bottom sheets are ignored; a non-null bundle replaces the
        // fragment's arguments.
        if (fragment !is BottomSheetDialogFragment)
            return

        if (bundle != null) {
            fragment.arguments = bundle
        }

        // Shows the sheet 150 ms later on the main thread, using the fragment's own tag, which is
        // null unless one was set.
        Handler(Looper.getMainLooper()).postDelayed({
            (fragment as BottomSheetDialogFragment).show(
                supportFragmentManager,
                fragment.tag
            )

        }, 150)

    }

    open fun initITV(isFirstInit: Boolean = false) {

        // Screens without frameLayoutITV return here; subclasses can override this open method.
        val frameLayoutITV = findViewById<FrameLayout>(R.id.frameLayoutITV) ?: return

        frameLayoutITV.post {
            frameLayoutITV.height
        }
    }

    fun initBroadcastReceiver() {
        // Uses an is check, so subclasses of these two screens are also excluded.
        if (this is HandleNotificationActivity || this is SplashActivity) return

        // Unregistering first keeps repeated calls from leaving a second receiver registered.
        unregisterBroadcast()
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action.isNullOrEmpty()) {
                    return
                }
                when (intent.action) {
                    "ACTION_OPEN_NOTIFICATION" -> {
                        // A paused activity skips this; onResume calls showNotify itself when the
                        // screen returns.
                        if (!isActivityPaused) {
                            showNotify()
                        }
                    }
                    "update_login_status" -> {
                        // The user is known now (an auto-login's answer, a login or a logout).
                        if (this@BaseActivity is MainActivity) {
                            (this@BaseActivity as MainActivity).checkShowIconSupport()
                        }
                        // isActivityPaused is read when the 500 ms delay ends, not when the
                        // broadcast arrives, so a screen paused in between shows no popup.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            if (!isActivityPaused) {
                                // The popup type is chosen by UserLoginActivityV4.isRegister:
                                // "register" when true, otherwise "login".
                                if (UserLoginActivityV4.isRegister) {
                                    GeneralUtils.showPopupType(this@BaseActivity, "register")
                                } else {
                                    GeneralUtils.showPopupType(this@BaseActivity, "login")
                                }
                            }

                        }, 500)


                    }
                    "update_interactive_config" -> {
                        // Only MainActivity reacts; on other screens this action does nothing.
                        if (this@BaseActivity is MainActivity) {
                            (this@BaseActivity as MainActivity).isClickClose = false
                            (this@BaseActivity as MainActivity).configInteractive(false)
                        }
                    }
                    else -> {
                        // Reached by the "popup" and "webView" actions, since the filter below
                        // admits only five actions.
                        GeneralUtils.showNotifyPopupWebviewSocket(this@BaseActivity)
                    }
                }


            }
        }
        // An action added here without a matching branch above falls into the else branch.
        val filter = IntentFilter()
        filter.addAction("update_interactive_config")
        filter.addAction("popup")
        filter.addAction("webView")
        filter.addAction("update_login_status")
        filter.addAction("ACTION_OPEN_NOTIFICATION")


        // RECEIVER_NOT_EXPORTED delivers only broadcasts sent from within this app.
        ContextCompat.registerReceiver(
            this,
            broadCastRecv,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )


    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        isActivityPaused = false
        // Set before the early returns, so every screen, splash included, marks the app as in the
        // foreground.
        DBManager.setRunBackground(false);
        // Compares exact class names, so subclasses of these screens still get the restart dialog
        // and notifications, unlike the is check in initBroadcastReceiver.
        if (javaClass.canonicalName == SplashActivity::class.java.canonicalName) {
            return
        }

        if (javaClass.canonicalName == HandleNotificationActivity::class.java.canonicalName) {
            return
        }

        showRestartDialog()
        showNotify()

    }


    fun showNotify() {
        GeneralUtils.showClickNotify(this)
    }

    override fun onPause() {
        super.onPause()
        isActivityPaused = true
        // Paired with onResume; the flag set last tells DBManager whether the app is in the
        // background.
        DBManager.setRunBackground(true);
    }

    /**
     * An exception from unregistering is only printed, and the field is cleared either way.
     */
    private fun unregisterBroadcast() {
        if (broadCastRecv != null) {
            try {
                unregisterReceiver(broadCastRecv)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            broadCastRecv = null
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching a dying activity.
        unregisterBroadcast()
        super.onDestroy()
        // Only the destruction of MainActivity itself clears DBManager's cached user and app
        // config.
        if (javaClass.canonicalName == MainActivity::class.java.canonicalName) {
            DBManager.setItemUser(null)
            DBManager.setItemAppConfig(null)
        }
        System.gc()
    }

    fun playVibrator(minilliseconds: Long = 0) {
        val v = (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)
        // API 26 and later use a one-shot VibrationEffect at the default amplitude; older versions
        // use the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v?.vibrate(
                VibrationEffect.createOneShot(
                    minilliseconds,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            v?.vibrate(minilliseconds)
        }
    }

    fun setCurrentDialog(dialog: Dialog?) {
        // The old dialog is dismissed even when the same dialog is passed again.
        curDialog?.dismiss()
        curDialog = dialog
    }

    fun setCurrentDialogVoucher(dialog: Dialog?) {
        dialogVoucher?.dismiss()
        dialogVoucher = dialog
    }

    fun dismissAllDialog() {
        // Leaves both fields set and does not touch loadingDialog.
        curDialog?.dismiss()
        dialogVoucher?.dismiss()
    }

    fun navigationToMainActivity() {
        if (this !is MainActivity) {
            // CLEAR_TOP together with REORDER_TO_FRONT brings an existing MainActivity to the
            // front; inside MainActivity, notifications are shown instead.
            gotoActivity(MainActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        } else {
            showNotify()
        }
    }

    /**
     * Returns this activity as MainActivity when it is one, otherwise null.
     */
    private fun getMainActivity() : MainActivity? {
        if (this is MainActivity) {
            return this
        } else {
            return null
        }

    }
}
