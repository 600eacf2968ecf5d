/*
 * One required callback that receives the closed popup, which may be null.
 */
package vn.galnodex.istudio.listener

import vn.go.dradevia.model.ItemPopUp

// Told when a server popup is closed.
interface OnClickPopupListener {
    fun onPopupDismiss(itemPopUp: ItemPopUp?)
}
