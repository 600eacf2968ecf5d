/*
 * Checks the live tab from two launches. The first starts the lstvgo splash as a signed-in user
 * and opens the overlay. It follows the configured stream URL into the media3 player and the
 * player's own request, then checks the overlay label. Finally a socket event triggers a config
 * refresh, which refetches the setup and applies a changed commentable flag. The second starts
 * istudio's own splash and adds an icon_mission URL to the setup data. It checks that the
 * interactive tab shows that icon and that tapping it loads the mission list. Server data is
 * edited before the launch or the event that makes the app read it.
 */
package vn.galnodex.istudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.MediaItem;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4Interactive.InteractivePlayerFragment;
import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.app.ConstantTT;
import vn.go.dradevia.app.DBGameManager;
import vn.go.dradevia.gameShow.IconFragment;

/** The live tab for a signed-in user: the config's stream handed to the player, the overlay, and a config refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InteractiveLiveStreamFragmentTest {

    private final AppRunner app = new AppRunner();

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Scans the player fragments for one whose player has a current item, and returns null until
     * one has loaded.
     */
    private MediaItem playing() {
        for (InteractivePlayerFragment f : app.fragments(InteractivePlayerFragment.class)) {
            if (f.getPlayer() != null && f.getPlayer().getCurrentMediaItem() != null) return f.getPlayer().getCurrentMediaItem();
        }
        return null;
    }

    @Test
    public void liveStreamPlaysWithOverlayAndConfigRefresh() throws Exception {
        DBManager.Companion.reset();
        SharedPreferencesManager.saveUser(app.application(), "0912345678", "tok-21");
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue("main icon shown", app.runUntil(40000, () -> app.fragments(IconFragment.class).stream()
                .anyMatch(f -> f.isMainIcon() && f.getView() != null)));
        app.fragments(IconFragment.class).stream().filter(IconFragment::isMainIcon).findFirst().get()
                .getView().findViewById(vn.go.dradevia.R.id.layoutIcon).performClick();

        assertTrue("stream handed to the player", app.runUntil(20000, () -> playing() != null));
        // The player receives exactly the stream URL from the channel config.
        assertEquals("http://media.example/live/lang_son.m3u8", playing().localConfiguration.uri.toString());
        // A request to the stream URL shows that the player actually fetched the stream, not just
        // that it received the MediaItem.
        assertTrue("the player loads it", app.runUntil(10000, () -> !app.requests("media.example/live/lang_son.m3u8").isEmpty()));
        assertTrue("overlay shows the user", app.runUntil(5000, () -> app.visibleTexts().contains("Minh Anh (ID: 21)")));

        // The game socket asks for a config refresh: the channel's config is fetched again and applied.
        synchronized (app.server.data()) {
            // Turns commenting off in the first setup entry's note. The app only sees this after
            // it refetches the setup.
            app.server.data().getAsJsonObject("game").getAsJsonArray("setup").get(0).getAsJsonObject()
                    .getAsJsonObject("note").addProperty("commentable", false);
        }
        JsonObject event = new JsonObject();
        event.addProperty("type", "update_interactive_config");
        event.addProperty("channel", "all");
        // An update_interactive_config event for channel "all" is what makes the app fetch the
        // setup again.
        app.server.socketIo().emit("game_show", event);
        // Two setup requests means one from the launch and one from the refresh.
        assertTrue(app.runUntil(10000, () -> app.requests("app.example/api/v2/app/setup").size() == 2));
        // The refetched value reaches DBGameManager's stored interactive config.
        assertTrue(app.runUntil(5000, () -> Boolean.FALSE.equals(DBGameManager.Companion.getItemInteractiveConfig().getCommentable())));
    }

    /** istudio's own start: the live tab of its main screen shows the config's mission icon, which opens the missions. */
    @Test
    public void missionIconOnLiveTabOpensMissions() throws Exception {
        DBManager.Companion.reset();
        SharedPreferencesManager.saveFirtTime(app.application());
        SharedPreferencesManager.saveUser(app.application(), "0912345678", "tok-21");
        String mission = "http://static.example/istudio/icon-mission.png";
        // Set before the launch, so the very first setup fetch already carries the mission icon.
        stub.server.IstudioApi.setupNote(app.server.data()).addProperty("icon_mission", mission);
        // CHANEL_KEY is static, so a value set by an earlier test would otherwise carry over.
        ConstantTT.CHANEL_KEY = "galnodex"; // a new process has the built-in channel
        app.launch(vn.galnodex.istudio.activity.SplashActivity.class.getName());
        assertTrue(app.runUntil(15000, () -> app.current() instanceof vn.galnodex.istudio.activity.MainActivity));
        app.current().findViewById(vn.galnodex.istudio.R.id.buttonTabInteractive).performClick();
        // The mission icon is told apart from the other icons by its icon URL.
        assertTrue("mission icon shown", app.runUntil(15000, () -> app.fragments(IconFragment.class).stream()
                .anyMatch(f -> mission.equals(f.getIcon()) && f.getView() != null)));
        app.fragments(IconFragment.class).stream().filter(f -> mission.equals(f.getIcon())).findFirst().get()
                .getView().findViewById(vn.go.dradevia.R.id.layoutIcon).performClick();
        // The mission screen counts as opened once it requests the collection game index.
        assertTrue("missions listed", app.runUntil(10000, () -> !app.requests("app.example/api/v4/collection_game/index").isEmpty()));
    }
}
