/*
 * Tests for the utility menu sheet opened from the action bar. They check the cards, the requests
 * they make with the app key, a card opening its sheet, the rates strip scrolling on its own, and
 * pull-to-refresh. The refresh test edits the stub server's weather data between the first load
 * and the pull, so a new description shows a reload happened. The request count and item count
 * then show the cards were replaced rather than appended.
 */
package vn.go.fenvibex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class MenuUtilFragmentTest {

    /**
     * Null until startMain returns, hence the null check in stop.
     */
    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Action-bar "utility" button: the cards with their data; a card opens its sheet. */
    @Test
    public void showsCardsAndOpensSheet() throws Exception {
        app = startMain();
        tap(app, R.id.buttonUtility);
        // The first card is the weather of the app's own location (the app key).
        waitTexts(app, "TIỆN ÍCH", "Thời tiết", "Lạng Sơn", "Sương mù", "09:00");
        // The menu request carries the app's key, the same value the weather request uses below.
        assertTrue(requested(app, "menu", "key", "langson"));
        tapText(app, "Thời tiết");
        waitTexts(app, "Độ ẩm:", "88%", "THEO GIỜ");
        assertTrue(requested(app, "weather", "key", "langson"));
    }

    /** The rates strip scrolls by itself; pulling the list down loads the cards anew, in place of the old ones. */
    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's height: pull to refresh is on while the first card is fully shown
    public void scrollsRatesAndRefreshesOnPull() throws Exception {
        app = startMain();
        tap(app, R.id.buttonUtility);
        waitTexts(app, "Sương mù");
        View menu = app.fragments(MenuUtilFragment.class).get(0).getRootView();
        RecyclerView cards = menu.findViewById(vn.go.fenvibex.R.id.recyclerView);
        // Scrolling to card 2 gets the rates card laid out so its inner strip can be found.
        cards.scrollToPosition(2);
        app.runFor(300);
        RecyclerView strip = cards.findViewById(vn.go.fenvibex.R.id.recyclerViewScroll);
        // A horizontal offset above 0 with no touch shows the strip moved by itself.
        assertTrue(app.runUntil(5000, () -> strip.computeHorizontalScrollOffset() > 0));

        JsonObject data = app.server.data();
        synchronized (data) {
            data.getAsJsonObject("utility").getAsJsonObject("weather").getAsJsonObject("langson").addProperty("description", "Mưa phùn");
        }
        // Back to the top, since the pull only starts a refresh while the first card is fully
        // shown.
        cards.scrollToPosition(0);
        app.runFor(300);
        SwipeRefreshLayout refresh = menu.findViewById(vn.go.fenvibex.R.id.layoutRefresh);
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        // Robolectric draws no frames, so the spinner's settling animation never ends; its end hands over to the listener.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        waitTexts(app, "Mưa phùn");
        // Two menu requests: the first load and the refresh.
        assertEquals(2, app.requests("utility.example/api/menu").size());
        // Still 8 cards after the reload, so the new cards replaced the old ones.
        assertEquals(8, cards.getAdapter().getItemCount());
    }

    /**
     * A slow drag straight down at mid-width. It starts at y 20, moves in 40-pixel steps to 600
     * (15 moves), and stamps each move at 20 ms per pixel, so the last move lands at 12 s and the
     * up at 13 s. Then it runs the app for a second so the gesture settles.
     */
    private void pullDown(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 600; y += 40) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * y, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 13000, MotionEvent.ACTION_UP, x, 600, 0));
        app.runFor(1000);
    }
}
