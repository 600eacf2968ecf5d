/*
 * Asks the server, through ServiceManager, to turn commenting off for the comment's author. The
 * reply goes to BlockCommentResponseListener.
 */
package vn.galnodex.istudio.gameShow.comment

import android.app.Activity
import android.content.DialogInterface
import vn.galnodex.istudio.util.ServiceManager

/** The comment dialog's "Chặn comment" button: stops the comment's author from commenting. */
class BlockCommentClickListener(
    private val activity: Activity?,
    private val item: ItemComment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Without an activity, no request is sent.
        val activity = activity ?: return
        ServiceManager.requestSetCommentable(activity, item.user?.id, false, BlockCommentResponseListener(activity))
    }
}
