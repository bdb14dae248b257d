/*
 * Tests choosing the prayer-time location, either by province and city through the geocoding path
 * or by the device's GPS fix. Each test starts StubServer, saves a place so no first-start dialog
 * opens, and opens OwghatDialog from the day page's location title. The city path runs
 * OwghatDialog, then GetCityDialog, a geocode request, PrayerTimeDialog and finally an alert about
 * azan. The GPS path runs through the GetPosition dialog. Dialogs are found by their fragment
 * tags, and each step waits on the main looper because answers arrive asynchronously.
 */
package ir.melvono.newbakhoda;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import ir.melvono.newbakhoda.tools.PrayerTimes;
import ir.melvono.newbakhoda.tools.PreferenceStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * One server per test instance; its places table can be edited by a test to make a lookup
     * fail.
     */
    final StubServer server = new StubServer();
    MainActivity activity;

    @Before
    public void startWithSavedPlace() throws Exception {
        // Must start before the activity, because start() sets the JVM's http proxy that the app's
        // requests use.
        server.start();
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "longitude", "51.3890");
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "latitude", "35.6892");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The location title on the day page opens the location settings.
        activity.findViewById(R.id.rel_owghat_title).performClick();
        waitForDialog("OwghatDialog");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    Fragment dialog(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    DialogFragment waitForDialog(String tag) throws Exception {
        // A tag alone is not enough: the fragment's view is created a looper pass later, and click
        // needs it.
        TestSupport.waitFor(() -> dialog(tag) != null && dialog(tag).getView() != null);
        return (DialogFragment) dialog(tag);
    }

    void click(String tag, int id) throws Exception {
        waitForDialog(tag).getView().findViewById(id).performClick();
    }

    /**
     * Opens the city picker and selects the ostan and city at these positions (0 leaves it).
     */
    void pickCity(int ostan, int city) throws Exception {
        click("OwghatDialog", R.id.btn_setting_city);
        DialogFragment picker = waitForDialog("GetCityDialog");
        Spinner ostans = (Spinner) picker.getView().findViewById(R.id.spinner_ostan);
        Spinner cities = (Spinner) picker.getView().findViewById(R.id.spinner_city);
        // Five entries are expected in the province spinner. Position 0 is what pickCity treats as
        // no choice.
        TestSupport.waitFor(() -> ostans.getAdapter() != null && ostans.getAdapter().getCount() == 5);
        if (ostan > 0) {
            ostans.setSelection(ostan);
            // The city spinner is filled only after a province is chosen; four entries are
            // expected, again with position 0 as no choice.
            TestSupport.waitFor(() -> cities.isEnabled() && cities.getAdapter().getCount() == 4);
            cities.setSelection(city);
        }
        click("GetCityDialog", R.id.btn_select);
    }

    String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    void assertShowsTimes(Fragment fragment, double latitude, double longitude) {
        // Expected values come from the same calculation for the given coordinates; asr (3) and
        // isha (6) are not shown in these views.
        List<String> times = PrayerTimes.getPrayerTimes(latitude, longitude);
        assertEquals(times.get(0), text(fragment, R.id.Txt_Sobh));
        assertEquals(times.get(1), text(fragment, R.id.Txt_Tolu));
        assertEquals(times.get(2), text(fragment, R.id.Txt_Zohr));
        assertEquals(times.get(4), text(fragment, R.id.Txt_Ghorub));
        assertEquals(times.get(5), text(fragment, R.id.Txt_Maghreb));
    }

    AlertDialog latestAlert() throws Exception {
        // Returns the newest alert of the whole run, so a test that expects a second alert must
        // reset ShadowAlertDialog first.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void cityApproveSavesPlaceRefreshesDayPageAndOpensAzanSettings() throws Exception {
        // Province 3, city 1 is expected to be Isfahan, looked up as "اصفهان اصفهان" in
        // StubServer's table.
        pickCity(3, 1);
        DialogFragment times = waitForDialog("PrayerTimeDialog");
        assertShowsTimes(times, 32.6546, 51.6680);
        click("PrayerTimeDialog", R.id.btn_approve);
        String title = activity.getString(R.string.owghat_with_city) + " اصفهان,اصفهان";
        // The stub writes the double 51.6680 into its JSON, which becomes "51.668", and the app
        // saves that string. 32.6546 keeps all its digits.
        assertEquals("51.668", PreferenceStore.getString(activity, "longitude", ""));
        assertEquals("32.6546", PreferenceStore.getString(activity, "latitude", ""));
        assertEquals(title, PreferenceStore.getString(activity, "title", ""));
        TestSupport.waitFor(() -> title.equals(((TextView) activity.findViewById(R.id.txt_owghat_title)).getText().toString()));
        assertEquals(PrayerTimes.getPrayerTimes(32.6546, 51.6680).get(2),
                ((TextView) activity.findViewById(R.id.Txt_Zohr)).getText().toString());

        // The alert raised after approval asks about the azan; its positive button opens the azan
        // settings and closes both location dialogs.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDialog("AzanPlaySettingDialog");
        TestSupport.waitFor(() -> dialog("OwghatDialog") == null && dialog("PrayerTimeDialog") == null);
    }

    @Test
    public void cityApproveCancelStoresNoAzan() throws Exception {
        // Province 4, city 1 is expected to be Shiraz; its longitude 52.5837 shows the place was
        // saved even though the azan was declined.
        pickCity(4, 1);
        click("PrayerTimeDialog", R.id.btn_approve);
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> dialog("OwghatDialog") == null && dialog("PrayerTimeDialog") == null);
        assertEquals("0", PreferenceStore.getString(activity, "ShowAzan", ""));
        assertEquals("52.5837", PreferenceStore.getString(activity, "longitude", ""));
        assertNull(dialog("AzanPlaySettingDialog"));
    }

    void assertToast(int message) throws Exception {
        TestSupport.waitFor(() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toast, so the next assertToast cannot pass on this one.
        ShadowToast.reset();
    }

    @Test
    public void cityErrorsNoSelectionUnknownPlaceAndServerDown() throws Exception {
        // With no province chosen the picker refuses before any request is made.
        pickCity(0, 0);
        assertToast(R.string.please_select_location);

        // Removing Varamin from the table makes the server answer ZERO_RESULTS. The app reports
        // this as a retryable error, not a connection error.
        server.places.remove("تهران ورامین");
        pickCity(1, 2);
        assertToast(R.string.error_try_again);

        // With the server stopped the proxy port is dead, so the request fails as if offline and
        // no times dialog opens.
        server.stop();
        pickCity(1, 1);
        assertToast(R.string.error_check_internet);
        assertNull(dialog("PrayerTimeDialog"));
        // Restarted so the @After stop has a running server to stop.
        server.start();
    }

    LocationManager gps() {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    static Location fix(double latitude, double longitude, long ageMillis) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The age is measured from the wall clock, not Joda's clock; the location code's recency
        // rule decides on this timestamp.
        location.setTime(System.currentTimeMillis() - ageMillis);
        return location;
    }

    @Test
    public void gpsRecentFixOpensPrayerTimesAtOnce() throws Exception {
        // A one-hour-old fix counts as recent: PrayerTimeDialog opens without waiting for an
        // update.
        shadowOf(gps()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(36.2605, 59.6168, 60 * 60 * 1000));
        click("OwghatDialog", R.id.btn_setting_location);
        DialogFragment times = waitForDialog("PrayerTimeDialog");
        assertShowsTimes(times, 36.2605, 59.6168);
        click("PrayerTimeDialog", R.id.btn_approve);
        assertEquals(activity.getString(R.string.owghat_with_location), PreferenceStore.getString(activity, "title", ""));
        // The location dialog closes two seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(dialog("GetPosition"));
    }

    @Test
    public void gpsOldOrNoFixWaitsForTheNextUpdate() throws Exception {
        // A three-hour-old fix is too old. The dialog waits, and the simulated update below
        // supplies the coordinates used.
        shadowOf(gps()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(36.2605, 59.6168, 3 * 60 * 60 * 1000));
        click("OwghatDialog", R.id.btn_setting_location);
        waitForDialog("GetPosition");
        assertNull(dialog("PrayerTimeDialog"));
        shadowOf(gps()).simulateLocation(fix(29.5918, 52.5837, 0));
        assertShowsTimes(waitForDialog("PrayerTimeDialog"), 29.5918, 52.5837);
    }

    @Test
    public void gpsOffAlertOpensLocationSettingsOrClosesTheDialog() throws Exception {
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click("OwghatDialog", R.id.btn_setting_location);
        waitForDialog("GetPosition");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the settings intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Sending the user to the settings leaves the GetPosition dialog open.
        assertNotNull(dialog("GetPosition"));

        // Toggling the provider on and then off is expected to raise the alert again. The reset
        // makes latestAlert wait for that new alert instead of returning the old one.
        ShadowAlertDialog.reset();
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> dialog("GetPosition") == null);
    }
}
