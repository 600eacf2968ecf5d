/*
 * Receives one call per click: either the left or the right button.
 */
package vn.go.fenvibex.listener

/**
 * Clicks on a two-button dialog (AppUtil.showDialog).
 */
interface OnDialogButtonListener {
    fun onLeftButtonClick()
    fun onRightButtonClick()
}
