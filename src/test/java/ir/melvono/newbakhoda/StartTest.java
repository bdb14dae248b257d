/*
 * Tests what MainActivity does on start: the first-start default location and dialog, and the
 * device check that stores a server-given number once per version. Robolectric gives each test
 * fresh preferences, but starts within one test share them. That shared state is what makes the
 * second start skip the dialog and the device check.
 */
package ir.melvono.newbakhoda;

import static org.junit.Assert.*;

import android.app.Application;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.melvono.newbakhoda.tools.PreferenceStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Shared context for preferences and Settings.Secure; every MainActivity started here writes
     * to the same preferences.
     */
    final Application app = RuntimeEnvironment.getApplication();

    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstStartOpensLocationDialogAndSavesTehranSecondStartDoesNot() throws Exception {
        MainActivity first = start();
        // No saved location, so the activity saves Tehran and opens the location dialog.
        TestSupport.waitFor(() -> first.getSupportFragmentManager().findFragmentByTag("OwghatDialog") != null);
        assertEquals("51.3890", PreferenceStore.getString(app, "longitude", ""));
        assertEquals("35.6892", PreferenceStore.getString(app, "latitude", ""));
        assertEquals(app.getString(R.string.owghat_in_tehran), PreferenceStore.getString(app, "title", ""));
        // The day page is in place even while the location dialog is open.
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DayFragment);

        MainActivity second = start();
        // The first start's saved location means this start opens no dialog.
        TestSupport.waitFor(() -> second.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        assertNull(second.getSupportFragmentManager().findFragmentByTag("OwghatDialog"));
    }

    void setDevice(String androidId) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /**
     * The device id is stored under the app's version code, 1.
     */
    String storedId() {
        return PreferenceStore.getString(app, "1", null);
    }

    @Test
    public void deviceCheckStoresTheServersNumberOncePerVersion() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            setDevice("device-a");
            start();
            // First device the server has seen, so it is numbered 1.
            TestSupport.waitFor(() -> "1".equals(storedId()));
            // A later start sends nothing: another device's number would replace the stored one.
            setDevice("device-b");
            start();
            // The sleep plus one looper pass gives any reply time to arrive. The stored "1" proves
            // no request replaced it, since device-b would have been numbered 2.
            Thread.sleep(300);
            TestSupport.waitFor(() -> true);
            assertEquals("1", storedId());

            // Removing the key makes the next start ask again. device-b is new to the server, so
            // it gets 2.
            PreferenceManager.getDefaultSharedPreferences(app).edit().remove("1").commit();
            start();
            TestSupport.waitFor(() -> "2".equals(storedId()));
            // device-a is known to the server from the first start, so asking again gives its old
            // number 1, not 3.
            PreferenceManager.getDefaultSharedPreferences(app).edit().remove("1").commit();
            setDevice("device-a");
            start();
            TestSupport.waitFor(() -> "1".equals(storedId()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedOrEmptyDeviceCheckStoresNothing() throws Exception {
        StubServer server = new StubServer();
        server.start();
        // Starting then stopping leaves the proxy pointed at a dead port, so the device check
        // fails.
        server.stop();
        MainActivity activity = start();
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertNull(storedId());

        // A reply without a DeviceID field stores nothing.
        new DeviceIdListener(activity).onResponse("{\"Status\":\"OK\"}");
        assertNull(storedId());
    }
}
