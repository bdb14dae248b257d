/*
 * Drives MainActivity's day page under Robolectric with Joda's clock fixed to a chosen day. It
 * checks the three calendar dates, the event grid, the prayer times and the location title shown
 * for that day. It also covers how next, previous and today buttons move the day, how Hijri
 * calibration shifts the date and events, and the path from an event to its action text with night
 * mode and sharing. startOn must run first in every test, and each test re-reads views that the
 * activity rebuilds.
 */
package ir.melvono.newbakhoda;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import ir.melvono.newbakhoda.tools.PrayerTimes;
import ir.melvono.newbakhoda.tools.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class DayPageTest {

    /**
     * Set by startOn; every helper below reads views through it.
     */
    MainActivity activity;
    /**
     * The day page's event grid; it must be fetched again whenever the activity replaces the day
     * page, as after calibration.
     */
    GridView events;

    @After
    public void resetClock() {
        // Undoes setCurrentMillisFixed so a fixed day never leaks into later tests that read
        // Joda's clock.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Starts MainActivity on the given day with a saved location, so no dialog opens.
     */
    void startOn(int year, int month, int day) throws Exception {
        // Every later Joda "now" returns this noon instant, so the day page and the today button
        // both land on this date until resetClock runs.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(year, month, day, 12, 0).getMillis());
        // These coordinates are the same ones test code later passes to
        // PrayerTimes.getPrayerTimes, and the title is what the owghat title view must show.
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "longitude", "51.3890");
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "latitude", "35.6892");
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "title", "تهران");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        events = (GridView) activity.findViewById(R.id.GRD_HeadLines);
        // An empty list means the loader has not delivered a cursor yet; the wait returns once at
        // least one event row exists.
        TestSupport.waitFor(() -> !TestSupport.titles(events).isEmpty());
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void waitForEvents(String... titles) throws Exception {
        // Compares the whole ordered list, so a missing, extra or reordered event keeps it waiting
        // until the five-second failure.
        TestSupport.waitFor(() -> TestSupport.titles(events).equals(Arrays.asList(titles)));
    }

    @Test
    public void dayPageShowsDatesEventsTimesAndTitle() throws Exception {
        startOn(2026, 12, 16);
        // 16 December 2026 is Shamsi 1405/9/25, the same conversion CalendarRulesTest checks
        // through PersianDate.
        assertEquals("25 آذر 1405", text(R.id.txt_shamsidate));
        assertEquals("16 دسامبر 2026", text(R.id.txt_mildaidate));
        assertEquals("06 رجب 1448", text(R.id.txt_arabicdate));
        // Rajab's range event and Wednesday's weekday event.
        waitForEvents("ماه رجب", "اعمال روز چهارشنبه");
        // The expected values come from the same calculation the page uses, so this checks the
        // wiring, not the astronomy. Indexes 3 and 6, asr and isha in CalendarRulesTest's order,
        // are not shown on the day page.
        List<String> times = PrayerTimes.getPrayerTimes(35.6892, 51.3890);
        assertEquals(times.get(0), text(R.id.Txt_Sobh));
        assertEquals(times.get(1), text(R.id.Txt_Tolu));
        assertEquals(times.get(2), text(R.id.Txt_Zohr));
        assertEquals(times.get(4), text(R.id.Txt_Ghorub));
        assertEquals(times.get(5), text(R.id.Txt_Maghreb));
        assertEquals("تهران", text(R.id.txt_owghat_title));
    }

    @Test
    public void nextPreviousAndTodayMoveTheDay() throws Exception {
        startOn(2026, 12, 23);
        // 23 December is 13 Rajab, the day with the extra birth event between the month's range
        // event and the weekday event.
        waitForEvents("ماه رجب", "میلاد امام علی", "اعمال روز چهارشنبه");
        // Moves to 24 December, a Thursday: 3 Dey and 14 Rajab. The day-specific event drops out.
        activity.findViewById(R.id.img_nextday).performClick();
        waitForEvents("ماه رجب", "اعمال روز پنجشنبه");
        assertEquals("3 دی 1405", text(R.id.txt_shamsidate));
        assertEquals("24 دسامبر 2026", text(R.id.txt_mildaidate));
        assertEquals("14 رجب 1448", text(R.id.txt_arabicdate));
        // Two steps back from 24 December land on 22 December, a Tuesday, which is 12 Rajab.
        activity.findViewById(R.id.img_preday).performClick();
        activity.findViewById(R.id.img_preday).performClick();
        waitForEvents("ماه رجب", "اعمال روز سه‌شنبه");
        assertEquals("12 رجب 1448", text(R.id.txt_arabicdate));
        // Returns to the clock's fixed day, 23 December, so the 13 Rajab events come back.
        activity.findViewById(R.id.btn_goto_today).performClick();
        waitForEvents("ماه رجب", "میلاد امام علی", "اعمال روز چهارشنبه");
        assertEquals("2 دی 1405", text(R.id.txt_shamsidate));
    }

    DialogFragment calibrateDialog() throws Exception {
        // The dialog is added through the fragment manager, so the test must run the looper before
        // the tag lookup can succeed.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CalibrateDialog") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CalibrateDialog");
    }

    static Spinner spinner(DialogFragment calibrate) {
        return (Spinner) calibrate.getView().findViewById(R.id.spinner_calibrate);
    }

    @Test
    public void calibrationMovesHijriDateAndEventsAndCancelKeepsThem() throws Exception {
        // 22 December, 12 Rajab before calibration.
        startOn(2026, 12, 22);
        waitForEvents("ماه رجب", "اعمال روز سه‌شنبه");
        activity.findViewById(R.id.img_calibrate).performClick();
        DialogFragment calibrate = calibrateDialog();
        // The stored calibration defaults to "0" when nothing is saved.
        assertEquals("0", spinner(calibrate).getSelectedItem());
        // Position 3 is expected to hold "1", the value read back below. It moves the Hijri date
        // one day forward: 12 Rajab becomes 13, and its event appears.
        spinner(calibrate).setSelection(3);
        calibrate.getView().findViewById(R.id.btn_select).performClick();
        // Selecting rebuilds the day page with a new GridView, so the old reference would keep
        // showing the uncalibrated cursor.
        TestSupport.waitFor(() -> events != activity.findViewById(R.id.GRD_HeadLines));
        events = (GridView) activity.findViewById(R.id.GRD_HeadLines);
        waitForEvents("ماه رجب", "میلاد امام علی", "اعمال روز سه‌شنبه");
        assertEquals("13 رجب 1448", text(R.id.txt_arabicdate));
        // Only the Hijri date moves; the Shamsi date of 22 December stays 1 Dey.
        assertEquals("1 دی 1405", text(R.id.txt_shamsidate));

        // The menu opens the same dialog, showing the saved value; cancel changes nothing.
        shadowOf(activity).clickMenuItem(R.id.action_settings_Qamari);
        calibrate = calibrateDialog();
        assertEquals("1", spinner(calibrate).getSelectedItem());
        spinner(calibrate).setSelection(0);
        calibrate.getView().findViewById(R.id.btn_cancel).performClick();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CalibrateDialog") == null);
        // Cancel does not write the spinner's new position 0; the saved value and the shown date
        // stay at the +1 calibration.
        assertEquals("1", PreferenceStore.getString(activity, "calibrate", ""));
        assertEquals("13 رجب 1448", text(R.id.txt_arabicdate));
    }

    @Test
    public void eventOpensActionTitlesAndTitleOpensItsTextWithNightModeAndShare() throws Exception {
        startOn(2026, 12, 23);
        waitForEvents("ماه رجب", "میلاد امام علی", "اعمال روز چهارشنبه");
        // Position 1 is the second event, the birth event, which leads to its list of action
        // titles.
        events.performItemClick(null, 1, events.getAdapter().getItemId(1));
        Intent titlesIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionTitlesActivity.class.getName(), titlesIntent.getComponent().getClassName());
        // Robolectric only records the intent, so the test builds the next activity from it by
        // hand.
        ActionTitlesActivity titlesActivity = Robolectric.buildActivity(ActionTitlesActivity.class, titlesIntent).setup().get();
        GridView titles = (GridView) titlesActivity.findViewById(R.id.GRD_HeadLines);
        TestSupport.waitFor(() -> TestSupport.titles(titles).equals(Arrays.asList("صلوات", "غسل")));

        // Position 1 is the second title, which opens the text mentioning the act it names.
        titles.performItemClick(null, 1, titles.getAdapter().getItemId(1));
        Intent actionIntent = shadowOf(titlesActivity).getNextStartedActivity();
        ActionActivity actionActivity = Robolectric.buildActivity(ActionActivity.class, actionIntent).setup().get();
        TextView content = (TextView) actionActivity.findViewById(R.id.MyWebView);
        TestSupport.waitFor(() -> content.getText().toString().contains("غسل کردن"));
        // With no "night" preference the text is drawn black.
        assertEquals(activity.getResources().getColor(R.color.black), content.getCurrentTextColor());

        // Night mode flips the text to white on a black background and saves "1" under "night".
        shadowOf(actionActivity).clickMenuItem(R.id.action_NightMode);
        assertEquals(activity.getResources().getColor(R.color.white), content.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.black),
                ((ColorDrawable) actionActivity.findViewById(R.id.RelDetail).getBackground()).getColor());
        assertEquals("1", PreferenceStore.getString(actionActivity, "night", ""));

        shadowOf(actionActivity).clickMenuItem(R.id.action_Share);
        Intent share = shadowOf(actionActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the app name on its own line, followed by the action text.
        assertTrue(shared.startsWith(activity.getString(R.string.app_name) + "\n"));
        assertTrue(shared.contains("غسل کردن در این روز مستحب است."));

        // Night mode is still in force when the screen opens again.
        ActionActivity again = Robolectric.buildActivity(ActionActivity.class, actionIntent).setup().get();
        // A fresh instance reads the saved "night" value, so it starts in night mode without any
        // menu click.
        assertEquals(activity.getResources().getColor(R.color.white),
                ((TextView) again.findViewById(R.id.MyWebView)).getCurrentTextColor());
    }
}
