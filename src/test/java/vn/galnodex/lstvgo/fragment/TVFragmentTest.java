/*
 * Drives the whole app from its splash screen against the stub servers and checks the live page's
 * TV channel: which schedule and stream requests it sends, what it shows and how it plays. Each
 * test starts through startOnTvTab and waits on conditions with app.runUntil. It then inspects
 * recorded requests by host and path, along with visible texts, toasts and dialogs. The private
 * helpers scroll and tap schedule rows, tap text inside dialogs, open the channel grid, and find
 * the TV page or a player by its link. Tests that change the stub's data do so under the data
 * object's lock, either before launch or before the step that reads that data again.
 */
package vn.galnodex.lstvgo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubRequest;
import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.MainActivity;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TVFragmentTest {

    /**
     * A fresh runner for each test instance; tearDown stops it after every test so no app state or
     * server carries over to the next one.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * No tab is tapped: callers go straight to schedule and stream checks, so the main screen must
     * open with the TV page already in place. The wait allows 20 s for the splash to hand over to
     * MainActivity.
     */
    private void startOnTvTab() throws Exception {
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof MainActivity));
    }

    /** Scrolls the schedule to the row, as a person would, and taps it. */
    private void clickRow(int position, String title) throws Exception {
        // Takes the first TV page in the list, unlike tv(), which picks the page by its category
        // id.
        TVFragment tv = app.fragments(TVFragment.class).get(0);
        ((RecyclerView) tv.getView().findViewById(R.id.recyclerView)).scrollToPosition(position);
        // scrollToPosition only brings the row into the laid-out window; its text must be visible
        // before clickText can find it and tap it.
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains(title)));
        assertTrue(app.clickText(title));
    }

    /** Waits for the just opened dialog's list to show the text, then taps it. */
    private void clickInDialog(String text) throws Exception {
        // Only a dialog that is still showing, and whose view tree shows exactly this text,
        // counts, so a dismissed dialog with the same text cannot satisfy the wait.
        assertTrue(app.runUntil(5000, () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), text))));
        assertTrue(app.clickText(text));
    }

    private static boolean shows(View view, String text) {
        // Depth-first search: a view that isn't shown is rejected before its text is compared, and
        // so are all of its children.
        if (!view.isShown()) return false;
        // The match is on the whole text, so "SD" would not match a label reading "SD 480p".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // The loop condition doubles as the type check, so a plain view never enters the loop; the
        // first matching child ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the channel grid of the TV page and taps the channel at the position. */
    private void pickChannel(int position) throws Exception {
        tv().getView().findViewById(R.id.textChannelList).performClick();
        // The grid is looked up in the most recent dialog, which is the one the tap just opened.
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The grid's cells exist once the shown dialog has had its layout pass.
        assertTrue(app.runUntil(5000, () -> grid.findViewHolderForAdapterPosition(position) != null));
        // Positions count from 0: position 1 leads to schedule requests with channel_id 2, and
        // position 0 to channel_id 1.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private TVFragment tv() {
        // Picks the page whose category id is 31, the same id its schedule requests carry as
        // group_id. get() throws if that page doesn't exist yet, so call this only after a
        // schedule wait.
        return app.fragments(TVFragment.class).stream().filter(f -> f.getItemHomeCategory().getId() == 31).findFirst().get();
    }

    private List<StubRequest> schedules(String param, String value) {
        // Keeps recorded schedule requests whose given parameter equals the value; a request
        // without that parameter never matches, because value is the receiver of equals.
        return app.requests("api.example/article/schedule").stream().filter(r -> value.equals(r.param(param))).toList();
    }

    private int scheduleRows() {
        List<TVFragment> tv = app.fragments(TVFragment.class);
        // Yields 0 until the first TV page, its list and its adapter all exist, so waits can poll
        // this before the page is built.
        RecyclerView rows = tv.isEmpty() ? null : tv.get(0).getView().findViewById(R.id.recyclerView);
        return rows == null || rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    private PlayerFragment player(String link) {
        // Finds the player by the exact link it plays, scheme included. Callers wait for the media
        // request first, because get() throws when no player has that link.
        return app.fragments(PlayerFragment.class).stream().filter(p -> link.equals(p.getLinkPlay())).findFirst().get();
    }

    private boolean mediaRequested(String path) throws Exception {
        // Polls for up to 15 s for any recorded request to the media host at this path.
        return app.runUntil(15000, () -> !app.requests("media.example" + path).isEmpty());
    }

    /** Live tab: its categories become pages; the TV page plays the channel's first link and lists today's schedule. */
    @Test
    public void tvChannelPlaysWithScheduleAndCatchUp() throws Exception {
        startOnTvTab();
        // Both tab titles and all four of today's rows must appear together before any request is
        // inspected.
        assertTrue(app.runUntil(15000, () -> app.visibleTexts().containsAll(List.of("LSTV", "Dau gia")) && scheduleRows() == 4));
        assertTrue(app.visibleTexts().containsAll(List.of("20:00", "Live music"))); // the live row at its hour
        StubRequest schedule = app.requests("api.example/article/schedule").get(0);
        assertEquals("31", schedule.param("group_id"));
        assertEquals("1", schedule.param("channel_id"));
        // LocalDate.toString gives ISO form with zero-padded parts, so day 5 of month 3 ends in
        // -03-05.
        assertEquals(LocalDate.now().toString(), schedule.param("dateplay"));
        // The player asks for the stream with the config's header_player headers.
        assertTrue(mediaRequested("/live/lstv1-hd.m3u8"));
        StubRequest media = app.requests("media.example/live/lstv1-hd.m3u8").get(0);
        assertEquals("https://app.example/", media.header("Referer"));
        assertTrue(media.header("User-Agent").contains("Chrome/90"));
        // The HD link is the one the channel plays first; the state wait gives the player time to
        // prepare the stream the server returns.
        Player player = player("http://media.example/live/lstv1-hd.m3u8").getPlayer();
        assertTrue(app.runUntil(10000, () -> player.getPlaybackState() == Player.STATE_READY));
        assertNull(player.getPlayerError());

        // Catch-up: a synced row asks its own api_url and plays the url it returns.
        clickRow(1, "Noon report");
        assertTrue(mediaRequested("/vod/s12.m3u8"));
        // The catch-up request names the row by its own id, s12, the same name as the vod stream
        // that then plays.
        assertEquals("s12", app.requests("replay.example/api/link").get(0).param("item_id"));
        // ... or shows the server's errMsg; a row with neither a live url nor sync shows "no replay".
        clickRow(2, "Evening film");
        // This toast follows a request round trip, so it is polled for up to 10 s.
        assertTrue(app.runUntil(10000, () -> "Programme not recorded".equals(ShadowToast.getTextOfLatestToast())));
        clickRow(0, "Morning news");
        // Read right after the tap, with no wait, and compared against the app's own string
        // resource rather than any server text.
        assertEquals(app.application().getString(R.string.msg_replay_no_data), ShadowToast.getTextOfLatestToast());
    }

    /** Channel grid: another channel loads its schedule and plays its YouTube stream; a failed extraction plays its direct link. */
    @Test
    public void channelGridSwitchesToYoutubeStreamWithFallback() throws Exception {
        startOnTvTab();
        // Channel 1's four rows must be loaded before the grid opens, so the request counts below
        // reflect only the switch.
        assertTrue(app.runUntil(15000, () -> scheduleRows() == 4));
        pickChannel(1);
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Cartoons")));
        // Exactly one schedule request for channel 2: picking the channel loads its schedule once.
        assertEquals(1, schedules("channel_id", "2").size());
        assertTrue(mediaRequested("/live/yt2.m3u8"));
        // The stream comes from the watch-page lookup with v=yt2, and the direct mp4 link is never
        // requested while extraction works.
        assertEquals("yt2", app.requests("youtube.example/watch").get(0).param("v"));
        assertTrue(app.requests("media.example/live/lstv2.mp4").isEmpty());

        // A video the site doesn't know: nothing is extracted and the channel's own link plays.
        synchronized (app.server.data()) {
            // The app must load channel 2 again to see this edit, hence the switch away and back
            // below.
            app.server.data().getAsJsonObject("content").getAsJsonObject("live").getAsJsonObject("2")
                    .addProperty("youtube_url", "https://youtube.example/watch?v=gone");
        }
        // Switching to channel 0 and waiting for its rows makes the next pick of position 1 a real
        // change, so channel 2 loads again with the edited url.
        pickChannel(0);
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Noon report")));
        pickChannel(1);
        assertTrue(mediaRequested("/live/lstv2.mp4"));
        // Two watch lookups in all: yt2 from the first pick, and the unknown video from the
        // second, which falls back to the mp4.
        assertEquals(2, app.requests("youtube.example/watch").size());
    }

    /** Date picker: a later day asks for that day and shows "no schedule"; a minute on, the timer reloads that day. */
    @Test
    public void datePickerAndMinuteRefresh() throws Exception {
        startOnTvTab();
        assertTrue(app.runUntil(15000, () -> scheduleRows() == 4));
        // The calendar label opens the date picker and, once a day is chosen, also displays that
        // day.
        TextView label = tv().getView().findViewById(R.id.textCalendarScheduleLeft);
        label.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().plusDays(1);
        // DatePickerDialog months are zero-based, so LocalDate's month, 1 to 12, is shifted down
        // by one: for March, 2 is passed.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both must hold at once: a single request for the picked day, and the notice view shown.
        assertTrue(app.runUntil(10000, () -> schedules("dateplay", day.toString()).size() == 1
                && tv().getView().findViewById(R.id.textNotify).isShown()));
        assertEquals(0, scheduleRows());
        // A day picked by hand carries no type parameter; only the timer's reload adds type=view,
        // which lets the check below tell the two requests apart.
        assertNull(schedules("dateplay", day.toString()).get(0).param("type"));
        // The label shows the day as dd/MM/yyyy with zero padding, so day 5 of month 3 reads 05/03
        // followed by the year.
        assertTrue(label.getText().toString().contains(String.format("%02d/%02d/%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear())));

        // The schedule refreshes every 60 s (a java.util.Timer, so real time passes here).
        assertTrue(app.runUntil(75000, () -> !schedules("type", "view").isEmpty()));
        // The timer reloads the picked day, not today, so the chosen date is kept across
        // refreshes.
        assertEquals(day.toString(), schedules("type", "view").get(0).param("dateplay"));
    }

    /** Radio tab: the radio channel plays; leaving the app keeps it playing unless background radio is off. */
    @Test
    public void radioFollowsTheBackgroundSetting() throws Exception {
        startOnTvTab();
        // The radio tab is found through the app's own string resource, so the lookup follows the
        // app's language.
        assertTrue(app.clickText(app.application().getString(R.string.radio)));
        assertTrue(app.runUntil(15000, () -> app.visibleTexts().contains("Radio talk")));
        assertTrue(mediaRequested("/radio/fm97.mp3"));
        PlayerFragment player = null;
        // Every player fragment is scanned, and the last one playing the radio link is kept;
        // player stays null if none matches.
        for (PlayerFragment p : app.fragments(PlayerFragment.class)) {
            if ("http://media.example/radio/fm97.mp3".equals(p.getLinkPlay())) player = p;
        }
        assertTrue(app.runUntil(5000, () -> true) && player != null && player.getPlayer() != null);

        // onPause is called directly, as leaving the app would; with the setting as the app
        // starts, playback is kept.
        player.onPause();
        assertTrue(player.getPlayer().getPlayWhenReady());
        // The setting is read at pause time: the same player, paused again after the setting is
        // turned off, stops wanting to play.
        SharedPreferencesManager.setBackgroundRadio(app.application(), false);
        player.onPause();
        assertFalse(player.getPlayer().getPlayWhenReady());
    }

    /** Livestream page: a login gate without a user; with one, the page URL carries its token and the stream plays. */
    @Test
    public void livestreamPageIsLoginGated() throws Exception {
        startOnTvTab();
        assertTrue(app.runUntil(15000, () -> app.visibleTexts().contains("Dau gia")));
        assertTrue(app.clickText("Dau gia"));
        assertTrue(app.runUntil(10000, () -> app.fragments(LiveStreamFragment.class).size() == 1));
        LiveStreamFragment live = app.fragments(LiveStreamFragment.class).get(0);
        assertTrue(app.runUntil(5000, () -> live.getView().findViewById(R.id.layoutRequireLogin).isShown()));

        // A login as the app's login stores it (the user object from user/login).
        JsonParser.parseItemUserLogin(new JSONObject("{\"id\":7,\"email\":\"an@app.example\",\"fullname\":\"Nguyen An\","
                + "\"access_token\":\"tok-an\"}"));
        // Switching to LSTV and back to the auction tab makes the page check the stored login
        // again; this first tap's result is not asserted.
        app.clickText("LSTV");
        assertTrue(app.clickText("Dau gia"));
        WebView web = live.getView().findViewById(R.id.webView);
        // The stored user's access_token is appended to the page URL as a query parameter; the
        // shadow records the last URL loaded into the web view.
        assertTrue(app.runUntil(10000, () -> "https://app.example/live/auction?access_token=tok-an"
                .equals(shadowOf(web).getLastLoadedUrl())));
        assertTrue(mediaRequested("/live/auction.m3u8"));
    }

    /** Player controls: the quality list switches links; full screen opens its dialog; the volume bar sets the music volume. */
    @Test
    public void playerQualityFullscreenAndVolume() throws Exception {
        startOnTvTab();
        assertTrue(mediaRequested("/live/lstv1-hd.m3u8"));
        PlayerFragment player = player("http://media.example/live/lstv1-hd.m3u8");
        View quality = player.getView().findViewById(R.id.buttonSelectQuality);
        // The quality button is visible for this channel, which has both an hd and an sd link.
        assertEquals(View.VISIBLE, quality.getVisibility());
        quality.performClick();
        // The quality choices appear in a dialog; clickInDialog waits for that list before tapping
        // SD.
        clickInDialog("SD");
        assertTrue(mediaRequested("/live/lstv1-sd.m3u8"));

        player.getView().findViewById(R.id.buttonFullScreen).performClick();
        // Full screen opens as a dialog, which is then the latest one, so the volume bar is looked
        // up in it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SeekBar volume = ShadowDialog.getLatestDialog().findViewById(R.id.seekBarVolume);
        // The bar's progress maps one to one onto the music stream's volume index, so progress 3
        // gives volume 3.
        volume.setProgress(3);
        AudioManager audio = (AudioManager) app.application().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** A TV category whose id joined with its channel's id is too long for an int still shows the channel and its schedule. */
    @Test
    public void longCategoryIdStillShowsTheChannel() throws Exception {
        // The edit is made before launch, so the app's first content fetch already carries it. The
        // joined 12345123451 exceeds Integer.MAX_VALUE, which is 2147483647.
        synchronized (app.server.data()) {
            // the LSTV category (channel 1) gets id 12345: frame, category and channel ids join to "12345123451"
            app.server.data().getAsJsonObject("content").getAsJsonArray("categories").get(3).getAsJsonObject()
                    .addProperty("id", 12345);
        }
        startOnTvTab();
        assertTrue(app.runUntil(15000, () -> app.visibleTexts().contains("LSTV") && scheduleRows() == 4));
        assertTrue(app.visibleTexts().containsAll(List.of("20:00", "Live music")));
        // group_id is the category id on its own, 12345, not the joined value.
        assertEquals("12345", app.requests("api.example/article/schedule").get(0).param("group_id"));
    }
}
