/*
 * Checks the support sheet reached from a voucher's detail screen. The test first edits the note
 * of the first game setup in the server data, which supplies the phone, chat link and messaging
 * link, then signs in and opens a voucher. tap opens the sheet, presses one row, takes the intent
 * that row started and waits for the sheet to close, so that each call works on a fresh sheet.
 * Every test runs on the tall screen set by the qualifiers.
 */
package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.model.ItemPopUp;

/** Contact support from a voucher's detail: hotline, Zalo and Messenger from the interactive config. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class SupportFragmentV4Test {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens the support sheet, taps one of its rows and returns the intent the tap started. */
    private Intent tap(int row) throws Exception {
        // Each call reopens the sheet from the detail screen's button, since the previous tap has
        // closed it.
        app.current().findViewById(R.id.buttonSupport).performClick();
        assertTrue(app.runUntil(3000, () -> !app.fragments(SupportFragmentV4.class).isEmpty()
                && app.fragments(SupportFragmentV4.class).get(0).getView() != null));
        SupportFragmentV4 sheet = app.fragments(SupportFragmentV4.class).get(0);
        // The hotline text is built from the configured phone, proving the sheet read the edited
        // config.
        assertTrue(app.visibleTexts().contains("Hotline: 0911000111"));
        sheet.getView().findViewById(row).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap returns the
        // intent from its own row and not an earlier one.
        Intent started = shadowOf(app.application()).getNextStartedActivity();
        // Waiting for the sheet to go keeps get(0) in the next call pointing at the new sheet.
        assertTrue(app.runUntil(3000, () -> app.fragments(SupportFragmentV4.class).isEmpty()));
        return started;
    }

    @Test
    public void supportRowsDialZaloAndMessengerFromTheConfig() throws Exception {
        // The server data is edited before sign-in, because the app reads this config while
        // signing in.
        JsonObject note = app.server.data().getAsJsonObject("game").getAsJsonArray("setup").get(0).getAsJsonObject().getAsJsonObject("note");
        note.addProperty("phone", "0911000111");
        note.addProperty("zalo", "http://zalo.me/0911000111");
        note.addProperty("facebook", "fb://messaging/555");
        // Signs in through MyVoucherTest's shared helper, which starts the app with the runner.
        vn.galnodex.istudio.v4voucher.MyVoucherTest.startSignedIn(app);
        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("my_voucher", "", ""));
        // The voucher list loads from the server after the popup, so the wait is on the voucher's
        // title appearing.
        assertTrue(app.runUntil(20000, () -> app.visibleTexts().contains("Giảm 20% đồ uống")));
        assertTrue(app.clickText("Giảm 20% đồ uống"));
        // The support button must be laid out and visible on the detail screen before tap clicks
        // it.
        assertTrue(app.runUntil(10000, () -> app.current().findViewById(R.id.buttonSupport) != null
                && app.current().findViewById(R.id.buttonSupport).isShown()));

        Intent dial = tap(R.id.layoutPhoneSupport);
        // The phone row opens the dialer with a tel: URI rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0911000111", dial.getDataString());
        Intent zalo = tap(R.id.layoutZaloSupport);
        assertEquals(Intent.ACTION_VIEW, zalo.getAction());
        assertEquals("http://zalo.me/0911000111", zalo.getDataString());
        // The messaging row passes the configured link through unchanged as the intent's data.
        assertEquals("fb://messaging/555", tap(R.id.layoutFacebookAccount).getDataString());
    }
}
