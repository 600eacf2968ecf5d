// Stands in for the device's Google Play services location service: Play services' fused location client binds to
// it, and Robolectric has none. Tests that use this shadow get a client that answers from the system
// LocationManager, whose positions Robolectric's ShadowLocationManager serves.
package stub.device;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return getFusedLocationProviderClient((Context) activity);
    }

    /** getCurrentLocation / getLastLocation: the newest last-known position of the enabled providers (or null). */
    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    // Both calls answer with the newest last-known position and ignore their
                    // arguments (priority, cancellation token), while the real getCurrentLocation
                    // asks for a fresh fix.
                    if (method.getName().equals("getCurrentLocation") || method.getName().equals("getLastLocation")) {
                        Location newest = null;
                        for (String provider : manager.getProviders(true)) {
                            Location location = manager.getLastKnownLocation(provider);
                            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
                        }
                        return Tasks.forResult(newest);
                    }
                    if (method.getName().equals("toString")) return "FusedLocationProviderClient(LocationManager)";
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    if (method.getName().equals("equals")) return proxy == args[0];
                    // Any other client call, such as requesting location updates, throws here
                    // instead of working.
                    throw new UnsupportedOperationException(method.getName());
                });
    }
}
