/*
 * Wraps the default SharedPreferences for string values. putString uses apply, so the value is in
 * memory at once and written to disk asynchronously; a getString right after it already sees the
 * new value.
 */
package ir.melvono.newbakhoda.tools;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Text values kept in the app's default SharedPreferences.
 */
public class PreferenceStore {

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
