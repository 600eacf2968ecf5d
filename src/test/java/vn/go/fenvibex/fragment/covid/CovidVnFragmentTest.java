/*
 * Opens the covid sheet from the drawer. It checks the national total, the vn request, the first
 * ten provinces, and the rest after "Xem thêm". It then reads the chart field of the chart view by
 * reflection to check its three series and 60 points.
 */
package vn.go.fenvibex.fragment.covid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import com.anychart.charts.Cartesian;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class CovidVnFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "covid" button: totals, ten provinces, then the rest on "view more"; the chart of the last 60 days. */
    @Test
    public void showsTotalsAndProvinces() throws Exception {
        app = startMain();
        tap(app, R.id.buttonCovid);
        waitTexts(app, "Tổng: 11.624.000", "Hà Nội", "Cần Thơ");
        assertTrue(requested(app, "covid", "type", "vn"));
        // Cao Bằng lies past the first ten provinces, so it must stay hidden until "Xem thêm".
        assertFalse(String.join(",", app.visibleTexts()).contains("Cao Bằng"));
        tapText(app, "Xem thêm");
        waitTexts(app, "Huế", "Cao Bằng");
        // 62 days sent: the chart keeps the last 60, three lines, labels without the year.
        Cartesian chart = ReflectionHelpers.getField(find(app, vn.go.fenvibex.R.id.chartView), "chart");
        assertEquals(3, chart.series.size());
        assertEquals("Tử vong", chart.series.get(2).name);
        assertEquals(60, chart.series.get(0).mapping.size());
        // The first point is the oldest of the last 60 days, labelled day/month without a year.
        assertEquals("03/10", chart.series.get(0).mapping.getX(0));
        assertEquals(130.0, chart.series.get(0).mapping.getValue(0), 0);
    }
}
