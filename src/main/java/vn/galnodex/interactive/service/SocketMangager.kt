/*
 * Keeps one OkHttp WebSocket connection and passes its events to a primary listener and to any
 * number of keyed listeners. run opens a connection to an address. If a different address is busy,
 * run closes the current socket and reopens one second later on the main looper. isConnecting and
 * isRequest track the socket state, and each closing, closed or failure callback resets them.
 * closeListener is a one-shot hook that fires when the socket ends; close and reconnect both lead
 * back into run, and callers reach the shared object through getInstance.
 */
package vn.galnodex.interactive.service

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import vn.galnodex.istudio.app.Loggers

class SocketMangager {
    var mWebSocket: WebSocket? = null
    var url: String? = null
    var listenner: MySocketListenner? = null
    /**
     * True from onOpen until onClosing, onClosed or onFailure; isRequest covers the gap between
     * newWebSocket and onOpen.
     */
    var isConnecting = false
    var isRequest = false
    var client: OkHttpClient? = null
    /**
     * One-shot hook: close sets it, and the next onClosed or onFailure invokes it and then clears
     * it.
     */
    var closeListener: CloseSocketListenner? = null
    var mapListener = ConcurrentHashMap<String, MySocketListenner>()

    fun run(port: String?) {
        Loggers.e("Socket", "run:$port")
        if (port.isNullOrEmpty()) return
        // If the same address is already pending or open, there is nothing to do; a different
        // address while busy falls through to the restart below.
        if (url.equals(port) && (isConnecting || isRequest)) return
        url = port
        // url already holds the new address, so the delayed run(url) connects there. Example: a
        // socket is open to A and run(B) is called; A is closed, and onClosed schedules run(B) one
        // second later, which then passes the state checks.
        if (isConnecting || isRequest) {
            isRequest = false
            close(object : CloseSocketListenner {
                override fun onClosed(code: Int, reason: String) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        run(url)
                    }, 1000)
                }

            })
            return
        }
        Loggers.e("Socket", "request:$port")
        // Each run builds its own client, because the executor shutdown at the end of run stops
        // this client's dispatcher from taking later tasks.
        client = OkHttpClient.Builder()
            .readTimeout(5000, TimeUnit.SECONDS)
            .build()

        val request: Request = Request.Builder()
            .url(port)
            .tag(url)
            .build()
        // Set before the asynchronous connect starts, so a repeated run for the same address is
        // ignored until a callback resets it.
        isRequest = true
        mWebSocket = client!!.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                isConnecting = true
                isRequest = false
                listenner?.onConnected(response)
                // Keyed listeners get each event after the primary listener; the concurrent map
                // lets them be added or removed while events are dispatched.
                for (key in mapListener) {
                    key.value.onConnected(response)
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                // Binary frames are passed on in ByteString's toString form rather than decoded as
                // text.
                listenner?.onMessage(bytes.toString())
                for (key in mapListener) {
                    key.value.onMessage(bytes.toString())
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                listenner?.onMessage(text)
                for (key in mapListener) {
                    key.value.onMessage(text)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                isConnecting = false
                isRequest = false
                listenner?.onFailure(t, response)
                for (key in mapListener) {
                    key.value.onFailure(t, response)
                }
                // A failure carries no close code, so the pending hook gets 1001 and the error
                // message, which lets a queued restart still run.
                closeListener?.onClosed(1001, t.message ?: "")
                closeListener = null
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                isConnecting = false
                isRequest = false
                listenner?.onClosed(code, reason)
                for (key in mapListener) {
                    key.value.onClosed(code, reason)
                }
                closeListener?.onClosed(code, reason)
                closeListener = null
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                // The flags drop as soon as closing starts, so run and reconnect treat a closing
                // socket as idle; the close hook still waits for onClosed.
                isConnecting = false
                isRequest = false
                listenner?.onClosing(code, reason)
                for (key in mapListener) {
                    key.value.onClosing(code, reason)
                }
            }
        })
        client?.dispatcher?.executorService?.shutdown()
    }

    fun addSocketlistenner(key: String?, listenner: MySocketListenner?) {
        if (key.isNullOrEmpty() || listenner == null) {
            return
        }
        // A repeated key replaces the earlier listener.
        mapListener[key] = listenner
    }

    fun clearSocketListenner(key: String?) {
        mapListener.remove(key)
    }

    fun clearAllSocketListenner() {
        mapListener.clear()
    }

    fun send(string: String) {
        mWebSocket?.send(string)
    }

    fun close(mCloseListener: CloseSocketListenner? = null) {
        // A later close replaces any hook that is still waiting.
        closeListener = mCloseListener
        mWebSocket?.close(1001, "User close Connect")
        // Keyed listeners are removed right away, so they get no callbacks from this close; the
        // primary listener stays.
        clearAllSocketListenner()
    }

    fun reconnect() {
        if (url.isNullOrEmpty()) {
            return
        }
        // If the socket is open, close it and rerun after onClosed. Otherwise rerun after one
        // second, and if a connect to url is still pending, that run returns early.
        if (isConnecting) {
            close(object : CloseSocketListenner {
                override fun onClosed(code: Int, reason: String) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        run(url)
                    }, 1000)
                }
            })
            return
        }

        Handler(Looper.getMainLooper()).postDelayed({
            run(url)
        }, 1000)
    }

    fun request() {
        // When mWebSocket is null, this call does nothing.
        mWebSocket?.request()
    }


    interface MySocketListenner {
        fun onConnected(response: Response)
        fun onMessage(string: String)
        fun onFailure(t: Throwable, response: Response?)
        fun onClosed(code: Int, reason: String)
        fun onClosing(code: Int, reason: String)
    }

    interface CloseSocketListenner {
        fun onClosed(code: Int, reason: String)
    }


    companion object {
        private var instance: SocketMangager? = null

        /**
         * Creates the shared instance on the first call and returns that same one on later calls.
         */
        fun getInstance(): SocketMangager {
            if (instance == null) {
                instance = SocketMangager()
            }
            return instance!!
        }
    }
}
