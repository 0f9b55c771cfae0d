/*
 * Stand-in for the phone's SMS store (content://sms), which the OS provides and Robolectric does
 * not: messages in SQLite, each in the thread of its address. The start and the tests register
 * it under the authority "sms".
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.List;

/**
 * Keeps messages in an in-memory SQLite table and gives each new message the thread of its
 * address, making a thread row the first time an address is seen.
 */
public class SmsProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new MemoryDatabase(getContext(),
                "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                        + " body TEXT, date INTEGER, type INTEGER DEFAULT 1, read INTEGER DEFAULT 0,"
                        + " seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1)",
                "CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT UNIQUE)");
        return true;
    }

    /** The selection is wrapped in parentheses, as the phone's store does. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("sms");
        return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        row.put("thread_id", threadOf(db, values.getAsString("address")));
        return ContentUris.withAppendedId(uri, db.insert("sms", null, row));
    }

    private long threadOf(SQLiteDatabase db, String address) {
        Cursor cursor = db.query("threads", new String[] { "_id" }, "address = ?",
                new String[] { address }, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues thread = new ContentValues();
        thread.put("address", address);
        return db.insert("threads", null, thread);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("sms", values, selection, selectionArgs);
    }

    /** content://sms/ID deletes one message, content://sms/conversations/ID a whole thread. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 2 && path.get(0).equals("conversations")) {
            selection = "thread_id = ?";
            selectionArgs = new String[] { path.get(1) };
        } else if (path.size() == 1) {
            selection = "_id = ?";
            selectionArgs = new String[] { path.get(0) };
        }
        return helper.getWritableDatabase().delete("sms", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
