/*
 * Checks the calendar and prayer-time calculations directly, without Android. PersianDate converts
 * Gregorian dates to Shamsi across year starts, leap years and month-length changes.
 * PrayerTimes.timesFor gives seven daily times for Tehran, checked to within one minute.
 */
package ir.melvono.newbakhoda.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarRulesTest {

    static void assertShamsi(int gy, int gm, int gd, int year, int month, int day) {
        PersianDate date = new PersianDate(gy, gm, gd);
        // The message names the Gregorian input, so a failure shows which conversion broke.
        assertEquals(gy + "-" + gm + "-" + gd, year + "/" + month + "/" + day,
                date.getYear() + "/" + date.getMonth() + "/" + date.getDay());
    }

    @Test
    public void shamsiDatesAcrossNowruzLeapYearsAndMonthLengths() {
        assertShamsi(2026, 3, 21, 1405, 1, 1);
        assertShamsi(2026, 12, 16, 1405, 9, 25);
        // 1403 is a leap year: Esfand has 30 days.
        assertShamsi(2025, 3, 20, 1403, 12, 30);
        assertShamsi(2025, 3, 21, 1404, 1, 1);
        // January lies in the previous Shamsi year; the first six months have 31 days.
        assertShamsi(2026, 1, 10, 1404, 10, 20);
        // 22 September is the 31st of month 6, and the next day starts month 7. This checks the
        // first six months' 31 days.
        assertShamsi(2026, 9, 22, 1405, 6, 31);
        assertShamsi(2026, 9, 23, 1405, 7, 1);
    }

    static int minutes(String time) {
        String[] parts = time.split(":");
        // For example, "04:43" gives 4 * 60 + 43 = 283.
        return Integer.valueOf(parts[0]) * 60 + Integer.valueOf(parts[1]);
    }

    static void assertTimes(int year, int month, int day, String... expected) {
        Calendar date = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tehran"));
        // Calendar months are zero-based, hence month - 1. 8:00 Tehran time keeps the date inside
        // that zone's day.
        date.set(year, month - 1, day, 8, 0);
        List<String> times = PrayerTimes.timesFor(35.6892, 51.3890, date);
        assertEquals(7, times.size());
        for (int i = 0; i < expected.length; i++) {
            // Allows one minute either way, for rounding differences.
            assertTrue(times + " at " + i, Math.abs(minutes(times.get(i)) - minutes(expected[i])) <= 1);
        }
        // Each time must be strictly later than the one before, which also catches a swapped pair
        // that still lies within tolerance.
        for (int i = 1; i < times.size(); i++) {
            assertTrue(times.toString(), minutes(times.get(i - 1)) < minutes(times.get(i)));
        }
    }

    @Test
    public void tehranPrayerTimesByTheTehranMethod() {
        // sobh, tolu, zohr, asr, ghorub, maghreb, isha in Tehran time.
        assertTimes(2026, 3, 21, "04:43", "06:07", "12:12", "15:39", "18:17", "18:35", "19:22");
        assertTimes(2026, 12, 16, "05:37", "07:07", "12:00", "14:35", "16:53", "17:13", "18:03");
    }
}
