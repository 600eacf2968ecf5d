package vn.go.fenvibex.fragment.car;

import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class CarFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "car" button: a page per brand, its models and prices. */
    @Test
    public void showsModelsByBrand() throws Exception {
        app = startMain();
        tap(app, R.id.buttonCarPrice);
        waitTexts(app, "Bảng giá xe ô tô", "Toyota", "Vios 1.5E", "Corolla Cross");
        assertTrue(requested(app, "car", null, null));
    }
}
