/*
 * Opens the gold price sheet from the drawer, waits for the sellers' tabs and prices, and checks
 * the gold request carried the app key.
 */
package vn.go.fenvibex.fragment.gold;

import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class GoldFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "gold" button: a tab per seller, its prices. */
    @Test
    public void showsPricesBySeller() throws Exception {
        app = startMain();
        tap(app, R.id.buttonGoldPrice);
        waitTexts(app, "Giá vàng", "SJC", "DOJI", "Vàng SJC 1L", "82.500", "84.500");
        // Here the key goes in the appKey parameter, not key.
        assertTrue(requested(app, "gold", "appKey", "langson"));
    }
}
