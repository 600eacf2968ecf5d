/*
 * String constants that incoming socket messages are matched against. Each one must equal the
 * server's event text exactly, spelling included.
 */
package vn.galnodex.istudio.util

/** Events of the notification socket's "notification_channel" messages (the message's "event"). */
object SocketEvent {
    const val NOTIFICATION_PRIVATE = "notification_private"
    const val NOTIFICATION_PRIVATE_V2 = "notification_private_v2"
    const val WINNER = "winner"
    const val NOTIFICATION_GTSB = "notification_gtsb"
    const val UPDATE_HALOWEEN = "update_haloween"
    const val RECHARGE = "recharge"
}
