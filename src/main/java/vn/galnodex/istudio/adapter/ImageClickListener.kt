/*
 * Opens an ImageShowFragmentV4 dialog over the shared photo list when an ItemImageAdapter item is
 * tapped, using the review adapter's context as the host.
 */
package vn.galnodex.istudio.adapter

import androidx.fragment.app.FragmentActivity
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4

/** A tap on a review's image opens the review's images full screen at that image; reviews' images are not deleted here. */
class ImageClickListener(
    private val listPhoto: ArrayList<ItemPhoto>,
    private val adapter: ItemReviewAdapter
) : ItemImageAdapter.OnItemClickListener {
    override fun onClick(itemObject: String, position: Int) {
        // Outside a FragmentActivity there is no fragment manager to show the dialog in, so the
        // tap is ignored.
        val activity = adapter.context as? FragmentActivity ?: return
        val dialog = ImageShowFragmentV4.newInstance(listPhoto, null, true, position)
        dialog.show(activity.supportFragmentManager, dialog.tag)
    }

    override fun onDelete(itemObject: String, position: Int) {
    }
}
