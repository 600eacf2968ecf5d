/*
 * Hands MyFirebaseMessagingService push messages and a new token directly, then follows what it
 * produces: the posted notifications, the intent saved in each tap's PendingIntent, and the
 * registration requests sent to the stub servers. Tapped intents are started through the AppRunner
 * to check where they lead, both from a cold start and with MainActivity already running. The
 * token test first sets istudio's static state as a new process would have it, then waits for the
 * stored id and both registerdevice requests.
 */
package vn.galnodex.lstvgo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubRequest;
import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.activity.DetailNewsActivity;
import vn.galnodex.lstvgo.activity.HandleNotificationActivity;
import vn.galnodex.lstvgo.activity.MainActivity;
import vn.galnodex.lstvgo.activity.SplashActivity;

/** Push: the host hands the service a message or a new token, as FCM does. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private AppRunner app;

    @Before
    public void setUp() {
        // A new runner for each test; tearDown stops it.
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private List<Notification> push(String cardType, String newsId) {
        // Each call sets up a new service instance. The returned list holds every notification
        // posted so far in the test, not just this push's.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // card_type selects the kind of push and news_id the article it points to.
        service.onMessageReceived(new RemoteMessage.Builder("000000000000@fcm.googleapis.com")
                .addData("card_type", cardType).addData("title", "Bridge opens").addData("body", "Traffic from Monday")
                .addData("news_id", newsId).build());
        return shadowOf(app.application().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void tappedNewsPushOpensTheArticleFromAColdStart() throws Exception {
        Notification notification = push("news", "101").get(0);
        assertEquals("Bridge opens", notification.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent is what the notification sends when tapped; starting it below plays out
        // the tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HandleNotificationActivity.class.getName(), tap.getComponent().getClassName());
        app.start(tap);
        assertTrue(app.runUntil(15000, () -> app.current() instanceof DetailNewsActivity));
        // From a cold start, the tap still passes through SplashActivity on its way to the
        // article.
        assertTrue(app.started.stream().anyMatch(c -> c.get() instanceof SplashActivity));
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Province opens new bridge")));
    }

    @Test
    public void tappedPushWhileMainRunsOpensTheArticleThere() throws Exception {
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        app.start(shadowOf(push("news", "102").get(0).contentIntent).getSavedIntent());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof DetailNewsActivity));
        // Only the launch's own SplashActivity is counted: the tap reaches the article without
        // passing through the splash again.
        assertEquals(1, app.started.stream().filter(c -> c.get() instanceof SplashActivity).count());
        // The view request carries the pushed news_id.
        assertEquals("102", app.requests("api.example/article/view").get(0).param("id"));
    }

    @Test
    public void updatePushOpensTheStoreAndTitlelessPushShowsNothing() {
        // An update push with an empty news_id still posts a notification, and its tap targets the
        // store URI for this package.
        Intent store = shadowOf(push("updateapp", "").get(0).contentIntent).getSavedIntent();
        assertEquals("market://details?id=vn.galnodex.lstvgo", store.getDataString());
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A push with no title posts nothing, so the count stays at the update's single
        // notification.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("card_type", "news").build());
        assertEquals(1, shadowOf(app.application().getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void newTokenRegistersTheDeviceWithTheBackend() throws Exception {
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // istudio's registration in a fresh process: its first send waits on the public-IP lookup.
        vn.go.dradevia.util.AppUtils.Companion.setPublicIp(null);
        vn.galnodex.istudio.util.ServiceManager.Companion.setCheckPublicIp(true);
        vn.galnodex.istudio.util.ServiceManager.Companion.setSendingFcm(false);
        service.onNewToken("token-1");
        // The stored id becoming "1" marks the first registration as finished; only then are the
        // registerdevice requests looked for.
        assertTrue(app.runUntil(5000, () -> "1".equals(fcm().getString("id", null))));
        assertTrue(app.runUntil(5000, () -> !app.requests("app.example/api/v2/user/registerdevice").isEmpty()));
        assertEquals("token-1", app.requests("app.example/api/v2/user/registerdevice").get(0).param("device_id"));
        // The same token goes to two backends: the v2 user endpoint and the public one, which also
        // sends type "2".
        StubRequest sent = app.requests("api.example/public/registerdevice").get(0);
        assertEquals("token-1", sent.param("device_id"));
        assertEquals("2", sent.param("type"));
        // The token itself is stored under PROPERTY_REG_ID in the same preferences file.
        assertEquals("token-1", fcm().getString(MyFirebaseMessagingManager.PROPERTY_REG_ID, null));
    }

    private android.content.SharedPreferences fcm() {
        // The private preferences file named fcm, where both the id and the token end up.
        return app.application().getSharedPreferences("fcm", Context.MODE_PRIVATE);
    }
}
