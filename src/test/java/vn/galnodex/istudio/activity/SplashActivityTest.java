/*
 * Robolectric tests of the splash path, each on a fresh AppRunner with ANDROID_ID set so device
 * sign-in has a udid. The tests vary the saved preferences and the test server's config, then
 * launch SplashActivity and poll with runUntil. After that they inspect the requests the server
 * recorded, the saved token, the stored user and what is on screen.
 */
package vn.galnodex.istudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubRequest;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;

/** istudio's own start: config, version gate, first-run intro, silent sign-in, the five-tab shell. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
        // A device has an ANDROID_ID, the udid of device sign-in; Robolectric has none by default.
        android.provider.Settings.Secure.putString(app.application().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JsonObject version() {
        // Editing this object before a launch changes the config the splash receives.
        return app.server.data().getAsJsonObject("istudio").getAsJsonObject("config").getAsJsonObject("config");
    }

    private StubRequest request(String path) {
        // Gives the first recorded request with exactly this path, or null when none was made,
        // which lets a test prove a call never happened.
        for (StubRequest r : app.server.requests()) if (r.path().equals(path)) return r;
        return null;
    }

    @Test
    public void firstRunShowsIntroThenMainWithFiveTabsSignedInByTheDevice() throws Exception {
        // No saveFirtTime here, so this is a first run and the intro slider appears.
        SplashActivity splash = (SplashActivity) app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> splash.findViewById(R.id.sliderLayout).isShown()));
        assertEquals("android", request("/api/v2/config").param("type"));
        // Clicks Next at most three times, stopping as soon as the main screen is up.
        for (int page = 0; page < 3 && !(app.current() instanceof MainActivity); page++) {
            splash.findViewById(R.id.buttonNext).performClick();
            app.runUntil(1000, () -> app.current() instanceof MainActivity);
        }
        assertTrue(app.current() instanceof MainActivity);
        MainActivity main = (MainActivity) app.current();
        // The stored user appears only after the silent device sign-in, which must send the
        // ANDROID_ID as udid and store the server's token.
        assertTrue(app.runUntil(10000, () -> DBManager.Companion.getItemUser() != null));
        assertEquals("a1b2c3d4e5f6", request("/api/v4/check-user").param("udid"));
        assertEquals("tok-21", SharedPreferencesManager.getAccessToken(main));
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertTrue(app.runUntil(5000, () -> pager.getAdapter() != null));
        assertEquals(5, pager.getAdapter().getItemCount());
        main.findViewById(R.id.btnTabPerson).performClick();
        // The person tab is the fifth page, index 4.
        assertTrue(app.runUntil(3000, () -> pager.getCurrentItem() == 4));
        assertTrue(main.findViewById(R.id.btnTabPerson).isSelected());
    }

    @Test
    public void newerVersionAsksToUpdateAndForcedUpdateHasNoClose() throws Exception {
        SharedPreferencesManager.saveFirtTime(app.application());
        version().addProperty("version", 99);
        app.launch(SplashActivity.class.getName());
        String close = app.application().getString(R.string.close);
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Đã có phiên bản mới.")));
        // The optional update offers a close button and keeps the app on the splash.
        assertTrue(app.visibleTexts().contains(close));
        assertFalse(app.current() instanceof MainActivity);

        // The first dialog is still shown when the second launch adds a forced one, so the message
        // appears twice but close only once.
        version().addProperty("is_update", 1);
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().stream().filter("Đã có phiên bản mới."::equals).count() == 2));
        assertEquals(1, app.visibleTexts().stream().filter(close::equals).count());
    }

    @Test
    public void savedTokenSignsInSilentlyAndBroadcastsIt() throws Exception {
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0987654321", "tok-22");
        AtomicInteger broadcasts = new AtomicInteger();
        // Counts broadcasts of update_login_status; RECEIVER_NOT_EXPORTED limits the receiver to
        // the app itself.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("update_login_status"), Context.RECEIVER_NOT_EXPORTED);
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity && broadcasts.get() > 0));
        // The saved token goes out as a Bearer header, the user's name comes from the auto-login
        // reply, and device sign-in is never called.
        assertEquals("Bearer tok-22", request("/api/v4/auto-login").header("Authorization"));
        assertEquals("Bảo Ngọc", DBManager.Companion.getItemUser().getFullname());
        assertEquals(null, request("/api/v4/check-user"));
    }

    @Test
    public void anExpiredTokenIsDroppedAndTheDeviceSignsIn() throws Exception {
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0987654321", "tok-expired");
        app.launch(SplashActivity.class.getName());
        // A rejected token falls back to device sign-in, whose token tok-21 replaces the expired
        // one.
        assertTrue(app.runUntil(10000, () -> request("/api/v4/check-user") != null));
        assertTrue(app.runUntil(5000, () -> "tok-21".equals(SharedPreferencesManager.getAccessToken(context))));
    }
}
