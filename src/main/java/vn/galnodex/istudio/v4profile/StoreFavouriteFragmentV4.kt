/*
 * Shows the stores the user follows on the shared profile list page: load fetches them through
 * ServiceManager and hands the result to onLoaded, which turns each store's JSON into a row with
 * its name, address and logo when present.
 */
package vn.galnodex.istudio.v4profile

import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4voucher.ItemStore

/**
 * The stores the user follows.
 */
class StoreFavouriteFragmentV4 : SimpleListFragmentV4<ItemStore>() {
    override val title = "Cửa hàng yêu thích"
    override val emptyText = "Bạn chưa có cửa hàng yêu thích nào"

    override fun load() {
        ServiceManager.getListStoreFavourite(activity, object : ServiceManager.OnStoreFavouriteRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemStore>?, responseString: String?) {
                onLoaded(isSuccess, message, itemList)
            }
        })
    }

    companion object {
        fun newInstance() = StoreFavouriteFragmentV4()
    }
}
