/*
 * Implementers override only the buttons they handle; the rest do nothing.
 */
package vn.galnodex.istudio.voucher

// The voucher dialog's three buttons; empty defaults.
interface OnDialogButtonVoucherListener {
    fun onLeftButtonClick() {}
    fun onCenterButtonClick() {}
    fun onRightButtonClick() {}
}
