/*
 * Exercises the profile tab's rows for a signed-in user: policy entries from a setup note, the
 * about and support pages, invite (share or referral list), app review and money history. setUp
 * only stores preferences and the channel key. Each test first edits the setup note in the server
 * data through note(), then calls openProfile(), so the edited note is in place before the app
 * starts. pageOf() and sharedText() turn a row tap into the URL or share text it produces, and the
 * tests compare those with expected values and recorded requests.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubRequest;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.istudio.activity.SplashActivity;
import vn.galnodex.istudio.app.Constant;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4.WebviewTuongTacFragmentV4;
import vn.galnodex.lstvgo.AppRunner;

/** The profile tab of istudio's own start: policy rows, about/support pages, share, rate, invite, money history. */
@RunWith(RobolectricTestRunner.class)
public class TabProfileFragmentV4Test {

    private AppRunner app;
    /**
     * Set by openProfile; pageOf compares the current activity against it to know the profile
     * screen is back on top.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        app = new AppRunner();
        Context context = app.application();
        SharedPreferencesManager.saveFirtTime(context);
        SharedPreferencesManager.saveUser(context, "0912345678", "tok-21");
        vn.go.dradevia.app.ConstantTT.CHANEL_KEY = "galnodex"; // a new process has the built-in channel
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns the setup-note object inside the server data; tests add properties to it before
     * calling openProfile.
     */
    private JsonObject note() {
        return stub.server.IstudioApi.setupNote(app.server.data());
    }

    private void openProfile() throws Exception {
        app.launch(SplashActivity.class.getName());
        // The chip balance among the visible texts marks the main screen as loaded with the user's
        // data.
        assertTrue(app.runUntil(10000, () -> app.current() instanceof MainActivity && app.visibleTexts().contains("1200 Chip")));
        main = (MainActivity) app.current();
        main.findViewById(R.id.btnTabPerson).performClick();
        assertTrue(app.runUntil(3000, () -> main.findViewById(R.id.layoutInfoPerson).isShown()));
    }

    /** Taps a profile row and returns the URL its in-app web page loads; then goes back to the profile. */
    private String pageOf(android.view.View row) throws Exception {
        row.performClick();
        // A one-element array lets the polling lambda hand the URL out, since locals captured by a
        // lambda must be effectively final.
        String[] url = new String[1];
        assertTrue(app.runUntil(5000, () -> {
            if (!(app.current() instanceof GeneralActivityV4) || app.fragments(WebviewTuongTacFragmentV4.class).isEmpty()) return false;
            // The click result is ignored, so the poll works whether or not the prompt is shown.
            app.clickText("Hủy"); // the location prompt, when the config asks for a position
            WebView web = app.fragments(WebviewTuongTacFragmentV4.class).get(0).getView().findViewById(R.id.webView);
            // The URL stays null until the web view has been asked to load a page, so the poll
            // keeps running until then.
            url[0] = shadowOf(web).getLastLoadedUrl();
            return url[0] != null;
        }));
        // Finishing the web activity and waiting for main to be current again lets the next pageOf
        // call start from the profile.
        app.current().finish();
        assertTrue(app.runUntil(3000, () -> app.current() == main));
        return url[0];
    }

    /** The text a share chooser started right now carries. */
    private String sharedText() {
        // Consumes the next started activity, so each share must be read exactly once, right after
        // its tap.
        Intent chooser = shadowOf(app.application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as EXTRA_INTENT, and the text lives on that inner
        // intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void policyRowsPagesShareAndRate() throws Exception {
        // The policy value is a JSON string holding an array. Its relative url is expected to come
        // back joined onto the app's base address, as the first page assertion shows.
        note().addProperty("policy", "[{\"name\":\"Điều khoản sử dụng\",\"url\":\"mobile/policy/terms\"}]");
        openProfile();
        assertTrue(app.visibleTexts().contains("Điều khoản sử dụng"));
        // Each policy entry becomes one child of layoutPolicy, and the tappable part of that child
        // is its layoutItemPolicy.
        android.view.View policy = ((android.view.ViewGroup) main.findViewById(R.id.layoutPolicy)).getChildAt(0);
        assertEquals("https://app.example/mobile/policy/terms", pageOf(policy.findViewById(R.id.layoutItemPolicy)));
        assertEquals("https://app.example/mobile/support/about-us", pageOf(main.findViewById(R.id.layoutAbout)));
        // The support page is expected with its trailing slash, unlike the about page.
        assertEquals("https://app.example/mobile/support/", pageOf(main.findViewById(R.id.layoutSupport)));

        // refer off: the invite row shares a download message instead
        main.findViewById(R.id.layoutInvite).performClick();
        assertTrue(sharedText().contains(Constant.LINK_APP_ANDROID));
        main.findViewById(R.id.layoutReviewApp).performClick(); // no Play Store here: the review request fails (PLAY_STORE_NOT_FOUND), nothing is launched
        // Main staying current for a second shows the review tap started no other activity.
        assertTrue(app.runUntil(1000, () -> app.current() == main));
    }

    @Test
    public void inviteShowsTheReferralsAndSharesTheCode() throws Exception {
        // With refer turned on, the invite row opens the referral screen instead of sharing a
        // download message.
        note().addProperty("refer", true);
        openProfile();
        main.findViewById(R.id.layoutInvite).performClick();
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Mỗi bạn nhập mã của bạn khi đăng ký: +50 chip")));
        // one user (0987654321) signed up with this phone as the code: 1 x 50 chips
        assertTrue(app.visibleTexts().contains("01"));
        // Row figures: the count is shown two-digit ("01"), and the total equals count times the
        // per-referral reward.
        assertTrue(app.visibleTexts().contains("50"));
        // The referrer list is requested with the saved token as a bearer Authorization header.
        assertEquals("Bearer tok-21", app.requests("app.example/api/v4/user/profile/list-referrer").get(0).header("Authorization"));
        app.current().findViewById(R.id.buttonInvite).performClick();
        // The invite text starts with the user's own saved phone used as the referral code.
        assertTrue(sharedText().startsWith("Mã giới thiệu của tôi là 0912345678."));
    }

    @Test
    public void moneyRowListsTheUsersTransactions() throws Exception {
        openProfile();
        main.findViewById(R.id.layoutMoney).performClick();
        // The QR top-up entry appearing means the transaction list has loaded.
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Nạp tiền qua QR")));
        assertTrue(app.visibleTexts().contains("+50,000 Đ"));
        // The check-in entry must be absent; the request below asks only for type money.
        assertFalse(app.visibleTexts().contains("Điểm danh ngày 10/12"));
        StubRequest sent = app.requests("app.example/api/v4/transaction").get(0);
        assertEquals("money", sent.param("type"));
        assertEquals("Bearer tok-21", sent.header("Authorization"));
    }
}
