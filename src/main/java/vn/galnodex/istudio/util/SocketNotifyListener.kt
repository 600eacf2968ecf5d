/*
 * Routes socket messages to handlers by their "type" field. Each handler reads fields from the
 * "data" JSON string and usually compares its user_id with the id of DBManager.itemUser. Depending
 * on the result, it updates shared flags and data in GeneralUtils, sends broadcast intents through
 * contextApplication, or shows a notification built with cla. Most handlers parse or run their
 * work inside a post to the main looper, so UI and broadcast side effects happen on the main
 * thread. handleSignOut instead runs on whichever thread delivered the message.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.service.SocketIOManager
import vn.go.dradevia.util.GameUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers

/**
 * activity supplies strings and the context for logout, dialogs, config loading and auto-login.
 * contextApplication carries every broadcast, and cla is passed to GeneralUtils.showNotify.
 */
class SocketNotifyListener(
    private val activity: Activity,
    private val contextApplication: Context?,
    private val cla: Class<*>
) : SocketIOManager.OnMessageListener {

    /**
     * The message is parsed once. Only "type" and the "data" string are extracted here, and types
     * that match no branch are ignored.
     */
    override fun onMessage(message: String) {
        Loggers.e("socketManager", "message:" + message)
        val jsonObject = JsonParser.getJsonObject(message)
        val data = JsonParser.getString(jsonObject, "data")
        val type = JsonParser.getString(jsonObject, "type")

        when (type) {
            "notify" -> {
            }

            "log_out" -> {
                handleSignOut(data)
            }

            "chip", "point" -> {
                // Both point-like types share one handler, and the type string is forwarded as the
                // last showNotify argument.
                handleSocketReceivePoint(data, activity, type)
            }

            "wallet", "money" -> {
                handleSocketReceivePoint(data, activity, type)
            }

            "gift" -> {
                handleSocketReceiveVoucher(data, activity)
            }

            "update_interactive_config" -> {
                // This handler receives the whole message rather than data, so its "channel" is
                // read from the top-level object.
                handleSocketUpdateConfig(message)
            }

            "webView" -> {
                handleSocketShowWebview(data)
            }

            "popup" -> {
                handleSocketShowPopup(data)
            }

            "update_user" -> {
                handleSocketUpdateUser(data)
            }

            "interactive" ->{
                handleSocketInteractive(data)
            }

            "reload_voucher" -> {
                handleSocketReloadVoucher(data)
            }
        }
    }

    /**
     * The fields are parsed on the calling thread, and the user check and side effects run on the
     * main thread. The message is ignored unless the stored user's id, as a string, equals
     * user_id; for example, id 42 matches "42", and a null user_id matches nothing.
     */
    private fun handleSocketReceiveVoucher(dataStr: String?, activity: Activity) {
        val userID = JsonParser.getString(dataStr, "user_id")
        val message = JsonParser.getString(dataStr, "message")
        val image = JsonParser.getString(dataStr, "image")
        val channel = JsonParser.getString(dataStr, "channel")
        val chip = JsonParser.getString(dataStr, "chip")
        val amount = JsonParser.getString(dataStr, "amount")
        val endowsCount = JsonParser.getString(dataStr, "endows_count")

        Handler(Looper.getMainLooper()).post() {
            val user = DBManager.itemUser
            if (user?.id != null && user.id.toString() == userID) {
                // A false result marks the user for refresh through setUpdateUser. A true result
                // instead broadcasts "update_login_status".
                val isHasVoucher = GeneralUtils.updateChipVoucherCount(chip, endowsCount, amount)
                if (!isHasVoucher) {
                    GeneralUtils.setUpdateUser(true)
                } else {
                    contextApplication?.sendBroadcast(Intent("update_login_status"))
                }
                contextApplication?.sendBroadcast(Intent("TYPE_HIDE_WEBVIEW"))
                contextApplication?.sendBroadcast(Intent("reload_voucher"))

                // Either an in-app dialog is requested by broadcast with the message as an extra,
                // or a system notification tagged "my_voucher" is shown. Exceptions from
                // showNotify are swallowed.
                if (GeneralUtils.isShowDialogNotify()) {
                    val intent = Intent("TYPE_SHOW_DIALOG_VOUCHER")
                    val bun = Bundle()
                    bun.putString("message", message)
                    intent.putExtras(bun)
                    contextApplication?.sendBroadcast(intent)
                } else {
                    try {
                        GeneralUtils.showNotify(
                            activity.applicationContext,
                            message,
                            activity.getString(R.string.app_name),
                            image,
                            cla,
                            "my_voucher"
                        )
                    } catch (ignored: Exception) { }
                }
            }
        }
    }

    /**
     * Unlike the other voucher handler, parsing happens inside the posted block. The user check
     * here skips the null test on user.id and relies on the string comparison.
     */
    private fun handleSocketReloadVoucher(dataStr: String?) {
        Handler(Looper.getMainLooper()).post {
            val userID = JsonParser.getString(dataStr, "user_id")
            val channel = JsonParser.getString(dataStr, "channel")
            val chip = JsonParser.getString(dataStr, "chip")
            val amount = JsonParser.getString(dataStr, "amount")
            val endowsCount = JsonParser.getString(dataStr, "endows_count")

            val user = DBManager.itemUser
            if (user != null && user.id.toString() == userID) {
                val isHasVoucher = GeneralUtils.updateChipVoucherCount(chip, endowsCount, amount)
                if (!isHasVoucher) {
                    GeneralUtils.setUpdateUser(true)
                    contextApplication?.sendBroadcast(Intent("reload_voucher"))
                } else {
                    contextApplication?.sendBroadcast(Intent("update_login_status"))
                }
                val intent = Intent("reload_voucher")
                contextApplication?.sendBroadcast(intent)
            }
        }
    }

    /**
     * Shared by the chip, point, wallet and money types. Its flow mirrors the voucher handler, but
     * the refresh branch broadcasts "update_data_user" and the notification carries the given
     * type.
     */
    private fun handleSocketReceivePoint(
        dataStr: String?,
        activity: Activity,
        type: String = "point"
    ) {
        val userID = JsonParser.getString(dataStr, "user_id")
        val message = JsonParser.getString(dataStr, "message")
        val image = JsonParser.getString(dataStr, "image")
        val channel = JsonParser.getString(dataStr, "channel")
        val chip = JsonParser.getString(dataStr, "chip")
        val amount = JsonParser.getString(dataStr, "amount")
        val endowsCount = JsonParser.getString(dataStr, "endows_count")

        Handler(Looper.getMainLooper()).post() {
            val user = DBManager.itemUser
            if (user?.id != null && user.id.toString() == userID) {
                val isHasVoucher = GeneralUtils.updateChipVoucherCount(chip, endowsCount, amount)
                if (!isHasVoucher) {
                    GeneralUtils.setUpdateUser(true)
                    contextApplication?.sendBroadcast(Intent("update_data_user"))
                } else {
                    contextApplication?.sendBroadcast(Intent("update_login_status"))
                }
                try {
                    GeneralUtils.showNotify(
                        activity.applicationContext,
                        message,
                        activity.getString(R.string.app_name),
                        image,
                        cla,
                        type
                    )
                    // Sent only when showNotify returns without throwing, because the catch skips
                    // it.
                    contextApplication?.sendBroadcast(Intent("TYPE_HIDE_WEBVIEW"))
                } catch (ignored: Exception) { }
            }
        }
    }

    /**
     * Both checks are independent, so a channel that equals both the app key and the sub-channel
     * triggers a config reload and the sub-config broadcast.
     */
    private fun handleSocketUpdateConfig(dataStr: String?) {
        Handler(Looper.getMainLooper()).post {
            val data = dataStr
            val channel = JsonParser.getString(data, "channel")
            // "all" targets every channel, and the reloaded config is delivered through
            // ConfigUpdateListener.
            if (channel == ConstantTT.CHANEL_KEY || channel == "all") {
                GameUtils.getConfig(activity, ConfigUpdateListener(activity, contextApplication))
            }

            if (DBGameManager.getSubChannel() == channel) {
                val intent = Intent("update_interactive_config_sub")
                contextApplication?.sendBroadcast(intent)
            }
        }
    }

    /**
     * Not posted to the main looper, so logout runs on the thread that delivered the socket
     * message. Both the user id and the channel must match before the user is logged out and login
     * status receivers are notified.
     */
    private fun handleSignOut(dataStr: String?) {
        val userID = JsonParser.getString(dataStr, "user_id")
        val channel = JsonParser.getString(dataStr, "channel")
        val user = DBManager.itemUser
        if (user?.id != null && user.id.toString() == userID) {
            if (channel == ConstantTT.CHANEL_KEY || channel == "all") {
                GeneralUtils.logout(activity)
                contextApplication!!.sendBroadcast(Intent("update_login_status"))
            }
        }
    }

    /**
     * Shows the message in a text bubble dialog when channel is the app key or "all". The numeric
     * and boolean arguments are passed to showTextBubleDialog as given.
     */
    private fun handleShowNotify(dataStr: String?) {
        Handler(Looper.getMainLooper()).post {
            val data = dataStr
            val channel = JsonParser.getString(data, "channel")
            if (channel == ConstantTT.CHANEL_KEY || channel == "all") {
                // hiển thị dialog
                val message = JsonParser.getString(data, "message")
                GeneralUtils.showTextBubleDialog(
                    activity, message, 5000, true, true
                )
            }
        }
    }

    /**
     * Only the exact app channel key is accepted here, with no "all" case, and the url must be
     * non-empty. The webview targets the current user when user_id matches, or everyone when
     * user_id is null or empty.
     */
    private fun handleSocketShowWebview(dataStr: String?, isCheckUser: Boolean = true) {
        Handler(Looper.getMainLooper()).post() {
            val data = dataStr
            val userID = JsonParser.getString(data, "user_id")
            val channel = JsonParser.getString(data, "channel")
            val messageUrl = JsonParser.getString(data, "url")
            var isShow = false

            if (channel == ConstantTT.CHANEL_KEY) {
                if (!messageUrl.isNullOrEmpty()) {
                    val user = DBManager.itemUser
                    if (user != null && user.id.toString() == userID) {
                        isShow = true
                    } else {
                        if (userID.isNullOrEmpty()) {
                            isShow = true
                        }
                    }
                }
                // A non-matching channel skips the whole block. A matching channel with an empty
                // url, or with a user_id for someone else, returns here.
                if (!isShow) return@post
                val intent = Intent("webView")
                val bun = Bundle()
                bun.putString("data", messageUrl)
                intent.putExtras(bun)
                // The full data string is stored before broadcasting, while the intent itself
                // carries only the url.
                GeneralUtils.dataWebViewSocket = data
                contextApplication?.sendBroadcast(intent)
            }
        }
    }

    /**
     * No channel filter applies. The same user rule as the webview handler decides visibility: a
     * matching id, or an empty user_id meaning everyone.
     */
    private fun handleSocketShowPopup(dataStr: String?) {
        Handler(Looper.getMainLooper()).post() {
            val data = dataStr
            val userID = JsonParser.getString(data, "user_id")
            val channel = JsonParser.getString(data, "channel")
            var isShow = false

            val user = DBManager.itemUser
            if (user != null && user.id.toString() == userID) {
                isShow = true
            } else {
                if (userID.isNullOrEmpty()) {
                    isShow = true
                }
            }
            if (!isShow) return@post
            val intent = Intent("popup")
            val bun = Bundle()
            // The whole data JSON goes both into the intent extra and into GeneralUtils.dataPopup.
            bun.putString("data", data)
            intent.putExtras(bun)
            GeneralUtils.dataPopup = data
            contextApplication?.sendBroadcast(intent)
        }
    }

    /**
     * A matching user is flagged for refresh, and "update_user" receivers are told to reload.
     */
    private fun handleSocketUpdateUser(dataStr: String?) {
        Handler(Looper.getMainLooper()).post() {
            val data = dataStr
            val userID = JsonParser.getString(data, "user_id")
            val user = DBManager.itemUser
            if (user != null && user.id.toString() == userID) {
                GeneralUtils.setUpdateUser(true)
                val intent = Intent("update_user")
                contextApplication?.sendBroadcast(intent)
            }
        }
    }

    /**
     * The optional "receiver_id" array restricts who sees the notification, and an absent or empty
     * array shows it to everyone. The title falls back to a fixed string when missing.
     */
    fun handleSocketInteractive(dataStr: String?, autoLogin: Boolean = true) {
        Handler(Looper.getMainLooper()).post {
            val data = dataStr
            val message = JsonParser.getString(data, "message")
            val title = JsonParser.getString(data, "title") ?: "Triệu phú Voucher"
            val channel = JsonParser.getString(data, "channel")
            val jsonObject = JsonParser.getJsonObject(data)
            val arrUserID = JsonParser.getJsonArray(jsonObject, "receiver_id")
            val image = JsonParser.getString(data, "image")

            var isShow = false

            if (arrUserID != null && arrUserID.length() > 0) {
                val user = DBManager.itemUser
                if (user?.id != null) {
                    for (i in 0 until arrUserID.length()) {
                        // Both sides are trimmed, so id 42 matches an entry " 42 ".
                        if (user.id.toString().trim() == arrUserID.getString(i).trim()) {
                            isShow = true
                            break
                        }
                    }
                    if (!isShow) return@post
                } else {
                    // With no logged-in user, an auto-login is optionally started with a listener
                    // holding this handler and the data. Nothing is shown in this call.
                    if (autoLogin) ServiceUtilTT.autoLogin(
                        activity,
                        SocketNotifyLoginListener(this, data)
                    )
                    return@post
                }
            }

            // The refresh flag is set before the notification, even if showNotify then throws.
            GeneralUtils.setUpdateUser(true)

            try {
                GeneralUtils.showNotify(
                    activity.applicationContext,
                    message,
                    title,
                    image,
                    cla,
                    "interactive"
                )
            } catch (ignored: Exception) {
            }
        }
    }

}
