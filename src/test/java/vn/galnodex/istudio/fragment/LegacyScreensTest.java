/*
 * Starts screens that no other screen opens, each through its own entry point. Each test begins
 * with the user that MyVoucherTest.startSignedIn signs in. The tests check the point balance, its
 * history tabs and its chase and intro sheets. They check the voucher list, the notify and voucher
 * history dialogs, and the URL a web view loads. They also check the referral code sheet, its
 * confirm dialogs and the list of referred users. rows counts a list fragment's adapter items.
 * click finds a text in the newest shown dialog and climbs to the nearest clickable ancestor
 * before clicking.
 */
package vn.galnodex.istudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import vn.galnodex.istudio.activity.PointActivity;
import vn.galnodex.istudio.activity.VoucherActivity;
import vn.galnodex.istudio.shareUser.ListUserShareFragment;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.v4.VoucherHistoryFragmentV4;
import vn.galnodex.lstvgo.AppRunner;

/** The screens nothing in the app opens, each started by its own entry (intent, newInstance/show). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class LegacyScreensTest {

    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        // The helper returns the runner already signed in, so the screens' requests carry a user.
        app = vn.galnodex.istudio.v4voucher.MyVoucherTest.startSignedIn(new AppRunner());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** PointActivity: the balance, then its history (tabs filter by type), chase and intro sheets. */
    @Test
    public void pointActivityBalanceHistoryChaseIntro() throws Exception {
        PointActivity.Companion.show(app.current(), true, PointActivity.TYPE_POINT_MAIN);
        // The balance figure must be on screen before the history entry is opened.
        assertTrue(app.runUntil(10000, () -> app.current() instanceof PointActivity && app.visibleTexts().contains("500")));
        assertTrue(app.clickText("Lịch sử điểm"));
        // "điểm danh" reads "Check in" in the list; a used item has its minus sign.
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().containsAll(List.of("Check in Chợ Đông Kinh", "+30 chip"))));
        assertFalse(app.visibleTexts().contains("Check in Động Tam Thanh"));
        // The tabs all, received, used (each loads when chosen): the used tab holds only the exchange.
        List<ChildPointHistoryFragment> tabs = app.fragments(ChildPointHistoryFragment.class);
        // The all tab holds both the check-in and the exchange.
        assertEquals(2, rows(tabs.get(0)));
        assertTrue(app.clickText("Đã dùng"));
        assertTrue(app.runUntil(10000, () -> rows(tabs.get(2)) == 1));
        // Reads the point text of the used tab's first row; used entries carry a minus sign.
        assertEquals("-200 chip", ((TextView) ((RecyclerView) tabs.get(2).requireView().findViewById(vn.galnodex.istudio.R.id.recyclerView))
                .getChildAt(0).findViewById(vn.galnodex.istudio.R.id.textPoint)).getText().toString());
        // Going back leaves the history and returns to the entries for the chase and intro sheets.
        app.current().onBackPressed();
        assertTrue(app.clickText("Săn điểm"));
        assertTrue(app.runUntil(5000, () -> app.fragments(PointChaseFragment.class).size() == 1));
        app.current().onBackPressed();
        assertTrue(app.clickText("Giới thiệu"));
        assertTrue(app.runUntil(5000, () -> app.fragments(PointIntroFragment.class).size() == 1));
    }

    /** VoucherActivity lists my vouchers; the history sheets list the chip history; WebviewFragment loads its page. */
    @Test
    public void voucherActivityHistorySheetsAndWebPage() throws Exception {
        app.start(new Intent(app.application(), VoucherActivity.class));
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Giảm 20% đồ uống")));

        FragmentActivity host = (FragmentActivity) app.current();
        // Shown as a dialog on the activity's fragment manager under a tag, so it can be found and
        // dismissed below.
        NotifyHistoryFragment.Companion.newInstance(true, false).show(host.getSupportFragmentManager(), "notify");
        // The same entries appear here with different labels and units from the point history's.
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().containsAll(List.of("Điểm danh Chợ Đông Kinh", "+30 Điểm", "-200 Điểm"))));
        ((NotifyHistoryFragment) host.getSupportFragmentManager().findFragmentByTag("notify")).dismiss();

        // With the "minus" argument, this history lists the voucher exchange, and the check-in is
        // absent.
        VoucherHistoryFragmentV4.Companion.newInstance(true, true, false, "minus", null).show(host.getSupportFragmentManager(), "history");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Đổi voucher Giảm 20% đồ uống")));
        assertFalse(app.visibleTexts().contains("Check in Chợ Đông Kinh"));
        ((VoucherHistoryFragmentV4) host.getSupportFragmentManager().findFragmentByTag("history")).dismiss();

        WebviewFragment web = WebviewFragment.Companion.newInstance("https://app.example/mobile/store");
        // This is called before the fragment has a view. The wait below checks that the page still
        // loads once the view exists.
        web.checkRefresh(); // its host's call; it waits for the view
        // commitNow attaches the fragment synchronously, so requireView works inside the poll.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, web).commitNow();
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertTrue(app.runUntil(5000, () -> "https://app.example/mobile/store".equals(
                shadowOf((WebView) web.requireView().findViewById(vn.galnodex.istudio.R.id.webView)).getLastLoadedUrl())));
    }

    /** ShareUserFragment: a referral code shows its owner, confirming records the presenter; the list shows whom I referred. */
    @Test
    public void shareUserConfirmPresenterAndListReferred() throws Exception {
        GeneralUtils.Companion.showMyIntroduce(app.current(), true, false);
        assertTrue(app.runUntil(10000, () -> app.fragments(ShareUserFragment.class).size() == 1));
        EditText code = app.fragments(ShareUserFragment.class).get(0).requireView().findViewById(vn.galnodex.istudio.R.id.edtShareCode);
        // A code nobody has shows no name, and there is nothing to confirm.
        code.setText("404");
        // Waiting for exactly one lookup makes sure its answer has come back before confirm is
        // pressed.
        assertTrue(app.runUntil(10000, () -> app.requests("app.example/api/v2/user/name").size() == 1));
        click("Xác nhận");
        // With no owner found, confirm only shows a toast asking for the code.
        assertEquals("Vui lòng nhập mã người giới thiệu", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        code.setText("10");
        assertTrue(app.runUntil(10000, () -> app.visibleTexts().contains("Phạm Thu")));
        // The first confirm opens a dialog that also offers cancel. Pressing confirm there sends
        // the presenter to the server.
        click("Xác nhận");
        assertTrue(app.runUntil(5000, () -> app.visibleTexts().contains("Hủy")));
        click("Xác nhận");
        // The server records the result in its presenters map, under key "7" with the code as
        // value.
        assertTrue(app.runUntil(10000, () -> app.server.data().getAsJsonObject("istudioVoucher")
                .getAsJsonObject("presenters").has("7")));
        assertEquals("10", app.server.data().getAsJsonObject("istudioVoucher").getAsJsonObject("presenters").get("7").getAsString());

        // Opens the list of referred users from the same sheet.
        app.fragments(ShareUserFragment.class).get(0).requireView().findViewById(vn.galnodex.istudio.R.id.layoutShareHistory).performClick();
        assertTrue(app.runUntil(10000, () -> app.fragments(ListUserShareFragment.class).size() == 1
                && app.visibleTexts().contains("Hoàng Nam")));
    }

    /**
     * Counts adapter items, not child views, so rows that are not laid out count too. A list with
     * no adapter yet counts 0, which lets callers keep polling.
     */
    private static int rows(androidx.fragment.app.Fragment list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.requireView().findViewById(vn.galnodex.istudio.R.id.recyclerView)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Clicks the view with the text in the newest shown dialog that has one. */
    private void click(String text) throws Exception {
        // Dialogs come in the order shown. Walking from the end checks the newest first and skips
        // any that are no longer showing.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        View view = null;
        for (int i = dialogs.size() - 1; i >= 0 && view == null; i--) {
            if (dialogs.get(i).isShowing()) view = withText(dialogs.get(i).getWindow().getDecorView(), text);
        }
        // The failure message lists the visible texts, so the screen's state at the miss can be
        // read.
        if (view == null) throw new AssertionError("no " + text + " in " + app.visibleTexts());
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Lets work posted by the click run for 200 ms before returning.
        app.runFor(200);
    }

    /**
     * A depth-first search that skips hidden subtrees entirely and compares each TextView's
     * trimmed text for exact equality.
     */
    private static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
