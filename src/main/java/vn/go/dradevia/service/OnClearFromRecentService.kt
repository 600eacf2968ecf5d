/*
 * Runs as a plain started service with no binding, so that onTaskRemoved can close the notify
 * socket when the app's task is removed.
 */
package vn.go.dradevia.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import vn.go.dradevia.util.GameUtils

/**
 * Started with the notify socket; when the user swipes the app out of recents it closes that
 * socket, so the server sees the user leave, and stops itself.
 */
class OnClearFromRecentService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * START_NOT_STICKY keeps the system from recreating the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    /**
     * The socket is closed before stopSelf, so it is shut even though the service ends right
     * after.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        GameUtils.closeSocketNotify()
        stopSelf()
    }
}
