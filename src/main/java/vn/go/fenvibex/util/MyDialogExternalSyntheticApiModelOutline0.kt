/*
 * Offers static forwarders, callable from Java through @JvmStatic, that build a
 * NotificationChannel or register a BroadcastReceiver with an int flags argument. The
 * registerReceiver overloads differ only in the activity type they accept, and each returns
 * whatever the framework call returns.
 */
package vn.go.fenvibex.util

import android.app.NotificationChannel
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentActivity
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.lstvgo.activity.MainActivity

/**
 * Wrappers for framework calls that only exist on newer API levels
 */
object `MyDialog$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(s: String, sequence: CharSequence, i: Int): NotificationChannel {
        // Arguments go to the constructor unchanged, as id, user-visible name and importance.
        return NotificationChannel(s, sequence, i)
    }

    @JvmStatic
    fun m(activity: FragmentActivity, receiver: BroadcastReceiver, filter: IntentFilter, i: Int): Intent? {
        // The last argument is the flags value of registerReceiver(receiver, filter, flags). The
        // returned Intent is the current sticky broadcast matching the filter, or null if there is
        // none.
        return activity.registerReceiver(receiver, filter, i)
    }

    @JvmStatic
    fun m(activity: BaseActivity, receiver: BroadcastReceiver, filter: IntentFilter, i: Int): Intent? {
        return activity.registerReceiver(receiver, filter, i)
    }

    @JvmStatic
    fun m(
        activity: vn.galnodex.lstvgo.activity.BaseActivity,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        i: Int
    ): Intent? {
        return activity.registerReceiver(receiver, filter, i)
    }

    @JvmStatic
    fun m(activity: MainActivity, receiver: BroadcastReceiver, filter: IntentFilter, i: Int): Intent? {
        return activity.registerReceiver(receiver, filter, i)
    }

    @JvmStatic
    fun m() {
    }
}
