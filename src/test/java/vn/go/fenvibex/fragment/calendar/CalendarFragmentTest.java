package vn.go.fenvibex.fragment.calendar;

import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Drawer "calendar" button: today with its lunar date, all local. */
    @Test
    public void showsToday() throws Exception {
        app = startMain();
        tap(app, R.id.buttonCalendar);
        waitTexts(app, "Ngày", "Tháng", "Âm lịch: ", "năm ", "Ngày ", "tháng ");
    }
}
