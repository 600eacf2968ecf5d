/*
 * Callback for the interactive-config request. It ignores isSuccess and message and acts on the
 * frame and the item alone.
 */
package vn.galnodex.istudio.util

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.ServiceGameManager

/**
 * The fetched interactive config in configAPP: shows the icon in frameLayoutDialog when given and,
 * unless the config's time_period is zero or below, opens the notification socket on its port and
 * path, as configAPP does with a stored config.
 */
class GetConfigListener(
    private val activity: FragmentActivity?,
    private val handleNotification: Class<*>?,
    private val frameLayoutDialog: FrameLayout?,
    private val onClickIconListener: IconFragment.OnClickIconListener?
) : ServiceGameManager.OnGetConfigInteractiveListener {
    override fun onResponse(isSuccess: Boolean, message: String?, item: ItemInteractiveConfig?) {
        // The icon is shown whenever the frame is given, even when the request failed.
        frameLayoutDialog?.let {
            IconFragment.show(activity, it, onClickIconListener)
        }
        // Only a present time_period of zero or below stops here. A null item or a null
        // time_period still opens the socket, with a null port and path.
        item?.time_period?.let {
            if (it <= 0) return
        }
        GeneralUtils.initSocketNotify(activity, item?.portSocket, item?.pathSocket, handleNotification, true)
    }
}
