package vn.go.fenvibex.fragment;

import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class MenuUtilFragmentTest {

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
        assertTrue(requested(app, "menu", "key", "langson"));
        tapText(app, "Thời tiết");
        waitTexts(app, "Độ ẩm:", "88%", "THEO GIỜ");
        assertTrue(requested(app, "weather", "key", "langson"));
    }
}
