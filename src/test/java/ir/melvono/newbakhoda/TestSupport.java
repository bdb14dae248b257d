/*
 * Helpers for tests whose results arrive on the main looper from loaders, Volley replies or dialog
 * transactions.
 */
package ir.melvono.newbakhoda;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.CursorAdapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the main looper until a loader, a Volley answer or a dialog has arrived.
 */
public class TestSupport {

    /**
     * Each round idles the main looper to run posted work, then sleeps 10 ms so background threads
     * can post more. 500 rounds give about five seconds before failing.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 5 s");
    }

    /**
     * The xtitle column of the rows a grid of TitleCursorAdapter shows.
     */
    public static List<String> titles(AdapterView<?> grid) {
        List<String> titles = new ArrayList<String>();
        // The cast requires a CursorAdapter; a null cursor, before the loader delivers, yields an
        // empty list.
        Cursor cursor = ((CursorAdapter) grid.getAdapter()).getCursor();
        // Stops at the first position moveToPosition rejects, so the list holds every row in
        // cursor order.
        for (int i = 0; cursor != null && cursor.moveToPosition(i); i++) {
            titles.add(cursor.getString(cursor.getColumnIndex("xtitle")));
        }
        return titles;
    }
}
