/*
 * Sends the app's backend HTTP calls from one place. Each companion method builds RequestParams,
 * usually adds the channel key and sometimes the stored user's id or access token, resolves an
 * endpoint (mostly through ServiceUtilTT.validAPITT), and fires a fresh MyHttpRequest whose
 * per-call response listener passes parsed data to one of the nested On...RequestListener
 * interfaces. Shared companion flags coordinate calls: isLoading serialises the account and
 * check-in requests, isSendingFcm and isCheckPublicIp gate device registration, and countSyncFb
 * with isWaitingShow throttle the Facebook sync timer. Push-token state lives in the "FCM"
 * SharedPreferences file, which storeRegistrationId writes and updateFcmTokenUser reads back.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.facebook.CallbackManager
import com.facebook.login.LoginManager

import java.util.Arrays

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.gameShow.ItemMultiGame
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.gameShow.comment.ItemComment
import vn.galnodex.istudio.listener.OnResultRequestListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.v4HunterChip.ItemCampaignV4
import vn.galnodex.istudio.v4HunterChip.ItemMissionV4
import vn.galnodex.istudio.v4profile.ItemBankV4
import vn.galnodex.istudio.v4profile.ItemChannelV4
import vn.galnodex.istudio.v4profile.ItemNotificationDateV4
import vn.galnodex.istudio.v4profile.ItemUserBankV4
import vn.galnodex.istudio.v4user.ItemProvinceV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import vn.galnodex.istudio.v4voucher.ItemStore
import vn.galnodex.istudio.voucher.ItemBaseCategory
import vn.galnodex.istudio.voucher.ItemBrand
import vn.galnodex.istudio.voucher.ItemVoucher
import vn.galnodex.istudio.voucherNew.ItemUpdateReview

/**
 * Holds no instance state; every request method lives in the companion object, so callers use
 * ServiceManager.methodName(...) directly, and the nested interfaces define the callbacks those
 * methods report to.
 */
class ServiceManager {
    companion object {
        /**
         * Counts how many times startShowDialogSyncFacebook has passed its guard in this process.
         * That method only increments it, and once it exceeds Constant.NUMBER_SHOW_DIALOG_SYNC_FB
         * the timer chain stops.
         */
        var countSyncFb = 0
        /**
         * Single busy flag shared by requestLogin, requestCheckLogin, confirmOtp, updateProfile,
         * deleteProfile, confirmForgotPassword, confirmChangePassword, loginV4, register,
         * updateInviteCode, getListInvite, requestCheckin and getDataCheckIn. Each sets it to true
         * before sending and returns early while it is already true, so one pending check-in also
         * blocks a login. These methods never set it back to false, so if nothing else clears it,
         * every later guarded call is dropped.
         */
        internal var isLoading = false
        /**
         * True while a five-minute delayed re-run of startShowDialogSyncFacebook is pending, so a
         * second caller cannot start a parallel timer chain.
         */
        var isWaitingShow = false

        /**
         * Reads voucher categories with the flag set to false, which is the value requestBase
         * passes as isPostMethod for a non-POST call. The user's id and access token are attached
         * only when DBManager has a stored user, so anonymous callers send just the channel.
         */
        fun getBaseCategoryVoucher(activity: Activity, api: String, listener: OnBaseCategoryRequestListener?) {
            val request = MyHttpRequest(activity)
            val params = RequestParams()
            val itemUser = DBManager.getItemUser()
            if (itemUser != null) {
                params.put("userid", itemUser.id.toString())
                params.put("access_token", itemUser.accessToken)
            }
            params.put("channel", ConstantTT.CHANEL_KEY)
            // onPreRequest runs synchronously before request() and receives the same MyHttpRequest
            // instance that will carry the call.
            if (listener != null) {
                listener.onPreRequest(request)
            }

            request.request(
                false,
                api,
                params,
                BaseCategoryVoucherResponseListener(listener, activity)
            )
        }

        /**
         * Fetches a voucher list from a caller-chosen endpoint. It adds only access_token, and
         * only for a logged-in user; it does not add the channel key.
         */
        fun getVoucherList(
            activity: Activity,
            api: String,
            requestParams: RequestParams?,
            listener: OnVoucherRequestListener?
        ) {
            val request = MyHttpRequest(activity)
            // When requestParams is given, params is that same object, so the access_token added
            // below lands in the caller's instance and remains there if the caller reuses it.
            val params = requestParams ?: RequestParams()
            val itemUser = DBManager.getItemUser()
            if (itemUser != null) {
                params.put("access_token", itemUser.accessToken)
            }

            if (listener != null) {
                listener.onPreRequest(request)
            }

            request.request(
                false,
                api,
                params,
                VoucherListResponseListener(listener, activity)
            )
        }

        /**
         * Redeems a voucher for the logged-in user. Every failure before sending is reported
         * through listener.onResponse(false, fixedMessage, null), so the caller always hears back
         * unless the request is actually sent.
         */
        fun requestCashVoucher(
            activity: Activity?,
            itemVoucher: ItemVoucher?,
            listener: OnBaseRequestListener?
        ) {
            // A null activity or voucher fails at once, without creating a request.
            if (activity == null || itemVoucher == null) {
                listener?.onResponse(false, "Không thể kết nối đến máy chủ. Vui lòng kiểm tra và thử lại!", null)
                return
            }
            val request = MyHttpRequest(activity)

            // A stored user is required because userId comes from it. Without one, the else branch
            // reports a different fixed message.
            val itemUser = DBManager.getItemUser()
            if (itemUser != null) {
                val params = RequestParams()
                params.put("userId", itemUser.id.toString())
                params.put("channel", ConstantTT.CHANEL_KEY)
                // prizeType and gameType are fixed strings; only the item id and price vary per
                // voucher.
                params.put("prizeType", "vp")
                params.put("itemId", itemVoucher.id.toString())
                params.put("gameType", "change")
                params.put("price", itemVoucher.price.toString())

                // This is sent with the flag set to true, unlike the list and detail reads. No
                // onPreRequest call is made here, so the caller never receives this MyHttpRequest.
                request.request(
                    true,
                    ServiceUtilTT.validAPITT(activity, "v2/user/accessGift"),
                    params,
                    RequestCashVoucherResponseListener(listener, activity)
                )
            } else {
                listener?.onResponse(false, "Vui lòng đăng nhập và thử lại!", null)
            }
        }

        /**
         * Sends requestParams as given, creating an empty set when it is null. No user credentials
         * or channel are added, so the caller must include anything the endpoint needs.
         */
        fun getVoucherDetail(
            activity: Activity,
            api: String,
            requestParams: RequestParams?,
            listener: OnVoucherDetailRequestListener?
        ) {
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (listener != null) {
                listener.onPreRequest(request)
            }
            request.request(
                false,
                api,
                params, VoucherDetailResponseListener(listener, activity)
            )
        }

        /**
         * Generic request for callers that parse the raw response themselves. isPostMethod
         * defaults to true, but the listener after it has no default, so a Kotlin caller that
         * omits isPostMethod must pass listener by name.
         */
        fun requestBase(
            activity: Activity,
            api: String,
            requestParams: RequestParams?,
            isPostMethod: Boolean = true,
            listener: OnBaseRequestListener?
        ) {
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            // Channel is added only when absent, so a channel supplied by the caller takes
            // precedence over ConstantTT.CHANEL_KEY.
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }

            // Among the methods that take an OnBaseRequestListener, this is the only one that
            // invokes onPreRequest; the others rely on its empty default.
            if (listener != null) {
                listener.onPreRequest(request)
            }
            request.request(
                isPostMethod,
                api,
                params, RequestBaseResponseListener(listener, activity)
            )
        }

        /**
         * Passes requestParams straight through, possibly null, with no channel added. The
         * endpoint is resolved through ServiceUtilTT.validAPIDGTH rather than validAPITT, unlike
         * the other relative endpoints here.
         */
        fun getBrandDetail(
            activity: Activity,
            requestParams: RequestParams?,
            listener: OnBrandDetailRequestListener?
        ) {
            val request = MyHttpRequest(activity)

            if (listener != null) {
                listener.onPreRequest(request)
            }

            request.request(
                false,
                ServiceUtilTT.validAPIDGTH(activity, "v2.1/istudio/brand/detail"),
                requestParams,
                BrandDetailResponseListener(listener, activity)
            )
        }

        /**
         * Lets sendRegistrationIdToBackend defer once to a public-IP lookup. After the first
         * deferral it stays false, so later calls send even if AppUtils.publicIp is still empty.
         */
        var isCheckPublicIp = true
        /**
         * Set on the first send, after which sendRegistrationIdToBackend returns early. This
         * file's methods only ever set it to true.
         */
        var isSendingFcm = false
        /**
         * Registers the push token (mRegid) and device details with the backend. The first call
         * may detour through a public-IP lookup instead of sending; the response goes to
         * SendRegistrationIdResponseListener, which holds the same context and token.
         */
        fun sendRegistrationIdToBackend(
            mContext: Context,
            mRegid: String?
        ) {
            // Example: on the first call with publicIp null, the flag flips to false,
            // AppUtils.getPublicIp starts with a SendRegistrationIdListener carrying context and
            // token, and the method returns without sending. On a second call the condition is
            // false, so execution continues to the send.
            if (isCheckPublicIp && AppUtils.publicIp.isNullOrEmpty()) {
                isCheckPublicIp = false
                AppUtils.getPublicIp(SendRegistrationIdListener(mContext, mRegid))
                return
            }
            Loggers.e("registerFCM_mRegid_Backend_tuong_tac", mRegid + "")

            // This guard sits after the IP detour, so a deferred call does not set isSendingFcm;
            // only a call that reaches the send does.
            if (isSendingFcm) {
                return
            }
            isSendingFcm = true
            val params = RequestParams()
            // The id field is added only when a non-empty stored device id exists, so a first
            // registration goes out without it.
            val deviceId = SharedPreferencesManager.getDeviceId(mContext)
            if (deviceId?.isNotEmpty() == true) {
                params.put("id", deviceId)
            }
            params.put("device_id", mRegid)
            params.put("os", "Android " + Build.VERSION.RELEASE)
            params.put("name", Build.MODEL)
            params.put("type", "2")
            // Because + binds tighter than ?:, the fallback is getLocalIpAddress() with "ip"
            // appended; for example, a local address A becomes "Aip". A non-null publicIp is sent
            // unchanged.
            params.put("ip", AppUtils.publicIp ?: AppUtils.getLocalIpAddress() + "ip")
            params.put("udid", AppUtils.getDeviceUDID(mContext))
            params.put("info", AppUtils.getInfoDevice(mContext))
            params.put("channel", ConstantTT.CHANEL_KEY)

            val request = MyHttpRequest(mContext)
            request.request(
                true,
                ServiceUtilTT.validAPITT(mContext, "v2/user/registerdevice"),
                params,
                SendRegistrationIdResponseListener(mContext, mRegid)
            )
        }

        /**
         * Saves the device id, push token and current version code to the "FCM" preferences in one
         * editor, then calls SharedPreferencesManager.saveUpdateDevice. apply() writes
         * asynchronously, so the values are visible in memory at once but reach disk later.
         */
        internal fun storeRegistrationId(context: Context, regId: String?, deviceId: String?) {
            val prefs = context.getSharedPreferences("FCM", Context.MODE_PRIVATE)
            val appVersion = GeneralUtils.getVersionCode(context)
            val editor = prefs.edit()
            editor.putString("ID", deviceId)
            editor.putString("FCM_TOKEN", regId)
            editor.putInt("APP_VERSION", appVersion)
            // Setting HAS_UPDATE_TOKEN to true marks the stored pair as not yet attached to a
            // user, which makes the next updateFcmTokenUser call send it.
            editor.putBoolean("HAS_UPDATE_TOKEN", true)
            editor.apply()
            SharedPreferencesManager.saveUpdateDevice(context)
        }

        /**
         * Writes only HAS_UPDATE_TOKEN. Passing false makes updateFcmTokenUser return immediately
         * until storeRegistrationId, or another call with true, sets it again.
         */
        fun setNeedUpdateFcmTokenForUser(activity: Activity, needUpdate: Boolean) {
            val prefs = activity.getSharedPreferences("FCM", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean("HAS_UPDATE_TOKEN", needUpdate)
            editor.apply()
        }

        fun isUpdateFcmTokenForUser(activity: Activity): Boolean {
            val prefs = activity.getSharedPreferences("FCM", Context.MODE_PRIVATE)
            // The default is true, so a device where the key was never written counts as needing
            // an update; updateFcmTokenUser still stops later if ID or FCM_TOKEN is missing.
            return prefs.getBoolean("HAS_UPDATE_TOKEN", true)
        }

        /**
         * Attaches the stored device to the logged-in user. It exits early in three cases: the
         * update flag is false, no user is stored, or either stored ID or FCM_TOKEN is null or
         * empty.
         */
        fun updateFcmTokenUser(activity: Activity) {
            if (!isUpdateFcmTokenForUser(activity)) {
                return
            }
            val user = DBManager.getItemUser() ?: return

            val sharePre = activity.getSharedPreferences("FCM", Context.MODE_PRIVATE)
            val deviceId = sharePre.getString("ID", null)
            // FCM_TOKEN is read only for the presence check; the value sent as device_id below is
            // the stored ID.
            val token = sharePre.getString("FCM_TOKEN", null)
            if (deviceId.isNullOrEmpty() || token.isNullOrEmpty()) {
                return
            }
            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("access_token", user.accessToken)
            params.put("device_id", deviceId)
            params.put("ip", GeneralUtils.getLocalIpAddress())
            params.put("channel", ConstantTT.CHANEL_KEY)

            val header = HashMap<String, String>()
            header["Authorization"] = "Bearer " + user.accessToken

            // This method does not reset HAS_UPDATE_TOKEN, so calling it again before anything
            // sets the flag to false sends the same request again.
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v2/user/device"),
                params,
                null,
                UpdateFcmTokenResponseListener(activity)
            )
        }

        /**
         * Fetches news from a caller-chosen endpoint, passing requestParams unchanged (possibly
         * null) with no channel or credentials added. onPreRequest fires first with the request
         * object.
         */
        fun getNewsList(
            activity: Activity,
            api: String,
            requestParams: RequestParams?,
            listener: OnNewsRequestListener?
        ) {
            val request = MyHttpRequest(activity)

            if (listener != null) {
                listener.onPreRequest(request)
            }

            request.request(
                false,
                api,
                requestParams,
                NewsListResponseListener(listener, activity)
            )
        }

        /**
         * Uses the legacy login endpoint. When activity is null or isLoading is already true, it
         * returns without calling the listener, so a caller waiting on a spinner gets no answer.
         */
        fun requestLogin(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnLoginRequestListener?
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }

            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v2/user/login2"),
                params, RequestLoginResponseListener(listener, activity)
            )
        }

        /**
         * Reports a notification action to the backend, with no listener and no result handed back
         * to the caller.
         */
        fun requestNotificationStatistic(context: Context, type: String, id: String?) {
            // The check is true for both null and "", so a notification without an id sends
            // nothing.
            if (id?.isNotEmpty() != true) {
                return
            }
            val params = RequestParams()
            params.put("type", type)
            params.put("id", id)
            params.put("os", "Android " + Build.VERSION.RELEASE)
            params.put("name", Build.MODEL)
            params.put("device_id", SharedPreferencesManager.getDeviceId(context))
            params.put("ip", GeneralUtils.getLocalIpAddress())

            val request = MyHttpRequest(context)
            val api =
                ServiceUtilTT.validAPITT(context, "v4/notification/count-action?")
            request.request(
                true,
                api,
                params, NotificationStatisticResponseListener()
            )
        }

        /**
         * Sends device identifiers to the check-info endpoint and reports the outcome, plus an
         * optional checkType, to OnCheckLoginRequestListener.
         */
        fun requestCheckLogin(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnCheckLoginRequestListener?
        ) {
            // Unlike the other isLoading-guarded calls, this one reports failure with a fixed
            // message both when activity is null and when another guarded call is in flight, so to
            // the caller a busy state looks like a connection failure.
            if (activity == null || isLoading) {
                if (listener != null) {
                    listener.onResponse(
                        false,
                        "Không thể kết nối đến máy chủ. Vui lòng kiểm tra và thử lại!"
                    )
                }
                return
            }

            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            params.put("device_id", SharedPreferencesManager.getDeviceId(activity))
            // Concatenates build fields with underscores. For example, model "M", device "D",
            // build user "U" and release "14" give "ANDROID_M_D_U_14".
            params.put(
                "device",
                "ANDROID_" + Build.MODEL + "_" + Build.DEVICE + "_"
                        + Build.USER + "_" + Build.VERSION.RELEASE
            )

            params.put("udid", AppUtils.getDeviceUDID(activity))
            params.put("ip", GeneralUtils.getLocalIpAddress())

            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/check-info"),
                params, CheckLoginResponseListener(listener, activity)
            )
        }

        /**
         * Posts an OTP confirmation. It is guarded by isLoading and returns silently when busy or
         * without an activity.
         */
        fun confirmOtp(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnLoginRequestListener?,
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/confirm-otp"),
                params, ConfirmOtpResponseListener(listener, activity)
            )
        }

        /** Checks an OTP for phone with confirmOtp and hands isSuccess and message to listener on the main thread. */
        fun requestCheckOtpLogin(activity: Activity?, phone: String?, otp: String?, listener: OnOtpRequestListener?) {
            val params = RequestParams()
            params.put("phone", phone)
            params.put("code_otp_client", otp)
            // If confirmOtp returns early (null activity or isLoading true), this inner listener
            // never runs and the caller's listener is never called.
            confirmOtp(activity, params, object : OnLoginRequestListener {
                override fun onResponse(isSuccess: Boolean, message: String?, itemUser: ItemUser?, responseString: String?) {
                    // Hops to the main looper so the listener can touch views whatever thread the
                    // callback used; itemUser and responseString are dropped.
                    Handler(Looper.getMainLooper()).post { listener?.onResponse(isSuccess, message) }
                }
            })
        }

        /**
         * Posts profile changes. It returns silently on a null activity or while isLoading is
         * true.
         */
        fun updateProfile(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnLoginRequestListener?,
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/user/profile/update"),
                params, UpdateProfileResponseListener(listener, activity)
            )
        }

        /**
         * Unlike its neighbours, this reports a fixed failure message through the listener when
         * activity is null or isLoading is true, so the caller always gets a response.
         */
        fun deleteProfile(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnBaseRequestListener?,
        ) {
            if (activity == null || isLoading) {
                listener?.onResponse(false, "Có chút lỗi. Vui lòng thử lại sau!", null)
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/user/profile/delete"),
                params, DeleteProfileResponseListener(listener, activity)
            )
        }


        /**
         * Starts the forgot-password flow. It is guarded by isLoading and the result is parsed by
         * ConfirmForgotPasswordResponseListener.
         */
        fun confirmForgotPassword(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnLoginRequestListener?,
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/forget-password"),
                params, ConfirmForgotPasswordResponseListener(listener, activity)
            )
        }

        /**
         * Posts the reset-password request under the same isLoading guard as the other account
         * calls.
         */
        fun confirmChangePassword(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnLoginRequestListener?,
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/reset-password"),
                params, ConfirmChangePasswordResponseListener(listener, activity)
            )
        }

        /**
         * Current login endpoint. It returns silently when activity is null or isLoading is true,
         * and otherwise sets the flag before sending.
         */
        fun loginV4(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnLoginRequestListener?,
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/login"),
                params, LoginV4ResponseListener(listener, activity)
            )
        }

        /**
         * Packs name, phone, email and channel_user_id into fresh params, putting all four even
         * when they are null, and delegates to register. The isLoading guard therefore applies
         * here too.
         */
        fun requestLoginOrRegister(
            activity: Activity?,
            phone: String? = null,
            name: String? = null,
            chanelUserId: String? = null,
            email: String? = null,
            listener: OnLoginRequestListener? = null
        ) {
            val params = RequestParams().apply {
                put("name", name)
                put("phone", phone)
                put("email", email)
                put("channel_user_id", chanelUserId)
            }

            register(activity, params, listener)
        }

        /**
         * Posts registration data with channel added only when absent. It shares the isLoading
         * guard with the login calls.
         */
        fun register(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnLoginRequestListener?,
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/register"),
                params, RegisterResponseListener(listener, activity)
            )
        }

        /**
         * Posts an invite (reference) code for the current user under the isLoading guard.
         */
        fun updateInviteCode(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnBaseRequestListener?,
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/user/profile/reference"),
                params, UpdateInviteCodeResponseListener(listener, activity)
            )
        }

        /**
         * A read (flag false) that is still guarded by isLoading, so it cannot run while a login
         * or profile call is pending.
         */
        fun getListInvite(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnBaseRequestListener?,
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/user/profile/list-referrer"),
                params, ListInviteResponseListener(listener, activity)
            )
        }

        /**
         * Looks up a referrer by code; the phone argument is sent as refer_code. It has no null
         * check on context or isLoading guard, and returns the MyHttpRequest so the caller holds
         * the request object.
         */
        fun getNameUser(
            context: Context?,
            phone: String?,
            onResultListener: OnResultRequestListener?
        ): MyHttpRequest {
            val params = RequestParams()
            params.put("refer_code", phone)
            val request = MyHttpRequest(context)
            request.request(
                false,
                ServiceUtilTT.validAPITT(context, "v4/user/profile/show-referrer?"),
                params, NameUserResponseListener(onResultListener, context)
            )
            return request
        }

        /**
         * Same lookup keyed by id instead of code, sent as refer_id, and also returns the request
         * object to the caller.
         */
        fun getNameUserFollowId(
            context: Context?,
            id: String?,
            onResultListener: OnResultRequestListener?
        ): MyHttpRequest {
            val params = RequestParams()
            params.put("refer_id", id)
            val request = MyHttpRequest(context)
            request.request(
                false,
                ServiceUtilTT.validAPITT(context, "v4/user/profile/get-referred?"),
                params, NameUserFollowIdResponseListener(onResultListener, context)
            )
            return request
        }

        /**
         * Uploads voucher images from caller-built params. There is no isLoading guard, and a null
         * activity returns without calling the listener.
         */
        fun uploadImagesVoucher(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnBaseRequestListener?
        ) {
            if (activity == null) {
                return
            }
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/upload-image"),
                params, UploadImagesVoucherResponseListener(listener, activity)
            )
        }

        /**
         * Submits a mission media file to the collection-game join endpoint. A null activity
         * returns silently, and several uploads may run at once.
         */
        fun uploadMediaFileMission(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnBaseRequestListener?
        ) {
            if (activity == null) {
                return
            }
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/collection-game/join-game"),
                params, UploadMediaFileMissionResponseListener(listener, activity)
            )
        }


        /**
         * Posts a cashback request with channel added when absent. A null activity returns without
         * notifying the listener.
         */
        fun requestCashback(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnBaseRequestListener?
        ) {
            if (activity == null) {
                return
            }
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/cashback/store"),
                params, RequestCashbackResponseListener(listener, activity)
            )
        }

        /**
         * Posts an analytics log entry whose response goes to AddLogServerResponseListener. A null
         * activity skips it silently.
         */
        fun addLogServer(
            activity: Activity?,
            userId: String?,
            gameType: String?,
            name: String?,
            content: String?,
            listener: MyHttpRequest.ResponseListener? = null
        ) {
            if (activity == null) {
                return
            }

            val requestParams = RequestParams().apply {
                put("channel", ConstantTT.CHANEL_KEY)
                // toString() on a nullable value yields "null" for null, so missing fields arrive
                // as the literal text "null", not as absent keys.
                put("user_id", userId.toString())
                put("game_type", gameType.toString())
                put("name", name.toString())
                put("content", content.toString())
                put("platform", "ANDROID")
                put("ip", GeneralUtils.getLocalIpAddress())
                // For example, model "M" on release "14" gives "M - Android 14".
                put("device", Build.MODEL + " - " + "Android " + Build.VERSION.RELEASE)
            }
            val request = MyHttpRequest(activity)
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "analytic/add"),
                requestParams, AddLogServerResponseListener()
            )
        }


        /**
         * Đồng bộ facebook
         */
        fun startShowDialogSyncFacebook(
            activity: Activity?,
            fragment: Fragment? = null,
            callbackManager: CallbackManager? = null
        ) {
            // Stops the chain when the activity is gone, a timer is already pending, or the count
            // is over the limit. With > as the test, a limit of 2 lets calls through at counts 0,
            // 1 and 2, so three passes happen in total.
            if (activity == null || activity.isDestroyed || activity.isFinishing || isWaitingShow || countSyncFb > Constant.NUMBER_SHOW_DIALOG_SYNC_FB
            ) {
                return
            }
            if (countSyncFb > 0) {
                Handler(Looper.getMainLooper()).post {
                }
            }
            countSyncFb++

            isWaitingShow = true
            // Looper.myLooper()!! throws on a thread without a looper, so this must be called from
            // the main thread or another looper thread. The delayed lambda clears isWaitingShow
            // before re-entering, so the guard lets it pass, and the activity stays referenced for
            // the full five minutes.
            Handler(Looper.myLooper()!!).postDelayed({
                isWaitingShow = false
                startShowDialogSyncFacebook(activity, fragment, callbackManager)
            }, DateUtils.MINUTE_IN_MILLIS * 5)
        }

        /**
         * Shows a five-second bubble inviting a logged-in user without a linked facebookId to
         * sync. It returns quietly when the activity is closing or no user is stored; both the
         * icon click and the bubble click run syncFb.
         */
        fun showBubbleSyncFacebook(
            activity: Activity?,
            fragment: Fragment? = null,
            callbackManager: CallbackManager? = null
        ) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            val user = DBManager.getItemUser() ?: return
            if (user.facebookId.isNullOrEmpty()) {
                GeneralUtils.showTextBubleDialog(
                    activity,
                    "Bạn có muốn nâng cấp tài khoản bằng cách đồng bộ facebook không? Click vào đây để đồng bộ",
                    DateUtils.SECOND_IN_MILLIS * 5,
                    isIconInteractive = false,
                    isTouchCancel = false,
                    iconMenuClickListener = { syncFb(activity, fragment, callbackManager, user) }
                ) {
                    syncFb(activity, fragment, callbackManager, user)
                }
            }
        }

        /**
         * Forwards the stored user's email so the sync runs against that account.
         */
        private fun syncFb(
            activity: Activity,
            fragment: Fragment?,
            callbackManager: CallbackManager?,
            user: ItemUser
        ) {
            syncFacebook(activity, fragment, callbackManager, user.email)
        }

        /**
         * Runs a Facebook login whose result goes to SyncFacebookLoginListener, which holds the
         * given email and activity.
         */
        fun syncFacebook(
            activity: Activity?,
            fragment: Fragment?,
            callbackManager: CallbackManager?,
            email: String?
        ) {
            loginFacebook(
                activity,
                fragment,
                callbackManager,
                SyncFacebookLoginListener(email, activity)
            )
        }

        /**
         * Finishes the login screen on the main thread. It shows message as a toast when non-null;
         * then, only if activity is a UserLoginActivityV4, it finishes with true and broadcasts
         * "update_login_status" when itemUser is non-null, or finishes with false otherwise.
         */
        fun resolveLoginFinishV4(
            activity: Activity?,
            fragment: Fragment?,
            itemUser: ItemUser?,
            message: String?
        ) {
            Handler(Looper.getMainLooper()).post {
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }

                if (itemUser != null) {
                    if (activity is UserLoginActivityV4) {
                        activity.finishResult(true)
                        // The broadcast follows finishResult(true), so receivers registered for
                        // this action string learn of a successful login.
                        activity.sendBroadcast(Intent("update_login_status"))
                    }
                } else {
                    if (activity is UserLoginActivityV4) {
                        activity.finishResult(false)
                    }
                }
            }
        }

        /**
         * Shows a confirm dialog offering Facebook sync. When message is null a fixed default text
         * is used, and the button result goes to ShowDialogSyncFacebookListener with the given
         * activity, fragment and email.
         */
        fun showDialogSyncFacebook(
            activity: Activity?,
            fragment: Fragment?,
            email: String?,
            message: String? = null
        ) {
            val strMsg = message
                ?: "Bạn có muốn nâng cấp tài khoản bằng cách đồng bộ facebook không?"
            GeneralUtils.showDialog(
                activity, false, "Thông báo", strMsg, "Đồng bộ", "Huỷ bỏ",
                ShowDialogSyncFacebookListener(activity, fragment, email)
            )
        }

        /**
         * Starts Facebook login with public_profile and email read permissions. A null activity
         * reports failure through the listener with a fixed message and starts nothing.
         */
        fun loginFacebook(
            activity: Activity?,
            fragment: Fragment? = null,
            callbackManager: CallbackManager? = null,
            onLoginRequestListener: OnLoginRequestListener?
        ) {
            if (activity == null) {
                onLoginRequestListener?.onResponse(false, "Đã xảy ra sự cố!", null)
                return
            }
            // Uses the caller's CallbackManager or creates a new one. The callback is registered
            // on the LoginManager singleton on every call, bound to the given activity and
            // listener.
            val manager = callbackManager ?: CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(
                manager,
                LoginFacebookCallback(activity, onLoginRequestListener)
            )

            // Without a fragment it logs in from the activity. The fragment overload also receives
            // the manager, so results pass through that fragment.
            if (fragment == null) {
                LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
            } else {
                LoginManager.getInstance().logInWithReadPermissions(
                    fragment,
                    manager,
                    Arrays.asList("public_profile", "email")
                )
            }
        }


        /**
         * Fetches the support device list from a fixed absolute address rather than one built by
         * validAPITT. A null activity reports onResponse(false, null, null) without sending.
         */
        fun getListDeviceSupport(activity: Activity?, listener: OnBaseRequestListener) {
            if (activity == null) {
                listener.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                "https://app.backend.example/api/partner/app-chat/list-device",
                params,
                ListDeviceSupportResponseListener(listener, activity)
            )
        }

        fun getListDeviceMessage(
            activity: Activity?,
            deviceId: String?,
            listener: OnBaseRequestListener
        ) {
            // Both a null activity and a null or empty deviceId fail immediately, because the id
            // forms the last path segment of the address below.
            if (activity == null || deviceId.isNullOrEmpty()) {
                listener.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                "https://app.backend.example/api/partner/chat/get-messages-app/" + deviceId,
                params,
                ListDeviceMessageResponseListener(listener, activity)
            )
        }

        /**
         * Fetches the bank list; a null activity reports (false, null, null).
         * ListBankResponseListener turns the response into ItemBankV4 items.
         */
        fun getListBank(activity: Activity?, listener: OnBankRequestListener? = null) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/bank/list-bank"),
                params,
                ListBankResponseListener(listener, activity)
            )
        }

        /**
         * Fetches the current user's saved bank accounts as ItemUserBankV4 items, with the same
         * immediate failure callback on a null activity.
         */
        fun getListUserBank(activity: Activity?, listener: OnUserBankRequestListener? = null) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/bank/list-bank-user"),
                params,
                ListUserBankResponseListener(listener, activity)
            )
        }

        /**
         * Fetches the user's reviews as ItemUpdateReview items. A null activity yields an
         * immediate (false, null, null) callback.
         */
        fun getListMyReview(activity: Activity?, listener: OnReviewRequestListener? = null) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/"),
                params,
                ListMyReviewResponseListener(listener, activity)
            )
        }

        /**
         * Fetches favourite stores as ItemStore items, failing immediately on a null activity.
         */
        fun getListStoreFavourite(
            activity: Activity?,
            listener: OnStoreFavouriteRequestListener? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/"),
                params,
                ListStoreFavouriteResponseListener(listener, activity)
            )
        }

        /**
         * Fetches favourite channels as ItemChannelV4 items, failing immediately on a null
         * activity.
         */
        fun getListChannelFavourite(
            activity: Activity?,
            listener: OnChannelRequestListener? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/"),
                params,
                ListChannelFavouriteResponseListener(listener, activity)
            )
        }

        /**
         * Fetches notifications grouped as ItemNotificationDateV4 items, failing immediately on a
         * null activity.
         */
        fun getListNotification(
            activity: Activity?,
            listener: OnNotificationRequestListener? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/"),
                params,
                ListNotificationResponseListener(listener, activity)
            )
        }

        /**
         * Posts a scanned QR check-in. It shares the isLoading guard with the login calls, so it
         * is skipped silently while any guarded call is pending.
         */
        fun requestCheckin(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnBaseRequestListener?
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/location/scan-qr"),
                params, RequestCheckinResponseListener(listener, activity)
            )
        }


        /**
         * Reads the check-in history (flag false) under the same isLoading guard; when it returns
         * early, the listener is not called.
         */
        fun getDataCheckIn(
            activity: Activity?,
            requestParams: RequestParams?,
            listener: OnBaseRequestListener?
        ) {
            if (activity == null || isLoading) {
                return
            }
            isLoading = true
            val request = MyHttpRequest(activity)
            val params = requestParams ?: RequestParams()
            if (!params.contains("channel")) {
                params.put("channel", ConstantTT.CHANEL_KEY)
            }
            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/location/list-check-in"),
                params, DataCheckInResponseListener(listener, activity)
            )
        }


        /**
         * Lists collection-game campaigns as ItemCampaignV4 items; a null activity reports (false,
         * null, null).
         */
        fun getListCampaign(activity: Activity?, listener: OnChipHunterRequestListener? = null) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/collection_game/index?"),
                params,
                ListCampaignResponseListener(listener, activity)
            )
        }

        /**
         * Reads one campaign. When itemCampaignV4 is null, the id parameter is put as null and the
         * request is still sent.
         */
        fun getDetailCampaign(
            activity: Activity?,
            itemCampaignV4: ItemCampaignV4?,
            listener: OnBaseRequestListener? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("id", itemCampaignV4?.id)
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/collection_game/show"),
                params,
                DetailCampaignResponseListener(listener, activity)
            )
        }

        /**
         * Posts a reward claim for a mission by its id; only the activity is checked for null.
         */
        fun requestReceiveRewardMission(
            activity: Activity?,
            itemMissionV4: ItemMissionV4?,
            listener: OnBaseRequestListener? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("id", itemMissionV4?.id)
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/collection_game/receive-reward-mission"),
                params,
                RequestReceiveRewardMissionResponseListener(listener, activity)
            )
        }

        /**
         * Posts a join for a mission by its id, with the same null handling as the reward claim
         * above.
         */
        fun requestJoinMission(
            activity: Activity?,
            itemMissionV4: ItemMissionV4?,
            listener: OnBaseRequestListener? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("id", itemMissionV4?.id)
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/collection_game/join-mission"),
                params,
                RequestJoinMissionResponseListener(listener, activity)
            )
        }

        /**
         * Creates, updates, deletes or sets as default a saved bank account, chosen by the type
         * string. A null activity or account fails immediately with (false, null, null).
         */
        fun addEditUserBank(
            activity: Activity?,
            type: String?,
            itemUserBankV4: ItemUserBankV4?,
            listener: OnBaseRequestListener? = null
        ) {
            if (activity == null || itemUserBankV4 == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val itemUser = DBManager.getItemUser()
            val request = MyHttpRequest(activity)
            val params = RequestParams()
            // This starting endpoint is kept when type matches none of the four cases; the request
            // then carries only the channel.
            var api = ServiceUtilTT.validAPITT(activity, "v4/bank/store")
            params.put("channel", ConstantTT.CHANEL_KEY)
            // All four branches send the same six account fields plus channel. They differ only in
            // endpoint, and TYPE_DEFAULT forces set_default to "1" whatever the account holds.
            when (type) {
                "TYPE_CREATE" -> {
                    api = ServiceUtilTT.validAPITT(activity, "v4/bank/store")
                    params.put("list_bank_id", itemUserBankV4.bank?.id)
                    params.put("user_bank_id", itemUserBankV4.id)
                    params.put("account_number", itemUserBankV4.account_number)
                    params.put("account_name", itemUserBankV4.account_name)
                    // The phone comes from the stored user and is put as null when nobody is
                    // logged in.
                    params.put("phone", itemUser?.phone)
                    params.put("set_default", itemUserBankV4.set_default.toString())
                }
                "TYPE_DEFAULT" -> {
                    api = ServiceUtilTT.validAPITT(activity, "v4/bank/set-default")
                    params.put("list_bank_id", itemUserBankV4.bank?.id)
                    params.put("user_bank_id", itemUserBankV4.id)
                    params.put("account_number", itemUserBankV4.account_number)
                    params.put("account_name", itemUserBankV4.account_name)
                    params.put("phone", itemUser?.phone)
                    params.put("set_default", "1")
                }
                "TYPE_UPDATE" -> {
                    api = ServiceUtilTT.validAPITT(activity, "v4/bank/update")
                    params.put("list_bank_id", itemUserBankV4.bank?.id)
                    params.put("user_bank_id", itemUserBankV4.id)
                    params.put("account_number", itemUserBankV4.account_number)
                    params.put("account_name", itemUserBankV4.account_name)
                    params.put("phone", itemUser?.phone)
                    params.put("set_default", itemUserBankV4.set_default.toString())
                }
                "TYPE_DELETE" -> {
                    api = ServiceUtilTT.validAPITT(activity, "v4/bank/delete")
                    params.put("list_bank_id", itemUserBankV4.bank?.id)
                    params.put("user_bank_id", itemUserBankV4.id)
                    params.put("account_number", itemUserBankV4.account_number)
                    params.put("account_name", itemUserBankV4.account_name)
                    params.put("phone", itemUser?.phone)
                    params.put("set_default", itemUserBankV4.set_default.toString())
                }
            }

            request.request(
                true,
                api,
                params,
                AddEditUserBankResponseListener(listener, activity)
            )
        }

        /**
         * Lists provinces as ItemProvinceV4 items; a null activity reports (false, null, null).
         */
        fun getListProvince(
            activity: Activity?,
            listener: OnProvinceRequestListener? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v4/province"),
                params,
                ListProvinceResponseListener(listener, activity)
            )
        }


        /**
         * Reads one page of game comments. channel overrides the default key when given; page and
         * limit are stringified, so page 2 and limit 20 send "2" and "20", while null sends
         * "null".
         */
        fun getCommentGame(
            activity: Activity?,
            page: Int?,
            limit: Int?,
            listener: OnCommentRequestListener? = null,
            channel: String? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", channel ?: ConstantTT.CHANEL_KEY)
            params.put("page", page.toString())
            params.put("limit", limit.toString())

            request.request(
                false,
                ServiceUtilTT.validAPITT(activity, "v2/comment-game/get-all-comment?"),
                params,
                CommentGameResponseListener(listener, activity)
            )
        }

        /**
         * Posts a new comment with an optional image. Both values pass through toString(), so a
         * missing image is sent as "null".
         */
        fun addCommentGame(
            activity: Activity?,
            comment: String?,
            image: String?,
            listener: OnBaseRequestListener? = null,
            channel: String? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", channel ?: ConstantTT.CHANEL_KEY)
            params.put("image", image.toString())
            params.put("comment", comment.toString())

            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v2/comment-game/store"),
                params,
                AddCommentGameResponseListener(listener, activity)
            )
        }

        /**
         * Deletes a comment by id. A null commentId is sent as the text "null" rather than
         * skipped.
         */
        fun deleteCommentGame(
            activity: Activity?,
            commentId: String?,
            listener: OnBaseRequestListener? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)
            params.put("comment_id", commentId.toString())

            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v2/comment-game/destroy?"),
                params,
                DeleteCommentGameResponseListener(listener, activity)
            )
        }

        /**
         * Posts a commentable setting for a user to an admin endpoint, sending the boolean as a
         * "0" or "1" string.
         */
        fun requestSetCommentable(
            activity: Activity?,
            userId: String?,
            commentable: Boolean,
            listener: OnBaseRequestListener? = null
        ) {
            if (activity == null) {
                listener?.onResponse(false, null, null)
                return
            }

            val request = MyHttpRequest(activity)
            val params = RequestParams()
            params.put("channel", ConstantTT.CHANEL_KEY)
            params.put("user_id", userId.toString())
            params.put(
                "commentable",
                if (commentable) "0" else "1"
            )

            request.request(
                true,
                ServiceUtilTT.validAPITT(activity, "v4/admin/user/commentable"),
                params,
                SetCommentableResponseListener(listener, activity)
            )
        }
    }

    /**
     * Interface
     */

    interface OnVoucherRequestListener {
        /**
         * Called by getVoucherList with the request object just before it is sent.
         */
        fun onPreRequest(myHttpRequest: MyHttpRequest)
        /**
         * Receives the outcome of getVoucherList, passed on by VoucherListResponseListener.
         */
        fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemVoucher>?)
    }

    /**
     * Callback for getVoucherDetail, with onPreRequest invoked before sending and one ItemVoucher
     * or null in the result.
     */
    interface OnVoucherDetailRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)
        fun onResponse(isSuccess: Boolean, message: String?, itemObj: ItemVoucher?)
    }

    /**
     * Callback for getBaseCategoryVoucher, delivering ItemBaseCategory items.
     */
    interface OnBaseCategoryRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)
        fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemBaseCategory>?)
    }

    /**
     * Callback for getBrandDetail, delivering one ItemBrand.
     */
    interface OnBrandDetailRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)
        fun onResponse(isSuccess: Boolean, message: String?, itemObj: ItemBrand?)
    }

    /**
     * Callback for getNewsList; besides the success flag it carries a nullable Int status from the
     * response.
     */
    interface OnNewsRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest)
        fun onResponse(isSuccess: Boolean, status: Int?, message: String?, itemList: ArrayList<ItemNews>?)
    }

    /**
     * Used by requestCheckOtpLogin, which always calls it through a main-looper post.
     */
    interface OnOtpRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?)
    }

    /**
     * Shared by the account calls and by loginFacebook. responseString has a default, so callers
     * may omit it, and implementations must not redeclare that default.
     */
    interface OnLoginRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemUser: ItemUser?,
            responseString: String? = null
        )
    }

    /**
     * Callback for requestCheckLogin, which on a null activity or a busy state answers false with
     * a fixed message and no checkType.
     */
    interface OnCheckLoginRequestListener {
        fun onResponse(
            isSuccess: Boolean, message: String?, checkType: String? = null,
            responseString: String? = null
        )
    }

    /**
     * onPreRequest has an empty default, so implementers need only onResponse; requestBase is the
     * only method that calls it.
     */
    interface OnBaseRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest) {}
        fun onResponse(isSuccess: Boolean, message: String?, responseString: String? = null)
    }

    interface OnGetGameRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemObj: ItemMultiGame?, responseString: String?)
    }

    /**
     * Callback for getListBank; besides the list it carries an optional background string from the
     * response.
     */
    interface OnBankRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemList: ArrayList<ItemBankV4>?,
            responseString: String? = null,
            background: String? = null
        )
    }

    /**
     * Callback for getListUserBank, with the same shape as the bank list callback.
     */
    interface OnUserBankRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemList: ArrayList<ItemUserBankV4>?,
            responseString: String? = null,
            background: String? = null
        )
    }

    /**
     * Callback for getCommentGame, delivering ItemComment items plus an optional background
     * string.
     */
    interface OnCommentRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemList: ArrayList<ItemComment>?,
            responseString: String? = null,
            background: String? = null
        )
    }

    /**
     * Callback for getListProvince, delivering ItemProvinceV4 items.
     */
    interface OnProvinceRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemList: ArrayList<ItemProvinceV4>?,
            responseString: String? = null,
            background: String? = null
        )
    }

    /**
     * Callback for getListStoreFavourite, delivering ItemStore items.
     */
    interface OnStoreFavouriteRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemList: ArrayList<ItemStore>?,
            responseString: String? = null
        )
    }

    /**
     * Callback for getListMyReview, delivering ItemUpdateReview items.
     */
    interface OnReviewRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemList: ArrayList<ItemUpdateReview>?,
            responseString: String? = null
        )
    }

    /**
     * Callback for getListChannelFavourite, delivering ItemChannelV4 items.
     */
    interface OnChannelRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemList: ArrayList<ItemChannelV4>?,
            responseString: String? = null
        )
    }

    /**
     * Callback for getListNotification, delivering ItemNotificationDateV4 items.
     */
    interface OnNotificationRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemList: ArrayList<ItemNotificationDateV4>?,
            responseString: String? = null
        )
    }

    /**
     * Callback for getListCampaign, delivering ItemCampaignV4 items.
     */
    interface OnChipHunterRequestListener {
        fun onResponse(
            isSuccess: Boolean,
            message: String?,
            itemList: ArrayList<ItemCampaignV4>?,
            responseString: String? = null
        )
    }
}
