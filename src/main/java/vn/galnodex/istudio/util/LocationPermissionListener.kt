/*
 * Handles the outcome of a location permission request and reports the outcome through
 * OnGetLocationListener. On denial it reports failure. When permission is granted it checks the
 * GPS provider and either asks the user to enable it, reports it as off, or starts a high-accuracy
 * current-location request. LocationSuccessListener retries that request after null results,
 * sharing a counter and cancellation token with it.
 */
package vn.galnodex.istudio.util

import android.content.Context
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.jvm.internal.Ref

/**
 * Result codes: 102 means permission denied, 103 means location is off and no dialog is shown, 105
 * means retries ran out or the request failed, and 200 means success.
 */
class LocationPermissionListener(
    private val mActivity: FragmentActivity,
    private val isShowDiaglog: Boolean,
    private val onGetLocationListener: GeneralUtils.OnGetLocationListener?
) : MyRequestPermissions.OnMyRequestPermissionListener {

    override fun onError() {
        // Defers to the interface's own behaviour; this class reports no result for errors.
        super.onError()
    }

    override fun onPermissionGranted() {
        val locationManager = mActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so having network location enabled alone still counts
        // as location being off.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (isShowDiaglog) {
                // The outcome is left to LocationDialogListener, which receives the same result
                // callback.
                GeneralUtils.showDialog(
                    mActivity,
                    false,
                    "",
                    "Vui lòng bật Vị trí để trải nghiệm dịch vụ tốt hơn",
                    "Bật Vị trí",
                    "Hủy",
                    LocationDialogListener(mActivity, onGetLocationListener)
                )
            } else {
                onGetLocationListener?.onResult(
                    false,
                    null,
                    "Vui lòng bật Vị trí để trải nghiệm dịch vụ tốt hơn",
                    103
                )
            }

        } else {
            val fusedLocationClient: FusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(mActivity)
            // The counter starts at zero and is shared by reference with LocationSuccessListener,
            // which increments it on each retry.
            val countRequest: Ref.IntRef = Ref.IntRef()
            // One token source is reused for the first request and every retry.
            val cancellationTokenSource = CancellationTokenSource()

            // A failed task reports code 105 with the exception message, or an empty string if
            // there is none. A successful task, even one with a null location, goes to
            // LocationSuccessListener.
            fusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,
                cancellationTokenSource.token
            )
                .addOnSuccessListener(
                    LocationSuccessListener(
                        countRequest,
                        onGetLocationListener,
                        fusedLocationClient,
                        cancellationTokenSource
                    )
                )
                .addOnFailureListener { e ->
                    onGetLocationListener?.onResult(
                        false,
                        null,
                        e.localizedMessage ?: "",
                        105
                    )
                }
        }
    }

    override fun onPermissionDenied() {
        onGetLocationListener?.onResult(
            false,
            null,
            "Ứng dụng chưa được cấp quyền \"Vị trí\"",
            102
        )
    }
}
