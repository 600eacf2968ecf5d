/*
 * Checks the two ways the app opens web content inside the lstvgo host once a user is signed in. A
 * popup item of type webView leads to GeneralActivityV4 showing WebviewTuongTacFragmentV4, which
 * loads the link with the channel and the user's token as headers. A stored socket payload
 * followed by a "webView" broadcast opens WebViewDialogBottomFragment at the payload's url.
 * Location is allowed but GPS is off, so the page may first ask about location, which the test
 * dismisses.
 */
package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.fragment.WebViewDialogBottomFragment;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.model.ItemPopUp;

/** Web pages inside the lstvgo app: a web link opens GeneralActivityV4's web screen, a web notice opens the sheet. */
@RunWith(RobolectricTestRunner.class)
public class GeneralActivityV4Test {

    private AppRunner app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void webLinkOpensInTheAppAndAWebNoticeOpensTheSheet() throws Exception {
        app = new AppRunner();
        Context context = app.application();
        // The saved token is what must come back as the token header further down.
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        shadowOf(app.application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission granted with GPS off, so the web screen meets location that is allowed but
        // unavailable.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof vn.galnodex.lstvgo.activity.MainActivity
                && DBManager.Companion.getItemUser() != null));

        // clickPopup is called on the host's current activity, the same entry point a popup or
        // banner tap would use.
        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("webView", "https://app.example/mobile/event/tet", "Tết"));
        assertTrue(app.runUntil(10000, () -> app.current() instanceof GeneralActivityV4
                && app.fragments(WebviewTuongTacFragmentV4.class).size() > 0));
        WebView web = app.fragments(WebviewTuongTacFragmentV4.class).get(0).getView().findViewById(R.id.webView);
        // Each round taps "Hủy" in case a location dialog is up, and then checks the loaded URL;
        // the loop ends as soon as the page has loaded, whether or not a dialog ever appeared.
        assertTrue(app.runUntil(5000, () -> {
            app.clickText("Hủy");
            return "https://app.example/mobile/event/tet".equals(shadowOf(web).getLastLoadedUrl());
        }));
        // lang_son is the lstvgo channel, sent along with the page request, and the token is the
        // one saved before launch.
        assertEquals("lang_son", shadowOf(web).getLastAdditionalHttpHeaders().get("channel"));
        assertEquals("tok-21", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));

        // What the notification socket's "webView" notice does: keep its payload, then broadcast "webView".
        GeneralUtils.Companion.setDataWebViewSocket("{\"url\":\"https://app.example/mobile/vote\",\"width\":1080,\"height\":720}");
        // setPackage confines the broadcast to this app's own receivers. The payload has to be
        // stored first, because the receiver reads it when the broadcast arrives.
        context.sendBroadcast(new Intent("webView").setPackage(context.getPackageName()));
        // The sheet's view exists only after the fragment is attached, so the view is checked for
        // null before its WebView is looked up.
        assertTrue(app.runUntil(5000, () -> app.fragments(WebViewDialogBottomFragment.class).size() > 0
                && app.fragments(WebViewDialogBottomFragment.class).get(0).getView() != null
                && "https://app.example/mobile/vote".equals(shadowOf((WebView) app.fragments(WebViewDialogBottomFragment.class)
                        .get(0).getView().findViewById(R.id.webView)).getLastLoadedUrl())));
    }
}
