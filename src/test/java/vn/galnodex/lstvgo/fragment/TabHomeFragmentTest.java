/*
 * Runs the whole app from its splash screen against the stub server and checks the home tab's feed
 * and the live-auction alert. The first test taps the home tab, waits for each feed section, then
 * opens an article and checks that the view request carries the article's id. The second test
 * edits the stub data before launch so that the periodic live check finds a running auction.
 */
package vn.galnodex.lstvgo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.DetailNewsActivity;
import vn.galnodex.lstvgo.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TabHomeFragmentTest {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /** Home tab: slider and every section type from home/main; a listview row opens its article. */
    @Test
    public void homeFeedShowsSectionsAndOpensAnItem() throws Exception {
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof MainActivity));
        assertTrue(app.clickText(app.application().getString(R.string.home)));
        assertTrue(app.runUntil(15000, () -> app.visibleTexts().contains("Border market reopens")));
        // Each text is its own assertion with itself as the message, so a failure names the
        // missing section; each gets 3 s because the feed has already started loading.
        for (String text : new String[] {"Tin moi", "Anh", "Video", "The thao", "Rice harvest begins", "Football cup final"}) {
            assertTrue(text, app.runUntil(3000, () -> app.visibleTexts().contains(text)));
        }

        assertTrue(app.clickText("Border market reopens"));
        assertTrue(app.runUntil(10000, () -> app.current() instanceof DetailNewsActivity));
        assertTrue(app.runUntil(10000, () -> !app.requests("api.example/article/view").isEmpty()));
        // 102 is the id of the tapped article, which the detail screen requests when it opens.
        assertEquals("102", app.requests("api.example/article/view").get(0).param("id"));
    }

    /** Every 20 s home/live: a live auction brings the notify dialog, whose Play opens the auction's page in the Live tab. */
    @Test
    public void liveAuctionAlertOpensItsTab() throws Exception {
        // Edits go in before launch: the first auction turns live and the category at index 4
        // stops being live, so the first polls already see this state.
        synchronized (app.server.data()) {
            com.google.gson.JsonObject content = app.server.data().getAsJsonObject("content");
            content.getAsJsonArray("auctions").get(0).getAsJsonObject().addProperty("live", true);
            content.getAsJsonArray("categories").get(4).getAsJsonObject().addProperty("is_live", false);
        }
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof MainActivity));
        // 30 s covers more than one 20 s poll after the main screen appears.
        assertTrue(app.runUntil(30000, () -> app.visibleTexts().contains("Phien dau gia")));
        assertTrue(app.requests("api.example/home/live").size() >= 1);

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonPlay).performClick();
        TabTVFragment tv = app.fragments(TabTVFragment.class).get(0);
        // Main pager position 2 is the Live tab and the inner pager's item 1 is the auction page;
        // both must hold at the same time.
        assertTrue(app.runUntil(5000, () -> ((MainActivity) app.current()).getCurrentPagerPosition() == 2
                && ((androidx.viewpager.widget.ViewPager) tv.getView().findViewById(R.id.pager)).getCurrentItem() == 1));
    }
}
