package vn.go.fenvibex.fragment.covid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class CovidVnFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "covid" button: totals, ten provinces, then the rest on "view more". */
    @Test
    public void showsTotalsAndProvinces() throws Exception {
        app = startMain();
        tap(app, R.id.buttonCovid);
        waitTexts(app, "Tổng: 11.624.000", "Hà Nội", "Cần Thơ");
        assertTrue(requested(app, "covid", "type", "vn"));
        assertFalse(String.join(",", app.visibleTexts()).contains("Cao Bằng"));
        tapText(app, "Xem thêm");
        waitTexts(app, "Huế", "Cao Bằng");
    }
}
