package com.evtavia.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.format.DateFormat;

import com.evtavia.messageros10style.R;
import com.evtavia.model.Contact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class SmsUtils {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 gives
     * 26.25 + 0.5 = 26.75, which truncates to 26.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static Typeface loadFont(Context context, String asset) {
        // The font file is read from assets/fonts/ under the given name.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + asset);
    }

    /**
     * Long.parseLong throws NumberFormatException for null or non-numeric text. A message from the
     * same calendar day is shown as a 12-hour time with an AM/PM marker, one from another day of
     * the same year as day and month, and one from another year adds a two-digit year.
     */
    public static String formatTimestamp(String timestamp) {
        long time = Long.parseLong(timestamp);
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        String result;
        if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            result = "" + DateFormat.format("hh:mm:aa", smsTime);
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)
                && now.get(Calendar.DATE) - smsTime.get(Calendar.DATE) == 1) {
            result = "" + DateFormat.format("dd MMM", smsTime);
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)) {
            result = DateFormat.format("dd MMM", smsTime).toString();
        } else {
            result = DateFormat.format("dd MMM yy", smsTime).toString();
        }
        return result;
    }

    /**
     * Builds a new list on each call: twelve drawable resource ids in fixed order, the same count
     * as getThemeColors.
     */
    public static ArrayList getThemeDrawables() {
        ArrayList drawables = new ArrayList<Integer>();
        drawables.add(R.drawable.xml_color_theme1);
        drawables.add(R.drawable.xml_color_theme2);
        drawables.add(R.drawable.xml_color_theme3);
        drawables.add(R.drawable.xml_color_theme4);
        drawables.add(R.drawable.xml_color_theme5);
        drawables.add(R.drawable.xml_color_theme6);
        drawables.add(R.drawable.xml_color_theme7);
        drawables.add(R.drawable.xml_color_theme8);
        drawables.add(R.drawable.xml_color_theme9);
        drawables.add(R.drawable.xml_color_theme10);
        drawables.add(R.drawable.xml_color_theme11);
        drawables.add(R.drawable.xml_color_theme12);
        return drawables;
    }

    /**
     * Stores an incoming SmsMessage as an unread, unseen inbox row, using the timestamp carried by
     * the message rather than the insertion time.
     */
    public static void insertReceivedSms(ContentResolver contentResolver, SmsMessage smsMessage) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, smsMessage.getOriginatingAddress());
        values.put(Telephony.Sms.DATE, smsMessage.getTimestampMillis());
        values.put(Telephony.Sms.READ, 0);
        values.put(Telephony.Sms.STATUS, smsMessage.getStatus());
        values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
        values.put(Telephony.Sms.SEEN, 0);
        values.put(Telephony.Sms.BODY, smsMessage.getMessageBody());
        contentResolver.insert(Uri.parse("content://sms"), values);
    }

    /**
     * Records a sent message as already read and seen. The recipient address is taken from
     * getAddress, and the time is the moment of insertion.
     */
    public static void insertSentSms(ContentResolver contentResolver, Contact message) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, message.getAddress());
        values.put(Telephony.Sms.DATE, System.currentTimeMillis());
        values.put(Telephony.Sms.READ, 1);
        values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_SENT);
        values.put(Telephony.Sms.SEEN, 1);
        values.put(Telephony.Sms.BODY, message.getBody());
        contentResolver.insert(Uri.parse("content://sms"), values);
    }

    /**
     * Sets read to 1 on the row whose _id equals the message id.
     */
    public static void markAsRead(Context context, Contact message) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.READ, 1);
        context.getContentResolver().update(Uri.parse("content://sms"), values, "_id=" + message.getMessageId(), null);
    }

    /**
     * Returns the contacts _ID for the number, or an empty string when the cursor is null or has
     * no row. DISPLAY_NAME is fetched but not read.
     */
    public static String lookupContactId(Context context, String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        String contactId = "";
        if (cursor != null && cursor.moveToFirst()) {
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
        }
        if (cursor != null) {
            cursor.close();
        }
        return contactId;
    }

    /**
     * Twelve hex color strings, returned as a new list on each call.
     */
    public static ArrayList getThemeColors() {
        ArrayList drawables = new ArrayList<String>();
        drawables.add("#1c96f6");
        drawables.add("#e82d69");
        drawables.add("#ee9293");
        drawables.add("#884fad");
        drawables.add("#ba3ecf");
        drawables.add("#22b426");
        drawables.add("#41aa34");
        drawables.add("#86d315");
        drawables.add("#ff312c");
        drawables.add("#15bbd3");
        drawables.add("#ecc613");
        drawables.add("#d069a0");
        return drawables;
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "1e3", " 42 " or "NaN". A null argument
     * throws NullPointerException, because only NumberFormatException is caught.
     */
    public static boolean isNumeric(String numberStr) {
        boolean numeric = true;

        try {
            Double.parseDouble(numberStr);
        } catch (NumberFormatException e) {
            numeric = false;
        }
        return numeric;
    }

    /**
     * Loads the named file from assets/sounds/. The attached listeners start playback on prepare
     * and release the player on completion or error. An IOException is only logged.
     */
    public static void playSound(Context context, String sound) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd("sounds/"+sound);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new SoundPreparedListener(mediaPlayer));
        mediaPlayer.setOnCompletionListener(new SoundCompletionListener(mediaPlayer));
        mediaPlayer.setOnErrorListener(new SoundErrorListener(mediaPlayer));
    }

    /**
     * The address matches by substring, so "555" also matches "+15551234". Sorting by date
     * ascending makes this the thread_id of the oldest match; an empty string comes back when
     * nothing matches.
     */
    public static String getThreadId(Context context, String address) {
        Uri SMS_INBOX = Uri.parse("content://sms/");
        String[] c = { "_id", "thread_id", "address", "date", "body", "date" };
        Cursor cur = context.getContentResolver().query(SMS_INBOX, c, "address LIKE ?", new String[] { "%" + address + "%" }, "date asc");
        String threadId = "";
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            threadId = cur.getString(1).toString();
        }
        cur.close();
        return threadId;
    }

    /**
     * Uses the same match as getThreadId but returns the newest matching message's _id: in the
     * receivers, the one just stored.
     */
    public static String getMessageIdForAddress(Context context, String address) {
        Uri SMS_INBOX = Uri.parse("content://sms/");
        String[] columns = new String[] { "_id", "thread_id", "address", "body", "date", "type" };
        Cursor cursor = context.getContentResolver().query(SMS_INBOX, columns, "address LIKE ?", new String[] { "%" + address + "%" }, "date desc");
        String messageId = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            messageId = cursor.getString(0);
        }
        cursor.close();
        return messageId;
    }

    /**
     * Falls back to the phone string itself when the cursor is null or has no row. The finally
     * block closes the cursor on every path, including the early returns.
     */
    public static String getContactName(Context context, String phone) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup.DISPLAY_NAME };
        Cursor cur = null;
        try {
            cur = context.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
            if (null == cur)
                return phone;
            if (cur.moveToFirst()) {
                return cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        } finally {
            if (cur != null)
                cur.close();
        }
        return phone;
    }

}
