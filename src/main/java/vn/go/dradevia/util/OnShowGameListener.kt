/*
 * The host implements this and hands it to the game layer, for example through
 * GameEventMessageListener to GameUtils.handleSocketGame.
 */
package vn.go.dradevia.util

import vn.go.dradevia.gameShow.ItemSocket

/**
 * What the game layer tells its host: the game sheet shown or dismissed, a game stopped, won or
 * lost, a notice, an icon to show for players who only get the icon, and the viewer count.
 */
interface OnShowGameListener {
    fun onShow()
    fun onDismiss()
    fun onStop(message: String?)
    fun onWin(message: String?, itemSocket: ItemSocket?)
    fun onLose(message: String?, itemSocket: ItemSocket?)
    /**
     * Callers may leave out itemSocket, and it is then null.
     */
    fun onNotify(message: String?, itemSocket: ItemSocket? = null)
    fun onShowIcon(icon: String?, itemSocket: ItemSocket?)
    /**
     * Has an empty default body, so only hosts that show the count need to override it.
     */
    fun onUpdateViews(message: String?) {}
}
