/*
 * Keeps one Socket.IO connection for the digital-signage support channel and turns "notification"
 * and "general" messages into Android broadcasts and system notifications. An instance builds its
 * connection options from stored headers and path, opens the socket, and reports connect,
 * disconnect, failure and close to an OnSocketListener. The companion holds a single shared
 * instance that initSocket replaces. Incoming messages are parsed, filtered to the current user's
 * store, merged into DBManager's device support list, and broadcast within the app. Outgoing
 * messages are built as JSON and emitted through the same shared socket.
 */
package vn.galnodex.istudio.digitalSignage

import android.content.Context
import android.content.Intent
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI
import org.json.JSONObject
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.util.GeneralUtils

class SocketDSManager {

    /**
     * Headers persist across connects and are only read when connect builds the options, so
     * addHeader and addAuthorizationHeader must be called before connect to take effect.
     */
    private val headers = HashMap<String, List<String>>()

    var socket: Socket? = null
    var url: String? = null
    var path: String? = null
    var onSocketListener: OnSocketListener? = null

    /**
     * Websocket is the only transport, and reconnection retries without limit. With Socket.IO's
     * backoff the waits grow from 1000 ms up to a 5000 ms cap, each randomized by ±50%, so a 1000
     * ms step may land anywhere from 500 to 1500 ms.
     */
    private fun configOptions(): IO.Options {
        val options =
            IO.Options.builder()
                .setForceNew(false)
                .setMultiplex(true)
                .setTransports(arrayOf("websocket"))
                .setUpgrade(true)
                .setRememberUpgrade(false)
                .setPath(path)
                .setReconnection(true)
                .setReconnectionAttempts(Int.MAX_VALUE)
                .setReconnectionDelay(1000)
                .setReconnectionDelayMax(5000)
                .setRandomizationFactor(0.5)
                .setTimeout(15000)
        // Extra headers are set only when at least one exists, so an empty map leaves the builder
        // at its default.
        if (headers.isNotEmpty()) {
            options.setExtraHeaders(headers)
        }
        return options.build()
    }

    fun addHeader(key: String, value: String) {
        headers[key] =
            listOf(value)
    }

    fun addAuthorizationHeader(token: String) {
        headers["Authorization"] =
            listOf("Bearer $token")
    }

    /**
     * Any earlier socket is closed first, and url and path are stored before configOptions runs
     * because the options read path. Listeners are attached before socket.connect() so the first
     * connect event is not missed.
     */
    fun connect(url: String, path: String? = null) {
        close()
        this.url = url
        this.path = path
        val options = configOptions()
        try {
            // A malformed URL or a socket creation error is reported as onClosed(false, message),
            // and the socket stays null.
            val uri = URI.create(url)
            socket = IO.socket(uri, options)
        } catch (e: Exception) {
            e.printStackTrace()
            onSocketListener?.onClosed(false, "${e.message}")
            return
        }

        socket?.on(Socket.EVENT_CONNECT) {
            onSocketListener?.onConnected()
        }
        socket?.on(Socket.EVENT_DISCONNECT) {
            // Disconnect arguments are joined with newlines, so ["a", "b"] gives "a\nb" and no
            // arguments give "".
            var result = ""
            for (i in it) {
                if (result.isNotEmpty()) {
                    result += "\n"
                }
                result += i
            }
            onSocketListener?.onDisconnect(result)
        }
        socket?.on(Socket.EVENT_CONNECT_ERROR) {
            var result = ""
            for (i in it) {
                if (result.isNotEmpty()) {
                    result += "\n"
                }
                result += i
            }
            onSocketListener?.onFailure(result)
        }

        socket?.connect()

    }

    /**
     * Each argument of an incoming event is delivered separately, with null becoming "". This only
     * registers once a socket exists, and close removes every handler, so events must be added
     * again after each connect.
     */
    fun addEvent(event: String, onMessageListener: OnMessageListener?) {
        socket?.on(event) {
            for (i in it) {
                onMessageListener?.onMessage(i?.toString() ?: "")
            }
        }
    }

    fun removeEvent(event: String) {
        socket?.off(event)
    }

    fun removeAllEvent() {
        socket?.off()
    }

    fun sendMessage(event: String, jsonObject: JSONObject) {
        socket?.emit(event, jsonObject)
    }

    fun sendMessage(event: String, message: String) {
        socket?.emit(event, message)
        Loggers.e("SocketManagerDS", "$event///$message")
    }

    fun sendMessage(event: String, message: String, socketId: String) {
        socket?.emit(event, message)
        Loggers.e("SocketManagerDS", "$event///$message")
    }

    /**
     * Nothing happens unless both a socket and a non-empty url exist. The listener hears
     * onClosed(true, "") before the socket is closed and its handlers removed.
     */
    fun close() {
        if (socket != null && !url.isNullOrEmpty()) {
            onSocketListener?.onClosed(true, "")
            socket?.close()
            removeAllEvent()
            socket = null
        }
    }

    /**
     * connect repeats the close, rebuilds the socket from the stored url and path, and registers
     * only the connection-state handlers.
     */
    fun reConnect() {
        close()
        if (!url.isNullOrEmpty()) {
            connect(url!!, path)
        }
    }

    interface OnSocketListener {
        fun onDisconnect(reason: String)
        fun onClosed(closeByUser: Boolean, reason: String)
        fun onConnected()
        fun onFailure(message: String)
    }

    interface OnMessageListener {
        fun onMessage(message: String)
    }


    companion object {
        /**
         * This shared instance is used by initSocket, closeSocket and every send, and it stays
         * null until initSocket runs.
         */
        private var socketManager: SocketDSManager? = null

        const val SOCKET_EVENT_GENERAL = "general"
        const val SOCKET_EVENT_NOTIFICATION = "notification"
        const val SOCKET_EVENT_LOCATION = "location"

        fun newInstance(): SocketDSManager {
            return SocketDSManager()
        }


        /**
         * handleNotification reads these two values to decide whether a device's message should
         * skip the system notification.
         */
        var supportOnScreen = false
        var deviceIdOnScreen: String? = null

        /**
         * Any previous shared socket is closed before a new one is created. Events are added after
         * connect because addEvent does nothing while the socket is null.
         */
        fun initSocket(context: Context) {
            var url = "https://app.notify.example"
            var path = "/notify"
            socketManager?.close()
            socketManager = newInstance()
            socketManager?.onSocketListener = object : OnSocketListener {
                override fun onDisconnect(reason: String) {
                }

                override fun onClosed(closeByUser: Boolean, reason: String) {
                }

                override fun onConnected() {
                }

                override fun onFailure(message: String) {
                }
            }
            socketManager?.connect(url!!, path!!)
            addEventNotification(context)
        }

        /**
         * Both events go to the same handler, and each parse failure is caught per message so the
         * listener keeps working.
         */
        private fun addEventNotification(context: Context) {
            socketManager?.addEvent(SOCKET_EVENT_NOTIFICATION, object : OnMessageListener {
                override fun onMessage(message: String) {
                    Loggers.e("Socket", "addEventNotification: onMessage: $message")
                    try {
                        handleSocketMessage(context, message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            socketManager?.addEvent(SOCKET_EVENT_GENERAL, object : OnMessageListener {
                override fun onMessage(message: String) {
                    Loggers.e("Socket", "addEventNotification: onMessage: $message")
                    try {
                        handleSocketMessage(context, message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

        internal fun handleSocketMessage(context: Context, data: String) {
            handleNotification(context, data)
        }

        /**
         * The message is parsed into ItemFCM with Gson, and anything that fails to parse is caught
         * and dropped.
         */
        fun handleNotification(context: Context, jsonData: String) {
            try {
                val fcm = GeneralUtils.gson.fromJson(jsonData, ItemFCM::class.java)
                // Messages whose storeId does not match the logged-in user's store are ignored,
                // and so is every message when no user is loaded.
                if (fcm != null && fcm.storeId == DBManager.itemUser?.store?.id) {
                    var action: String? = null
                    var type: String? = "device"
                    // For example, "call_payment" maps to ACTION_CALL_PAYMENT with type "device",
                    // while "notify" maps to ACTION_SEND_RESPONSE with type "store". Any other
                    // type leaves action null, so nothing is broadcast.
                    when (fcm.type) {
                        "call_waiter" -> {
                            action = "ACTION_CALL_WAITER"
                            type = "device"
                        }
                        "call_payment" -> {
                            action = "ACTION_CALL_PAYMENT"
                            type = "device"
                        }
                        "notify" -> {
                            action = "ACTION_SEND_RESPONSE"
                            type = "store"
                        }
                        else -> {
                        }
                    }
                    if (!action.isNullOrEmpty()) {
                        val updateIntent = Intent(action)
                        updateIntent.setPackage(context.packageName)

                        val itemDSMessage = ItemDSMessage(System.currentTimeMillis().toString(), null, fcm.deviceId, fcm.storeId, fcm.deviceName, null, null, fcm.message, null, null,
                            null, null, GeneralUtils.getCurrentDateString(), type)
                        // The system notification is skipped only when the support screen is open
                        // for the same device. For example, with supportOnScreen true and
                        // deviceIdOnScreen "A", a message from "A" is not shown but one from "B"
                        // is. Store-type messages are never shown, although the broadcast still
                        // happens.
                        if (!supportOnScreen
                            || deviceIdOnScreen.isNullOrEmpty()
                            || (!deviceIdOnScreen.isNullOrEmpty() && deviceIdOnScreen != fcm.deviceId)
                        ) {
                            if (type != "store")
                                GeneralUtils.showNotify(context, fcm.message, fcm.deviceName, typeNotify = "DS_SUPPORT")
                        }
                        val itemDeviceSupportList = DBManager.itemDeviceSupportList
                        // Only the first entry with a matching deviceId is updated and moved to
                        // index 0, so the newest conversation appears first.
                        for (support in itemDeviceSupportList) {
                            if (support.deviceId != itemDSMessage.deviceId) {
                                continue
                            }
                            support.message = itemDSMessage.message
                            support.sender = itemDSMessage.name
                            // A store reply resets the unread count to 0, and a device message
                            // increments it, with null counting as 0 so the first message gives 1.
                            if (itemDSMessage.type == "store") {
                                support.count = 0
                            } else support.count = (support.count ?: 0) + 1
                            support.createdAt = GeneralUtils.getCurrentDateString()
                            // Move the updated device to the top of the list
                            itemDeviceSupportList.remove(support)
                            itemDeviceSupportList.add(0, support)
                            support.itemDSMessageList?.add(itemDSMessage)
                            // The loop has to stop right after removing and reinserting an element
                            // of the list it is iterating.
                            break
                        }
                        // The intent is limited to this app's package by setPackage, so only its
                        // own receivers get the message.
                        updateIntent.putExtra("data", itemDSMessage)
                        context.sendBroadcast(updateIntent)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        fun closeSocket() {
            socketManager?.close()
        }

        /**
         * A null message is sent as the text "null", because toString is applied to the nullable
         * value.
         */
        fun sendSocket(message: String?, event: String = SOCKET_EVENT_NOTIFICATION) {
            socketManager?.sendMessage(event, message.toString())
        }

        fun sendSocketGeneral(
            context: Context,
            type: String,
            message: String? = null,
            event: String = SOCKET_EVENT_GENERAL,
            addNotify: Boolean = false,
            deviceId: String? = null,
            deviceName: String? = null,
            storeId: String? = null,
            signageDeviceId: String? = null
        ) {
            if (addNotify && !message.isNullOrEmpty()) {
            }
            sendSocket(
                createSocketJson(context, type, message, deviceId, deviceName, storeId, signageDeviceId).toString(),
                event
            )

        }

        /**
         * With org.json, putting a null value leaves that key out, so absent ids and a socket_id
         * from a socket not yet connected are omitted from the JSON.
         */
        private fun createSocketJson(
            context: Context,
            type: String,
            message: String? = "",
            deviceId: String? = null,
            deviceName: String? = null,
            storeId: String? = null,
            signageDeviceId: String? = null
        ): JSONObject {
            val jobj = JSONObject()
            jobj.put("device_id", deviceId)
            jobj.put("device_name", deviceName)
            jobj.put("store_id", storeId)
            jobj.put("type", type)
            jobj.put("message", message)
            jobj.put("socket_id", socketManager?.socket?.id())
            jobj.put("sent_by", "admin")
            jobj.put("sent_type", "store")
            // When no user is loaded, user_id becomes the string "null" instead of being omitted.
            jobj.put("user_id", DBManager.itemUser?.id.toString())
            jobj.put("signage_device_id", signageDeviceId)
            return jobj
        }
    }

}
