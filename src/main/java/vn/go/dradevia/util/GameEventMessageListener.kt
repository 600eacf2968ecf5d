/*
 * Connects the socket's message callback to the game handler, binding the fragment manager, the
 * host listener and the channel at construction.
 */
package vn.go.dradevia.util

import androidx.fragment.app.FragmentManager
import vn.go.dradevia.service.SocketIOManager

/**
 * Hands every game-event message of the socket to GameUtils.handleSocketGame for this channel.
 */
class GameEventMessageListener(
    private val fragmentManager: FragmentManager,
    private val onShowGameListener: OnShowGameListener?,
    private val channel: String
) : SocketIOManager.OnMessageListener {
    /**
     * Every message is forwarded as it is, with no filtering here; the host listener may be null.
     */
    override fun onMessage(message: String) {
        GameUtils.handleSocketGame(fragmentManager, message, onShowGameListener, channel)
    }
}
