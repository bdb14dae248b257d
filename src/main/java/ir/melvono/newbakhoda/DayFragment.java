/*
 * Shows a single day in Persian, Gregorian and Hijri calendars, with the events for that day and,
 * when a location is stored, prayer times. dayOffset counts days from today. The next, previous
 * and today listeners change it and call showDate, which recomputes hijriDate and dayOfWeek and
 * then starts or restarts the loader, so onCreateLoader queries the events provider with those
 * values. Results reach headlineAdapter through onLoadFinished, and tapping an event opens its
 * action titles.
 */
package ir.melvono.newbakhoda;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.melvono.newbakhoda.adapter.TitleCursorAdapter;
import ir.melvono.newbakhoda.db.BaKhodaContentProvider;
import ir.melvono.newbakhoda.tools.PersianDate;
import ir.melvono.newbakhoda.tools.PrayerTimes;
import ir.melvono.newbakhoda.tools.PreferenceStore;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

public class DayFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Days relative to today: 0 is today, 1 tomorrow, -1 yesterday; the navigation listeners
     * change it directly.
     */
    int dayOffset=0;
    /**
     * Set by showDate to the calibrated Hijri date as "MM-dd" and bound as both bounds of the
     * event query, so it must be set before the loader starts or restarts.
     */
    String hijriDate="";
    /**
     * Joda day-of-week number of the shown Gregorian day (1 Monday to 7 Sunday), matched against
     * xnday.
     */
    String dayOfWeek="";
    TitleCursorAdapter headlineAdapter;
    GridView gridView;
    TextView shamsiDateView,miladiDateView,arabicDateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        shamsiDateView =(TextView)rootView.findViewById(R.id.txt_shamsidate);
        miladiDateView =(TextView) rootView.findViewById(R.id.txt_mildaidate);
        arabicDateView=(TextView)rootView.findViewById(R.id.txt_arabicdate);
        gridView =(GridView)rootView.findViewById(R.id.GRD_HeadLines);
        // At this point headlineAdapter is still null, so showDate takes its initLoader branch and
        // creates the adapter.
        showDate(dayOffset);
        gridView.setOnItemClickListener(new HeadlineClickListener(this));
        Button todayButton =(Button) rootView.findViewById(R.id.btn_goto_today);
        ImageView nextDayImage=(ImageView)rootView.findViewById(R.id.img_nextday);
        ImageView previousDayImage=(ImageView)rootView.findViewById(R.id.img_preday);
        ImageView calibrateImage=(ImageView)rootView.findViewById(R.id.img_calibrate);
        calibrateImage.setOnClickListener(new CalibrateClickListener(this));
        RelativeLayout owghatTitleLayout=(RelativeLayout)rootView.findViewById(R.id.rel_owghat_title);
        TextView owghatTitle=(TextView)rootView.findViewById(R.id.txt_owghat_title);
        Button setAzanButton=(Button)rootView.findViewById(R.id.btn_setting_rabana_azan);
        setAzanButton.setOnClickListener(new AzanSettingClickListener(this));
        owghatTitleLayout.setOnClickListener(new OwghatClickListener(this));
        todayButton.setOnClickListener(new TodayClickListener(this));
        nextDayImage.setOnClickListener(new NextDayClickListener(this));
        previousDayImage.setOnClickListener(new PreviousDayClickListener(this));
        // Unset coordinates default to "0", which fails the check below and leaves the prayer-time
        // views as laid out.
        double longitude=Double.valueOf(PreferenceStore.getString(getActivity(),"longitude","0"));
        double latitude=Double.valueOf(PreferenceStore.getString(getActivity(),"latitude","0"));
        owghatTitle.setText(PreferenceStore.getString(getActivity(),"title",""));
        // Both values must be above zero for times to be computed; zero or negative values skip
        // this block.
        if(longitude>0 && latitude>0){
            ArrayList<String> owghatList= PrayerTimes.getPrayerTimes(latitude,longitude);
            // Indices used: 0 sobh, 1 tolu, 2 zohr, 4 ghorub, 5 maghreb; index 3 is not displayed.
            String sobh=owghatList.get(0);
            String tolu=owghatList.get(1);
            String zohr=owghatList.get(2);
            String ghorub=owghatList.get(4);
            String maghreb=owghatList.get(5);


            TextView sobhView=(TextView)rootView.findViewById(R.id.Txt_Sobh);
            TextView toluView=(TextView)rootView.findViewById(R.id.Txt_Tolu);
            TextView zoharView=(TextView)rootView.findViewById(R.id.Txt_Zohr);
            TextView ghorubView=(TextView)rootView.findViewById(R.id.Txt_Ghorub);
            TextView maghrebView=(TextView)rootView.findViewById(R.id.Txt_Maghreb);
            sobhView.setText(sobh);
            toluView.setText(tolu);
            zoharView.setText(zohr);
            ghorubView.setText(ghorub);
            maghrebView.setText(maghreb);
        }
        return rootView;
    }
    final void showDate(int dayOffset) {

        DateTime today = new DateTime();
        // Example: dayOffset -1 moves to yesterday, and the Hijri and Persian dates below derive
        // from this shifted day.
        today = today.plusDays(dayOffset);
        DateTime hijri = today.withChronology(IslamicChronology.getInstance());
        PersianDate persianToday = new PersianDate(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        // The stored calibration shifts only the Hijri date; for example, "1" moves it one day
        // forward while the Persian and Gregorian dates stay the same.
        int calibrateDay = Integer.valueOf(PreferenceStore.getString(getActivity(),
                "calibrate", "0"));
        hijri = hijri.plusDays(calibrateDay);

        String hijriMonth = hijri.toString("MM");
        String hijriDay = hijri.toString("dd");
        // Example: a calibrated Hijri date in month 9, day 9 gives "09-09". Zero padding makes
        // string comparison in the query order like the dates.
        hijriDate = hijriMonth + "-" + hijriDay;
        dayOfWeek = String.valueOf(today.getDayOfWeek());

        String[] arabicMonthNames = getResources().getStringArray(
                R.array.Aarbic_Month);
        String[] persianMonthNames = getResources().getStringArray(
                R.array.Persian_Month);
        String[] miladiMonthNames = getResources().getStringArray(
                R.array.Miladi_Month);

        // Month arrays are indexed by month minus one, so each needs an entry for every month.
        // Hijri and Gregorian days are two-digit padded, while the Persian day is printed as
        // getDay returns it.
        String arabicDate = hijri.toString("dd") + " "
                + arabicMonthNames[hijri.getMonthOfYear() - 1] + " "
                + String.valueOf(hijri.getYear());
        String persianDate = persianToday.getDay()
                + " "
                + persianMonthNames[persianToday.getMonth() - 1]
                + " "
                + String.valueOf(persianToday.getYear());
        String miladiDate = today.toString("dd")
                + " "
                + miladiMonthNames[today.getMonthOfYear() - 1] + " "
                + String.valueOf(today.getYear());
        shamsiDateView.setText(persianDate);
        miladiDateView.setText(miladiDate);
        arabicDateView.setText(arabicDate);
        // The first call, from onCreateView, creates the loader and adapter. Later calls, from the
        // navigation listeners, restart the loader so onCreateLoader runs again with the new
        // hijriDate and dayOfWeek.
        if(headlineAdapter==null){
            getLoaderManager().initLoader(0, null, this);
            String[] from = {};
            int[] to = {};
            headlineAdapter = new TitleCursorAdapter(getActivity(),
                    R.layout.headlines_row, null, from, to, 0);
            gridView.setAdapter(headlineAdapter);
        }else{
            getLoaderManager().restartLoader(0, null, this);
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection=new String[]{
                "xid as _id",
                "xtitle"
        };
       // An event matches when hijriDate lies between its start and end strings inclusive, or when
       // its xnday equals the shown weekday. For example, "09-09" matches an event from "09-01" to
       // "09-30". The _id alias supplies the ids that HeadlineClickListener forwards.
       return new CursorLoader(getActivity(),BaKhodaContentProvider.eventsUri,projection, "(xstarttime<=? AND " +
               "xendtime>=?) OR (xnday=?)",
               new String[]{hijriDate,hijriDate,dayOfWeek},null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        showEvents(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor being reset.
        headlineAdapter.swapCursor(null);
    }

    public void showEvents(Loader<Cursor> loader, Cursor data) {
        // Replaces the shown events with the new query result.
        headlineAdapter.swapCursor(data);
    }
}
