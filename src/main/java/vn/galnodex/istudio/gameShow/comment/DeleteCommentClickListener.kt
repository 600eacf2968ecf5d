/*
 * Sends the deletion of the comment identified by item.id through ServiceManager.
 * DeleteCommentResponseListener passes the reply on to the given fragment.
 */
package vn.galnodex.istudio.gameShow.comment

import android.app.Activity
import android.content.DialogInterface
import vn.galnodex.istudio.util.ServiceManager

/** The comment dialog's "Xóa" button: deletes item's comment; fragment handles the result. */
class DeleteCommentClickListener(
    private val activity: Activity?,
    private val item: ItemComment,
    private val fragment: InteractiveCommentFragmentV4
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ServiceManager.deleteCommentGame(activity, item.id, DeleteCommentResponseListener(fragment))
    }
}
