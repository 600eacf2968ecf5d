/*
 * Checks what the app does with messages emitted on the notification socket while a user is signed
 * in. push wraps an event and its fields into a status-200 message and emits it through the
 * AppRunner's socket server. shown reads back every posted notification as "title: text". The test
 * signs in from saved preferences, waits for the user to load and the socket to connect, and then
 * sends a private notice, a failed reply, a zero-count notice and a winner notice. After each one
 * it checks the notifications and the user counters held by DBManager and DBGameManager.
 */
package vn.galnodex.istudio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.app.DBGameManager;

/**
 * Notices the notification socket (event notification_channel, joined by the app's start through configAPP) brings
 * to the signed-in user: private notices with the new chip and voucher counts, and winners.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketNoticeTest {

    private final AppRunner app = new AppRunner();

    @After
    public void stop() {
        app.stop();
    }

    /**
     * The pairs in more are read two at a time as name and value, so an odd count throws on more[i
     * + 1]. Every value is added as a JSON string: a chip of "1500" reaches the app as text that
     * it must parse into 1500.
     */
    private void push(String event, String field, String value, String... more) {
        JsonObject data = new JsonObject();
        data.addProperty("event", event);
        data.addProperty(field, value);
        for (int i = 0; i < more.length; i += 2) data.addProperty(more[i], more[i + 1]);
        JsonObject message = new JsonObject();
        // Only status 200 marks a notice to act on. The failed reply in the test sends 500 with no
        // data at all.
        message.addProperty("status", 200);
        message.add("data", data);
        app.server.socketIo().emit("notification_channel", message);
    }

    private List<String> shown() {
        NotificationManager nm = (NotificationManager) app.application().getSystemService(Context.NOTIFICATION_SERVICE);
        // Bundle.getString gives null for a value that is not a String, so the text is read with
        // getCharSequence, which also accepts a styled text.
        return shadowOf(nm).getAllNotifications().stream()
                .map(n -> n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT))
                .collect(Collectors.toList());
    }

    @Test
    public void privateNoticeUpdatesCountersAndWinnerIsShown() throws Exception {
        // Clears the cached user, so that the wait below is met by this launch's sign-in and not
        // by a user left from another test.
        DBManager.Companion.reset();
        SharedPreferencesManager.saveUser(app.application(), "0912345678", "tok-21");
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        // Both are needed: the user must be loaded for the counters to change, and a socket client
        // must be connected for the emit to arrive.
        assertTrue("signed in and listening", app.runUntil(30000, () -> DBManager.Companion.getItemUser() != null
                && app.server.socketIo().connected() > 0));
        // A further 500 so that the app's handling after connecting has settled before the first
        // notice is emitted.
        app.runFor(500);

        // The notification field is itself a JSON text with title and content. chip and
        // count_reward are the new totals the app stores.
        push("notification_private", "notification", "{\"title\":\"Quà tặng\",\"content\":\"Bạn được cộng 300 chip\"}",
                "chip", "1500", "count_reward", "4");
        assertTrue(app.runUntil(10000, () -> shown().contains("Quà tặng: Bạn được cộng 300 chip")));
        assertEquals(1500, DBManager.Companion.getItemUser().getChip());
        assertEquals(4, DBManager.Companion.getItemUser().getEndows_count());
        // The game-side user holds the chip as an Integer, hence the boxed expected value; both
        // stores must agree on 1500.
        assertEquals(Integer.valueOf(1500), DBGameManager.Companion.getItemUserGame().getChip());

        // A failed reply and a zero count change nothing and show nothing.
        JsonObject failed = new JsonObject();
        failed.addProperty("status", 500);
        app.server.socketIo().emit("notification_channel", failed);
        push("notification_private", "notification", "{\"title\":\"Nhắc nhở\",\"content\":\"Xem trực tiếp lúc 20h\"}", "chip", "0");
        assertTrue(app.runUntil(10000, () -> shown().contains("Nhắc nhở: Xem trực tiếp lúc 20h")));
        // Two notifications, the gift and the reminder: the status-500 reply posted nothing. The
        // chip stays 1500, so a chip of "0" left the counter as it was.
        assertEquals(2, shown().size());
        assertEquals(1500, DBManager.Companion.getItemUser().getChip());

        // For a winner the payload is an array whose key_action becomes the notification text.
        // Only the text's ending is matched, leaving the title open.
        push("winner", "data", "[{\"key_action\":\"Minh Anh trúng giải nhất\"}]");
        assertTrue(app.runUntil(10000, () -> shown().stream().anyMatch(s -> s.endsWith(": Minh Anh trúng giải nhất"))));
    }
}
