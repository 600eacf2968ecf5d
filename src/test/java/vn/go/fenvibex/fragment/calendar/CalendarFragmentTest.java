/*
 * Drives the whole app under Robolectric through the calendar screens and checks what they show
 * against the device clock and CalendarUtil's lunar conversion. Each test starts the main screen,
 * keeps the runner in app so stop() can shut it down, then taps views and waits for texts. The
 * month-grid test searches the month child fragments for the one built for the current month,
 * clicks its day 15 and compares the detail sheet with CalendarUtil's results. The conversion test
 * sets the four wheels through pick, then waits for the converted dates.
 */
package vn.go.fenvibex.fragment.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.go.fenvibex.UtilityApp.*;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import vn.galnodex.lstvgo.AppRunner;
import vn.galnodex.lstvgo.R;
import vn.go.fenvibex.fragment.MenuUtilFragment;
import vn.go.fenvibex.util.CalendarUtil;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    private AppRunner app;

    @After
    public void stop() {
        // A test that threw inside startMain leaves app null, so there is nothing to stop.
        if (app != null) app.stop();
    }

    /** Drawer "calendar" button: today with its lunar date, all local. */
    @Test
    public void showsToday() throws Exception {
        app = startMain();
        tap(app, R.id.buttonCalendar);
        waitTexts(app, "Ngày", "Tháng", "Âm lịch: ", "năm ", "Ngày ", "tháng ");
    }

    /** The menu card's "view month" button: the month tab's grid; a day opens its detail. */
    @Test
    public void showsMonthGridAndDay() throws Exception {
        app = startMain();
        tap(app, R.id.buttonUtility);
        waitTexts(app, "Sương mù");
        // The utility cards sit in a RecyclerView, so the second card, holding "Xem tháng", is
        // only laid out and findable after scrolling to position 1.
        RecyclerView cards = app.fragments(MenuUtilFragment.class).get(0).getRootView().findViewById(vn.go.fenvibex.R.id.recyclerView);
        cards.scrollToPosition(1);
        waitTexts(app, "Xem tháng");
        tapText(app, "Xem tháng");
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1 and the expected title is
        // "Tháng 1 - 2025".
        int month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);
        waitTexts(app, "Tháng " + month + " - " + year);
        CalendarFragment sheet = app.fragments(CalendarFragment.class).get(0);
        // Pager index 1 is the month tab this button opens on.
        assertEquals(1, ((ViewPager2) sheet.getView().findViewById(vn.go.fenvibex.R.id.viewPager)).getCurrentItem());
        // A lambda can only capture effectively final locals, so the matching grid is passed out
        // through this one-slot array.
        RecyclerView[] grid = {null};
        // The pager can hold fragments for neighbouring months, so the match also checks month and
        // year; more than 21 children means over three weeks of cells are laid out.
        assertTrue(app.runUntil(5000, () -> app.fragments(CalendarChildMonthFragment.class).stream().anyMatch(f -> f.getView() != null
                && f.getItemObj().getMonth() == month && f.getItemObj().getYear() == year
                && (grid[0] = f.getView().findViewById(vn.go.fenvibex.R.id.recyclerView)).getChildCount() > 21)));
        assertEquals(42, grid[0].getAdapter().getItemCount()); // 6 weeks from the Monday on or before the 1st
        // Only laid-out children are scanned; even if the grid shows other months' days, 42 cells
        // leave at most 14 after the month, so no other 15 can match.
        for (int i = 0; i < grid[0].getChildCount(); i++) {
            View cell = grid[0].getChildAt(i);
            if ("15".equals(((TextView) cell.findViewById(vn.go.fenvibex.R.id.textDate)).getText().toString())) cell.performClick();
        }
        // The result is read as lunar day, month and year, the order the assertion below formats
        // them in.
        int[] lunar = CalendarUtil.INSTANCE.getLunarFromSolar(15, month, year);
        assertTrue(app.runUntil(5000, () -> !app.fragments(CalendarDateDetailFragment.class).isEmpty()));
        View detail = app.fragments(CalendarDateDetailFragment.class).get(0).getView();
        // endsWith because the text starts with the weekday name, as in "Thứ tư, 29/1/2025".
        assertTrue(((TextView) detail.findViewById(vn.go.fenvibex.R.id.textSolar)).getText().toString().endsWith(", 15/" + month + "/" + year));
        assertEquals("Âm lịch: " + lunar[0] + "/" + lunar[1] + " năm " + CalendarUtil.INSTANCE.getLunarYearCanChi(lunar[2]),
                ((TextView) detail.findViewById(vn.go.fenvibex.R.id.textLunar)).getText().toString());
    }

    /** Convert date: a lunar date gives its solar one, a solar date is taken as it is; "view" shows that day. */
    @Test
    public void convertsLunarAndSolar() throws Exception {
        app = startMain();
        tap(app, R.id.buttonCalendar);
        tap(app, vn.go.fenvibex.R.id.buttonConvertDate);
        pick(1, 1, 1, 2025); // lunar 1/1/2025: Tết Ất Tỵ
        waitTexts(app, "Thứ tư, 29/1/2025", "Âm lịch: 1/1 năm Ất Tỵ");
        // The lunar day wheel ends with the lunar month: 30 days in month 1 of Ất Tỵ, 29 in month 2.
        NumberPicker days = find(app, vn.go.fenvibex.R.id.pickerDate);
        // The wheel's maximum is read after pick has let the app react, so it reflects the chosen
        // lunar month.
        assertEquals(30, days.getMaxValue());
        pick(1, 1, 2, 2025);
        assertEquals(29, days.getMaxValue());
        // Type 0 is solar, so 10/2/2024 is kept and only its lunar date, 1/1 Giáp Thìn, is
        // derived.
        pick(0, 10, 2, 2024);
        waitTexts(app, "Thứ bảy, 10/2/2024", "Âm lịch: 1/1 năm Giáp Thìn");
        tap(app, vn.go.fenvibex.R.id.buttonView);
        waitTexts(app, "Tết Nguyên Đán", "Ngày Giáp Thìn, tháng Bính Dần");
    }

    /** Sets the pickers (solar 0 / lunar 1, day, month, year) and ends a scroll as a finger would. */
    private void pick(int type, int day, int month, int year) throws Exception {
        // Types, days, months and years line up index by index with the values array.
        int[] ids = {vn.go.fenvibex.R.id.pickerLunar, vn.go.fenvibex.R.id.pickerDate, vn.go.fenvibex.R.id.pickerMonth, vn.go.fenvibex.R.id.pickerYear};
        int[] values = {type, day, month, year};
        for (int i = 0; i < 4; i++) ((NumberPicker) find(app, ids[i])).setValue(values[i]);
        NumberPicker year4 = find(app, ids[3]);
        // NumberPicker.setValue calls no listener, so the app's private scroll listener is fetched
        // by reflection and told the scroll went idle, as at the end of a fling.
        ReflectionHelpers.<NumberPicker.OnScrollListener>getField(year4, "mOnScrollListener")
                .onScrollStateChange(year4, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
        // Gives the app 400 ms to apply the new date before the caller reads the wheels or waits
        // for texts.
        app.runFor(400);
    }
}
