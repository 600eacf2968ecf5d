/*
 * Relays a finished interactive-config request as an "update_interactive_config" broadcast sent
 * through the application context; the success flag, message and item are never read, so receivers
 * get no payload.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.ServiceGameManager

class ConfigUpdateListener(
    private val context: Activity?,
    private val contextApplication: Context?
) : ServiceGameManager.OnGetConfigInteractiveListener {
    override fun onResponse(
        isSuccess: Boolean,
        message: String?,
        item: ItemInteractiveConfig?
    ) {
        // A null, finishing or destroyed activity suppresses the broadcast entirely.
        if (null == context || context.isDestroyed || context.isFinishing) return
        val intent = Intent("update_interactive_config")
        contextApplication?.sendBroadcast(intent)
    }
}
