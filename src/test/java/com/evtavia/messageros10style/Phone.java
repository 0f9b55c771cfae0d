package com.evtavia.messageros10style;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephony;

import java.time.Duration;

import host.ContactsProvider;
import host.SmsProvider;

/** The phone's side for the tests: its SMS and contacts stores, the default-SMS role, time. */
final class Phone {
    static final String APP = "com.evtavia.messageros10style";

    /** Registers the stores; the app's background loads run where they are started. */
    static void install() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Makes this app the default SMS app, or another one. */
    static void defaultSmsApp(boolean ours) {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(ours ? APP : "com.android.messaging");
    }

    static long sms(String address, String body, long date, int type, int read) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("type", type);
        values.put("read", read);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://sms"), values));
    }

    static long contact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        long id = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://com.android.contacts/contacts"), values));
        if (number == null) {
            return id;
        }
        values = new ContentValues();
        values.put("contact_id", id);
        values.put("data1", number);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://com.android.contacts/data/phones"), values);
        return id;
    }

    /** The bodies of the stored messages that match, oldest first. */
    static String stored(String selection, String... args) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://sms"), new String[] { "body" }, selection, args, "date asc");
        StringBuilder bodies = new StringBuilder();
        while (cursor.moveToNext()) {
            bodies.append(bodies.length() == 0 ? "" : ",").append(cursor.getString(0));
        }
        cursor.close();
        return bodies.toString();
    }

    /** Lets the given time pass on the main looper: layouts, animations and polls run. */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
