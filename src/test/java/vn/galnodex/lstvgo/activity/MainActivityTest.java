/*
 * Tests for MainActivity's shell behaviour, each on a fresh AppRunner created in setUp and stopped
 * in tearDown. Most tests launch through SplashActivity and wait for MainActivity before clicking
 * its buttons. The restart test starts MainActivity directly with only stored credentials. It
 * installs a SecurityManager that turns System.exit into an exception, then reads the restart
 * intent from the alarm shadow. The login test opens a second MainActivity without extras and
 * signs in from its menu button.
 */
package vn.galnodex.lstvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDisplayManager;

import vn.go.fenvibex.fragment.MenuUtilFragment;
import vn.go.fenvibex.fragment.bike.BikeFragment;
import vn.go.fenvibex.fragment.calendar.CalendarFragment;
import vn.go.fenvibex.fragment.car.CarFragment;
import vn.go.fenvibex.fragment.covid.CovidVnFragment;
import vn.go.fenvibex.fragment.currency.CurrencyFragment;
import vn.go.fenvibex.fragment.gold.GoldFragment;
import vn.go.fenvibex.fragment.qrcode.QRCodeFragment;
import vn.go.fenvibex.fragment.weather.WeatherFragment;
import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.fragment.LoginFragment;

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
        // With no second display, the cast button starts the system cast settings screen.
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(app.application()).getNextStartedActivity().getAction());
        // with a second display (casting) the button asks the media route button for its dialog instead; on this
        // Android (15) the framework's chooser fragment fails in its constructor (no context yet), which the app catches
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        main.findViewById(R.id.buttonCast).performClick();
        // In the casting case, no further activity is started.
        assertNull(shadowOf(app.application()).getNextStartedActivity());
        // onKeyUp is called directly with a back release; the app answers with a confirmation
        // dialog instead of closing, and confirming it finishes the activity.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(app.runUntil(2000, () -> app.visibleTexts().contains(main.getString(R.string.exit_msg))));
        assertTrue(app.clickText(main.getString(R.string.exit)));
        assertTrue(main.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startAsksForNotificationsAndMenuButtonsOpenTheUtilitySheets() throws Exception {
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        MainActivity main = (MainActivity) app.current();
        // The first permission in the most recent request must be the notification permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Each row pairs a button id with the fragment class its click must add; rows are
        // Object[], hence the casts and the unchecked suppression below.
        Object[][] buttons = {{R.id.buttonWeather, WeatherFragment.class}, {R.id.buttonCovid, CovidVnFragment.class},
                {R.id.buttonGoldPrice, GoldFragment.class}, {R.id.buttonCurrency, CurrencyFragment.class},
                {R.id.buttonCarPrice, CarFragment.class}, {R.id.buttonBikePrice, BikeFragment.class},
                {R.id.buttonCalendar, CalendarFragment.class}, {R.id.buttonQRCode, QRCodeFragment.class},
                {R.id.buttonUtility, MenuUtilFragment.class}};
        for (Object[] button : buttons) {
            main.findViewById((Integer) button[0]).performClick();
            // The class name is the failure message, so a timeout tells which button did not open
            // its sheet.
            assertTrue(button[1].toString(), app.runUntil(3000,
                    () -> !app.fragments((Class<? extends Fragment>) button[1]).isEmpty()));
        }
    }

    @Test
    public void mainWithoutConfigRestartsIntoLoginOtt() throws Exception {
        // commit writes synchronously, so the credentials are stored before MainActivity starts.
        app.application().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit()
                .putString("USERNAME", "viewer@mail.example").putString("PASSWORD", "secret123").commit();
        // as after the process was killed and the task restored: MainActivity comes back without the config
        app.start(new Intent(app.application(), MainActivity.class));
        // The texts are joined before the search, so the message is found even when it is part of
        // a longer view text.
        assertTrue(app.runUntil(3000, () -> String.join("\n", app.visibleTexts())
                .contains(app.application().getString(R.string.msg_app_error_restart))));
        // the restart schedules LoginOTTActivity, then ends the process (the exit is caught here)
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets the rest of the run continue, including the
            // setSecurityManager call in finally, which this manager is asked to approve.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit asks the manager first, so throwing here stops the JVM from ending
                // and reports the status, which must be 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            app.clickText(app.application().getString(R.string.close));
            // Reached only if the close click returned without trying to exit.
            fail("the restart did not end the process");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The scheduled alarm's PendingIntent holds the intent the restart will start.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.application().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LoginOTTActivity.class.getName(), restart.getComponent().getClassName());
        // the alarm starts it in a new process: the stored login fills its form. Its user/login goes nowhere:
        // nothing in that process loads the config, so the api_url it joins to is unset, and the failed login
        // takes the waiting screen away from the form
        Activity ott = app.start(restart);
        assertEquals("viewer@mail.example", ((EditText) ott.findViewById(R.id.editUsername)).getText().toString());
        // The waiting screen is GONE again once the failed login has finished.
        assertEquals(View.GONE, ott.findViewById(R.id.layoutWaitingScreen).getVisibility());
    }

    @Test
    public void menuLoginWorksOnAMainScreenStartedWithoutExtras() throws Exception {
        // a main screen opened without extras has no tabs; logging in from its menu still signs the user in
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        // The second MainActivity starts on top without extras, so it has no tabs.
        MainActivity main = (MainActivity) app.start(new Intent(app.application(), MainActivity.class));
        // The view with id buttonLogout is the menu button; its text switches to the logout string
        // once a user is signed in.
        TextView menuButton = main.findViewById(R.id.buttonLogout);
        menuButton.performClick();
        assertTrue(app.runUntil(3000, () -> !app.fragments(LoginFragment.class).isEmpty()
                && app.fragments(LoginFragment.class).get(0).getView() != null));
        View form = app.fragments(LoginFragment.class).get(0).getView();
        ((EditText) form.findViewById(R.id.editUsername)).setText("viewer@mail.example");
        ((EditText) form.findViewById(R.id.editPassword)).setText("secret123");
        form.findViewById(R.id.buttonLogin).performClick();
        assertTrue(app.runUntil(5000, () -> main.getString(R.string.logout).equals(menuButton.getText().toString())));
        // The full name comes from the login answer and is held by the data manager.
        assertEquals("Lan Viewer", MyApplication.getInstance().getDataManager().getItemUser().getFullname());
        // Signing in must leave this extras-less main screen open.
        assertFalse(main.isFinishing());
    }
}
