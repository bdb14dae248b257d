/*
 * Serves five read-only content URIs whose path picks a table or join. query maps the URI through
 * the matcher to an index into TABLES and runs the caller's projection, selection and sort order
 * against the readable database. The nested helper creates the schema on first open and fills it
 * from the seed asset line by line. Every write method throws.
 */
package ir.melvono.newbakhoda.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Read-only access to the app's SQLite database: the day's events, their actions, and the ostans
 * and cities of the location picker. The database is created and filled from assets/seed.txt on
 * first use.
 */
public class BaKhodaContentProvider extends ContentProvider {

    static final String AUTHORITY = "ir.melvono.newbakhoda.provider";
    public static final Uri eventsUri = Uri.parse("content://" + AUTHORITY + "/events");
    public static final Uri actionsUri = Uri.parse("content://" + AUTHORITY + "/actions");
    /**
     * The actions joined with the table that links each event (xheadid) to its actions.
     */
    public static final Uri actionHeadUri = Uri.parse("content://" + AUTHORITY + "/actionheads");
    public static final Uri cityUri = Uri.parse("content://" + AUTHORITY + "/cities");
    public static final Uri OSTAN_URI = Uri.parse("content://" + AUTHORITY + "/ostans");

    // The table, or join, that each path reads, in the order of the matcher's codes.
    static final String[] TABLES = {"events", "actions",
            "actions INNER JOIN headactions ON actions.xid=headactions.xactionid", "cities", "ostans"};
    static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"events", "actions", "actionheads", "cities", "ostans"};
        for (int i = 0; i < paths.length; i++) {
            // Each path's match code is its array index, so paths and TABLES must keep the same
            // order. For example, "actionheads" gets code 2 and reads the join at TABLES[2].
            matcher.addURI(AUTHORITY, paths[i], i);
        }
    }

    DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int code = matcher.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            // Only the exact paths match, so a URI such as /events/5 lands here and throws instead
            // of reading a table.
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLES[code]);
        // No grouping or having clause is applied. The database is opened lazily here, so the
        // first query is what triggers the helper's onCreate and the seeding.
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection,
                selectionArgs, null, null, sortOrder);
        // Anything watching this cursor is told to reload when a change is notified on this same
        // URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert, delete and update all throw, so the rows only ever come from the seed written
        // when the database is created.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * Creates the tables and inserts the seed rows.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {
        final Context context;

        DatabaseHelper(Context context) {
            // onCreate runs only when bakhoda.db does not exist yet, so changes to seed.txt reach
            // a device only when the database is created anew.
            super(context, "bakhoda.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Hijri dates are "MM-dd" text and xnday is Joda's weekday, "1" Monday to "7" Sunday.
            db.execSQL("CREATE TABLE events (xid INTEGER PRIMARY KEY, xtitle TEXT, xstarttime TEXT, xendtime TEXT, xnday TEXT)");
            db.execSQL("CREATE TABLE actions (xid INTEGER PRIMARY KEY, xtitle TEXT, xtype TEXT, xcontextf TEXT)");
            db.execSQL("CREATE TABLE headactions (xid INTEGER PRIMARY KEY, xheadid INTEGER, xactionid INTEGER)");
            db.execSQL("CREATE TABLE ostans (id INTEGER PRIMARY KEY, name TEXT)");
            db.execSQL("CREATE TABLE cities (id INTEGER PRIMARY KEY, name TEXT, pid INTEGER)");
            // onCreate runs inside the open helper's transaction. An IOException rethrown here
            // rolls back the tables and any seeded rows, and the next open runs onCreate again.
            try {
                seed(db);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Each "@table|column|..." line names the columns of the "|"-separated rows under it. An
         * empty field is left null.
         */
        void seed(SQLiteDatabase db) throws IOException {
            // Decoding as UTF-8 makes non-ASCII text read the same whatever the device's default
            // charset is.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("seed.txt"), "UTF-8"));
            String table = null;
            String[] columns = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                // The -1 limit keeps trailing empty fields, so "a||" yields three fields and each
                // field stays aligned with its column.
                String[] fields = line.split("\\|", -1);
                if (line.startsWith("@")) {
                    // For a header such as "@cities|id|name|pid", table becomes "cities" and
                    // columns keeps the whole array. Data field i therefore maps to columns[i +
                    // 1].
                    table = fields[0].substring(1);
                    columns = fields;
                    continue;
                }
                ContentValues values = new ContentValues();
                for (int i = 0; i < fields.length; i++) {
                    // An empty field is not put at all, so that column takes its default. A row
                    // with more fields than its header names runs past the columns array and
                    // throws.
                    if (!fields[i].isEmpty()) {
                        values.put(columns[i + 1], fields[i]);
                    }
                }
                // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure,
                // such as a duplicate id, so such a row is dropped without notice.
                db.insert(table, null, values);
            }
            reader.close();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
