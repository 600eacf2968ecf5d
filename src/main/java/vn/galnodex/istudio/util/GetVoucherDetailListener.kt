/*
 * Handles the reply to a voucher detail request. It checks the JSON envelope, then Gson reads the
 * "result" string into a single ItemVoucher for the optional listener.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import vn.galnodex.istudio.R
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.voucher.ItemVoucher

class GetVoucherDetailListener(private val listener: ServiceManager.OnVoucherDetailRequestListener?, private val activity: Activity) : MyHttpRequest.ResponseListener {
    override fun onFailure(statusCode: Int) {
        if (listener != null) listener.onResponse(false, activity.getString(R.string.msg_network_error), null)
    }

    override fun onSuccess(statusCode: Int, responseString: String?) {
        val object1 = JsonParser.getJsonObject(responseString)
        if (object1 == null) {
            if (listener != null) listener.onResponse(false, activity.getString(R.string.msg_empty_data), null)
            return
        }
        val status = JsonParser.getInt(object1, "status")
        // The message is read from "msg", and a missing field leaves it null.
        val msg = JsonParser.getString(object1, "msg")
        if (status != 200) {
            if (listener != null) listener.onResponse(false, msg, null)
            return
        }

        // A missing "result" is not treated as failure. It goes to Gson as it is.
        val result = JsonParser.getString(object1, "result")

        var voucher: ItemVoucher? = null
        // If Gson throws, the stack trace is printed and the listener still gets success, with a
        // null voucher.
        try {
            voucher = GeneralUtils.getGson().fromJson(result, ItemVoucher::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        listener?.onResponse(true, msg, voucher)
    }
}
