/*
 * Checks whether the device's GPS provider is on and, if it is off, asks Google Play services
 * location settings to bring the device up to what a high-accuracy request needs, reporting the
 * outcome through onGpsListener. The constructor builds one settings request up front, and
 * turnGPSOn reuses it on each call. When the settings check fails with a resolvable status, a
 * system dialog is started on the hosting activity. The result of that dialog arrives in the
 * activity's own result callback, not in the listener.
 */
package vn.galnodex.istudio.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class GPSUtil {

    private Context context;

    private LocationRequest locationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private SettingsClient mSettingsClient;
    private LocationManager locationManager;

    public GPSUtil(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mSettingsClient = LocationServices.getSettingsClient(context);
        // The request only describes what the settings check must satisfy: high accuracy, a 10 s
        // interval and a 2 s fastest interval; nothing in this class asks for location updates
        // with it.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(2000);

        LocationSettingsRequest.Builder builderLocationRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Marks location as required for the app to continue, which changes how the resolution
        // dialog is presented.
        builderLocationRequest.setAlwaysShow(true);
        mLocationSettingsRequest = builderLocationRequest.build();
    }

    public void turnGPSOn(onGpsListener onGpsListener) {
        // If the GPS provider is already on, the listener is told true at once and no settings
        // check is made; a null listener is accepted on every path.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (onGpsListener != null) {
                onGpsListener.gpsStatus(true);
            }
        } else {
            // Both callbacks are registered against the activity, so they are dropped if it stops;
            // the stored context must be an Activity whenever GPS is off.
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(((Activity) context), new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            if (onGpsListener != null) {
                                onGpsListener.gpsStatus(true);
                            }
                        }
                    }).addOnFailureListener(((Activity) context), new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        // Only this status opens the resolution dialog; 101234 is the request code
                        // the activity receives back in its result callback, and the listener is
                        // not called on this path.
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                rae.startResolutionForResult(((Activity) context), 101234);
                            } catch (IntentSender.SendIntentException sie) {
                                Log.i("TAG", "PendingIntent unable to execute request.");
                            }
                            break;
                        // This status is only logged; any other status falls through the switch
                        // with no action, and in neither case is the listener called.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            String errorMessage = "Location settings are inadequate, and cannot be " +
                                    "fixed here. Fix in Settings.";
                            Log.e("TAG", errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Receives true when GPS is already on or when the settings check passes; no path in this
     * class calls it with false.
     */
    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }
}
