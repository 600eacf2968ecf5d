/*
 * Checks the tab screen that istudio's discovery entry opens inside the lstvgo host:
 * GeneralActivityV4 holding TabMainFragmentV4 with DiscoveryFragmentV4. The first test signs in,
 * opens discovery, checks the home request's channel and switches to the profile tab with the tab
 * bar. The second test opens a web page first, marks a pending "news" notification, then opens
 * discovery and checks that the pager lands on the tab it chooses rather than the first one.
 */
package vn.galnodex.istudio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.StubRequest;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.SharedPreferencesManager;
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4;
import vn.galnodex.lstvgo.AppRunner;
import vn.go.dradevia.model.ItemPopUp;

/** In the lstvgo app (channel lang_son) istudio's home opens the SDK shell: TabMainFragmentV4 with Discovery. */
@RunWith(RobolectricTestRunner.class)
public class TabMainFragmentV4Test {

    private AppRunner app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void discoveryShowsTheChannelsHomeAndTheTabBarMovesToProfile() throws Exception {
        app = new AppRunner();
        SharedPreferencesManager.saveUser(app.application(), "0912345678", "tok-21");
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        // Each test waits for the host's MainActivity, which must be current before clickPopup is
        // called on it.
        assertTrue(app.runUntil(20000, () -> app.current() instanceof vn.galnodex.lstvgo.activity.MainActivity));

        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("discovery", "", ""));
        // Exactly one of each fragment: opening discovery must not stack a second tab shell, and
        // home texts show once its data has loaded.
        assertTrue(app.runUntil(15000, () -> app.current() instanceof GeneralActivityV4
                && app.fragments(TabMainFragmentV4.class).size() == 1
                && app.fragments(DiscoveryFragmentV4.class).size() == 1
                && app.visibleTexts().contains("Tin nổi bật") && app.visibleTexts().contains("Voucher hot")));
        List<StubRequest> home = app.requests("app.example/api/v4/home");
        // The last home request is checked, since earlier ones may have been sent before discovery
        // opened; it must carry the lang_son channel.
        assertEquals("lang_son", home.get(home.size() - 1).param("channel"));

        app.current().findViewById(R.id.btnTabPerson).performClick();
        assertTrue(app.runUntil(5000, () -> app.fragments(TabProfileFragmentV4.class).size() == 1
                && app.fragments(TabProfileFragmentV4.class).get(0).getView().findViewById(R.id.layoutTopUp).isShown()));
        assertTrue(app.current().findViewById(R.id.btnTabPerson).isSelected());
    }

    @Test
    public void openedFromANewsNotificationShowsTheNewsTab() throws Exception {
        // Opened while a tapped "news" notification is pending, the tab screen shows that tab rather than home.
        app = new AppRunner();
        SharedPreferencesManager.saveUser(app.application(), "0912345678", "tok-21");
        app.launch("vn.galnodex.lstvgo.activity.SplashActivity");
        assertTrue(app.runUntil(20000, () -> app.current() instanceof vn.galnodex.lstvgo.activity.MainActivity));

        // A web page is opened first, so that GeneralActivityV4 is already on screen when
        // discovery opens over it.
        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("webView", "https://app.example/mobile/event/tet", "Tết"));
        assertTrue(app.runUntil(10000, () -> app.current() instanceof GeneralActivityV4
                && app.fragments(WebviewTuongTacFragmentV4.class).size() > 0));

        // A "news" notification is tapped, then the tab screen opens over the page on screen.
        GeneralUtils.Companion.setTypeShowNotify("news");
        GeneralUtils.Companion.clickPopup(app.current(), new ItemPopUp("discovery", "", ""));
        assertTrue(app.runUntil(10000, () -> app.fragments(TabMainFragmentV4.class).size() == 1));
        // A further 3000 so that the tab change that follows the fragment's creation has run
        // before the pager is read.
        app.runFor(3000);
        android.view.View tabs = app.fragments(TabMainFragmentV4.class).get(0).requireView();
        // With "news" pending the pager's current item is 3, and the tab bar selects the
        // btnTabMyVoucher button to match.
        assertEquals(3, ((ViewPager2) tabs.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(tabs.findViewById(R.id.btnTabMyVoucher).isSelected());
    }
}
