/*
 * Robolectric tests that start the app from its splash activity through AppRunner and follow the
 * game-show icon into the live tab. AppRunner also holds a stub server whose recorded requests,
 * editable data and socket.io emissions the tests read and write. mainIcon and find locate
 * fragments in the current activity, and openLive either reuses a running app or launches one
 * before clicking the icon. JUnit makes a new instance per test, so every test gets its own
 * runner, and stop shuts that runner down afterwards.
 */
package vn.go.dradevia.gameShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubRequest;
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.util.DraggableView;

/**
 * From the app's start: the interactive config, the floating game-show icon it shows, the live tab the icon opens
 * (joining the game socket) and the live chat on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class IconFragmentTest {

    /**
     * Built afresh for each test method and stopped in stop, so server data edits and launches
     * never carry over between tests.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Searches only the activity's top-level fragments, not child managers. A match counts only
     * once its view exists, so callers can use getView() right after waiting for a non-null
     * result. While the current screen is not a FragmentActivity it returns null, which keeps the
     * runUntil polls false instead of throwing.
     */
    private IconFragment mainIcon() {
        if (!(app.current() instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof IconFragment && ((IconFragment) f).isMainIcon() && f.getView() != null) return (IconFragment) f;
        }
        return null;
    }

    /**
     * Depth-first: each fragment is tested, then its child fragments, before the next sibling, so
     * the first match in that order wins. Returns null when nothing in the tree matches.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Substring match, so a visible text that only contains the wanted one also counts.
     */
    private boolean shows(String text) {
        return app.visibleTexts().stream().anyMatch(t -> t.contains(text));
    }

    /** Starts the app and taps the game-show icon, which opens the live tab. */
    private void openLive() throws Exception {
        // Launching only when no icon is shown lets a test that already launched the app reuse it.
        if (mainIcon() == null) app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        // The long timeout covers the splash screen and the config load before the icon appears.
        assertTrue("main icon shown", app.runUntil(40000, () -> mainIcon() != null));
        mainIcon().getView().findViewById(vn.go.dradevia.R.id.layoutIcon).performClick();
        assertTrue("live tab opened", app.runUntil(20000, () -> app.current() instanceof GeneralActivityV4
                && find(((GeneralActivityV4) app.current()).getSupportFragmentManager(), InteractiveLiveStreamFragment.class) != null));
    }

    @Test
    public void configShowsIconThatOpensLiveTab() throws Exception {
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue("main icon shown", app.runUntil(40000, () -> mainIcon() != null));
        // The note's "anim": the icon blinks; the icon can be dragged off its place, and settles at a side edge.
        View image = mainIcon().getView().findViewById(vn.go.dradevia.R.id.imageIcon);
        // The blink is seen as the image turning INVISIBLE at some point within three seconds.
        assertTrue("blinks", app.runUntil(3000, () -> image.getVisibility() == View.INVISIBLE));
        DraggableView drag = mainIcon().getView().findViewById(vn.go.dradevia.R.id.layoutIcon);
        View parent = (View) drag.getParent();
        float y = drag.getY();
        // The drag heads toward the parent's middle so the icon stays inside it. For example, y =
        // 700 in a parent 1000 high is past 500, so dy = -200 and the expected y is 500.
        float dy = y > parent.getHeight() / 2f ? -200 : 200;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time, and only y changes, by dy. The icon should
        // therefore end up dy lower or higher than it started.
        drag.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        drag.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, 20 + dy, 0));
        drag.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 20 + dy, 0));
        // A one-pixel tolerance absorbs float rounding in the view's position.
        assertEquals(y + dy, drag.getY(), 1f);
        openLive();
        // get() throws if no setup request was recorded, which fails the test.
        StubRequest setup = app.server.requests().stream()
                .filter(r -> r.path().equals("/api/v2/app/setup")).findFirst().get();
        assertEquals("lang_son", setup.param("appid"));
        // Passes only when some emission on game_show_admin has key "resume" together with channel
        // "lang_son".
        assertTrue("live tab asks the game socket to resume", app.runUntil(20000, () ->
                app.server.socketIo().emitted("game_show_admin").stream().anyMatch(e ->
                        "resume".equals(e.data().getAsJsonObject().get("key").getAsString())
                                && "lang_son".equals(e.data().getAsJsonObject().get("channel").getAsString()))));
    }

    @Test
    public void liveChatListsServerAndSocketComments() throws Exception {
        openLive();
        assertTrue("stored comment listed", app.runUntil(15000, () -> shows("Chương trình hay quá!")));
        // The socket payload nests the comment as a JSON string in "data", not as an object.
        JsonObject event = new JsonObject();
        event.addProperty("channel", "lang_son");
        event.addProperty("type", "comment");
        event.addProperty("key", "comment");
        event.addProperty("data", "{\"id\":\"900\",\"user\":{\"id\":\"5\",\"name\":\"Hà\"},\"comment\":\"Trực tiếp từ socket\"}");
        app.server.socketIo().emit("comment", event);
        assertTrue("socket comment listed", app.runUntil(10000, () -> shows("Trực tiếp từ socket")));
    }

    @Test
    public void menuModeListsTheConfigMenu() throws Exception {
        // The edit happens before launch so the setup the app fetches already carries icon_type
        // "menu". It holds the lock other users of the same data object synchronize on.
        synchronized (app.server.data()) {
            app.server.data().getAsJsonObject("game").getAsJsonArray("setup").get(0).getAsJsonObject()
                    .getAsJsonObject("note").addProperty("icon_type", "menu");
        }
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue("main icon shown", app.runUntil(40000, () -> mainIcon() != null));
        // In menu mode the icon layout must refuse dragging.
        assertFalse("menu icon stays put", ((DraggableView) mainIcon().getView().findViewById(vn.go.dradevia.R.id.layoutIcon)).isDraggable());
        mainIcon().getView().findViewById(vn.go.dradevia.R.id.layoutIcon).performClick();
        assertTrue("menu open", app.runUntil(5000, () -> shows("Lịch sử chip")));
        // clickText reports whether it found and clicked the text, and the assert turns a miss
        // into a failure.
        assertTrue(app.clickText("Xem trực tiếp"));
        assertTrue("live tab opened", app.runUntil(20000, () -> app.current() instanceof GeneralActivityV4
                && find(((GeneralActivityV4) app.current()).getSupportFragmentManager(), InteractiveLiveStreamFragment.class) != null));
    }
}
