package vn.galnodex.istudio.util

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.ItemUserGame
import vn.go.dradevia.service.SocketIOManager
import vn.go.dradevia.util.GameUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.HandleNotificationActivity
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.fragment.WebViewDialogBottomFragment

class GeneralUtils {
    interface OnLoadImageBitmapListener {
        fun onResourceReady(resource: Bitmap?)
    }

    companion object {
        /**
         * Does nothing when no socket manager exists.
         */
        fun addEventSocket(event: String, onMessageListener: SocketIOManager.OnMessageListener) {
            GameUtils.getSocketManager()?.addEvent(event, onMessageListener)
        }

        fun sendMessageSocket(event: String, message: String) {
            GameUtils.getSocketManager()?.sendMessage(event, message)
        }

        /**
         * Returns false when no socket manager exists.
         */
        fun isConnectSocket(): Boolean {
            return GameUtils.getSocketManager()?.isConnecting() == true
        }

        fun sendUpdateComment() {
            // Sends {"type":"comment","key":"reload","channel":<default>} on the "comment" event.
            sendMessageSocket("comment", createJsonGame("comment", "reload").toString())
        }

        /**
         * These flags are process-wide companion state and are lost when the process ends.
         */
        private var isUpdateUser = false
        fun isUpdateUser(): Boolean {
            return isUpdateUser
        }

        fun setUpdateUser(isUpdate: Boolean) {
            this.isUpdateUser = isUpdate
        }

        private var isShowDialogNotify = false
        fun isShowDialogNotify(): Boolean {
            return isShowDialogNotify
        }

        fun setShowDialogNotify(showDialogNotify: Boolean) {
            isShowDialogNotify = showDialogNotify
        }

        /**
         * @param isAddEventNotify = true: Se add nhan su kien nhan su kien socket nhan thong bao
         */
        fun initSocketNotify(
            activity: Activity?,
            port: String?,
            path: String?,
            cla: Class<*>? = null,
            isAddEventNotify: Boolean = true
        ) {
            if (activity == null) return
            val mContext = activity.applicationContext
            checkAutoLogin(activity)
            // A null or empty port or path falls back to the defaults in ConstantTT.
            val socketPort = if(port.isNullOrEmpty()) ConstantTT.BASE_URL else port
            val socketPath = if(path.isNullOrEmpty()) ConstantTT.PATH_SOCKET_NOTIFY else path
            GameUtils.initSocketNotify(
                activity,
                socketPort,
                socketPath
            )
            if(isAddEventNotify) {
                val keyEventSocekt = "notification_channel"
                // Drop any earlier listener for this event first, so calling initSocketNotify
                // again does not register a second handler and show every notification twice.
                GameUtils.getSocketManager()?.removeEvent(keyEventSocekt)
                GameUtils.getSocketManager()?.addEvent(keyEventSocekt, object :
                    SocketIOManager.OnMessageListener {
                    override fun onReceiverMessage(message: Any?) {
                        // Messages that fail the server check, or that arrive when
                        // isUserDoiceChangePass() is false, are dropped before anything is parsed.
                        if (!checkResponseServerNew(message)) return
                        val jsonData = getJsonData(message)
                        if(!isUserDoiceChangePass()) return
                        if (jsonData != null) {
                            val newData = getJsonSocketNotification(jsonData)
                            val type = getJsonSocketType(jsonData)
                            val event = getJsonSocketEvent(jsonData)
                            Log.e("Socket", "success initSocketNotify message: $message $newData")
                            when (event) {
                                SocketEvent.NOTIFICATION_PRIVATE_V2, SocketEvent.NOTIFICATION_PRIVATE -> {
                                    var msgNotification = ""
                                    var titleNotification = ""
                                    var jsonContent: JSONObject? = null
                                    if (!newData.isNullOrEmpty()) {
                                        jsonContent = JSONObject(newData)
                                        msgNotification =
                                            getContentMessageNotificationFromJsonContent(newData)
                                        titleNotification =
                                            getTitleMessageNotificationFromJsonContent(newData)

                                        // Kiểm tra và cập nhật ChipVoucher
                                        if(updateChipVoucherCount(
                                                getJsonSocketChip(jsonData),
                                                getJsonSocketCountReward(jsonData),
                                                getJsonSocketAmount(jsonData)
                                        )) ConfigManager.sendMessageUpdateChipView()
                                    }
                                    showNotify(
                                        mContext,
                                        msgNotification,
                                        titleNotification,
                                        type,
                                        if(cla == null) {
                                            HandleNotificationActivity::class.java
                                        }else cla,
                                        event,
                                        null
                                    )
                                }
                                SocketEvent.WINNER -> {
                                    // Expects "data" to hold JSON array text with at least one
                                    // element. Only the first element is read.
                                    val jsonArray = JSONArray(jsonData.optString("data"))
                                    val itemSocketNotifyWInner =
                                        gson.fromJson<ItemSocketNotifyWInner>(
                                            jsonArray[0].toString(),
                                            ItemSocketNotifyWInner::class.java
                                        )
                                    val bitmap = BitmapFactory.decodeResource(
                                        activity.resources,
                                        R.mipmap.ic_app_notification
                                    )
                                    showNotifyImageBitmap(
                                        activity, "${itemSocketNotifyWInner.key_action}",
                                        "", bitmap,
                                        if(cla == null) HandleNotificationActivity::class.java else cla,
                                        event, null
                                    )
                                }
                                SocketEvent.NOTIFICATION_GTSB -> {
                                    var jsonContent: JSONObject? = null
                                    var msgNotification = ""
                                    if (!newData.isNullOrEmpty()) {
                                        jsonContent = JSONObject(newData)
                                        msgNotification = jsonContent.optString("content_event")
                                    }
                                    val data = gson.fromJson(
                                        jsonData.optString("data"),
                                        ItemDefaultActiveSocket::class.java
                                    )

                                    if(updateChipVoucherCount(
                                            data.chip,
                                            data.quantity_endow,
                                            data.amount
                                        )) ConfigManager.sendMessageUpdateChipView()
                                    // Chip and voucher counts are updated in every build mode, but
                                    // this notification is posted only when Define.isReleaseMode
                                    // is true.
                                    takeIf { Define.isReleaseMode }?.run{
                                        val bitmap: Bitmap = BitmapFactory.decodeResource(
                                            activity.applicationContext.resources,
                                            R.drawable.ic_default_avatar
                                        )
                                        showNotifyImageBitmap(
                                            activity,
                                            msgNotification, "", bitmap,
                                            if (cla == null) HandleNotificationActivity::class.java else cla,
                                            event, null
                                        )
                                    }
                                }
                                SocketEvent.UPDATE_HALOWEEN -> {
                                    var jsonContent: JSONObject? = null
                                    var msgNotification = ""
                                    if (!newData.isNullOrEmpty()) {
                                        jsonContent = JSONObject(newData)
                                        msgNotification = jsonContent.optString("content_event")
                                    }
                                    val data = gson.fromJson(
                                        jsonData.optString("data"),
                                        ItemDefaultActiveSocket::class.java
                                    )

                                    // The result is not checked here, so no chip view update
                                    // message is sent, and the notification below is shown in
                                    // every build mode.
                                    updateChipVoucherCount(
                                        data.chip,
                                        data.quantity_endow,
                                        data.amount
                                    )
                                    val bitmap: Bitmap = BitmapFactory.decodeResource(
                                        activity.applicationContext.resources,
                                        R.drawable.ic_default_avatar
                                    )
                                    showNotifyImageBitmap(
                                        activity,
                                        msgNotification, "", bitmap,
                                        if(cla == null) HandleNotificationActivity::class.java else cla,
                                        event, null
                                    )
                                }
                                SocketEvent.RECHARGE -> {
                                    val package_data =
                                        getJsonObjectData(jsonData.optString("package_data"))
                                    val itemNotify = package_data?.run {
                                        // Kiểm tra và cập nhật ChipVoucher
                                        val chip = optInt(JsonData.JSON_KEY_QUANTITY_CHIP)
                                        // Only a positive chip quantity is applied. Endow is
                                        // passed as "0", which never counts, so the endow count
                                        // stays unchanged.
                                        if (chip > 0) {
                                            updateChipVoucherCount(
                                                "$chip",
                                                "0"
                                            )
                                            ConfigManager.sendMessageUpdateChipView()
                                        }
                                        gson.fromJson<ItemUserNotification?>(
                                            package_data.toString(),
                                            ItemUserNotification::class.java
                                        )
                                    }
                                    val jsonUser = jsonData.optJSONObject("user_data")
                                    val itemUser = gson.fromJson<ItemUserGame>(
                                        jsonUser?.toString(),
                                        ItemUserGame::class.java
                                    )
                                    // The session is updated only when the payload user has a
                                    // birthday. The stored user is loaded lazily from DBManager if
                                    // it is not held yet.
                                    if (itemUser != null && !itemUser.birthday.isNullOrEmpty()) {
                                        if(user == null) user = DBManager.getItemUser()
                                        user?.run {
                                            ConfigManager.setUserSession(mContext,itemUser, this)
                                            showDialogReward(activity, 1, itemUser, event)
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }

        fun updateChipVoucherCount(chip: String?, endowCount:String?,
                                   money:String? = null) :Boolean{
            var isUpdate = false
            if(!chip.isNullOrEmpty()) {
                val chipCount = chip.toIntOrNull() ?:0
                if (chipCount > 0) {
                    isUpdate = true
                    DBManager.getItemUser()?.setChip(chipCount)
                    DBGameManager.itemUserGame?.setChip(chipCount)
                }
            }
            if(!endowCount.isNullOrEmpty()) {
                val count = endowCount.toIntOrNull() ?:0
                if (count > 0) {
                    isUpdate = true
                    DBManager.getItemUser()?.setEndows_count(count)
                }
            }
            if(!money.isNullOrEmpty()) {
                val count = money.toIntOrNull() ?:0
                if (count > 0) {
                    isUpdate = true
                    DBManager.getItemUser()?.setAmount(count)
                    DBGameManager.itemUserGame?.setAmount(count)
                }
            }
            return isUpdate
        }

        /**
         * When jsonObject is given, it is modified in place and returned. JSONObject.put with a
         * null value removes the key, so a null userId or message leaves that key absent (or
         * deletes it from a passed object). The channel defaults to ConstantTT.CHANEL_KEY.
         */
        fun createJsonGame(typeGame: String?, keyGame: String?,
            userId : String? = null,
            jsonObject: JSONObject? = null,
            message: String? = null,
            channel: String? = null) : JSONObject {
            return (jsonObject ?:JSONObject()).apply {
                put("type", typeGame)
                put("key", keyGame)
                put("channel", channel ?: ConstantTT.CHANEL_KEY)
                put("user_id", userId)
                put("message", message)
            }
        }
        /**
         * socket_id is added only when it is non-empty. A null userId leaves "data" as an empty
         * object.
         */
        @Throws(JSONException::class)
        fun createJsonUpdateUser(userId : String? = null,
                                     socketId: String? = null) : JSONObject {
            return JSONObject().apply {
                put("type", "update_user")
                put("data", JSONObject().apply {
                    put("user_id", userId)
                })
                if(!socketId.isNullOrEmpty()){
                    put("socket_id", socketId)
                }
            }
        }

        /**
         * Status codes map to grey, green or red. Any other code, or null, gives a null drawable.
         */
        fun getBgStatusDrawable(activity: Activity?, statusType:Int?): Drawable? {
            activity?: return null
            val color = when (statusType) {
                3, 5, 6, 10, 2 -> {
                    "#A8A8A8"
                }
                0, 8 -> {
                    "#28a745"
                }
                1, 7, 9, 11, 12 ->{
                    "#dc3545"
                }
                else ->{
                    null
                }
            }
            var bgStatus: Drawable? = null
            if(!color.isNullOrEmpty()) {
                bgStatus =
                    ContextCompat.getDrawable(activity, R.drawable.bg_rec_round_conner_purple)
                bgStatus?.setTint(Color.parseColor(color))
            }
            return bgStatus
        }
        /**
         * Returns null only when activity is null. Any unlisted status, including null, falls back
         * to blue.
         */
        fun getBgStatusColor(activity: Activity?, statusType: Int?): String? {
            if(activity == null) return null
            return when (statusType) {
                3, 6, 10, 2
                -> {
                    "#2AAD69"
                }
                5 -> {
                    "#A8A8A8"
                }
                0, 8, 16 -> {
                    "#5C27FE"
                }
                else ->{
                    "#2477E3"
                }
            }
        }
        /**
         * Because getBgStatusColor never returns null for a non-null activity, this always tints
         * the drawable, unlike getBgStatusDrawable.
         */
        fun getBgStatusDrawableNew(activity: Activity?, statusType: Int?): Drawable? {
            activity?: return null
            var bgStatus: Drawable? = null
            val color = getBgStatusColor(activity, statusType)

            if(!color.isNullOrEmpty()) {
                bgStatus =
                    ContextCompat.getDrawable(activity, R.drawable.bg_rec_round_conner_purple)
                bgStatus?.setTint(Color.parseColor(color))
            }
            return bgStatus
        }
        /**
         * With an image URL, the notification is posted later from the image load callback.
         * Otherwise it is posted immediately.
         */
        fun showNotify(
            context: Context?, msg: String?,
            title: String? = null,
            image: String? = null,
            cla: Class<*>? = null,
            typeNotify: String? = null,
            itemObj: Parcelable? = null
        ) {
            if(!image.isNullOrEmpty()){
                loadImageBitmapListener(context,image, object :OnLoadImageBitmapListener{
                    override fun onResourceReady(resource: Bitmap?) {
                        showNotifyImageBitmap(context, msg, title, resource, cla, typeNotify, itemObj)
                    }
                })
            }else{
                showNotifyImageBitmap(context, msg, title, null, cla, typeNotify, itemObj)
            }
        }

        fun showNotifyImageBitmap(
            context: Context?, msg: String?,
            title: String? = null,
            image: Bitmap? = null,
            cla: Class<*>? = null,
            typeNotify: String? = null,
            itemObj: Parcelable? = null
        ) {
            context ?: return
            // A null context or message posts nothing. An empty message still posts, just without
            // the big-text style.
            msg ?: return
            // The HTML is rendered and then flattened to plain text, so tags are stripped and no
            // spans survive.
            val message = msg.getHtmlFormat().toString()

            // Create a notification manager object.
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)

            // This is also the channel id, so it must match the channel created below on API 26+.
            val notificationId = "MyAppNotification"

            val vibrationPattern = longArrayOf(1000, 1000, 1000)

            val app_icon = R.mipmap.ic_app_notification

            val builder = NotificationCompat.Builder(context, notificationId)
                .setSmallIcon(app_icon)
                .setContentTitle(title ?: context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(vibrationPattern)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setColor(ContextCompat.getColor(context, R.color.color_primary))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.priority = NotificationManager.IMPORTANCE_HIGH
            } else {
                builder.priority = NotificationCompat.PRIORITY_MAX
            }

            if (message.isNotEmpty())
                builder.setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(message)
                        .setBigContentTitle(title)
                )
            // A builder holds only one style, so the picture style replaces the BigTextStyle set
            // above. With an image, the expanded view shows the picture rather than the long text.
            if (image != null) {
                val bitmap = image
                val style = NotificationCompat.BigPictureStyle()
                style.bigLargeIcon(bitmap)
                style.bigPicture(bitmap)
                builder.setStyle(style)
            }

            // Create notification channel object
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Once a channel exists, creating it again with the same id does not change its
                // importance, lights or vibration. New values here only reach installs where the
                // channel has not been created yet.
                val channel = NotificationChannel(
                    notificationId,
                    "App", NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lightColor = Color.BLUE
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // getSystemService may return null, and this asserts it does not.
                notificationManager!!.createNotificationChannel(channel)
            }

            val notificationIntent =
                Intent(context, if (cla == null) HandleNotificationActivity::class.java else cla)
            // If the target activity is already on top, it is reused and gets the intent through
            // onNewIntent instead of a new instance being created.
            notificationIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            // Intent matching compares the action, not the extras. With request code 0 and
            // FLAG_UPDATE_CURRENT, notifications of the same type share one PendingIntent, and the
            // newest extras replace the ones held by earlier notifications of that type.
            notificationIntent.action = typeNotify
            val bundle = Bundle()
            bundle.putString("type_show_notify", typeNotify)
            bundle.putParcelable("data", itemObj)
            notificationIntent.putExtras(bundle)

            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(if (cla == null) HandleNotificationActivity::class.java else cla)
            stackBuilder.addNextIntent(notificationIntent)

            val pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
            )
            pendingIntent?.run {
                builder.setContentIntent(this)
                // Pass the Notification object to the system.
                notificationManager!!.notify(System.currentTimeMillis().toInt(), builder.build())

            }

        }

        /**
         * Each pending payload is shown once. It is cleared before the dialog is built.
         */
        var dataWebViewSocket: String? = null
        /**
         * The web view dialog is requested before the popup.
         */
        fun showNotifyPopupWebviewSocket(activity: Activity?) {
            showWebViewDialogSocket(activity)
            showPopupSocket(activity)
        }
        fun showWebViewDialogSocket(activity: Activity?){
            dataWebViewSocket?.run {
                if(this.isNotEmpty()) {
                    dataWebViewSocket = null
                    val json = JsonParser.getJsonObject(this)
                    val url = JsonParser.getString(json, "url")
                    val width = JsonParser.getInt(json, "width")
                    val height = JsonParser.getInt(json, "height")
                    // Width over height, for example 1080x720 gives 1.5. Missing or non-positive
                    // sizes fall back to 2/3.
                    val ratio = if (height > 0 && width > 0) {
                        (width.toFloat() / height)
                    } else {
                        0.66666667f
                    }
                    showWebViewDialogSocket(activity, url, ratio)
                }
            }
        }
        var dataPopup: String? = null
        fun showPopupSocket(activity: Activity?){
            dataPopup?.run {
                if(this.isNotEmpty()) {
                    dataPopup = null
                    showPopup(activity,  this)
                }
            }
        }
        fun showWebViewDialogSocket(activity: Activity?, url: String?, ratio: Float?) {
            // Only URLs starting with "http" (which includes https) are shown, and only on a
            // FragmentActivity.
            if(url.isNullOrEmpty() || !url.startsWith("http") || activity == null) return
            if(activity !is FragmentActivity) return

            val myFragment = WebViewDialogBottomFragment.newInstance(url,ratio)

            // Posted to the main looper, so this may be called from a socket callback thread.
            Handler(Looper.getMainLooper()).post {
                myFragment.show(activity.supportFragmentManager, myFragment.getTag())
            }
        }

        /**
         * Text size is a share of the view height per row. Row must be non-zero because of the
         * integer division.
         */
        fun setTextSize(
            textView: TextView?,
            row: Int = 1,
            rate: Float = 0.65f,
            visibility: Int? = null,
            isHeightWrapContent: Boolean = false
        ) {
            textView ?: return
            // Posted so the height is read after layout. Height 100 with row 3 gives 33, and 33 *
            // 0.65 gives 21.45 px.
            textView.post {
                val ratioWidth = textView.height / row
                val oldType = textView.typeface
                val newSize = ratioWidth * rate
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
                // The typeface read before the size change is set again afterwards.
                textView.setTypeface(oldType)

                // Keep the line height in step with the new text size
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Line height is 1.4 times the text size. setLineHeight only exists from API
                    // 28, so older versions keep the default spacing.
                    textView.lineHeight =
                        ((newSize) * 1.4f).toInt()
                }
                if (visibility != null) {
                    textView.visibility = visibility
                }
                if (isHeightWrapContent) {
                    textView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }

        /**
         * Sizes the text from another view's height, or from the TextView itself when viewHeight
         * is null.
         */
        fun setTextSize(
            textView: TextView?,
            viewHeight: View?,
            row: Int = 1,
            rate: Float = 0.65f,
            visibility: Int? = null,
            isHeightWrapContent: Boolean = false
        ) {
            textView ?: return
            val targetView = viewHeight ?: textView
            targetView.post {
                // Integer division, so for example height 100 with row 2 gives 50 and a 32.5 px
                // text size.
                val ratioWidth = targetView.height / row
                val newSize = ratioWidth * rate
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)

                // Keep the line height in step with the new text size
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    textView.lineHeight =
                        ((newSize) * 1.4f).toInt()
                }
                if (visibility != null) {
                    textView.visibility = visibility
                }
                if (isHeightWrapContent) {
                    textView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

}
