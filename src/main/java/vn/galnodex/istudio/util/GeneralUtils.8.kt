package vn.galnodex.istudio.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.util.GameUtils
import vn.go.fenvibex.app.AppUtil
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.digitalSignage.SocketDSManager
import vn.galnodex.istudio.fragment.ShareUserFragment
import vn.galnodex.istudio.listener.OnFingerPrintListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.theme.ThemeListTT

class GeneralUtils {

    companion object {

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

            vn.go.dradevia.app.Loggers.DEBUG_MODE = isDebug
            Loggers.DEBUG_MODE = isDebug
            ConstantTT.CHANEL_KEY = channelKey ?: ConstantTT.CHANEL_KEY
            Constant.LOGO_APP = logo ?: Constant.LOGO_APP
            // An empty header string also keeps the default. The other overrides above and below
            // replace only on null, so an empty string is stored as given.
            Constant.IMAGE_HEADER_APP = if (bgHeaderActionBar.isNullOrEmpty()) Constant.IMAGE_HEADER_APP else bgHeaderActionBar
            Constant.LINK_APP_ANDROID = appAndroidLink ?: Constant.LINK_APP_ANDROID
            Constant.LINK_APP_IOS = appIosLink ?: Constant.LINK_APP_IOS
            if (!fcmToken.isNullOrEmpty())
                // The cast throws when activity is null, so a non-empty token requires a non-null
                // activity.
                ServiceManager.sendRegistrationIdToBackend(activity as Context, fcmToken)
            // A false isDarkTheme leaves the theme position and status text flag as they were.
            if (isDarkTheme) {
                ThemeListTT.CURRENT_POSITION = ThemeListTT.DARK_POSITION
                ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN = isDarkTheme
            }
            if (!bgLogin.isNullOrEmpty())
                ThemeListTT.imageBgLogin = bgLogin
            ThemeListTT.IS_SHOW_ACTION_BAR_TAB_MAIN = isShowActionBarTabMain
            if (!colorTextTitleDialog.isNullOrEmpty())
                ThemeListTT.colorTextTitleDialog = colorTextTitleDialog

            // Auto-login is attempted before either branch, whether or not config is fetched.
            checkAutoLogin(activity)
            if (isGetConfig) {
                GameUtils.getConfig(activity, GetConfigListener(activity, handleNotification, frameLayoutDialog, onClickIconListener))
            } else {
                // The icon fragment is shown only when a container is supplied.
                frameLayoutDialog?.let {
                    IconFragment.show(activity, it, onClickIconListener)
                }

                val configTT = DBGameManager.getItemInteractiveConfig()
                configTT?.time_period?.let {
                    if (it <= 0) {
                        // A positive, null or missing time_period falls through to the socket
                        // call. Only zero or a negative value stops here, and then no notification
                        // socket is opened.
                        return
                    }
                }
                // With no stored config, port and path are passed as null.
                GeneralUtils.initSocketNotify(activity, configTT?.portSocket, configTT?.pathSocket, handleNotification, true)
            }
        }


        fun setStatusBar(activity: Activity?) {
            if (activity == null) return
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        fun fingerPrintAvailable(context: Context): Boolean {
            val biometricManager = BiometricManager.from(context)
            return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                // Any other status, such as no hardware or nothing enrolled, reports unavailable.
                BiometricManager.BIOMETRIC_SUCCESS -> true
                else -> false
            }
        }

        fun authenticateFingerPrint(activity: FragmentActivity, onFingerPrintListener: OnFingerPrintListener?) {
            val executor = ContextCompat.getMainExecutor(activity)
            // Callbacks run on the main executor, so the listener is invoked on the UI thread.
            val biometricPrompt = BiometricPrompt(activity, executor, FingerPrintCallback(onFingerPrintListener))
            val promptInfo = BiometricPrompt.PromptInfo.Builder().run {
                setTitle("Xác thực vân tay")
                setSubtitle("Vui lòng quét vân tay để đăng nhập")
                // BiometricPrompt requires a negative button when device credentials are not among
                // the allowed authenticators.
                setNegativeButtonText("Hủy Bỏ")
                setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                build()
            }
            biometricPrompt.authenticate(promptInfo)
        }


        fun closeSocketNotify() {
            GameUtils.socketManager?.close()
            // Clearing the reference makes later send and remove calls no-ops through the safe
            // calls.
            GameUtils.socketManager = null
            SocketDSManager.closeSocket()
        }

        fun sendMessageSocket(event: String, jsonObject: JSONObject) {
            GameUtils.socketManager?.sendMessage(event, jsonObject)
        }

        fun removeEventSocket(event: String) {
            GameUtils.socketManager?.removeEvent(event)
        }

        fun checkAutoLogin(activity: Activity?, onLoginFormListener: OnLoginFormListener? = null) {
            activity?.let {
                // Auto-login runs only when no user is stored locally.
                if (DBManager.getItemUser() == null) {
                    ServiceUtilTT.autoLogin(activity, onLoginFormListener)
                }
            }
        }

        /**
         * These flags live in the companion object and are shared process-wide by every caller.
         */
        var isShowLogin = false

        var enableShowDialogConfirm = true

        var currentIsTextLightStatusBar = true

        fun showMyIntroduce(activity: Activity?, isSHowBottomSheet: Boolean = true, autoLogin: Boolean = false) {
            // Callers that are not a FragmentActivity get no response at all.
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
                        // The inline fragment is shown only when the current layout contains
                        // frameLayoutDialog.
                        activity.findViewById<View>(R.id.frameLayoutDialog)?.let {
                            showFragment(activity.supportFragmentManager, ShareUserFragment.newInstance(true, true), R.id.frameLayoutDialog, false, true)
                        }
                    }
                }
            }
        }

        fun openMessenger(activity: Activity?, fbID: String? = null) {
            // Starting an activity from a finishing or destroyed activity is skipped.
            if (activity == null || activity.isDestroyed || activity.isFinishing) return
            try {
                // A null fbID falls back to the built-in messaging URI. If starting it fails, the
                // store page for the messaging package is opened.
                val message = Intent(Intent.ACTION_VIEW, Uri.parse(fbID ?: "fb://messaging/1000000000000000"))
                activity.startActivity(message)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.orca")))
            }
        }

        fun openCallIntent(context: Context, phone: String?) {
            if (!phone.isNullOrEmpty()) {
                // ACTION_DIAL only fills the dialer, so no call is placed and no call permission
                // is needed.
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

        fun convertNonAccentVietnamese(str: String?): String? {
            var str = str
            // Only the listed precomposed letters are mapped; every other character passes through
            // unchanged. For example, "Đường" becomes "Duong".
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

        fun isDarkThemeOn(context: Context?): Boolean {
            if (context == null) return false
            // uiMode also carries the UI type, so the night bits are masked first. A null context
            // counts as not dark.
            return (context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        fun setFullStatusTransparent(activity: FragmentActivity, view: View?, isTextLightStatusBar: Boolean? = null) {
            activity.window.apply {
                try {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    // This assignment replaces every system UI flag, including any
                    // light-status-bar flag set earlier. The icon appearance is therefore
                    // reapplied after this block.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    statusBarColor = Color.TRANSPARENT
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A null argument keeps the last stored preference, so later calls without it reuse
            // the previous choice.
            isTextLightStatusBar?.let { currentIsTextLightStatusBar = it }
            // Light status-bar text needs dark icons, so the flag is inverted. A stored true gives
            // isAppearanceLightStatusBars = false.
            setLightStatusBars(activity, !currentIsTextLightStatusBar)

            // The top margin is set in pixels and only for RelativeLayout, LinearLayout or
            // ConstraintLayout params. Views in other parents keep their margin.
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

        private fun getStatusBarHeight(activity: FragmentActivity): Int {
            var result = 0
            // If the platform has no such dimen, the id is 0 and the height stays 0, so no margin
            // is added.
            val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId != 0) {
                result = activity.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

        fun setLightStatusBars(activity: Activity?, isLight: Boolean) {
            activity?.let { act ->
                if (!act.isFinishing && !act.isDestroyed) {
                    val window = act.window
                    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = isLight
                }
            }
        }

        fun setTextStatusBars(activity: Activity?, isLight: Boolean) {
            // The text lightness is stored so later setFullStatusTransparent calls without an
            // argument reuse it.
            currentIsTextLightStatusBar = isLight
            setLightStatusBars(activity, !isLight)
        }

        fun setStatusBarColor(activity: FragmentActivity, isTextLight: Boolean, bgColor: String?) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (!bgColor.isNullOrEmpty())
                // bgColor must be a string Color.parseColor accepts, such as "#RRGGBB". An
                // unparseable value throws here, outside the try.
                activity.window.statusBarColor = Color.parseColor(bgColor)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            try {
                if (isTextLight) {
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
