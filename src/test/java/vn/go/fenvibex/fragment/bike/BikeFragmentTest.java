/*
 * Opens the bike price sheet from the drawer button. It checks the first brand's page and the
 * request to /api/bike, then switches to Yamaha through the brand drop-down and waits for a Yamaha
 * model.
 */
package vn.go.fenvibex.fragment.bike;

import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class BikeFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "bike" button: a page per brand, its models and prices; the brand drop-down turns the page. */
    @Test
    public void showsModelsByBrand() throws Exception {
        app = startMain();
        tap(app, R.id.buttonBikePrice);
        waitTexts(app, "Bảng giá xe máy", "Honda", "Vision 2026", "Wave Alpha");
        // Null param and value: any request to the bike path counts.
        assertTrue(requested(app, "bike", null, null));
        chooseBrand(app, "Yamaha");
        waitTexts(app, "Exciter 155");
    }
}
