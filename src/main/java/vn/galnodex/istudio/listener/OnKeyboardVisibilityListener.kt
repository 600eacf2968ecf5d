/*
 * One required callback; visible is true when the keyboard opened and false when it closed.
 */
package vn.galnodex.istudio.listener

// Told when the soft keyboard opens or closes.
interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
