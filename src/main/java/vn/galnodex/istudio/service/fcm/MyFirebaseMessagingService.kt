/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a stream-log action or a
 * system notification. onMessageReceived turns the data map into JSON, parses it into the field
 * myFirebaseData, reports a "received" statistic and fills in a missing content type.
 * prepareShowNotify then either clears or sends the stream log and stops, or, when there is a
 * title, downloads the large icon and then the big picture one after the other before
 * checkShowNotify builds and posts the notification. The downloaded bitmaps stay in instance
 * fields from the download callbacks until showNotify, and are cleared afterwards. onNewToken
 * passes refreshed tokens on for registration.
 */
package vn.galnodex.istudio.service.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.StrictMode

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.HandleNotificationActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.streamlog.StreamLogManager
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.voucher.ItemVoucher

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)

        Loggers.e("registerFCM_mRegid_onNewToken", refreshedToken)
        try {
            // An exception from registration is only printed, so nothing here retries a failed
            // registration.
            MyFirebaseMessagingManager(this).registerFCM(refreshedToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Only the data payload is handled; a message whose data map is empty does nothing here.
        if (remoteMessage!!.data.isNotEmpty()) {
            val data = remoteMessage.data

            // a message carrying only a token is not shown
            if (data.size == 1 && data.containsKey("token")) {
                return
            }
            Loggers.e("FCM_onMessageReceived", data.toString())

            // FCM data values are strings, so the map becomes a flat JSON object of string fields,
            // which Gson then reads into MyFirebaseData.
            val json = JSONObject(data as Map<*, *>).toString()
            Loggers.e("FCM_onMessageReceived_json", json)
            val gson = GeneralUtils.gson
            try {
                myFirebaseData = gson.fromJson<MyFirebaseData>(json, MyFirebaseData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The statistic is sent for every parsed data message, including stream-log commands
            // and messages without a title, which show nothing.
            ServiceManager.requestNotificationStatistic(this, "received", myFirebaseData!!.idTT)

            // A missing content type is filled from cardType, else from type. For example,
            // cardType null and type "promo" give contentType "promo".
            if (myFirebaseData!!.contentType == null) {
                if (myFirebaseData!!.cardType != null) {
                    myFirebaseData!!.contentType = myFirebaseData!!.cardType
                } else {
                    myFirebaseData!!.contentType = myFirebaseData!!.type
                }
            }

            // The channel name is read from resources for each message, before showNotify uses it
            // to create the channel.
            CHANNEL_NAME = getString(R.string.app_name)
            prepareShowNotify()
        }
    }

    private fun prepareShowNotify() {
        // CLEAR STREAM LOG
        if (myFirebaseData!!.cardType == "clear_stream_log") {
            try {
                StreamLogManager.deleteAllLog(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return
        }

        // SEND STREAM LOG
        if (myFirebaseData!!.cardType == "send_stream_log") {
            // get array deviceId
            val deviceIds = myFirebaseData!!.deviceIds
            // A null or empty deviceIds list targets every device. Otherwise this device sends its
            // log only if its stored ID is in the list.
            if (deviceIds != null && deviceIds.length > 0) {
                // get current device id
                val currentDeviceId = SharedPreferencesManager.getDeviceId(this)

                // Splitting on commas and dropping trailing empty parts, then trimming each entry,
                // turns "a, b," into "a" and "b", so ID "b" matches.
                val arrayDeviceId = deviceIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                var found = false
                for (deviceID in arrayDeviceId) {
                    if (deviceID.trim { it <= ' ' } == currentDeviceId) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    return
                }
            }

            // This is also reached when deviceIds is null or empty, so the log is sent with no
            // device check.
            try {
                StreamLogManager.sendLogToServer(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return
        }

        // show notify when there is a title
        if (!myFirebaseData!!.title.isNullOrEmpty()) {

            // The icon is loaded first and the picture second. Each missing one is skipped, so
            // checkShowNotify runs once in every branch.
            if (GeneralUtils.isEmpty(myFirebaseData!!.icon)) {
                if (!GeneralUtils.isEmpty(if (myFirebaseData!!.img != null) myFirebaseData!!.img else myFirebaseData!!.image)) {
                    // img takes precedence over image, the same choice the emptiness test above
                    // makes.
                    getImageFromUrl(myFirebaseData!!.img ?: myFirebaseData!!.image, object : OnLoadImageListener {
                        // A failed download delivers null here, and the notification is still
                        // shown, only without the picture.
                        override fun onResourceReady(img: Bitmap?) {
                            imgBitmap = img
                            checkShowNotify()
                        }
                    })
                } else {
                    checkShowNotify()
                }
            } else {
                // The picture download starts only inside the icon callback, so iconBitmap is
                // already set when checkShowNotify reads both fields. AsyncTask delivers these
                // callbacks on the main thread.
                getImageFromUrl(myFirebaseData!!.icon, object : OnLoadImageListener {
                    override fun onResourceReady(icon: Bitmap?) {
                        iconBitmap = icon

                        if (!GeneralUtils.isEmpty(if (myFirebaseData!!.img != null) myFirebaseData!!.img else myFirebaseData!!.image)) {
                            getImageFromUrl(myFirebaseData!!.img ?: myFirebaseData!!.image, object : OnLoadImageListener {
                                override fun onResourceReady(img: Bitmap?) {
                                    imgBitmap = img
                                    checkShowNotify()
                                }
                            })
                        } else {
                            checkShowNotify()
                        }
                    }
                })
            }
        } // end show notify

    }

    internal fun checkShowNotify() {
        try {
            showNotify()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The icon and picture are cleared after each message, so a later message without them
        // does not show this one's. Any exception from building the notification is swallowed
        // above.
        iconBitmap = null
        imgBitmap = null
    }

    private fun showNotify() {
        // Title and description are converted from HTML to plain text, so markup in the payload is
        // not shown literally.
        var title = TextUtil.getHtmlFormat(myFirebaseData!!.title).toString().trim()
        // body is preferred over description; if both are null the text is empty and no big-text
        // style is added below.
        var description =
            if (myFirebaseData!!.body != null) myFirebaseData!!.body else if (myFirebaseData!!.description != null) myFirebaseData!!.description else ""
        description = TextUtil.getHtmlFormat(description).toString()
        val smallIcon = R.mipmap.ic_app_notification
        mNotificationManager = getSystemService(NotificationManager::class.java)

        val mBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(smallIcon) // notification icon
            .setContentTitle(title) // title for notification
            .setContentText(description)// message for notification
            .setAutoCancel(true) // clear notification after click

        mBuilder.setLights(Color.BLUE, 500, 500)
        val pattern = longArrayOf(1000, 1000, 1000)
        mBuilder.setVibrate(pattern)
        mBuilder.setDefaults(Notification.DEFAULT_SOUND)

        // set color
        mBuilder.color = ContextCompat.getColor(this, R.color.color_primary_tt)
        // The priority value is chosen by SDK level; from Android O on, the channel importance set
        // below governs instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.priority = NotificationManager.IMPORTANCE_HIGH
        } else {
            mBuilder.priority = Notification.PRIORITY_MAX
        }

        if (iconBitmap != null)
            mBuilder.setLargeIcon(iconBitmap)

        if (!description.isEmpty()) {
            val bigTextStyle = NotificationCompat.BigTextStyle().bigText(description).setBigContentTitle(title)

            mBuilder.setStyle(bigTextStyle)
        }

        // setStyle replaces the big-text style set above, so a picture wins over expanded text.
        // bigLargeIcon receives iconBitmap even when it is null.
        if (imgBitmap != null) {
            val bigImageStyle = NotificationCompat.BigPictureStyle().bigLargeIcon(iconBitmap).bigPicture(imgBitmap)
            mBuilder.setStyle(bigImageStyle)
        }

        // The channel is created for every notification with the fixed CHANNEL_ID, so every
        // message posts to the same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            // Create a notification channel
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            // Set the notification channel for the Notification Manager.
            mNotificationManager!!.createNotificationChannel(channel)
        }

        // update app
        val intent: Intent
        var pendingIntent: PendingIntent? = null
        // cardType is preferred here, while contentType was already filled in onMessageReceived as
        // a fallback.
        val cType = if (myFirebaseData!!.cardType != null) myFirebaseData!!.cardType else myFirebaseData!!.contentType

        if (cType == "updateapp") {
            // An update message opens the store listing for this app's own package instead of the
            // app.
            val marketUrl = "market://details?id=" + this.packageName
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)
        } else {
            intent = Intent(this, HandleNotificationActivity::class.java)
            val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.addFlags(flags)
            // Setting the action to the type makes intents of different types distinct, so each
            // type gets its own PendingIntent even though all use request code 0.
            intent.action = cType
            val bundle = Bundle()
            bundle.putParcelable("data", myFirebaseData)
            bundle.putString("type_show_notify", cType)
            intent.putExtras(bundle)

            val stackBuilder = TaskStackBuilder.create(this)
            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(HandleNotificationActivity::class.java)

            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(intent)
            // Intents that differ only in extras match the same PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces its extras with the newest message's data.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        mBuilder.setContentIntent(pendingIntent)

        // notificationID allows you to update the notification later on.
        NOTIFICATION_ID = nextNotificationId.getAndIncrement()
        mNotificationManager!!.notify(NOTIFICATION_ID, mBuilder.build())
        // Each message gets a new ID, so notifications stack instead of replacing each other. The
        // counter is shared by all instances of this service and starts at 1.
        NOTIFICATION_ID++
    }

    private fun getImageFromUrl(url: String?, onLoadImageListener: OnLoadImageListener) {
        // allow network access on the calling thread
        try {
            // This relaxes StrictMode only for the calling thread; the download itself runs on the
            // thread pool below.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val downloadImageBitmapFromUrl = DownloadImageBitmapFromUrl(url)
        downloadImageBitmapFromUrl.downloadImageBitmapFromUrlListener = object : DownloadImageBitmapFromUrl.DownloadImageBitmapFromUrlListener {
            override fun onPostExecute(img: Bitmap?) {
                onLoadImageListener.onResourceReady(img)
            }
        }

        // THREAD_POOL_EXECUTOR lets downloads run in parallel, not one after another on the
        // default serial executor.
        downloadImageBitmapFromUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    class DownloadImageBitmapFromUrl(val imageUrl: String?) : AsyncTask<Void, Void, Bitmap>() {
        var downloadImageBitmapFromUrlListener: DownloadImageBitmapFromUrlListener? = null

        /**
         * Every failure yields null. A null imageUrl fails in the URL constructor, a non-HTTP URL
         * fails the cast, and decodeStream returns null for data it cannot decode.
         */
        override fun doInBackground(vararg params: Void): Bitmap? {
            try {
                val url = URL(imageUrl)

                //create urlconnection object
                val urlConnection = url.openConnection()

                //create httpurlconnection object
                val httpConnection = urlConnection as HttpURLConnection

                httpConnection.doInput = true

                //set connection timout to 20 sec
                httpConnection.connectTimeout = 20000

                //connect
                httpConnection.connect()

                //get inputstream
                val inputStream = httpConnection.inputStream

                //return bitmap
                return BitmapFactory.decodeStream(inputStream)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(img: Bitmap?) {
            super.onPostExecute(img)

            // This runs on the main thread. If no listener is set, the bitmap is dropped.
            downloadImageBitmapFromUrlListener?.onPostExecute(img)
        }

        interface DownloadImageBitmapFromUrlListener {
            fun onPostExecute(img: Bitmap?)
        }
    }

    /**
     * A callback that is called when a resource is loaded asynchronously
     */
    interface OnLoadImageListener {
        fun onResourceReady(img: Bitmap?)
    }

    /**
     * Fetched again in each showNotify call before use.
     */
    var mNotificationManager: NotificationManager? = null
    private var iconBitmap: Bitmap? = null
    internal var imgBitmap: Bitmap? = null
    val CHANNEL_ID = "MyAppNotification" // The id of the channel.
    var CHANNEL_NAME = "App" // The user-visible name of the channel.
    var NOTIFICATION_ID = 1
    /**
     * Overwritten by each message. showNotify reads it and places it in the intent extras, so it
     * must be set before prepareShowNotify runs.
     */
    lateinit var myFirebaseData: MyFirebaseData
    var itemVoucher: ItemVoucher? = null

    private companion object {
        private val nextNotificationId = AtomicInteger(1)
    }
}
