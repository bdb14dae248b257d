package ir.melvono.newbakhoda;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.melvono.newbakhoda.tools.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartOpensLocationDialogAndSavesTehran() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("OwghatDialog") != null);
        assertEquals("51.3890", PreferenceStore.getString(activity, "longitude", ""));
        assertEquals(activity.getString(R.string.owghat_in_tehran), PreferenceStore.getString(activity, "title", ""));
        Fragment day = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(day instanceof DayFragment);
    }
}
