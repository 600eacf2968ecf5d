/*
 * Shows the channels the user follows on the shared profile list page: load asks ServiceManager
 * for the favourite channels and hands the outcome to onLoaded, which builds the rows or shows the
 * empty text.
 */
package vn.galnodex.istudio.v4profile

import vn.galnodex.istudio.util.ServiceManager

/**
 * The channels the user follows.
 */
class MyChannelFavouriteFragmentV4 : SimpleListFragmentV4<ItemChannelV4>() {
    override val title = "Kênh theo dõi"
    override val emptyText = "Bạn chưa theo dõi kênh nào"

    override fun load() {
        ServiceManager.getListChannelFavourite(activity, object : ServiceManager.OnChannelRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemChannelV4>?, responseString: String?) {
                onLoaded(isSuccess, message, itemList)
            }
        })
    }

    companion object {
        fun newInstance() = MyChannelFavouriteFragmentV4()
    }
}
