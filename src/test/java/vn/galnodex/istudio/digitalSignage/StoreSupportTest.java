/*
 * Drives istudio end to end as store staff. The launch's auto-login shows a support icon and opens
 * the store's notify socket. Tapping the icon lists only that store's devices. A reply typed in a
 * device's conversation is stored on the server and emitted on the socket. Device calls pushed
 * through the socket either appear in the open conversation or become a system notification. setUp
 * saves the user before any launch so the splash screen's auto-login has an account to send, and
 * tearDown closes the socket and stops the runner.
 */
package vn.galnodex.istudio.digitalSignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.gameShow.IconFragment;

/** A store's staff answer the store's in-store devices: device list, a conversation, a reply, a device's call. */
@RunWith(RobolectricTestRunner.class)
public class StoreSupportTest {

    /**
     * A fresh runner is created for every test in setUp.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        // A staff account (of store 31) that signed in to istudio on this phone earlier.
        SharedPreferencesManager.saveFirtTime(app.application());
        // This must run before app.launch, because the auto-login reads the saved phone and token.
        SharedPreferencesManager.saveUser(app.application(), "0900000008", "tok-staff-8");
    }

    @After
    public void tearDown() {
        // SocketDSManager holds its socket in a companion object, so the socket outlives the
        // activity. Closing it before stop keeps the next test from inheriting this connection.
        SocketDSManager.Companion.closeSocket();
        app.stop();
    }

    /** The view of the icon that is not the interactive config's own, once shown. */
    private View supportIcon() {
        // Returns the first visible icon that is not the main one. It is null until the auto-login
        // answer has added that icon, which is why callers poll for it.
        for (IconFragment f : app.fragments(IconFragment.class)) {
            if (!f.isMainIcon() && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        return null;
    }

    private JsonArray messages(String device) {
        // Reads the server-side message array stored under a device id such as "d1".
        return app.server.data().getAsJsonObject("istudioVoucher").getAsJsonObject("messages").getAsJsonArray(device);
    }

    @Test
    public void staffChatWithDevice() throws Exception {
        // istudio's own start: the auto-login's answer shows the store-support icon and starts the store socket.
        app.launch(vn.galnodex.istudio.activity.SplashActivity.class.getName());
        assertTrue(app.runUntil(20000, () -> supportIcon() != null));
        // The store socket counts as started once a request to the notify host's /notify path
        // shows up among the server's requests.
        assertTrue(app.runUntil(10000, () -> app.server.requests().stream()
                .anyMatch(r -> r.host().equals("app.notify.example") && r.path().startsWith("/notify"))));

        // Tapping it: the device list of the staff's store only.
        supportIcon().findViewById(vn.galnodex.istudio.R.id.layoutIcon).performClick();
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Bàn 1")));
        assertTrue(app.visibleTexts().contains("Bàn 2"));
        // This device belongs to another store, so its absence shows that the list is filtered by
        // the staff member's store.
        assertFalse(app.visibleTexts().contains("Quầy sách"));

        app.clickText("Bàn 1");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Cho xin thực đơn")));
        EditText note = null;
        // Takes the note field from the conversation fragment on screen; if there are several, the
        // loop keeps the last one.
        for (ConversionDigitalSignageFragmentV4 f : app.fragments(ConversionDigitalSignageFragmentV4.class)) {
            note = f.requireView().findViewById(vn.galnodex.istudio.R.id.edtNote);
        }
        note.setText("Nhân viên tới ngay ạ");
        // Sending goes through the keyboard's send action, not a button, so this call is what
        // posts the reply.
        note.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        // The conversation already held one message, so a size of two means the reply was appended
        // on the server.
        assertTrue(app.runUntil(10000, () -> messages("d1").size() == 2));
        assertEquals("Nhân viên tới ngay ạ", messages("d1").get(1).getAsJsonObject().get("message").getAsString());
        // The reply is also broadcast as a "general" socket event.
        assertTrue(app.runUntil(10000, () -> !app.server.socketIo().emitted("general").isEmpty()));

        // A device calls the waiter: the conversation on screen gets the message.
        JsonObject call = new JsonObject();
        call.addProperty("type", "call_waiter");
        call.addProperty("storeId", "31");
        call.addProperty("deviceId", "SIG-01");
        call.addProperty("deviceName", "Bàn 1");
        call.addProperty("message", "Gọi nhân viên");
        // The payload names the store and the device. Its device name matches the open
        // conversation, so the message should show in place.
        app.server.socketIo().emit("notification", call.toString());
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Gọi nhân viên")));
        // It posts no system notification for the device on screen; another device's call does post one.
        call.addProperty("deviceId", "SIG-02");
        call.addProperty("deviceName", "Bàn 2");
        app.server.socketIo().emit("notification", call.toString());
        NotificationManager notifications = app.application().getSystemService(NotificationManager.class);
        assertTrue(app.runUntil(10000, () -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly one notification also proves that the first call, for the device on screen,
        // posted none.
        assertEquals(1, posted.size());
        assertEquals("Bàn 2", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
