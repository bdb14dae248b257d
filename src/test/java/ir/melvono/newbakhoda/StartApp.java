/*
 * Prints what MainActivity's first screen shows after start: the app name, the three dates, the
 * location title, each event name, the five shown prayer times and any open dialog fragments.
 * StubServer runs for the whole start so the app's network requests get answers. No location is
 * saved beforehand, so the start behaves as a first start.
 */
package ir.melvono.newbakhoda;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start command: MainActivity created, started and resumed under Robolectric, with the
 * stub server running, and what its first screen shows printed. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        server.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView events = (GridView) activity.findViewById(R.id.GRD_HeadLines);
        // Waits for the loader to fill the grid; without it the event list below would print
        // empty.
        TestSupport.waitFor(() -> events.getAdapter().getCount() > 0);
        System.out.println("=== " + activity.getString(R.string.app_name));
        for (int id : new int[]{R.id.txt_shamsidate, R.id.txt_mildaidate, R.id.txt_arabicdate, R.id.txt_owghat_title}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
        System.out.println("events:");
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row per position. Rows can therefore
            // be read even when the grid has not laid out its children.
            System.out.println("  " + ((TextView) events.getAdapter().getView(i, null, events)
                    .findViewById(R.id.txt_name)).getText());
        }
        int[] times = {R.id.Txt_Sobh, R.id.Txt_Tolu, R.id.Txt_Zohr, R.id.Txt_Ghorub, R.id.Txt_Maghreb};
        String[] names = {"sobh", "tolu", "zohr", "ghorub", "maghreb"};
        for (int i = 0; i < times.length; i++) {
            System.out.println(names[i] + " " + ((TextView) activity.findViewById(times[i])).getText());
        }
        // On a first start the location dialog opens (see StartTest), so it is expected to be
        // listed here.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                // getDialog can be null before the fragment has shown its dialog; the check keeps
                // that case from throwing.
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                System.out.println("open dialog: " + fragment.getClass().getSimpleName()
                        + (dialog != null && dialog.isShowing() ? " (showing)" : ""));
            }
        }
        server.stop();
    }
}
