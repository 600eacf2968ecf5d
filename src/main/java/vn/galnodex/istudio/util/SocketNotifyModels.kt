/*
 * Plain Gson targets for socket payloads. Field names match the JSON keys exactly, so they keep
 * snake_case, and a key missing from a message leaves its field null.
 */
package vn.galnodex.istudio.util

// Payloads of the notification socket's events, read with Gson.

/** A WINNER event's entry: key_action is the text of the notification shown. */
class ItemSocketNotifyWInner {
    var key_action: String? = null
}

/** A NOTIFICATION_GTSB or UPDATE_HALOWEEN event's data: the user's new chip, endow and money counts. */
class ItemDefaultActiveSocket {
    var chip: String? = null
    var quantity_endow: String? = null
    var amount: String? = null
}

/** A RECHARGE event's package_data. */
class ItemUserNotification
