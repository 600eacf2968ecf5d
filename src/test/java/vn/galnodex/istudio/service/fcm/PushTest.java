/*
 * Drives push handling inside the lstvgo app under Robolectric. setUp launches the lstvgo splash
 * and waits for its main screen; each test then calls MyFirebaseMessagingService directly and
 * watches the effects through the AppRunner: requests sent to the server, notifications held by
 * the shadow NotificationManager, the activity on top and the FCM preferences. The message test
 * follows one push from the received count, through the shown notification, to the read count and
 * the screen the tap opens. The token test forces the public-IP lookup before registering.
 */
package vn.galnodex.istudio.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubRequest;
import vn.galnodex.lstvgo.AppRunner;

/** istudio's push inside the lstvgo app: a message is counted as received, shown, and tapped open. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A new runner per test: setUp creates it and tearDown stops it, so no activities or recorded
     * requests carry over between tests.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        // Tests start only once the host's MainActivity is current; assertTrue fails setUp if
        // runUntil gives false when its limit passes.
        assertTrue(app.runUntil(20000, () -> app.current() instanceof vn.galnodex.lstvgo.activity.MainActivity));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void messageShownCountedAndOpened() throws Exception {
        // setupService builds the service and runs its creation, so onMessageReceived is called on
        // a ready instance rather than through Firebase.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Only data fields are set. idTT comes back as the id of the count request and title as
        // the notification's title, as the asserts below check.
        service.onMessageReceived(new RemoteMessage.Builder("istudio@fcm").addData("idTT", "n42")
                .addData("title", "Voucher mới").addData("body", "Bạn có voucher mới").addData("contentType", "my_voucher").build());
        // The received count is checked first, so the wait is on the server's request list rather
        // than on the screen.
        assertTrue(app.runUntil(10000, () -> !app.requests("app.example/api/v4/notification/count-action").isEmpty()));
        // Index 0 is the received count; the read count that the tap sends must come after it, at
        // index 1.
        StubRequest received = app.requests("app.example/api/v4/notification/count-action").get(0);
        assertEquals("received", received.param("type"));
        assertEquals("n42", received.param("id"));

        NotificationManager nm = (NotificationManager) app.application().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after the count call, so this waits until the shadow
        // manager holds at least one.
        assertTrue(app.runUntil(10000, () -> !shadowOf(nm).getAllNotifications().isEmpty()));
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Voucher mới", shown.extras.getString(Notification.EXTRA_TITLE));

        // The tap: HandleNotificationActivity counts it read and hands it to istudio's own start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The PendingIntent's saved intent is started the way a tap on the notification would
        // start it.
        app.start(tap);
        // Exactly two count requests: the received one and the read one from the tap, with no
        // second received count.
        assertTrue(app.runUntil(10000, () -> app.requests("app.example/api/v4/notification/count-action").size() == 2));
        assertEquals("read", app.requests("app.example/api/v4/notification/count-action").get(1).param("type"));
        // The tap ends on istudio's own SplashActivity, not the host's, after the read count is
        // sent.
        assertTrue(app.runUntil(10000, () -> app.current() instanceof vn.galnodex.istudio.activity.SplashActivity));
    }

    /** A new push token goes to v2/user/registerdevice; the id the server gives is kept with the token. */
    @Test
    public void newTokenRegisteredWithBackend() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A fresh process's first send waits on the public-IP lookup, then goes with that address.
        vn.go.dradevia.util.AppUtils.Companion.setPublicIp(null);
        // With the stored IP cleared and the check turned on, onNewToken must take the lookup path
        // instead of reusing a cached address.
        vn.galnodex.istudio.util.ServiceManager.Companion.setCheckPublicIp(true);
        service.onNewToken("fcm-token-1");
        assertTrue(app.runUntil(10000, () -> !app.requests("app.example/api/v2/user/registerdevice").isEmpty()));
        assertEquals("fcm-token-1", app.requests("app.example/api/v2/user/registerdevice").get(0).param("device_id"));
        assertEquals("127.0.0.1", app.requests("app.example/api/v2/user/registerdevice").get(0).param("ip"));
        android.content.SharedPreferences fcm = app.application().getSharedPreferences("FCM", Context.MODE_PRIVATE);
        // The token is written to the FCM preferences only after the server replies, so this waits
        // instead of reading at once.
        assertTrue(app.runUntil(10000, () -> "fcm-token-1".equals(fcm.getString("FCM_TOKEN", null))));
        // ID holds the id from the registerdevice reply, stored as a string.
        assertEquals("1", fcm.getString("ID", null));
    }
}
