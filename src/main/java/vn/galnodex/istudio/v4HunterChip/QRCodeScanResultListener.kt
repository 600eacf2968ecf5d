/*
 * Turns a decoded scan into a location request. The image path and the loading dialog sit in Ref
 * holders, so CurrentLocationListener, which takes over on success, sees the same values as the
 * failure paths here. Whichever path runs last must dismiss the dialog shown before the request.
 */
package vn.galnodex.istudio.v4HunterChip

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import android.graphics.Bitmap
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.jvm.internal.Ref
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.qrcode.QRCodeContentFragment
import vn.galnodex.istudio.qrcode.QRCodeFragment
import vn.galnodex.istudio.util.GeneralUtils

/**
 * A scanned check-in QR: closes the scanner, keeps the photo as a file, then takes the device's
 * location and sends the check-in (the QR text is the check-in id) through CurrentLocationListener.
 */
class QRCodeScanResultListener(
    private val activity: FragmentActivity,
    private val dialogFragment: QRCodeFragment,
    private val onResultListener: OnResultListener?
) : QRCodeContentFragment.OnScanQRListener {

    override fun onScanQR(result: String?, bitmap: Bitmap?) {
        // The scanner closes before the result is checked, so an empty or missing result also ends
        // the scan and leaves only a toast.
        dialogFragment.dismiss()
        if (result.isNullOrEmpty()) {
            GeneralUtils.showToast(activity, "Mã QR không đúng hoặc không hợp lệ")
            return
        }
        // Stays null when no bitmap came with the scan, so the path handed on may be null.
        val bitmapPath = Ref.ObjectRef<String>()
        if (bitmap != null) bitmapPath.element = GeneralUtils.saveImage(activity, bitmap)
        val loading = Ref.ObjectRef<Dialog>()
        loading.element = GeneralUtils.showLoadingDialog(activity, false, null)

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        val cancellationTokenSource = CancellationTokenSource()
        try {
            // getCurrentLocation throws SecurityException when location permission is missing, and
            // the catch below turns that into a toast. On success, the QR text, the image path,
            // the loading dialog and a new IntRef starting at 0 are all handed to
            // CurrentLocationListener.
            fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)
                .addOnSuccessListener(
                    CurrentLocationListener(
                        Ref.IntRef(), activity, fusedLocationClient, cancellationTokenSource,
                        result, bitmapPath, loading, onResultListener
                    )
                )
                .addOnFailureListener {
                    loading.element?.dismiss()
                    GeneralUtils.showToast(activity, "Không lấy được vị trí, vui lòng thử lại")
                }
        } catch (e: SecurityException) {
            loading.element?.dismiss()
            GeneralUtils.showToast(activity, "Bạn phải cấp quyền \"Vị trí\" thì mới dùng được tính năng này ")
        }
    }
}
