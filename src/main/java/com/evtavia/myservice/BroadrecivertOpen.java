/*
 * Receives the tap on the SMS notification: it reads the Contact stored under itemSms, cancels
 * notification 100, and opens the detail screen with that contact under the same extra keys that
 * AlertSmsService uses.
 */
package com.evtavia.myservice;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtavia.messageros10style.DetailMessScreen;
import com.evtavia.model.Contact;

public class BroadrecivertOpen extends BroadcastReceiver {

    public  void    cancelNotification(Context context, int notifyId) {
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    @Override
    public void     onReceive(Context context, Intent intent) {
        Contact contact = (Contact) intent.getParcelableExtra("itemSms");

        cancelNotification(context, 100);

        Intent i = new Intent(context, DetailMessScreen.class);
        i.putExtra("messageros10style", contact);
        i.putExtra("checkFrag", true);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP closes any
        // activities above an existing detail screen in that task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }
}
