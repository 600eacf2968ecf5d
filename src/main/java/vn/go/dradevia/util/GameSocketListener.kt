/*
 * Wraps the caller's optional socket listener. Each callback logs the event with url and path,
 * then forwards it, so logging happens even when the caller's listener is null.
 */
package vn.go.dradevia.util

import vn.go.dradevia.app.Loggers
import vn.go.dradevia.service.SocketIOManager

/**
 * Passes the socket's state to the caller's listener and logs it with the socket's url and path.
 * Once connected again, a reconnect in progress is over.
 */
class GameSocketListener(
    private val onSocketListener: SocketIOManager.OnSocketListener?,
    private val url: String?,
    private val path: String?
) : SocketIOManager.OnSocketListener {
    override fun onConnected() {
        Loggers.e("socketManager", "connected: $url $path")
        // The flag is cleared before forwarding, so the caller's onConnected already sees the
        // reconnect as over.
        GameUtils.isReconect = false
        onSocketListener?.onConnected()
    }

    /**
     * closeByUser and reason are passed through unchanged.
     */
    override fun onClosed(closeByUser: Boolean, reason: String?) {
        Loggers.e("socketManager", "closed: $url $path $reason")
        onSocketListener?.onClosed(closeByUser, reason)
    }

    override fun onFailure(message: String?) {
        Loggers.e("socketManager", "failure: $url $path $message")
        onSocketListener?.onFailure(message)
    }

    override fun onDisconnect(reason: String?) {
        Loggers.e("socketManager", "disconnect: $url $path $reason")
        onSocketListener?.onDisconnect(reason)
    }
}
