/*
 * Reads coordinates and per-prayer on/off flags from PreferenceStore and computes today's times
 * with PrayerTimes. It then arms a single wake-up alarm that opens PlayRabanaAzan_activity.
 * Downloads are written to the path that the same activity builds, so the player finds them.
 * getStoredDeviceId reads a preference whose key is the version code.
 */
package ir.melvono.newbakhoda.tools;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ir.melvono.newbakhoda.PlayRabanaAzan_activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Helpers for the device check, the prayer alarm and sound downloads.
 */
public class AppUtils {

    /**
     * Returns the device id stored under the app's version code as key, or 0 when none is stored.
     */
    public static int getStoredDeviceId(Context context) {
        String versionCode = "";
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception ignored) {
        }
        // If the version code can't be read, the key is the empty string. A stored value that is
        // not a number makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(PreferenceStore.getString(context, versionCode, "0"));
    }

    /**
     * Sets one alarm at the next sobh, zohr or maghreb time whose azan or rabana is on. It plays
     * the rabana only when that time's azan is off. Nothing is set when all six are off.
     */
    public static void scheduleNextPrayerAlarm(Context context) {
        // Unset coordinates default to 0 and 0, so times are computed for that point rather than
        // skipped.
        double latitude = Double.valueOf(PreferenceStore.getString(context, "latitude", "0"));
        double longitude = Double.valueOf(PreferenceStore.getString(context, "longitude", "0"));
        ArrayList<String> times = PrayerTimes.getPrayerTimes(latitude, longitude);
        // sobh, zohr and maghreb are entries 0, 2 and 5 of the prayer times.
        int[] indexes = {0, 2, 5};
        // These names build the preference keys, such as azan_zohr or rabana_maghrib. A key that
        // was never stored counts as on, because the default is "1".
        String[] names = {"sobh", "zohr", "maghrib"};
        Calendar now = Calendar.getInstance();
        // Today's times first, then tomorrow's.
        for (int day = 0; day < 2; day++) {
            for (int i = 0; i < indexes.length; i++) {
                boolean azan = PreferenceStore.getString(context, "azan_" + names[i], "1").equals("1");
                boolean rabana = PreferenceStore.getString(context, "rabana_" + names[i], "1").equals("1");
                String[] hourMinute = times.get(indexes[i]).split(":");
                Calendar time = (Calendar) now.clone();
                // For day 1 the same "HH:mm" strings from today's calculation are placed on the
                // next date.
                time.add(Calendar.DAY_OF_MONTH, day);
                time.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourMinute[0]));
                time.set(Calendar.MINUTE, Integer.valueOf(hourMinute[1]));
                time.set(Calendar.SECOND, 0);
                time.set(Calendar.MILLISECOND, 0);
                // Example: at 19:00, with today's sobh, zohr and maghreb all past, the loop moves
                // to day 1 and arms tomorrow's sobh if either of its flags is on.
                if ((azan || rabana) && time.after(now)) {
                    Intent intent = new Intent(context, PlayRabanaAzan_activity.class);
                    // IsRabana is true only when the azan flag is off, so when both flags are on
                    // the azan is played.
                    intent.putExtra("IsRabana", !azan);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every call produce the same
                    // PendingIntent, so AlarmManager.set replaces the earlier alarm instead of
                    // adding a second one.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
                    // Only the first matching time is armed, so each later prayer needs another
                    // call to this method.
                    return;
                }
            }
        }
    }

    /**
     * Downloads url with the DownloadManager to fileName in the download folder and returns the
     * download's id.
     */
    public static long downloadFile(Context context, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The same path that NamePickerDialog.fileExists and the player look in.
        request.setDestinationUri(Uri.fromFile(new File(PlayRabanaAzan_activity.buildLocalPath(fileName))));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is the one that DOWNLOAD_COMPLETE broadcasts carry in EXTRA_DOWNLOAD_ID,
        // so a receiver can match its own download.
        return downloadManager.enqueue(request);
    }
}
