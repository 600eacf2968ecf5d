/*
 * Robolectric tests on a fixed-size screen that open a video from the home screen's Video mới card
 * and check what the detail screen plays. setUp marks the first run done, saves a signed-in user
 * and waits until the home screen shows that card. Checks poll through app.runUntil with a time
 * limit, and playing reads the player's current URI.
 */
package vn.galnodex.istudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.lstvgo.AppRunner;

/** A home video card opens DetailVideoActivity: the player gets the video's file, related videos replace it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DetailVideoActivityTest {

    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        app.launch(SplashActivity.class.getName());
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity && app.visibleTexts().contains("Video mới")));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Taps the first row of the home card whose header shows the given name. */
    private void tapFirstRow(String card) throws Exception {
        // Scans every card; the last one whose textTitle matches wins, and rows stays null when
        // none does.
        ViewGroup content = app.current().findViewById(R.id.layoutHomeContent);
        RecyclerView rows = null;
        for (int k = 0; k < content.getChildCount(); k++) {
            TextView title = content.getChildAt(k).findViewById(R.id.textTitle);
            if (title != null && card.contentEquals(title.getText())) rows = content.getChildAt(k).findViewById(R.id.recyclerView);
        }
        // Copied into a variable that is never reassigned so the lambda can capture it.
        RecyclerView list = rows;
        assertTrue(app.runUntil(3000, () -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutRoot).performClick();
    }

    private String playing() {
        if (!(app.current() instanceof DetailVideoActivity)) return null;
        DetailVideoActivity detail = (DetailVideoActivity) app.current();
        // Returns null rather than failing while the activity, its player fragment, the player or
        // its media item is not ready yet, so runUntil can keep polling.
        if (detail.getPlayerFragment() == null || detail.getPlayerFragment().getPlayer() == null) return null;
        MediaItem item = detail.getPlayerFragment().getPlayer().getCurrentMediaItem();
        return item == null ? null : item.localConfiguration.uri.toString();
    }

    @Test
    public void videoCardPlaysItsFileAndARelatedVideoTakesItsPlace() throws Exception {
        tapFirstRow("Video mới");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Toàn cảnh phố Lạng")
                && "http://media.example/istudio/video401.m3u8".equals(playing())));
        // Only the first request recorded for the detail path is checked, which is the one the
        // card tap sent.
        assertEquals("401", app.requests("app.example/api/v2/video/detail").get(0).param("id"));

        RecyclerView related = ((DetailVideoActivity) app.current()).getRelateNewsFragment().getView().findViewById(R.id.recyclerView);
        assertTrue(app.runUntil(5000, () -> related.findViewHolderForAdapterPosition(0) != null
                && app.visibleTexts().contains("Chợ Đông Kinh ngày giáp Tết")));
        // The related list for video 401 holds exactly one entry, the one tapped next.
        assertEquals(1, related.getAdapter().getItemCount());
        View row = related.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.layoutRoot).performClick();
        assertTrue(app.runUntil(5000, () -> "http://media.example/istudio/video402.mp4".equals(playing())
                && ((TextView) app.current().findViewById(R.id.textTitle)).getText().toString().equals("Chợ Đông Kinh ngày giáp Tết")));
    }

    @Test
    public void aVideoTheServerNoLongerHasShowsItsMessage() throws Exception {
        // The home screen was already loaded in setUp, so the card still lists video 401; only the
        // server's data no longer has it when the detail is asked for.
        JsonArray news = app.server.data().getAsJsonObject("istudio").getAsJsonArray("news");
        // Edits the shared data while holding its monitor, and walks backward so a removal never
        // shifts an index still to be visited.
        synchronized (app.server.data()) {
            for (int k = news.size() - 1; k >= 0; k--) {
                if (news.get(k).getAsJsonObject().get("id").getAsString().equals("401")) news.remove(k);
            }
        }
        tapFirstRow("Video mới");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Bài viết không tồn tại")));
        // Nothing plays: with no detail screen, or with a player that has no media item, playing
        // gives null.
        assertEquals(null, playing());
    }
}
