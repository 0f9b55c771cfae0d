/*
 * Launches the app under Robolectric over SMS and contacts stores seeded with four messages from
 * three numbers, then prints the conversation rows. It registers both providers, leaves the app
 * without the default-SMS role, finds the launcher activity through the package manager, waits for
 * rows to appear and prints one line per row.
 */
package com.evtavia.messageros10style;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.ContactsProvider;
import host.SmsProvider;

/**
 * The start, not a test: the phone (Robolectric) gets its SMS and contacts stores with a few
 * messages, launches the app the way its launcher does, and prints the conversation list.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Phone.defaultSmsApp(false);
        long now = System.currentTimeMillis();
        Phone.contact("Alice Martin", "+15551234");
        // Offsets are milliseconds before now: 7200000 is two hours, 7000000 a little less,
        // 86400000 one day and 600000 ten minutes.
        Phone.sms("+15551234", "Are we still on for tonight?", now - 7200000, 1, 1);
        Phone.sms("+15551234", "Yes, see you at seven", now - 7000000, 2, 1);
        Phone.sms("+15559876", "Your parcel arrives tomorrow", now - 86400000, 1, 1);
        Phone.sms("+15550042", "Call me when you land", now - 600000, 1, 0);

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume before its list is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ListView list = activity.findViewById(R.id.lvSMS);
        // Polls up to 500 times, about five seconds in all: each pass drains the main looper's
        // queued work and sleeps 10 ms, and polling stops once the adapter holds more than its
        // header rows.
        for (int i = 0; i < 500 && list.getAdapter().getCount() == list.getHeaderViewsCount(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        System.out.println("Conversations (* unread):");
        // Adapter positions begin with the header views, so thread rows are counted from the
        // header count onward.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row whose read icon is visible is printed with a leading asterisk.
            System.out.println((row.findViewById(R.id.itemImgRead).getVisibility() == View.VISIBLE ? "* " : "  ")
                    + text(row, R.id.itemName) + " | " + text(row, R.id.itemSms) + " | " + text(row, R.id.itemTime));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
