/*
 * Shows the reviews the user has written on the shared profile list page: load fetches them
 * through ServiceManager and passes success, message and list unchanged to onLoaded, which renders
 * each review's JSON as a row.
 */
package vn.galnodex.istudio.v4profile

import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.voucherNew.ItemUpdateReview

/**
 * The reviews the user has written.
 */
class MyReviewFragmentV4 : SimpleListFragmentV4<ItemUpdateReview>() {
    override val title = "Đánh giá của tôi"
    override val emptyText = "Bạn chưa có đánh giá nào"

    override fun load() {
        ServiceManager.getListMyReview(activity, object : ServiceManager.OnReviewRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemUpdateReview>?, responseString: String?) {
                onLoaded(isSuccess, message, itemList)
            }
        })
    }

    companion object {
        fun newInstance() = MyReviewFragmentV4()
    }
}
