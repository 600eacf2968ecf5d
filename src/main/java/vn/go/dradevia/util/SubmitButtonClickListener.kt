/*
 * Bridges the game sheet's submit callback to the shared socket manager in GameUtils.
 */
package vn.go.dradevia.util

import vn.go.dradevia.gameShow.GameIOFragment
import vn.go.dradevia.service.SocketIOManager

/**
 * Sends a player's answer from the game sheet to the game admin event of the socket.
 */
class SubmitButtonClickListener : GameIOFragment.OnCLickSubmitButtonListener {
    override fun onClick(dataSubmit: String, answer: String) {
        // When socketManager is null, nothing is sent and no error is raised.
        GameUtils.socketManager?.sendMessage(SocketIOManager.EVENT_GAME_SHOW_ADMIN, dataSubmit)
    }
}
