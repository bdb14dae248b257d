/*
 * Robolectric tests that drive MainActivity's azan settings dialog, the sound picker, the alarm
 * set by AppUtils and PlayRabanaAzan_activity's player. They check the saved preferences, the
 * scheduled alarm and the MediaPlayer shadow states. Helpers find dialogs by fragment tag and poll
 * for them with TestSupport.waitFor. Fixed coordinates are stored first, so alarm times can be
 * compared with PrayerTimes for the same point.
 */
package ir.melvono.newbakhoda;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import ir.melvono.newbakhoda.tools.AppUtils;
import ir.melvono.newbakhoda.tools.PrayerTimes;
import ir.melvono.newbakhoda.tools.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AzanTest {

    final Context app = RuntimeEnvironment.getApplication();
    MainActivity activity;

    DialogFragment openSettings() throws Exception {
        // Coordinates are stored before the activity starts, so any alarm it schedules uses this
        // point and matches assertAlarm's own PrayerTimes call.
        PreferenceStore.putString(app, "longitude", "51.3890");
        PreferenceStore.putString(app, "latitude", "35.6892");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_settings_azan);
        TestSupport.waitFor(() -> dialog("AzanPlaySettingDialog") != null);
        return dialog("AzanPlaySettingDialog");
    }

    DialogFragment dialog(String tag) {
        // Returns null while no fragment with that tag is attached, which is what the waitFor
        // conditions poll on.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    CheckBox check(DialogFragment settings, int id) {
        return (CheckBox) settings.getView().findViewById(id);
    }

    String label(DialogFragment settings, int id) {
        return ((TextView) settings.getView().findViewById(id)).getText().toString();
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Checks that the one alarm comes at the prayer time with this index, within a day, and
     * plays the rabana or the azan.
     */
    void assertAlarm(int timeIndex, boolean rabana) {
        // getNextScheduledAlarm removes the alarm it returns, so a second call returning null
        // proves exactly one alarm was set. It also leaves the shadow empty for later checks.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNull(alarms().getNextScheduledAlarm());
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        // The alarm must lie in the future and no more than one day ahead.
        assertTrue(ahead > 0 && ahead <= 24 * 60 * 60 * 1000);
        // This compares today's computed time string with the alarm formatted in the default zone,
        // the same strings the scheduler parsed.
        assertEquals(PrayerTimes.getPrayerTimes(35.6892, 51.3890).get(timeIndex),
                new SimpleDateFormat("HH:mm").format(new Date(alarm.triggerAtTime)));
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PlayRabanaAzan_activity.class.getName(), intent.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(rabana, intent.getBooleanExtra("IsRabana", !rabana));
    }

    @Test
    public void settingsShowStoredFlagsApplySavesAndSchedulesCancelSavesNothing() throws Exception {
        // These values, stored before the dialog opens, must show up as its initial checkbox
        // states and labels.
        PreferenceStore.putString(app, "rabana_zohr", "0");
        PreferenceStore.putString(app, "Azan_with", "اذان ۲");
        DialogFragment settings = openSettings();
        assertFalse(check(settings, R.id.chk_rabana_zohr).isChecked());
        assertTrue(check(settings, R.id.chk_azan_sobh).isChecked());
        assertEquals("ربنا با صدای : پیش‌فرض", label(settings, R.id.txt_rabana));
        assertEquals("اذان با صدای : اذان ۲", label(settings, R.id.txt_azan));

        // Only the maghreb rabana stays on.
        for (int id : new int[]{R.id.chk_rabana_sobh, R.id.chk_azan_sobh, R.id.chk_azan_zohr, R.id.chk_azan_maghrib}) {
            check(settings, id).setChecked(false);
        }
        // Approve must save every flag, set ShowAzan, and schedule the next alarm.
        settings.getView().findViewById(R.id.btn_approve).performClick();
        assertEquals("1", PreferenceStore.getString(app, "ShowAzan", ""));
        assertEquals("1", PreferenceStore.getString(app, "rabana_maghrib", ""));
        assertEquals("0", PreferenceStore.getString(app, "azan_maghrib", ""));
        assertEquals("0", PreferenceStore.getString(app, "rabana_sobh", ""));
        // With only the maghreb rabana on, the alarm must be at index 5 and play the rabana.
        assertAlarm(5, true);

        shadowOf(activity).clickMenuItem(R.id.action_settings_azan);
        // The condition requires an instance other than the dismissed settings, so the check runs
        // against the newly opened dialog.
        TestSupport.waitFor(() -> dialog("AzanPlaySettingDialog") != null && dialog("AzanPlaySettingDialog") != settings);
        DialogFragment again = dialog("AzanPlaySettingDialog");
        assertFalse(check(again, R.id.chk_azan_maghrib).isChecked());
        check(again, R.id.chk_azan_maghrib).setChecked(true);
        again.getView().findViewById(R.id.btn_cancel).performClick();
        // Cancel must leave the stored flag at "0". Because assertAlarm already removed the
        // earlier alarm, null here means Cancel scheduled nothing new.
        assertEquals("0", PreferenceStore.getString(app, "azan_maghrib", ""));
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void alarmPlaysAzanWhenItsFlagIsOnAndNothingWhenAllAreOff() {
        for (String name : new String[]{"sobh", "zohr", "maghrib"}) {
            PreferenceStore.putString(app, "azan_" + name, "0");
            PreferenceStore.putString(app, "rabana_" + name, "0");
        }
        PreferenceStore.putString(app, "longitude", "51.3890");
        PreferenceStore.putString(app, "latitude", "35.6892");
        // With all six flags off, no alarm is scheduled.
        AppUtils.scheduleNextPrayerAlarm(app);
        assertNull(alarms().getNextScheduledAlarm());

        PreferenceStore.putString(app, "azan_zohr", "1");
        PreferenceStore.putString(app, "rabana_zohr", "1");
        // Turning on both zohr flags must give one alarm at index 2 that plays the azan, not the
        // rabana.
        AppUtils.scheduleNextPrayerAlarm(app);
        assertAlarm(2, false);
    }

    ListView openPicker(DialogFragment settings, int row) throws Exception {
        settings.getView().findViewById(row).performClick();
        TestSupport.waitFor(() -> dialog("SelectNameFragment") != null);
        return (ListView) dialog("SelectNameFragment").getView().findViewById(R.id.mylistview);
    }

    void pick(ListView list, int position) throws Exception {
        // performItemClick is followed by idling the main looper, so work posted by the click runs
        // before the assertions.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void soundChoiceFirstRowFileOnStorageAndDownload() throws Exception {
        DialogFragment settings = openSettings();
        // The first row is chosen at once and closes the picker.
        pick(openPicker(settings, R.id.rel_rabana), 0);
        assertEquals("ربنا ۱", PreferenceStore.getString(app, "rabana_with", ""));
        assertEquals("ربنا با صدای : ربنا ۱", label(settings, R.id.txt_rabana));
        assertNull(dialog("SelectNameFragment"));

        File folder = new File(Environment.getExternalStorageDirectory() + "/BaKhoda");
        folder.mkdirs();
        // An empty file with this name is enough for row 1 to count as present, so it is chosen
        // without any prompt.
        new File(folder, "azan2.mp3").createNewFile();
        pick(openPicker(settings, R.id.rel_azan), 1);
        assertEquals("اذان با صدای : اذان ۲", label(settings, R.id.txt_azan));

        // azan3.mp3 is not on storage: Cancel closes only the prompt.
        ListView list = openPicker(settings, R.id.rel_azan);
        // Row 2 has no file, so choosing it opens a confirm prompt instead of changing the choice.
        pick(list, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(dialog("SelectNameFragment"));
        assertEquals("اذان ۲", PreferenceStore.getString(app, "Azan_with", ""));

        // Another app's download comes first, as on a device, whose ids start above 0.
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The other download takes the first id, so the test can't pass just because its own id
        // happens to be the first one assigned.
        long other = downloads.enqueue(new DownloadManager.Request(android.net.Uri.parse("http://other.example/a")));
        pick(list, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two requests are queued: the other app's and the picker's.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        // The shadow assigns ids in order, so the picker's download is the one right after the
        // other.
        long id = other + 1;
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals("http://files.example/images3/bakhoda/sounds/azan3.mp3", shadowOf(request).getUri().toString());
        // The destination must be the same BaKhoda path that the player and the file check use.
        assertEquals(new File(folder, "azan3.mp3").getPath(), shadowOf(request).getDestination().getPath());
        // The choice does not change until the download completes.
        assertEquals("اذان ۲", PreferenceStore.getString(app, "Azan_with", ""));

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A completion carrying another download's id must be ignored.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, other));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("اذان ۲", PreferenceStore.getString(app, "Azan_with", ""));
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Only the picker's own id updates Azan_with. waitFor allows the update to happen after
        // the broadcast returns.
        TestSupport.waitFor(() -> "اذان ۳".equals(PreferenceStore.getString(app, "Azan_with", "")));
        assertEquals("اذان با صدای : اذان ۳", label(settings, R.id.txt_azan));

        // The closed picker no longer listens: a repeated completion reaches no detached dialog.
        TestSupport.waitFor(() -> dialog("SelectNameFragment") == null);
        // A repeated completion after the picker has closed must pass without throwing.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    PlayerFragment play(boolean rabana) {
        // Every source reports a duration of 1000 ms, so idling past one second completes
        // playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<PlayRabanaAzan_activity> controller = Robolectric.buildActivity(PlayRabanaAzan_activity.class,
                new Intent(app, PlayRabanaAzan_activity.class).putExtra("IsRabana", rabana)).setup();
        return (PlayerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void playbackOfBundledOrDownloadedSoundEndsByStopOrCompletion() throws Exception {
        PlayerFragment player = play(false);
        // With no azan sound chosen, the bundled azan1 resource plays.
        assertEquals("android.resource://ir.melvono.newbakhoda/" + R.raw.azan1, shadowOf(player.player).getSourceUri().toString());
        assertTrue(player.player.isPlaying());
        player.getView().findViewById(R.id.btn_cancel).performClick();
        // Cancel stops the player and finishes the screen.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player.player).getState());
        assertTrue(player.getActivity().isFinishing());

        PreferenceStore.putString(app, "rabana_with", "ربنا ۲");
        player = play(true);
        // A chosen rabana plays from the BaKhoda folder on external storage.
        assertEquals(Environment.getExternalStorageDirectory() + "/BaKhoda/rabbana2.mp3",
                shadowOf(player.player).getSourceUri().toString());
        // Idling two seconds passes the 1000 ms duration, and completion finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.getActivity().isFinishing());

        // A chosen file that can't be prepared plays the bundled sound; a recreated screen
        // releases its old player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory()
                + "/BaKhoda/rabbana2.mp3"), new IOException("missing"));
        player = play(true);
        // When the chosen file fails to prepare, the bundled rabana is played instead.
        assertEquals("android.resource://ir.melvono.newbakhoda/" + R.raw.rabana_bakoda_1,
                shadowOf(player.player).getSourceUri().toString());
        MediaPlayer first = player.player;
        player.getActivity().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the old player must be in END state, meaning it was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
