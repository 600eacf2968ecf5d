/*
 * Walks the weather feature through its UI: opens it from the drawer, waits for the default
 * place's current, hourly and daily texts, then adds a place through the settings search and
 * deletes one in edit mode. After each change the followed places are read back from DBManager, so
 * the asserts check what was stored, not just what is shown.
 */
package vn.go.fenvibex.fragment.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import android.view.View;
import android.view.ViewGroup;

import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.go.fenvibex.util.DBManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "weather" button: Hà Nội by default, now, hourly and daily; follow a place found by its unaccented name, drop one. */
    @Test
    public void showsDefaultLocation() throws Exception {
        app = startMain();
        tap(app, R.id.buttonWeather);
        waitTexts(app, "Hà Nội", "Nhiều mây", "THEO GIỜ", "09:00");
        assertTrue(requested(app, "weather", "key", "hanoi"));
        tap(app, vn.go.fenvibex.R.id.buttonSetting);
        tap(app, vn.go.fenvibex.R.id.buttonAdd);
        // Waiting for Đà Nẵng first proves the full list has loaded, so its absence after the
        // unaccented search shows that the filter removed it.
        waitTexts(app, "Đà Nẵng");
        ((android.widget.EditText) find(app, vn.go.fenvibex.R.id.editSearch)).setText("lang son");
        waitTexts(app, "Lạng Sơn");
        assertFalse(String.join(",", app.visibleTexts()).contains("Đà Nẵng"));
        tapText(app, "Lạng Sơn");
        waitTexts(app, "Thêm địa điểm", "Hà Nội", "Lạng Sơn");
        // Keys come back in stored order, so the new place follows the default one.
        assertEquals("hanoi,langson", followed());
        // Delete mode, then Hà Nội's delete button: the weather pages follow the list, which stays so once closed.
        tapText(app, "Sửa");
        // The first row holds Hà Nội, since it was followed first.
        View rows = app.fragments(WeatherLocationFollowFragment.class).get(0).getView().findViewById(vn.go.fenvibex.R.id.recyclerView);
        ((ViewGroup) rows).getChildAt(0).findViewById(vn.go.fenvibex.R.id.buttonDelete).performClick();
        app.runFor(300);
        assertEquals("langson", followed());
        tap(app, vn.go.fenvibex.R.id.buttonBack);
        waitTexts(app, "Sương mù");
        tap(app, vn.go.fenvibex.R.id.buttonBack);
        // The second back leaves the weather screen entirely, so no WeatherFragment remains.
        assertTrue(app.fragments(WeatherFragment.class).isEmpty());
        assertEquals("langson", followed());
    }

    /**
     * Joins the stored place keys with commas, in list order.
     */
    private String followed() {
        return DBManager.Companion.getLocationList(app.application()).stream().map(l -> l.getKey()).collect(Collectors.joining(","));
    }
}
