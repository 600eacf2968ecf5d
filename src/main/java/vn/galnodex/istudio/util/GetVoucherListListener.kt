/*
 * Handles the voucher list reply, where the vouchers can sit under "list" or under "result". The
 * body status is checked only when "list" is empty. Gson turns whichever string is used into
 * ItemVoucher objects for the optional listener.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.voucher.ItemVoucher

class GetVoucherListListener(private val listener: ServiceManager.OnVoucherRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        // A transport failure reports the no-data message, not a network error.
        if (listener != null) listener.onResponse(false, activity.getString(R.string.msg_has_not_data), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {
        val object1 = JsonParser.getJsonObject(responseString)
        if (object1 == null) {
            if (listener != null) listener.onResponse(false, activity.getString(R.string.msg_has_not_data), null)
            return
        }
        val status = JsonParser.getInt(object1, "status")
        val msg = JsonParser.getString(object1, "msg")
        var result = JsonParser.getString(object1, "list")
        // Without a "list" field the vouchers come in "result"
        if (result.isNullOrEmpty()) {
            if (status != 200) {
                listener?.onResponse(false, msg, null)
                return
            } else result = JsonParser.getString(object1, "result")
        }

        // The list starts empty, so if parsing throws, the listener gets success with an empty
        // list rather than null.
        var listVoucher: ArrayList<ItemVoucher> = ArrayList()
        try {
            listVoucher = GeneralUtils.getGson().fromJson(result, VoucherGsonType().type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        listener?.onResponse(true, msg, listVoucher)
    }
}
