package vn.galnodex.lstvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.go.fenvibex.fragment.MenuUtilFragment;
import vn.go.fenvibex.fragment.weather.WeatherFragment;
import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

/** The shell's smaller jobs: cast button, exit confirmation, notification permission, utility sheets, restart. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void castButtonOpensCastSettingsAndBackAsksBeforeExit() throws Exception {
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        MainActivity main = (MainActivity) app.current();
        main.findViewById(R.id.buttonCast).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(app.application()).getNextStartedActivity().getAction());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(app.runUntil(2000, () -> app.visibleTexts().contains(main.getString(R.string.exit_msg))));
        assertTrue(app.clickText(main.getString(R.string.exit)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void startAsksForNotificationsAndMenuButtonsOpenTheUtilitySheets() throws Exception {
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        MainActivity main = (MainActivity) app.current();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.findViewById(R.id.buttonWeather).performClick();
        assertTrue(app.runUntil(3000, () -> !app.fragments(WeatherFragment.class).isEmpty()));
        main.findViewById(R.id.buttonUtility).performClick();
        assertTrue(app.runUntil(3000, () -> !app.fragments(MenuUtilFragment.class).isEmpty()));
    }

    @Test
    public void mainWithoutConfigAsksToRestart() throws Exception {
        // as after the process was killed and the task restored: MainActivity comes back without the config
        app.start(new Intent(app.application(), MainActivity.class));
        assertTrue(app.runUntil(3000, () -> String.join("\n", app.visibleTexts())
                .contains(app.application().getString(R.string.msg_app_error_restart))));
    }
}
