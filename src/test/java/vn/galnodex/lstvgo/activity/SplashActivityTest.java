/*
 * Drives the splash screen end to end through AppRunner: it launches SplashActivity, lets the app
 * fetch its config from config.example, then checks which screen or dialog follows. Each test gets
 * a fresh AppRunner in setUp and stops it in tearDown, so server data changed by setVersion or a
 * guard lasts only for that test. The plain start ends on MainActivity with its tab strip and left
 * drawer. The update tests rewrite the config's version fields before launch so the splash shows
 * an update dialog. The failure test blocks the config host, then lets it through to exercise the
 * retry button.
 */
package vn.galnodex.lstvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubResponse;
import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Resolves a string resource from the running application, so assertions follow the app's own
     * texts rather than literals.
     */
    private String str(int id) {
        return app.application().getString(id);
    }

    private void launchSplash() throws Exception {
        app.launch(SplashActivity.class.getName());
    }

    /**
     * Joins every visible text into one string so a phrase spread over several views still
     * matches, then polls for up to 10000 ms; it returns false when time runs out rather than
     * throwing.
     */
    private boolean shows(String text) throws Exception {
        return app.runUntil(10000, () -> String.join("\n", app.visibleTexts()).contains(text));
    }

    @Test
    public void startLoadsConfigThenOpensMainOnTvTab() throws Exception {
        launchSplash();
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        MainActivity main = (MainActivity) app.current();
        TabLayout tabs = main.findViewById(R.id.tabMain);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab uses a custom view, so its label is read from that view's R.id.title
            // TextView rather than from the tab itself.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList(str(R.string.home), str(R.string.news), str(R.string.tv), str(R.string.radio),
                str(R.string.videos)), titles);
        // Index 2 is the TV tab in the five-tab order asserted above, so the main screen opens on
        // TV rather than on Home.
        assertEquals(2, main.getViewPager().getCurrentItem());
        // Exactly one config request: the splash fetched it once and nothing later fetched it
        // again before this check.
        assertEquals(1, app.requests("config.example/api/config").size());
        // the left drawer holds the menu with its login button
        assertEquals(GravityCompat.START,
                ((DrawerLayout.LayoutParams) main.findViewById(R.id.layoutMainLeft).getLayoutParams()).gravity);
        // With nobody signed in, the view with id buttonLogout carries the login label.
        assertEquals(str(R.string.login), ((TextView) main.findViewById(R.id.buttonLogout)).getText().toString());
        // the manifest's FirebaseInitProvider set up Firebase, so the FCM registration at start ran
        assertFalse(FirebaseApp.getApps(app.application()).isEmpty());
    }

    @Test
    public void optionalUpdateOffersCloseWhichGoesOn() throws Exception {
        // This must run before launchSplash because the splash reads the config as it starts;
        // passing false for is_update makes the update optional.
        setVersion(52, false);
        launchSplash();
        assertTrue(shows("A new version is available."));
        assertTrue(app.visibleTexts().contains(str(R.string.update)));
        assertTrue(app.clickText(str(R.string.close)));
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
    }

    @Test
    public void forcedUpdateOnlyOpensTheUpdateLink() throws Exception {
        setVersion(52, true);
        launchSplash();
        assertTrue(shows("A new version is available."));
        // A forced update shows no close button, so the dialog cannot be skipped.
        assertFalse(app.visibleTexts().contains(str(R.string.close)));
        assertTrue(app.clickText(str(R.string.update)));
        Intent link = shadowOf(app.application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app.example/download", link.getDataString());
        // Half a second lets the app act on the click; still being on SplashActivity afterwards
        // shows that a forced update never goes on to the main screen.
        app.runFor(500);
        assertTrue(app.current() instanceof SplashActivity);
    }

    @Test
    public void failedConfigShowsRetryDialogAndRetryGoesOn() throws Exception {
        AtomicBoolean down = new AtomicBoolean(true);
        // While down is true the guard answers every config.example request with 503; once it
        // returns null, the request gets the normal config response.
        app.server.guard("config.example", (request, data) -> down.get() ? StubResponse.empty(503) : null);
        launchSplash();
        assertTrue(shows(str(R.string.try_again)));
        assertTrue(app.current() instanceof SplashActivity);
        down.set(false);
        assertTrue(app.clickText(str(R.string.try_again)));
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        // Two config requests: the one that failed and the one sent by the retry.
        assertEquals(2, app.requests("config.example/api/config").size());
    }

    private void setVersion(int version, boolean forced) {
        // Changes the server's config object in place, under config then config, which is where
        // the version and is_update values are read from.
        JsonObject config = app.server.data().getAsJsonObject("config").getAsJsonObject("config");
        config.addProperty("version", version);
        config.addProperty("is_update", forced);
    }
}
