/*
 * Handles the result of a fused location request during check-in and sends the check-in to the
 * server once coordinates exist. When no location comes back, it asks again with the same listener
 * until a shared counter reaches 5, then gives up with a toast. The counter, the scanned image
 * path and the loading dialog live in Ref holders shared with whoever built the listener. When the
 * server replies, the dialog is dismissed and the scanned image file deleted. The user then sees
 * either an error dialog or a success dialog showing the chips earned, with onResultListener told
 * of the success first.
 */
package vn.galnodex.istudio.v4HunterChip

import android.app.Dialog
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.internal.Ref
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager

/**
 * The Ref holders let the caller and every retry read and change the same counter, path and
 * dialog.
 */
class CurrentLocationListener(
    private val countRequest: Ref.IntRef,
    private val mActivity: FragmentActivity?,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val cancellationTokenSource: CancellationTokenSource,
    private val idCheckIn: String,
    private val bitmapPath: Ref.ObjectRef<String>,
    private val loading: Ref.ObjectRef<Dialog>,
    private val onResultListener: OnResultListener?
) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        Loggers.e("Location", "${countRequest.element} /${location?.latitude}/${location?.longitude}")
        // Trace: if the caller starts the counter at 1, null results at 1 through 4 each trigger
        // another request, and a null at 5 stops, for five requests in all.
        if (location == null) {
            // Give up after the fifth attempt without a location
            if (countRequest.element == 5) {

                mActivity?.runOnUiThread {
                    loading.element?.dismiss()
                }

                GeneralUtils.showToast(
                    mActivity,
                    "Vui lòng kiểm tra lại tính năng " +
                            "\"Vị trí\" của thiết bị"
                )
                return
            }

            // Passing this as the success listener makes the retry reuse the same counter and
            // holders, and the same cancellation token.
            countRequest.element++
            fusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token
            ).addOnSuccessListener(this).addOnFailureListener {
                loading.element?.dismiss()
                GeneralUtils.showToast(mActivity, "Không lấy được vị trí, vui lòng thử lại")
            }

            return
        }

        // Coordinates are sent as decimal strings under the keys long and lat, along with the
        // scanned check-in id.
        val params = RequestParams()
        params.put("id", idCheckIn)
        params.put("long", location.longitude.toString())
        params.put("lat", location.latitude.toString())
        // The scanned image is attached only when a path was stored.
        if (bitmapPath.element != null) {
            params.put("qr_scan_file", bitmapPath.element)
        }

        ServiceManager.requestCheckin(
            mActivity,
            params,
            object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(isSuccess: Boolean, msg: String?, data: String?) {
                    mActivity?.runOnUiThread {
                        loading.element?.dismiss()
                    }
                    // The temporary image is deleted whether or not the check-in succeeded, and
                    // any delete error is ignored.
                    try {
                        if (bitmapPath.element != null) {
                            AppUtils.deleteFile(bitmapPath.element)
                        }
                    } catch (e: Exception) {
                    }
                    if (!isSuccess) {
                        Handler(Looper.getMainLooper()).post {
                            GeneralUtils.showDialog(
                                mActivity,
                                msg
                            )
                        }
                        return
                    }

                    // The caller is notified before the success dialog is posted.
                    onResultListener?.onResult(true, msg)

                    // The chip value stays a string and is passed as-is, together with content, to
                    // the success dialog.
                    val res = JsonParser.getString(data, "result")
                    val content = JsonParser.getString(res, "content")
                    val chip = JsonParser.getString(res, "chip")

                    Handler(Looper.getMainLooper()).post {
                        GeneralUtils.showDialogPlusChipV4(
                            mActivity,
                            "Check in thành công",
                            content,
                            chip,
                            "Xem ưu đãi",
                            "Đóng",
                            CheckinDialogListener(mActivity)
                        )
                    }
                }
            })
    }
}
