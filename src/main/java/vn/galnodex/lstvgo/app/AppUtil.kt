/*
 * Stateless helpers held in a singleton object.
 */
package vn.galnodex.lstvgo.app

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object AppUtil {

    /** True when the runtime permission is already granted to the app. */
    fun hasPermission(context: Context, permission: String): Boolean {
        // Only checks the permission; it never asks the user for it.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
