/*
 * Two required callbacks without arguments, one for when the controls appear and one for when they
 * hide.
 */
package vn.galnodex.istudio.listener

// Told when the player's controls are shown or hidden.
interface OnPlayerControllerListener {
    fun onShow()
    fun onHide()
}
