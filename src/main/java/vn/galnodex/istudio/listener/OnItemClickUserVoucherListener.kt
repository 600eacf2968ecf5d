/*
 * One required callback carrying the picked ItemVoucher, which may be null.
 */
package vn.galnodex.istudio.listener

import vn.galnodex.istudio.voucher.ItemVoucher

// Told when the user picks one of their vouchers.
interface OnItemClickUserVoucherListener {
    fun onItemClick(itemVoucher: ItemVoucher?)
}
