/*
 * Walks the News and Videos tabs of MainActivity after a normal splash start, checking lists,
 * paging, search and playback against the requests the server recorded. openTab launches the
 * splash, clicks a tab by its label and waits for a known title. index and category11 read back
 * the article list requests so the tests can check their cursor parameters. The paging tests fix a
 * phone-sized screen so the list actually scrolls, and the video tests follow a click into the
 * player screen and wait for requests for the media files. JUnit makes a new instance, and so a
 * new AppRunner, for each test, and tearDown stops it.
 */
package vn.galnodex.lstvgo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubRequest;
import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.DetailVideoActivity;
import vn.galnodex.lstvgo.activity.DetailVideoBoxActivity;
import vn.galnodex.lstvgo.activity.MainActivity;
import vn.galnodex.lstvgo.activity.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    private void openTab(int label, String shown) throws Exception {
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof MainActivity));
        // Tab labels come from resources, so the click matches the title as the app shows it.
        assertTrue(app.clickText(app.application().getString(label)));
        // Waiting for a known title means the tab's first page has arrived before any check.
        assertTrue(app.runUntil(15000, () -> app.visibleTexts().contains(shown)));
    }

    private List<StubRequest> index() {
        return app.requests("api.example/article/index");
    }

    /** News tab: one page per category; the feature item heads the list; paging by update_at; pull to refresh. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone screen: the list scrolls below the feature item
    public void newsCategoryPagesWithCursorAndRefresh() throws Exception {
        openTab(R.string.news, "Province opens new bridge");
        assertTrue(app.visibleTexts().containsAll(List.of("Thoi su", "The thao", "Border market reopens", "Rice harvest begins")));
        StubRequest category = app.requests("api.example/category").stream()
                .filter(r -> "news".equals(r.param("type"))).findFirst().get();
        // The News tab asks for its categories with native set to 1.
        assertEquals("1", category.param("native"));
        assertEquals("11", index().get(0).param("category_id"));
        // The first page carries no update_at cursor.
        assertNull(index().get(0).param("update_at"));

        NewsFragment news = app.fragments(NewsFragment.class).stream()
                .filter(f -> f.getItemHomeCategory().getId() == 11).findFirst().get();
        RecyclerView list = news.getView().findViewById(R.id.recyclerView);
        // Scrolling far past the end makes the list load its next page.
        list.scrollBy(0, 10000);
        // The next page starts after the last item's date.
        assertTrue(app.runUntil(10000, () -> list.getAdapter().getItemCount() >= 5
                && news.getView().findViewById(R.id.loadMore).getVisibility() == View.GONE)); // that page is handled
        // The second request's cursor, 2024-05-07 08:00, is the date of the last item on the first
        // page.
        assertEquals("2024-05-07 08:00", index().get(1).param("update_at"));

        // Pull to refresh hides the feature, asks the first page again without a cursor, and shows the feature again.
        SwipeRefreshLayout refresh = news.getView().findViewById(R.id.layoutRefresh);
        // Calling the listener taken from the private mListener field runs the refresh as a pull
        // would, without simulating the drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The request count before the refresh gives the position of the refresh's own request in
        // the list.
        int before = index().size();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Checked straight after onRefresh: the feature is already hidden before the new page
        // arrives.
        assertFalse(app.visibleTexts().contains("Province opens new bridge"));
        assertTrue(app.runUntil(10000, () -> index().size() > before));
        assertNull(index().get(before).param("update_at"));
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Province opens new bridge")));
    }

    /** Scrolling to the end: each appended page is shown, the cursor follows its last item, a short page ends paging. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void newsCategoryPagingEndsOnShortPage() throws Exception {
        openTab(R.string.news, "Border market reopens");
        RecyclerView list = app.fragments(NewsFragment.class).stream().filter(f -> f.getItemHomeCategory().getId() == 11)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
        Set<String> shown = new HashSet<>();
        // Scrolled half a screen at a time: pages of 2 (after the feature), 3, then a short one of 1.
        assertTrue(app.runUntil(20000, () -> {
            // Collects every title laid out at this moment before scrolling on, because rows that
            // scroll off are recycled and their titles are lost.
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(R.id.textTitle)).getText().toString());
            }
            // Half the list height per step, so each pass overlaps the one before.
            list.scrollBy(0, list.getHeight() / 2);
            return shown.contains("Photos of the flower valley");
        }));
        assertEquals(Set.of("Border market reopens", "Rice harvest begins", "New school year plan", "Festival in the old town",
                "Mountain road repaired", "Photos of the flower valley"), shown);
        // The adapter holds exactly the six titles seen, so no page was appended twice.
        assertEquals(6, list.getAdapter().getItemCount());
        list.scrollBy(0, 10000);
        // After the short page, further scrolling sends no fourth request for this category within
        // 2000 ms.
        assertFalse(app.runUntil(2000, () -> category11().size() > 3));
        // The cursors trace the pages: none for the first, then the last date of each full page.
        assertEquals(Arrays.asList(null, "2024-05-07 08:00", "2024-05-04 08:00"),
                category11().stream().map(r -> r.param("update_at")).collect(Collectors.toList()));
    }

    private List<StubRequest> category11() {
        // Keeps only category 11's requests, since the tab's other categories load their own
        // pages.
        return index().stream().filter(r -> "11".equals(r.param("category_id"))).collect(Collectors.toList());
    }

    /** Search from the action bar on the News tab: the category's content type, matching titles only. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone screen: the list scrolls below the feature item
    public void searchFromActionBar() throws Exception {
        openTab(R.string.news, "Border market reopens");
        app.current().findViewById(R.id.buttonSearch).performClick();
        assertTrue(app.runUntil(10000, () -> app.current() instanceof SearchActivity));
        // Typing waits until the results list has its adapter, so results have somewhere to
        // appear.
        assertTrue(app.runUntil(5000, () -> !app.fragments(NewsFragment.class).isEmpty()
                && app.fragments(NewsFragment.class).get(0).getView() != null && ((RecyclerView) app.fragments(NewsFragment.class)
                .get(0).getView().findViewById(R.id.recyclerView)).getAdapter() != null));
        EditText edit = app.current().findViewById(R.id.editSearch);
        // An upper-case keyword still has to find "Border market reopens".
        edit.setText("MARKET");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Border market reopens")));
        assertFalse(app.visibleTexts().contains("Video: market day"));
        StubRequest search = app.requests("api.example/article/search").stream()
                .filter(r -> "MARKET".equals(r.param("keyword"))).findFirst().get();
        assertEquals("news", search.param("content_type"));
        // The first search asks for page 1.
        assertEquals("1", search.param("page"));
    }

    /** Videos tab: a video opens the player screen, which plays its file; a related item plays in place. */
    @Test
    public void videoCategoryOpensPlayerWithRelated() throws Exception {
        openTab(R.string.videos, "Video: bridge opening");
        assertTrue(app.clickText("Video: bridge opening"));
        assertTrue(app.runUntil(10000, () -> app.current() instanceof DetailVideoActivity));
        // A request for the mp4 file shows the player started loading it.
        assertTrue(app.runUntil(15000, () -> !app.requests("media.example/vod/a21.mp4").isEmpty()));
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Audio: folk songs")));
        assertTrue(app.clickText("Audio: folk songs"));
        // Clicking a related item loads its file while the same DetailVideoActivity stays on top.
        assertTrue(app.runUntil(15000, () -> !app.requests("media.example/vod/a23.mp3").isEmpty()));
        assertTrue(app.current() instanceof DetailVideoActivity);
    }

    /** With the config's video_view "2" a video opens the auto-playing feed; the next row plays when one ends. */
    @Test
    public void videoBoxFeedWhenConfigured() throws Exception {
        // Changed before launch, while holding the lock on the data object, so the splash reads
        // video_view "2".
        synchronized (app.server.data()) {
            app.server.data().getAsJsonObject("config").addProperty("video_view", "2");
        }
        openTab(R.string.videos, "Video: bridge opening");
        assertTrue(app.clickText("Video: bridge opening"));
        assertTrue(app.runUntil(10000, () -> app.current() instanceof DetailVideoBoxActivity));
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Video: market day")));
        // The article view request for the feed carries style 2.
        assertEquals("2", app.requests("api.example/article/view").get(0).param("style"));
        assertTrue(app.runUntil(15000, () -> !app.requests("media.example/vod/a21.mp4").isEmpty()));
        // When that one-second clip ends, the next row plays.
        assertTrue(app.runUntil(30000, () -> !app.requests("media.example/vod/a22.mp4").isEmpty()));
    }
}
