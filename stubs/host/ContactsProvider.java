/*
 * Stand-in for the phone's contacts store (content://com.android.contacts), which the OS provides
 * and Robolectric does not: contacts and their phones in SQLite, read through phone_lookup/NUMBER,
 * contacts/ID and data/phones. The start and the tests register it under the authority
 * "com.android.contacts" and add contacts through contacts and data/phones.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps contacts and their phone rows in an in-memory SQLite database and answers the four matched
 * URIs from the tables and views made in onCreate.
 */
public class ContactsProvider extends ContentProvider {

    private static final int PHONE_LOOKUP = 1;
    private static final int CONTACTS = 2;
    private static final int CONTACT = 3;
    private static final int PHONES = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.android.contacts", "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI("com.android.contacts", "contacts", CONTACTS);
        MATCHER.addURI("com.android.contacts", "contacts/#", CONTACT);
        MATCHER.addURI("com.android.contacts", "data/phones", PHONES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new MemoryDatabase(getContext(),
                "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)",
                "CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)",
                "CREATE VIEW contact_rows AS SELECT _id, display_name, EXISTS (SELECT 1 FROM phones"
                        + " WHERE contact_id = contacts._id) AS has_phone_number FROM contacts",
                "CREATE VIEW phone_lookup AS SELECT contacts._id AS _id, display_name, data1 AS number"
                        + " FROM contacts JOIN phones ON contact_id = contacts._id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case PHONE_LOOKUP:
                // The number must equal the stored text exactly, unlike the phone's store, which
                // compares phone numbers loosely.
                return db.query("phone_lookup", projection, "number = ?",
                        new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
            case CONTACTS:
                return db.query("contact_rows", projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACT:
                return db.query("contact_rows", projection, "_id = ?",
                        new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
            case PHONES:
                return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = MATCHER.match(uri) == PHONES ? "phones" : "contacts";
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update and delete change nothing and return 0 here, while the phone's store applies
        // them.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
