/*
 * Converts a Gregorian date to Solar Hijri. It finds the March day of Nowruz for the Jalali year
 * and counts days from it using Julian Day Numbers. jalaliCalendar walks the break table to count
 * leap years up to that year. The constructor then splits the day offset into six 31-day months
 * followed by 30-day months.
 */
package ir.melvono.newbakhoda.tools;

/**
 * A Gregorian day given as its Solar Hijri (Shamsi) date.
 */
public class PersianDate {

    // Jalali years where the 33-year leap cycle restarts (Borkowski's table).
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private final int year;
    private final int month;
    private final int day;

    /**
     * Converts the Gregorian date year-month-day, with month 1 to 12.
     */
    public PersianDate(int year, int month, int day) {
        int jy = year - 621;
        int[] cal = jalaliCalendar(jy);
        // Days since 1 Farvardin of jy, which falls on March cal[1] of this Gregorian year.
        int k = dayNumber(year, month, day) - dayNumber(year, 3, cal[1]);
        // Offsets 0 to 185 fall in the six 31-day months: k = 40 gives month 1 + 40 / 31 = 2 and
        // day 40 % 31 + 1 = 10.
        if (k >= 0 && k <= 185) {
            this.year = jy;
            this.month = 1 + k / 31;
            this.day = k % 31 + 1;
            return;
        }
        if (k >= 0) {
            // From offset 186 the 30-day months start at month 7: k = 200 becomes 14, giving month
            // 7 and day 15.
            k -= 186;
        } else {
            // Before Nowruz: the last months of the previous Jalali year.
            jy--;
            // cal[0] == 1 means the previous Jalali year was a leap year, so its Esfand has 30
            // days. For k = -1 that gives 179, which is month 12 day 30; in a common year it gives
            // 178, which is month 12 day 29.
            k += 179;
            if (cal[0] == 1) {
                k++;
            }
        }
        this.year = jy;
        this.month = 7 + k / 30;
        this.day = k % 30 + 1;
    }

    /**
     * Returns the Shamsi year, for example 1405.
     */
    public int getYear() {
        return year;
    }

    /**
     * Returns the Shamsi month, 1 (Farvardin) to 12 (Esfand).
     */
    public int getMonth() {
        return month;
    }

    /**
     * Returns the day of the Shamsi month, 1 to 31.
     */
    public int getDay() {
        return day;
    }

    // Returns {years since the last leap year (0 means jy is leap), March day of Nowruz}.
    private static int[] jalaliCalendar(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            // For each completed break interval this adds 8 leap years per full 33 years, plus one
            // per 4 years of the remainder.
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ++;
        }
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        // Nowruz's March day is 20, shifted by the difference between the Jalali and Gregorian
        // leap-day counts. leapG applies the Gregorian century rule.
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new int[] {leap, march};
    }

    // Julian Day Number of a Gregorian date.
    private static int dayNumber(int gy, int gm, int gd) {
        // (gm - 8) / 6 is -1 for January and February and 0 for later months, so the year counts
        // from March for the leap-day term. The 100100 offset keeps the operands positive, so
        // integer division acts as floor.
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd
                - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }
}
