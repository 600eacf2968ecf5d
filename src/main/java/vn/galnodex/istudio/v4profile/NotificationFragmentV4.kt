/*
 * Shows the user's notifications on the shared profile list page: load fetches them through
 * ServiceManager and passes the result to onLoaded. Each day item that holds a list of objects and
 * no id becomes a header row followed by its entries.
 */
package vn.galnodex.istudio.v4profile

import vn.galnodex.istudio.util.ServiceManager

/**
 * The user's notifications, grouped by day.
 */
class NotificationFragmentV4 : SimpleListFragmentV4<ItemNotificationDateV4>() {
    override val title = "Thông báo"
    override val emptyText = "Bạn chưa có thông báo nào"

    override fun load() {
        ServiceManager.getListNotification(activity, object : ServiceManager.OnNotificationRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemNotificationDateV4>?, responseString: String?) {
                onLoaded(isSuccess, message, itemList)
            }
        })
    }

    companion object {
        fun newInstance() = NotificationFragmentV4()
    }
}
