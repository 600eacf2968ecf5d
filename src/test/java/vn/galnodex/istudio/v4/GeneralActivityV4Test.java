package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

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
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        shadowOf(app.application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof vn.galnodex.lstvgo.activity.MainActivity
                && DBManager.Companion.getItemUser() != null));

        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("webView", "https://app.example/mobile/event/tet", "Tết"));
        assertTrue(app.runUntil(10000, () -> app.current() instanceof GeneralActivityV4
                && app.fragments(WebviewTuongTacFragmentV4.class).size() > 0));
        WebView web = app.fragments(WebviewTuongTacFragmentV4.class).get(0).getView().findViewById(R.id.webView);
        assertTrue(app.runUntil(5000, () -> {
            app.clickText("Hủy");
            return "https://app.example/mobile/event/tet".equals(shadowOf(web).getLastLoadedUrl());
        }));
        assertEquals("lang_son", shadowOf(web).getLastAdditionalHttpHeaders().get("channel"));
        assertEquals("tok-21", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // A link to another site opens in the browser, without the user's headers; one on the page's own site
        // reloads here with them.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, link("https://other.example/promo")));
        assertEquals(Uri.parse("https://other.example/promo"), shadowOf(app.application()).getNextStartedActivity().getData());
        assertEquals("https://app.example/mobile/event/tet", shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, link("https://app.example/mobile/event/tet/vote")));
        assertTrue(app.runUntil(5000, () -> {
            app.clickText("Hủy");
            return "https://app.example/mobile/event/tet/vote".equals(shadowOf(web).getLastLoadedUrl());
        }));
        assertEquals("tok-21", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));

        // What the notification socket's "webView" notice does: keep its payload, then broadcast "webView".
        GeneralUtils.Companion.setDataWebViewSocket("{\"url\":\"https://app.example/mobile/vote\",\"width\":1080,\"height\":720}");
        context.sendBroadcast(new Intent("webView").setPackage(context.getPackageName()));
        assertTrue(app.runUntil(5000, () -> app.fragments(WebViewDialogBottomFragment.class).size() > 0
                && app.fragments(WebViewDialogBottomFragment.class).get(0).getView() != null
                && "https://app.example/mobile/vote".equals(shadowOf((WebView) app.fragments(WebViewDialogBottomFragment.class)
                        .get(0).getView().findViewById(R.id.webView)).getLastLoadedUrl())));

        // The sheet's file chooser: a camera picture goes to a file of the app's own, handed over by its FileProvider.
        shadowOf(app.application()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView sheet = app.fragments(WebViewDialogBottomFragment.class).get(0).getView().findViewById(R.id.webView);
        shadowOf(sheet).getWebChromeClient().onShowFileChooser(sheet, files -> { }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        Intent chooser = shadowOf(app.current()).getNextStartedActivityForResult().intent;
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(context.getPackageName() + ".provider", output.getAuthority());
    }

    /** A link the page follows. */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
