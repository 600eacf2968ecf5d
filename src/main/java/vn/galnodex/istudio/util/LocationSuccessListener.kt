/*
 * Handles each current-location result. A non-null location is reported as success. A null one
 * triggers another request that reattaches this same listener, so the shared counter accumulates
 * across attempts until reaching the limit ends with failure code 105.
 */
package vn.galnodex.istudio.util

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.internal.Ref
import vn.galnodex.istudio.app.Loggers

class LocationSuccessListener(
    private val countRequest: Ref.IntRef,
    private val onGetLocationListener: GeneralUtils.OnGetLocationListener?,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val cancellationTokenSource: CancellationTokenSource
) :
    OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        // Logs the attempt count and coordinates at error level; null coordinates are printed as
        // null.
        Loggers.e(
            "Location",
            "${countRequest.element} /${location?.latitude}/${location?.longitude}"
        )
        // Starting from 0, the counter reaches 5 after five retries, so up to six requests are
        // made before giving up.
        if (location == null) {
            // Retry the location request until the fifth attempt
            if (countRequest.element != 5) {
                countRequest.element += 1
                fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    cancellationTokenSource.token
                )
                    .addOnSuccessListener(this)
                    .addOnFailureListener { e -> onGetLocationListener?.onResult(false, null, e.localizedMessage ?: "", 105) }
            } else {
                onGetLocationListener?.onResult(
                    false,
                    null,
                    "Vui lòng kiểm tra lại tính năng \"Vị trí\" của thiết bị",
                    105
                )
            }
        } else {
            // Only this branch reports code 200.
            onGetLocationListener?.onResult(
                true,
                location,
                "success",
                200
            )
        }
    }
}
