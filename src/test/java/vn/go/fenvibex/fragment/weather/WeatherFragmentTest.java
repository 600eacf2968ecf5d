package vn.go.fenvibex.fragment.weather;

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
public class WeatherFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "weather" button: Hà Nội by default, now, hourly and daily. */
    @Test
    public void showsDefaultLocation() throws Exception {
        app = startMain();
        tap(app, R.id.buttonWeather);
        waitTexts(app, "Hà Nội", "Nhiều mây", "THEO GIỜ", "09:00");
        assertTrue(requested(app, "weather", "key", "hanoi"));
        tap(app, vn.go.fenvibex.R.id.buttonSetting);
        tap(app, vn.go.fenvibex.R.id.buttonAdd);
        waitTexts(app, "Đà Nẵng");
        ((android.widget.EditText) find(app, vn.go.fenvibex.R.id.editSearch)).setText("lang son");
        waitTexts(app, "Lạng Sơn");
        assertFalse(String.join(",", app.visibleTexts()).contains("Đà Nẵng"));
        tapText(app, "Lạng Sơn");
        waitTexts(app, "Thêm địa điểm", "Hà Nội", "Lạng Sơn");
        assertTrue(vn.go.fenvibex.util.DBManager.Companion.getLocationList(app.application()).stream()
                .anyMatch(l -> "langson".equals(l.getKey())));
    }
}
