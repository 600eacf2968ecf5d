package vn.go.fenvibex.fragment.currency;

import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class CurrencyFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "currency" button: a tab per bank with its rates, and the converter. */
    @Test
    public void showsRatesAndConverts() throws Exception {
        app = startMain();
        tap(app, R.id.buttonCurrency);
        waitTexts(app, "Ngoại tệ", "Vietcombank", "BIDV", "USD", "25.150");
        assertTrue(requested(app, "currency/calculator", null, null));
        waitTexts(app, "Đô la Mỹ", "25.180", "Mua CK");
    }
}
