package vn.galnodex.istudio.util

/** Keys of the notification socket's payloads. */
object JsonData {
    /** The chip quantity in a recharge's package_data. */
    const val JSON_KEY_QUANTITY_CHIP = "quantity_chip"
}
