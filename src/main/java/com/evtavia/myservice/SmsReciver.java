/*
 * Second SMS receiver that sounds whenever the ringer is normal, without checking the sound
 * setting, or vibrates for two seconds, and then processes only the SMS_RECEIVED action. It sets
 * the SMS-coming flag and builds a Contact per PDU, but stores nothing and leaves the unread
 * counter alone. When the app is not running it posts notification 100 and starts AlertSmsService,
 * with no check of the popup setting.
 */
package com.evtavia.myservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.evtavia.messageros10style.R;
import com.evtavia.model.Contact;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.SmsUtils;

public class SmsReciver
        extends BroadcastReceiver {

    final SmsManager    smsManager;
    private AudioManager audioManager;

    public SmsReciver() {
        smsManager = SmsManager.getDefault();
    }

    /**
     * Built without auto-cancel, so a tap leaves removal to BroadrecivertOpen, which cancels id
     * 100.
     */
    public void         showNotification(Context context, Contact contact) {

        Intent intent = new Intent(context, BroadrecivertOpen.class);
        intent.putExtra("itemSms", contact);
        intent.putExtra("checkFrag", true);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification noti = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(contact.getName())
                .setContentText(contact.getBody())
                .setContentIntent(pIntent).build();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(100, noti);
    }

    @Override
    public void         onReceive(Context context, Intent intent) {
        // The alert comes before the action check, so any action delivered here sounds or
        // vibrates.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            SmsUtils.playSound(context, "messageros10style.mp3");
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(2000);
        }
        String action = intent.getAction();

        // Any other action ends the method after the alert.
        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            AppPreferences.setSmsComing(context, true);
            Bundle bundle = intent.getExtras();
            // There is no null check or catch here: a missing bundle or pdus extra throws out of
            // onReceive.
            Object[] pdus = (Object[]) bundle.get("pdus");
            for (int i = 0; i < pdus.length; i++) {
                SmsMessage newMessage =
                        SmsMessage.createFromPdu((byte[]) pdus[i]);
                String messageBody = newMessage.getDisplayMessageBody();
                String address = newMessage.getDisplayOriginatingAddress();
                Contact contact = new Contact();
                // These lookups read only messages already in the provider, since this receiver
                // inserts none itself.
                contact.setMessageId(SmsUtils.getMessageIdForAddress(context, address));
                try {
                    // A failed thread lookup leaves the thread id unset; AlertSmsService looks it
                    // up again from the address.
                    contact.setThreadId(SmsUtils.getThreadId(context, address));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                contact.setBody(messageBody);
                contact.setAddress(address);
                contact.setName(SmsUtils.getContactName(context, address));
                // The time shown is the local receive time, not the message's own timestamp.
                contact.setTime(SmsUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
                // While the app runs, only the alert and the flag apply.
                if (AppPreferences.isAppRunning(context) == false) {
                    showNotification(context, contact);
                    Intent service = new Intent(context, AlertSmsService.class);
                    service.putExtra("messageros10style", contact);
                    service.putExtra("checkFrag", true);
                    service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Started for every PDU, so each later message replaces the contents of the
                    // same popup.
                    context.startService(service);
                }
            }
        }
    }
}
