/*
 * Handles an incoming-SMS broadcast. It sounds (ringer normal and sound enabled) or vibrates for
 * two seconds, sets the SMS-coming flag that the list screen's RefreshTask polls, then for each
 * PDU stores the message, bumps the unread counter and builds a Contact. When the app is not
 * running it posts notification 100, whose tap goes to BroadrecivertOpen, and if popups are
 * enabled it starts AlertSmsService with the contact.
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
import android.telephony.SmsMessage;

import com.evtavia.messageros10style.R;
import com.evtavia.model.Contact;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.SmsUtils;
import com.evtavia.utils.UnreadCounter;

public class NewSmsReceiver
        extends BroadcastReceiver {

    private AudioManager audioManager;

    /**
     * Every message uses notification id 100 and request code 0 with FLAG_UPDATE_CURRENT, so a
     * newer message replaces both the shown notification and the extras its tap delivers.
     */
    public void         showNotification(Context context, Contact contact) {

        Intent intent = new Intent(context, BroadrecivertOpen.class);
        intent.putExtra("itemSms", contact);
        intent.putExtra("checkFrag", true);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes it on tap, and BroadrecivertOpen also cancels id 100.
        Notification noti = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(contact.getName())
                .setContentText(contact.getBody())
                .setContentIntent(pIntent).setAutoCancel(true).build();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(100, noti);
    }

    @Override
    public void         onReceive(Context context, Intent intent) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent mode gives neither sound nor vibration; vibrate mode vibrates whatever the sound
        // setting is.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if(AppPreferences.isSettingSound(context) == true){
                SmsUtils.playSound(context, "messageros10style.mp3");
            }
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(2000);
        }
        Bundle bundle = intent.getExtras();
        // Set before parsing, so the list refreshes even when the bundle is null or parsing fails.
        AppPreferences.setSmsComing(context, true);
        if (bundle != null) {
            try {
                // Any exception in the loop reaches the outer catch, which ends processing of all
                // remaining PDUs.
                Object[]    PDUS    = (Object[]) bundle.get("pdus");
                // Each PDU is treated as its own message, so a message split over three PDUs gives
                // three inserts, three counter increments and up to three notifications.
                for (Object pdu : PDUS) {
                    SmsMessage newMessage =
                            SmsMessage.createFromPdu((byte[]) pdu);
                    // Stored first, so the id and thread lookups below run after this message is
                    // in the provider.
                    SmsUtils.insertReceivedSms(context.getContentResolver(), newMessage);
                    UnreadCounter.getInstance().increment();
                    String messageBody = newMessage.getDisplayMessageBody();
                    String address = newMessage.getDisplayOriginatingAddress();
                    Contact contact = new Contact();
                    contact.setMessageId(SmsUtils.getMessageIdForAddress(context, address));
                    // A failed thread lookup leaves the thread id unset and processing goes on;
                    // AlertSmsService looks the thread id up again from the address.
                    try {
                        contact.setThreadId(SmsUtils.getThreadId(context, address));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    contact.setBody(messageBody);
                    contact.setAddress(address);
                    contact.setName(SmsUtils.getContactName(context, address));
                    // The time field holds the formatted local receive time, not the message's
                    // own timestamp.
                    contact.setTime(SmsUtils.formatTimestamp(String.valueOf(System.currentTimeMillis())));
                    // While the app is running, only the alert, the flag, the insert and the
                    // counter apply, and the list picks up the change through the flag.
                    if (AppPreferences.isAppRunning(context) == false) {
                        showNotification(context, contact);
                        // Only the popup depends on this setting; the notification is posted in
                        // either case.
                        if (AppPreferences.isSettingPopUp(context) == true) {
                            Intent service = new Intent(context, AlertSmsService.class);
                            service.putExtra("messageros10style", contact);
                            service.putExtra("checkFrag", true);
                            service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startService(service);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
