/*
 * Robolectric test of the main screen's floating icon and of the popups configured in the test
 * server's note object. The app is built inside the test, not in a setup method, because the
 * preferences, the once-per-process flags and the popup config must be in place before the splash
 * launches. The test then waits for the main screen, the icon and the login popup's web page, and
 * after going back it waits for the start popup's image.
 */
package vn.galnodex.istudio.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4.WebviewTuongTacFragmentV4;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.gameShow.IconFragment;

/** istudio's main shell: the floating interactive icon and the start/login popups of the interactive config. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppRunner app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * True once a main IconFragment has created its view.
     */
    private boolean iconShown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IconFragment && ((IconFragment) f).isMainIcon() && f.getView() != null) return true;
        }
        return false;
    }

    /**
     * Null until a GeneralActivityV4 with a WebviewTuongTacFragmentV4 is showing; after that, the
     * URL last loaded into its WebView, read through the Robolectric shadow.
     */
    private String webUrl() {
        if (!(app.current() instanceof GeneralActivityV4) || app.fragments(WebviewTuongTacFragmentV4.class).isEmpty()) return null;
        app.clickText("Hủy"); // the location prompt, when the config asks for a position
        WebView web = app.fragments(WebviewTuongTacFragmentV4.class).get(0).getView().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The picture of the popup dialog shown, if any. */
    public static View popupImage() {
        // Goes through every dialog Robolectric saw shown, skipping those dismissed since.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.imageView) != null) return d.findViewById(R.id.imageView);
        }
        return null;
    }

    @Test
    public void iconShowsAndTheLoginAndStartPopupsOpenTheirTargets() throws Exception {
        app = new AppRunner();
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        // Both are once-per-process flags; earlier tests in this JVM may have used them.
        GeneralUtils.Companion.setFirstLogin(true);
        GeneralUtils.Companion.setCanShowPopUp(true);
        // The login entry is expected to open its data URL in the web screen, and the start entry
        // carries the picture that popupImage finds.
        JsonObject note = stub.server.IstudioApi.setupNote(app.server.data());
        note.add("pop_up", com.google.gson.JsonParser.parseString("["
                + "{\"type\":\"login\",\"content_type\":\"show_web\",\"data\":\"https://app.example/mobile/event/tet\"},"
                + "{\"type\":\"start\",\"content_type\":\"chip\",\"full_image\":\"http://static.example/istudio/popup-start.png\"}]"));
        vn.go.dradevia.app.ConstantTT.CHANEL_KEY = "galnodex"; // a new process has the built-in channel
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        MainActivity main = (MainActivity) app.current();
        assertTrue(app.runUntil(10000, () -> iconShown(main)));

        // the signed-in user's login popup opens its page; back on the shell, the start popup (due 4 s after the
        // start, its picture loading once the shell is in front again) shows its image over it
        assertTrue(app.runUntil(10000, () -> "https://app.example/mobile/event/tet".equals(webUrl())));
        // Going back from the web screen returns to the same MainActivity instance, which the next
        // wait checks by identity.
        app.current().onBackPressed();
        assertTrue(app.runUntil(10000, () -> app.current() == main && popupImage() != null));
        // Tapping the picture is expected to reveal the voucher offer text.
        popupImage().performClick();
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Đổi voucher Giảm 30% trà sữa")));
    }
}
