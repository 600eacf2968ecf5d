/*
 * Keeps the stored session user in step with user data from the game socket, and notifies screens
 * through the "update_data_user" broadcast. setUserSession merges the socket's non-null fields
 * into the given ItemUser, saves it with DBManager and only then broadcasts, so receivers that
 * read the stored user see the new values.
 */
package vn.galnodex.istudio.util

import android.content.Context
import android.content.Intent
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.MyApplication
import vn.galnodex.istudio.model.ItemUser
import vn.go.dradevia.gameShow.ItemUserGame

/** Keeps the logged-in user's session in step with what the notification socket reports. */
object ConfigManager {
    /** Tells open screens that the user's chip and voucher counts changed ("update_data_user"). */
    fun sendMessageUpdateChipView() {
        // Sent through the application context, and skipped when that context is null.
        MyApplication.getContext()?.sendBroadcast(Intent("update_data_user"))
    }

    /**
     * Copies the socket's user (name, avatar, phone, birthday, chip, amount; null fields are kept
     * as they were) onto itemUser, stores it as the session user and tells open screens.
     */
    fun setUserSession(context: Context?, itemUserGame: ItemUserGame, itemUser: ItemUser) {
        itemUserGame.name?.let { itemUser.fullname = it }
        itemUserGame.avatar?.let { itemUser.avatar = it }
        itemUserGame.phone?.let { itemUser.phone = it }
        itemUserGame.birthday?.let { itemUser.birthday = it }
        itemUserGame.chip?.let { itemUser.chip = it }
        itemUserGame.amount?.let { itemUser.amount = it }
        DBManager.setItemUser(itemUser)
        context?.sendBroadcast(Intent("update_data_user"))
    }
}
