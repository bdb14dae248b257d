/*
 * Computes seven daily times from latitude, longitude and the device's current date and time zone.
 * A Julian day anchors the date; sun gives the declination and solar noon at a given hour;
 * angleTime turns a target sun altitude into hours before or after noon. Two passes refine each
 * time from a rough guess, and each result is then shifted to clock time and formatted.
 */
package ir.melvono.newbakhoda.tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Daily prayer times by the University of Tehran (Institute of Geophysics) method used in Iran.
 */
public class PrayerTimes {

    // Sun angles below the horizon for sobh, tolu, ghorub, maghreb and isha.
    private static final double FAJR = 17.7;
    /**
     * 0.833 degrees allows for refraction and the sun's radius at sunrise and sunset.
     */
    private static final double RISE_SET = 0.833;
    private static final double MAGHRIB = 4.5;
    private static final double ISHA = 14;

    /**
     * Returns today's times at the given place as "HH:mm" in the default time zone, in this order:
     * sobh, tolu, zohr, asr, ghorub, maghreb and isha. A time that does not occur is "--:--".
     */
    public static ArrayList<String> getPrayerTimes(double latitude, double longitude) {
        return timesFor(latitude, longitude, Calendar.getInstance());
    }

    // Computes the times for the date of day, in the time zone of day.
    static ArrayList<String> timesFor(double lat, double lng, Calendar day) {
        Calendar noon = (Calendar) day.clone();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        // The offset is taken at local noon, so on a day when daylight saving changes, the midday
        // offset is used for all seven times.
        double zone = noon.getTimeZone().getOffset(noon.getTimeInMillis()) / 3600000.0;
        int y = day.get(Calendar.YEAR);
        int m = day.get(Calendar.MONTH) + 1;
        int d = day.get(Calendar.DAY_OF_MONTH);
        // January and February count as months 13 and 14 of the previous year, as this Julian day
        // formula requires.
        if (m <= 2) {
            y--;
            m += 12;
        }
        int a = y / 100;
        // Julian day at 0h local mean time of the date.
        double jd = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + 2 - a
                + a / 4 - 1524.5 - lng / 360;
        // Rough local solar times in hours, refined twice with the sun's position at each time.
        double[] t = {5, 6, 12, 13, 18, 18, 18};
        // Each pass feeds the previous results back in, so the sun's position is taken at about
        // the hour being solved for.
        for (int i = 0; i < 2; i++) {
            double[] n = new double[7];
            n[0] = angleTime(jd, t[0], lat, -FAJR, true);
            n[1] = angleTime(jd, t[1], lat, -RISE_SET, true);
            // Zohr is solar noon itself.
            n[2] = sun(jd, t[2])[1];
            // Asr: shadow length equals the object plus its noon shadow.
            double noonZenith = Math.toRadians(Math.abs(lat - sun(jd, t[3])[0]));
            // With a noon zenith angle of 0, tan is 0 and the asr altitude is atan(1) = 45
            // degrees. A larger noon zenith gives a lower asr sun.
            double asrAltitude = Math.toDegrees(Math.atan(1 / (1 + Math.tan(noonZenith))));
            n[3] = angleTime(jd, t[3], lat, asrAltitude, false);
            n[4] = angleTime(jd, t[4], lat, -RISE_SET, false);
            n[5] = angleTime(jd, t[5], lat, -MAGHRIB, false);
            n[6] = angleTime(jd, t[6], lat, -ISHA, false);
            t = n;
        }
        ArrayList<String> result = new ArrayList<String>();
        for (double time : t) {
            // NaN comes from acos when cosH lies outside -1 to 1, that is, when the sun never
            // reaches that altitude on this date and latitude.
            if (Double.isNaN(time)) {
                result.add("--:--");
                continue;
            }
            // The times are in local mean solar time, because jd was shifted by lng / 360. Adding
            // the zone and subtracting lng / 15 gives clock time: at longitude 51.389 with zone
            // 3.5, a solar 12.0 becomes 12.074 hours, which is 12:04.
            long minutes = Math.round((time + zone - lng / 15) * 60);
            // This wraps the result into 0 to 1439, so -5 minutes becomes 1435, which is "23:55".
            minutes = (minutes % 1440 + 1440) % 1440;
            // Locale.US keeps ASCII digits, so callers can split on ":" and parse with
            // Integer.valueOf.
            result.add(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
        }
        return result;
    }

    // Hour when the sun is at altitude degrees, before noon if morning is true.
    private static double angleTime(double jd, double hour, double lat, double altitude,
                                    boolean morning) {
        double[] s = sun(jd, hour);
        double decl = Math.toRadians(s[0]);
        double phi = Math.toRadians(lat);
        // This is the hour angle from the altitude, declination and latitude. Dividing degrees by
        // 15 turns it into hours either side of solar noon.
        double cosH = (Math.sin(Math.toRadians(altitude)) - Math.sin(decl) * Math.sin(phi))
                / (Math.cos(decl) * Math.cos(phi));
        double h = Math.toDegrees(Math.acos(cosH)) / 15;
        return morning ? s[1] - h : s[1] + h;
    }

    // Returns {declination in degrees, local solar noon hour} at the given hour of the day.
    private static double[] sun(double jd, double hour) {
        // Counts days since the J2000 epoch at the given hour.
        double days = jd + hour / 24 - 2451545.0;
        double g = Math.toRadians(357.529 + 0.98560028 * days);
        double q = 280.459 + 0.98564736 * days;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * days);
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double eqt = q / 15 - ra;
        // The equation of time is wrapped into 0 to 24 before being subtracted from 12.
        double noon = 12 - (eqt - 24 * Math.floor(eqt / 24));
        double decl = Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l)));
        return new double[] {decl, noon - 24 * Math.floor(noon / 24)};
    }
}
