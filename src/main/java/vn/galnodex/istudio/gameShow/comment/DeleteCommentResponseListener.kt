/*
 * After a comment-delete request answers, broadcasts a "reload" event for the fragment's channel
 * on the "comment" socket so listening screens refetch the first page; isSuccess, message and the
 * response body are not checked.
 */
package vn.galnodex.istudio.gameShow.comment

import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class DeleteCommentResponseListener(
    private val fragment: InteractiveCommentFragmentV4
) : ServiceManager.OnBaseRequestListener {
    override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
        val json = GeneralUtils.createJsonGame(
            "comment",
            "reload",
            null,
            null,
            null,
            fragment.channel
        )
        GeneralUtils.sendMessageSocket(
            "comment",
            json.toString()
        )
    }
}
