/*
 * Checks CalendarUtil against fixed dates in both directions. Solar-to-lunar returns day, month,
 * year and a leap-month flag. Lunar-to-solar takes that flag as its last argument and returns
 * three numbers, all zero for a month that does not exist. It also checks the can-chi names of a
 * day, a lunar month and a lunar year, and the length of February.
 */
package vn.go.fenvibex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Solar/lunar conversion and can-chi on dates known from the Vietnamese calendar. */
public class CalendarUtilTest {

    @Test
    public void knownLunarDates() {
        CalendarUtil c = CalendarUtil.INSTANCE;
        // Tết: 10/2/2024 (Giáp Thìn), 29/1/2025 (Ất Tỵ), 22/1/2023 (Quý Mão)
        assertArrayEquals(new int[] {1, 1, 2024, 0}, c.getLunarFromSolar(10, 2, 2024));
        assertArrayEquals(new int[] {29, 1, 2025}, c.getSolarFromLunar(1, 1, 2025, 0));
        assertArrayEquals(new int[] {22, 1, 2023}, c.getSolarFromLunar(1, 1, 2023, 0));
        // The last day of a lunar year falls in the solar year before its Tết.
        assertArrayEquals(new int[] {30, 12, 2023, 0}, c.getLunarFromSolar(9, 2, 2024));
        // 2023 had a leap second month: 1/2 on 20/2, 1/2 (leap) on 22/3; no leap third month.
        assertArrayEquals(new int[] {20, 2, 2023}, c.getSolarFromLunar(1, 2, 2023, 0));
        // The leap flag alone moves the same lunar date a month later, and converting 22/3/2023
        // back yields flag 1.
        assertArrayEquals(new int[] {22, 3, 2023}, c.getSolarFromLunar(1, 2, 2023, 1));
        assertArrayEquals(new int[] {1, 2, 2023, 1}, c.getLunarFromSolar(22, 3, 2023));
        assertArrayEquals(new int[] {1, 3, 2023, 0}, c.getLunarFromSolar(20, 4, 2023));
        assertArrayEquals(new int[] {0, 0, 0}, c.getSolarFromLunar(1, 3, 2023, 1));
        // Can-chi of Tết 2024: day Giáp Thìn, month Bính Dần, year Giáp Thìn.
        assertEquals("Giáp Thìn", c.getDayCanChi(10, 2, 2024));
        assertEquals("Bính Dần", c.getLunarMonthCanChi(1, 2024));
        assertEquals("Giáp Thìn", c.getLunarYearCanChi(2024));
        assertEquals("Ất Tỵ", c.getLunarYearCanChi(2025));
        assertEquals(29, c.getMaxDateInMonth(2, 2024));
        // 1900 divides by 100 but not by 400, so it has no 29 February.
        assertEquals(28, c.getMaxDateInMonth(2, 1900));
    }
}
