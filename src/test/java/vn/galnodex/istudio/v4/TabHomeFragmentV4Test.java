/*
 * Checks istudio's home screen for a user signed in from a saved token. setUp stores the
 * preferences, launches istudio's SplashActivity and waits until MainActivity shows the news card
 * and the user's 1200 chips. The tests then find cards by their header text and follow where a
 * card row, a header, the chip badge or a voucher opens, checking the visible texts and the
 * requests the app sent.
 */
package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.activity.SplashActivity;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4news.DetailNewsFragmentV4;
import vn.galnodex.istudio.v4news.NewsFragmentV4;
import vn.galnodex.lstvgo.AppRunner;

/** istudio's home tab (v4/home) for the user signed in with a saved token, and where its cards lead. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeFragmentV4Test {

    private AppRunner app;
    /**
     * Set in setUp once home has loaded; every test looks up its views from this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        Context context = app.application();
        // Both preferences are written before launch, because the splash reads them as it starts.
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        app.launch(SplashActivity.class.getName());
        // "1200 Chip" shows only after the user's data has loaded, so the tests start with the
        // profile in place as well as the cards.
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity
                && app.visibleTexts().contains("Tin nổi bật") && app.visibleTexts().contains("1200 Chip")));
        main = (MainActivity) app.current();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The card (header + list) whose header shows the given name. */
    private View card(String name) {
        // Only the direct children of layoutHomeContent are searched, one per card, each with its
        // own header and list.
        ViewGroup content = main.findViewById(R.id.layoutHomeContent);
        for (int k = 0; k < content.getChildCount(); k++) {
            View card = content.getChildAt(k);
            android.widget.TextView title = card.findViewById(R.id.textTitle);
            // contentEquals compares against the TextView's CharSequence even when the text is not
            // a String. A card with no textTitle is skipped.
            if (title != null && name.contentEquals(title.getText())) return card;
        }
        // null when no header matches, so a caller that goes on to findViewById fails with a
        // NullPointerException.
        return null;
    }

    @Test
    public void homeShowsGreetingChipsAndCardsAndANewsCardOpensItsDetail() throws Exception {
        assertTrue(app.visibleTexts().contains("Xin chào, Minh Anh"));
        assertTrue(app.visibleTexts().contains("Voucher hot"));
        assertTrue(app.visibleTexts().contains("Video mới"));
        RecyclerView news = card("Tin nổi bật").findViewById(R.id.recyclerView);
        // The result is not asserted. If the row never binds, the next line fails on a null
        // holder.
        app.runUntil(2000, () -> news.findViewHolderForAdapterPosition(1) != null);
        View row = news.findViewHolderForAdapterPosition(1).itemView;
        (row.findViewById(R.id.layoutRoot) != null ? row.findViewById(R.id.layoutRoot) : row).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(DetailNewsFragmentV4.class).size() > 0
                && app.visibleTexts().contains("Chợ đêm Kỳ Lừa mở cửa")));
        // The second row (position 1) is the news item with id 302, sent as the id of the detail
        // request.
        assertEquals("302", app.requests("app.example/api/v2/news/detail").get(0).param("id"));
    }

    @Test
    public void newsHeaderListsTheCategoryNewestFirst() throws Exception {
        card("Tin nổi bật").findViewById(R.id.layoutCategoryHeader).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(NewsFragmentV4.class).size() > 0
                && app.visibleTexts().contains("Đường lên Mẫu Sơn")));
        java.util.List<String> texts = app.visibleTexts();
        // Newest first: the later item's title must come before the older one in the on-screen
        // order.
        assertTrue(texts.indexOf("Lễ hội hoa đào Lạng Sơn") < texts.indexOf("Đường lên Mẫu Sơn"));
        // A news title that the category listing must leave out.
        assertFalse(texts.contains("Toàn cảnh phố Lạng"));
    }

    @Test
    public void chipBadgeOpensTheUsersOwnChipHistory() throws Exception {
        main.findViewById(R.id.layoutChip).performClick();
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Đổi voucher Giảm 30% trà sữa")));
        // Exactly one: the history entry must not be shown twice.
        assertEquals(1, app.visibleTexts().stream().filter("Điểm danh ngày 10/12"::equals).count());
        // The history request carries the saved token as a Bearer credential.
        assertEquals("Bearer tok-21", app.requests("app.example/api/v4/user/history").get(0).header("Authorization"));
    }

    @Test
    public void voucherCardOpensTheVouchersPageInTheAppsWebView() throws Exception {
        // Location is allowed but GPS is off, the same setup the web screen meets in the other
        // tests.
        shadowOf(app.application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.application().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        RecyclerView vouchers = card("Voucher hot").findViewById(R.id.recyclerView);
        // The first voucher row must bind before it can be clicked.
        assertTrue(app.runUntil(2000, () -> vouchers.findViewHolderForAdapterPosition(0) != null));
        View row = vouchers.findViewHolderForAdapterPosition(0).itemView;
        (row.findViewById(R.id.layoutRoot) != null ? row.findViewById(R.id.layoutRoot) : row).performClick();
        assertTrue(app.runUntil(5000, () -> app.current() instanceof GeneralActivityV4
                && app.fragments(WebviewTuongTacFragmentV4.class).size() > 0));
        WebView web = app.fragments(WebviewTuongTacFragmentV4.class).get(0).getView().findViewById(R.id.webView);
        // The location dialog, if shown, is dismissed on each round until the web view has loaded
        // the first voucher's store page.
        assertTrue(app.runUntil(5000, () -> {
            app.clickText("Hủy");
            return "https://app.example/mobile/store/voucher/501".equals(shadowOf(web).getLastLoadedUrl());
        }));
    }
}
