/*
 * Checks the voucher tab's web store and its JavaScript bridge. The test signs in from saved
 * preferences with location allowed but GPS off, opens the voucher tab from istudio's MainActivity
 * and waits for the store URL, dismissing a location dialog if one appears. It then reads the
 * extra headers the page was loaded with and, through the interface registered as "Mobile", calls
 * the bridge's methods by reflection as the page would. Each call is checked by the dialog or
 * screen it brings up.
 */
package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.webkit.WebView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.go.dradevia.app.ConstantTT;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.activity.SplashActivity;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;

/** The voucher tab: the web store with istudio's headers, and the page's JS bridge "Mobile". */
@RunWith(RobolectricTestRunner.class)
public class WebviewTuongTacFragmentV4Test {

    private AppRunner app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Looks up a public one-String method by name and invokes it. setAccessible lets the call go
     * through even when the bridge's class itself is not public. Errors thrown inside the bridge
     * come back wrapped in InvocationTargetException.
     */
    private static void call(Object bridge, String method, String arg) throws Exception {
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    @Test
    public void storeLoadsWithTheUsersHeadersAndTheBridgeOpensScreens() throws Exception {
        app = new AppRunner();
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        // Location allowed but switched off: the store opens without a position.
        shadowOf(app.application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.launch(SplashActivity.class.getName());
        // "1200 Chip" marks that the user's data has loaded before the tab is clicked.
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity && app.visibleTexts().contains("1200 Chip")));
        MainActivity main = (MainActivity) app.current();
        main.findViewById(R.id.btnTabVoucher).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(WebviewTuongTacFragmentV4.class).size() > 0));
        // Taken once: the same WebView instance is used for the URL, the headers and the bridge
        // below.
        WebView web = app.fragments(WebviewTuongTacFragmentV4.class).get(0).getView().findViewById(R.id.webView);
        // Whether the switched-off location is asked about depends on the interactive config's check_location.
        assertTrue(app.runUntil(5000, () -> {
            app.clickText("Hủy");
            String url = shadowOf(web).getLastLoadedUrl();
            // Only the start is compared, so anything the app appends after the store path still
            // passes; null before the first load.
            return url != null && url.startsWith("https://app.example/mobile/store");
        }));
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The channel header is ConstantTT.CHANEL_KEY, and hidden-btn-back is the string "true".
        assertEquals(ConstantTT.CHANEL_KEY, headers.get("channel"));
        assertEquals("true", headers.get("hidden-btn-back"));

        // The object the fragment added under the name "Mobile", the same one the page's script
        // would call.
        Object bridge = shadowOf(web).getJavascriptInterface("Mobile");
        // exchangeSuccess shows a success dialog whose message is the argument it was given.
        call(bridge, "exchangeSuccess", "Bạn đã nhận Giảm 30% trà sữa");
        assertTrue(app.runUntil(3000, () -> app.visibleTexts().contains("Nhận voucher thành công")
                && app.visibleTexts().contains("Bạn đã nhận Giảm 30% trà sữa")));
        // open with "chip" leads to the chip history in GeneralActivityV4, identified here by one
        // of its entries.
        call(bridge, "open", "chip");
        assertTrue(app.runUntil(5000, () -> app.current() instanceof GeneralActivityV4
                && app.visibleTexts().contains("Đổi voucher Giảm 30% trà sữa")));
    }
}


