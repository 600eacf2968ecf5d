package vn.galnodex.istudio.util;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * A Service that is built directly with a context and registers itself as its own
 * LocationListener. onBind returns null, so it is used as a plain object rather than bound.
 */
public class GPSTracker extends Service implements LocationListener {
    private static String TAG = GPSTracker.class.getName();

    private final Context mContext;

    // flag for GPS status
    boolean isGPSEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;

    // flag for GPS tracking status
    boolean isGPSTrackingEnabled = false;

    Location location;
    double latitude;
    double longitude;

    // The minimum distance to change Updates in meters
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 0.1f;

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 1; // 1 second

    // Declaring a Location Manager
    protected LocationManager locationManager;

    // Store the current location provider (GPS or Network)
    private String provider_info;

    // How many Geocoder should return our GPSTracker
    int geocoderMaxResults = 1;

    /**
     * Provider lookup and update registration happen right away, so the permission state at
     * construction time decides whether anything gets registered.
     */
    public GPSTracker(Context context) {
        this.mContext = context;

        getLocation();
    }

    /**
     * Chooses one provider, registers for updates and caches the last known fix. Any exception is
     * only logged, and the fields keep their previous values.
     */
    public void getLocation() {
        try {
            locationManager = (LocationManager) mContext
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // GPS is chosen whenever it is enabled, so the network provider is used only when GPS
            // is off.
            if (isGPSEnabled) {
                this.isGPSTrackingEnabled = true;
                Log.d(TAG, "Application use GPS Service");

            /*
             * This provider determines location using
             * satellites. Depending on conditions, this provider may take a while to return
             * a location fix.
             */

                provider_info = LocationManager.GPS_PROVIDER;

            } else if (isNetworkEnabled) { // Get lat/long using Network Services
                // isGPSTrackingEnabled reflects provider availability only. It is set before any
                // permission check.
                this.isGPSTrackingEnabled = true;
                Log.d(TAG, "Application use Network State to get GPS coordinates");

            /*
             * This provider determines location based on
             * availability of cell tower and WiFi access points. Results are retrieved
             * by means of a network lookup.
             */
                provider_info = LocationManager.NETWORK_PROVIDER;

            }

            // Application can use GPS or Network Provider
            if (!provider_info.isEmpty()) {
                // Either fine or coarse permission is enough to register. Updates arrive at most
                // once per second and after a move of 0.1 m.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(
                            provider_info,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    if (locationManager != null) {
                        // Get location from GPS or Network Provider
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // This is null when the provider has no cached fix. latitude and
                            // longitude then keep their previous values, 0.0 at first.
                            this.location = locationManager
                                    .getLastKnownLocation(provider_info);

                            // Check if we were able to get the location
                            if (this.location != null) {
                                updateGPSCoordinates();
                            }
                        } else {
                            // This branch needs mContext to be an Activity. Any other context
                            // fails the cast and lands in the outer catch.
                            MyRequestPermissions.Companion.requestPermission((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION, new MyRequestPermissions.OnMyRequestPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // After the grant, the whole lookup reruns, including provider
                                    // selection.
                                    getLocation();
                                }

                                @Override
                                public void onPermissionDenied() {

                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Impossible to connect to LocationManager", e);
        }
    }

    /**
     * Update GPSTracker latitude and longiude
     */
    public void updateGPSCoordinates() {
        // location is assigned in getLocation and in onLocationChanged.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Returns latitude
     * */
    public double getLatitude(){
        // This refreshes the cached value from the stored location, the latest fix received.
        if(location != null){
            latitude = location.getLatitude();
        }

        return this.latitude;
    }

    /**
     * Returns longitude
     * */
    public double getLongitude(){
        if(location != null){
            longitude = location.getLongitude();
        }

        return this.longitude;
    }

    /**
     * Returns TRUE if the application let him access to GPS
     * */
    public boolean getIsGPSTrackingEnabled()
    {
        return this.isGPSTrackingEnabled;
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     * */
    public void stopUsingGPS(){
        if(locationManager != null){
            // This unregisters the listener added in getLocation. Without this call, updates keep
            // arriving for as long as the manager holds this object.
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    /**
     * Try to get the addresses of the current location
     * @return null or list of addresses
     */
    public List<Address> getGeocoderAddress(Context context) {
        if (location != null) {

            // The English locale makes the returned address text English, whatever the device
            // language.
            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);

            try {
                /**
                 * Geocoder.getFromLocation - Returns an array of Addresses
                 * that are known to describe the area immediately surrounding the given latitude and longitude.
                 */
                List<Address> addresses = geocoder.getFromLocation(this.latitude, this.longitude, this.geocoderMaxResults);

                // The list may be empty when no address is known. null is returned only on
                // IOException or when there is no location.
                return addresses;
            } catch (IOException e) {
                Log.e(TAG, "Impossible to connect to Geocoder", e);
            }
        }

        return null;
    }

    /**
     * Try to get AddressLine
     * @return null or addressLine
     */
    public String getAddressLine(Context context) {
        // Each getter below runs its own Geocoder lookup and reads only the first address.
        List<Address> addresses = getGeocoderAddress(context);

        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            return address.getAddressLine(0);
        }
        else {
            return null;
        }
    }

    /**
     * Try to get Locality
     * @return null or locality
     */
    public String getLocality(Context context) {
        List<Address> addresses = getGeocoderAddress(context);

        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            return address.getLocality();
        }
        else {
            return null;
        }
    }

    /**
     * Try to get Postal Code
     * @return null or postal code
     */
    public String getPostalCode(Context context) {
        List<Address> addresses = getGeocoderAddress(context);

        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            return address.getPostalCode();
        }
        else {
            return null;
        }
    }

    /**
     * Try to get CountryName
     * @return null or country name
     */
    public String getCountryName(Context context) {
        List<Address> addresses = getGeocoderAddress(context);
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            return address.getCountryName();
        }
        else {
            return null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The incoming fix is logged and copied into location.
        Log.d(TAG,"onLocationChanged" + location.getLatitude() + "/" + location.getLongitude());
        this.location = location;
        updateGPSCoordinates();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // This logs the cached location, not anything about the status change.
        if (location != null) {
            Log.d(TAG,"onLocationChanged" + location.getLatitude() + "/" + location.getLongitude());
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (location != null) {
            Log.d(TAG,"onLocationChanged" + location.getLatitude() + "/" + location.getLongitude());
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (location != null) {
            Log.d(TAG,"onLocationChanged" + location.getLatitude() + "/" + location.getLongitude());
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
