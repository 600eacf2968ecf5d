/*
 * Wraps a Socket.IO client. connect builds a WebSocket-only socket that keeps reconnecting, sends
 * its connect, disconnect and connect-error events to OnSocketListener, and attaches every handler
 * kept in eventMap. Because addEvent stores handlers in eventMap, they survive close and
 * reConnect, and reConnect reuses the saved url and path. The event callbacks set isConnecting,
 * which gates sendMessage: until the socket is connected, sendMessage retries on the main looper.
 * removeAllEvent detaches every listener from the current socket but leaves eventMap as it is, so
 * the next connect attaches the stored handlers again.
 */
package vn.go.dradevia.service

import android.os.Handler
import android.os.Looper
import android.util.Log
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import java.net.URI
import org.json.JSONObject
import vn.go.dradevia.app.Loggers

class SocketIOManager {
    var socket: Socket? = null
    var url: String? = null
    var path: String? = null
    /**
     * True only between a connect event and the next disconnect, connect error or close.
     * sendMessage waits on this flag.
     */
    var isConnecting: Boolean = false


    var onSocketListener: OnSocketListener? = null

    /**
     * Caps the send retries: with 30 and 500 ms, the last check happens about 15 s after the first
     * call, and after that the message is dropped without notice.
     */
    var REQUEST_COUNT = 30
    var TIME_DELAY = 500L

    fun connect(url: String, path: String? = null) {
        this.url = url
        this.path = path
        val socketOption = configOptions()
        try {
            Loggers.e("socketManager", "request: url:$url ///path:$path")
            // If IO.socket throws, the listener gets onClosed(false, message) and socket keeps its
            // previous value.
            socket = IO.socket(URI.create(url), socketOption)
        } catch (e: Exception) {
            e.printStackTrace()
            onSocketListener?.onClosed(false, e.message.toString())
            return
        }
        socket?.on(Socket.EVENT_CONNECT, { args ->
            isConnecting = true
            onSocketListener?.onConnected()

        })
        socket?.on(Socket.EVENT_DISCONNECT, { args ->
            var message = ""
            for (item in args) {
                if (message.isNotEmpty()) {
                    message += "\n"
                }
                message += item
            }
            isConnecting = false
            onSocketListener?.onDisconnect(message)

        })
        socket?.on(Socket.EVENT_CONNECT_ERROR, { args ->
            var message = ""
            for (item in args) {
                if (message.isNotEmpty()) {
                    message += "\n"
                }
                message += item
            }
            isConnecting = false
            onSocketListener?.onFailure(message)


        })
        socket?.connect()

        // re-register listeners added before the socket existed
        for (event in eventMap.keys) {
            val onMessageListener = eventMap[event]
            // Calls on directly so that eventMap is not rewritten while it is being iterated. The
            // !! holds for entries added by addEvent, which takes only non-null listeners.
            on(event, onMessageListener!!)
        }
    }

    var eventMap: HashMap<String, OnMessageListener?> = HashMap()

    /**
     * off(event) first drops any handler the socket already has for this event, so calling this
     * twice for "chat" leaves one handler. With no socket yet, the listener is only stored and
     * gets attached on the next connect.
     */
    fun addEvent(event: String, onMessageListener: OnMessageListener) {
        eventMap[event] = onMessageListener
        socket?.off(event)
        on(event, onMessageListener)
        Loggers.e("socketManager", "addEvent: $event")
    }

    private fun on(event: String, onMessageListener: OnMessageListener?) {
        socket?.on(event) { args ->
            for (item in args) {
                // Each argument of an event reaches onMessage as a separate call carrying its
                // toString text.
                onMessageListener?.onMessage(item.toString())
            }
        }
    }

    fun removeEvent(event: String) {
        eventMap.remove(event)
        socket?.off(event)
        Loggers.e("socketManager", "removeEvent: $event")
    }

    fun removeAllEvent() {
        socket?.off()
    }

    /**
     * While the socket is not connected, this reschedules itself every TIME_DELAY ms with count +
     * 1 and stops once count passes REQUEST_COUNT.
     */
    fun sendMessage(event: String, jsonObject: JSONObject, count: Int = 0) {
        if (count > REQUEST_COUNT) return
        Loggers.e("socketManager", "pre_emit:$count $event/ message: $jsonObject")
        if (!isConnecting) {
            Handler(Looper.getMainLooper()).postDelayed({
                sendMessage(event, jsonObject, count + 1)
            }, TIME_DELAY)
        } else {
            socket?.emit(event, jsonObject)
            Loggers.e("socketManager", "emit: $event/ jsonObject: $jsonObject")
        }
    }

    fun sendMessage(event: String, message: String, count: Int = 0) {
        if (count > REQUEST_COUNT) return
        Loggers.e("socketManager", "pre_emit:$count $event/ message: $message")
        if (!isConnecting) {
            Handler(Looper.getMainLooper()).postDelayed({
                sendMessage(event, message, count + 1)
            }, TIME_DELAY)
        } else {
            socket?.emit(event, message)
            Loggers.e("socketManager", "emit: $event/ message: $message")
        }
    }

    interface OnMessageListener {
        fun onMessage(message: String)
    }

    /**
     * Reads the path field, so connect sets it before calling here. Equal minimum and maximum
     * delays keep every reconnect attempt about 500 ms apart, with randomization applied.
     */
    private fun configOptions(): IO.Options {
        return IO.Options.builder()
            .setForceNew(false)
            .setMultiplex(true)
            .setTransports(arrayOf(WebSocket.NAME))
            .setUpgrade(true)
            .setRememberUpgrade(false)
            .setPath(path)
            .setReconnection(true)
            .setReconnectionAttempts(Int.MAX_VALUE)
            .setReconnectionDelay(500L)
            .setReconnectionDelayMax(500L)
            .setRandomizationFactor(0.5)
            .setTimeout(30000L)
            .build()
    }

    interface OnSocketListener {
        fun onConnected()
        fun onClosed(closeByUser: Boolean, reason: String?)
        fun onFailure(message: String?)
        fun onDisconnect(reason: String?)

    }

    fun close() {
        // Returns early when there is no socket or no saved url, so onClosed(true, "") fires only
        // for a socket that exists.
        if (socket == null) return else if (url.isNullOrEmpty()) return
        isConnecting = false
        onSocketListener?.onClosed(true, "")
        socket?.close()
        socket = null
    }


    fun reConnect() {
        Log.e("socketManager", "reconnect")
        // close sets socket to null, and connect then builds a fresh one from the saved url and
        // path and attaches eventMap again.
        close()
        if (url.isNullOrEmpty()) return
        connect(url!!, path)
    }

    companion object {
        var EVENT_GAME_SHOW: String = "game_show"
        var EVENT_REQUIRED_UPDATE_VIEW = "required_update_view"
        const val EVENT_CHAT = "chat"
        const val EVENT_NOTIFY = "notify"
        const val EVENT_COMMENT = "comment"
        const val EVENT_CHAT_ADMIN = "chat_admin"
        const val EVENT_COMMENT_ADMIN = "comment_admin"
        const val EVENT_GAME = "game"
        const val EVENT_GAME_ADMIN = "game_admin"
        const val EVENT_GAME_SHOW_ADMIN = "game_show_admin"
        const val EVENT_NOTIFICATION = "notification_channel"
    }


}
