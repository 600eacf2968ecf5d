/*
 * Manages one Socket.IO client connection and its event handlers. connect closes any previous
 * socket, builds options from the stored path, creates the socket and registers connect,
 * disconnect and connect-error handlers. These handlers update isConnecting and forward to
 * onSocketListener. It then starts the connection and re-attaches every listener kept in eventMap.
 * addEvent stores a listener so it survives reconnects, while addEventDecode attaches to the
 * current socket only. reConnect and close work from the url and path saved by the last connect.
 */
package vn.galnodex.istudio.service

import android.util.Log

import io.socket.client.IO
import io.socket.client.Socket

import java.net.URI

import org.json.JSONObject

import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.util.EncryptUtil

class SocketIOManager {
    var socket: Socket? = null
    var url: String? = null
    var path: String? = null
    var onSocketListener: OnSocketListener? = null

    var isConnecting = false
    var eventMap = HashMap<String,OnMessageListener>()

    companion object {
        const val EVENT_GAME = "game"
        const val EVENT_GAME_SHOW = "game_show"
        const val EVENT_NOTIFY = "notify"
        const val EVENT_NOTIFICATION = "notification_channel"
        const val EVENT_CHAT = "chat"
        const val EVENT_COMMENT = "comment"

        const val EVENT_GAME_ADMIN = "game_admin"
        const val EVENT_GAME_SHOW_ADMIN = "game_show_admin"
        const val EVENT_CHAT_ADMIN = "chat_admin"
        const val EVENT_COMMENT_ADMIN = "comment_admin"

        fun newInstance(): vn.go.dradevia.service.SocketIOManager {
            return vn.go.dradevia.service.SocketIOManager()
        }
    }

    /**
     * The client uses the websocket transport only and retries without a practical limit. The
     * first retry waits about 1 s, later waits are capped at 5 s, and each wait is randomized by
     * ±50%. The path comes from the field, so connect must assign it before calling here.
     */
    private fun configOptions(): IO.Options {
        return IO.Options.builder()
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
            .setTimeout(20000)
            .build()
    }

    fun connect(url: String, path: String? = null) {
        // Closing first notifies the listener and drops the old socket before url and path are
        // overwritten; close does nothing when the previous url was empty.
        close()
        this.url = url
        this.path = path
        val options = configOptions()
        try {
            Loggers.e("socketManager","request: url:${url} ///path:${path}" )
            socket = IO.socket(URI.create(url), options)
        } catch (e: Exception) {
            e.printStackTrace()
            // On a failure such as a malformed URI, this reports closeByUser false and returns
            // before any handler is registered.
            onSocketListener?.onClosed(false,e.message.toString())
            return
        }
        socket?.on(Socket.EVENT_CONNECT) {
            isConnecting = true
            onSocketListener?.onConnected()
        }
        socket?.on(Socket.EVENT_DISCONNECT) {
            var errString = ""
            // Joins all event arguments with newlines, so arguments "a" and "b" give "a\nb" and no
            // arguments give an empty string.
            for (err in it) {
                if (errString.isNotEmpty()) errString += "\n"
                errString += err
            }
            isConnecting = false
            onSocketListener?.onDisconnect(errString)
        }
        socket?.on(Socket.EVENT_CONNECT_ERROR) {
            var errString = ""
            for (err in it) {
                if (errString.isNotEmpty()) errString += "\n"
                errString += err
            }
            isConnecting = false
            onSocketListener?.onFailure(errString)
        }
        socket?.connect()
        // Re-attach listeners registered before this connection
        for (key in eventMap.keys) {
            val onMessageListener = eventMap[key]
            // Only listeners added through addEvent are in eventMap; listeners from addEventDecode
            // are not re-attached.
            on(key, onMessageListener!!)
        }
    }

    fun addEvent(event: String, onMessageListener: OnMessageListener) {
        // Storing before attaching lets a listener added while socket is null take effect on the
        // next connect. A second call for the same event replaces the map entry but adds another
        // handler to the current socket.
        eventMap[event] = onMessageListener
        on(event, onMessageListener)
    }
    private fun on(event: String, onMessageListener: OnMessageListener) {
        // Each argument of one event reaches the listener as a separate string.
        socket?.on(event) {
            for (data in it) {
                onMessageListener.onMessage(data.toString())
            }
        }
    }

    fun addEventDecode(event: String, onMessageListener: OnMessageListener?) {
        socket?.on(event) {
            for (data in it) {
                // The handler runs each argument through EncryptUtil.base64Decode; it is not
                // stored, so nothing happens while socket is null.
                val dataDec = EncryptUtil.base64Decode(data.toString())
                onMessageListener?.onMessage(dataDec)
            }
        }
    }

    fun removeEvent(event: String) {
        eventMap.remove(event)
        // off(event) removes every handler for that event on the current socket.
        socket?.off(event)
    }

    fun removeAllEvent() {
        // This also removes the connect, disconnect and error handlers, but eventMap is kept, so
        // the next connect restores the message listeners.
        socket?.off()
    }

    fun sendMessage(event: String, jsonObject: JSONObject) {
        // With no socket, the emit is silently skipped.
        socket?.emit(event, jsonObject)
    }
    fun sendMessage(event: String, message: String) {
        socket?.emit(event, message)
    }
    fun sendMessageEncode(event: String, message: String) {
        socket?.emit(event, EncryptUtil.base64Encode(message))
    }

    fun close() {
        if (socket != null && !url.isNullOrEmpty()) {
            isConnecting = false
            // The listener is told before the socket closes; url and path are kept for reConnect.
            onSocketListener?.onClosed(true,"")
            socket?.close()
            socket = null
        }
    }

    fun reConnect() {
        Log.e("socketManager","reconnect")
        close()
        // close already ran, so connect's own close call finds socket null and does not notify a
        // second time.
        if (!url.isNullOrEmpty()) {
            connect(url!!, path)
        }
    }

    interface OnMessageListener {
        fun onMessage(message: String)
    }

    interface OnSocketListener {
        fun onConnected()
        fun onDisconnect(reason: String)
        fun onFailure(message: String)
        fun onClosed(closeByUser: Boolean,reason: String)
    }
}
