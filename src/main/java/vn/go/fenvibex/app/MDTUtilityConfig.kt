/*
 * Only stores the key through DBManager.saveAppKey, so it must run before any request or menu
 * reads the key back.
 */
package vn.go.fenvibex.app

import android.content.Context
import vn.go.fenvibex.util.DBManager

/**
 * Set up once by the host app: appKey names the app to the utility server (sent with every
 * request) and is the default weather location of the menu.
 */
class MDTUtilityConfig {
    companion object {
        fun config(context: Context, appKey: String) {
            DBManager.saveAppKey(context, appKey)
        }
    }
}
