/*
 * Loads the SMS rows of one conversation on a background thread and hands them to a
 * MessagesCallback on the main thread. The caller's Contact supplies either a thread id or an
 * address, and each matching row becomes a new Contact holding id, body, type and formatted time.
 * An optional View is shown in onPreExecute and hidden in deliverMessages just before the callback
 * runs, so it works as a loading indicator while the query runs.
 */
package com.evtavia.tasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.evtavia.model.Contact;
import com.evtavia.utils.SmsUtils;

import java.util.ArrayList;

public class MessageListTask extends AsyncTask<Void, Void, ArrayList> {

    private Context context;
    /**
     * The conversation to load; only its thread id and address are read.
     */
    private Contact message;
    private View view;
    private MessagesCallback listener;

    public MessageListTask(Context context, Contact contact, View view, MessagesCallback callback) {
        this.context = context;
        message = contact;
        this.view = view;
        listener = callback;
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        return loadMessages();
    }

    /**
     * Runs on the worker thread through doInBackground and returns an empty list when the cursor
     * has no rows.
     */
    protected ArrayList loadMessages() {
        ArrayList messages = new ArrayList<Contact>();
        Uri SMS_INBOX = Uri.parse("content://sms/");
        String[] columns = new String[] { "_id", "thread_id", "address", "body", "date", "type" };
        Cursor cursor = null;
        // Without a thread id the address matches by substring, because the value is wrapped in %
        // wildcards; a thread id matches exactly. Rows come back sorted by date ascending.
        if ((message.getThreadId() == null) || (message.getThreadId().equalsIgnoreCase("")))
            cursor = context.getContentResolver().query(SMS_INBOX, columns, "address LIKE ?", new String[] { "%" + message.getAddress() + "%" }, "date asc");
        else
            cursor = context.getContentResolver().query(SMS_INBOX, columns, "thread_id = ?", new String[] { message.getThreadId() }, "date asc");

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String sms_id = cursor.getString(0);
                String body = cursor.getString(3);
                String type = cursor.getString(5);
                // The date column holds epoch milliseconds as text, which formatTimestamp parses
                // with Long.parseLong.
                String time = SmsUtils.formatTimestamp(cursor.getString(4));
                // Message rows reuse Contact.
                Contact contact = new Contact();
                contact.setMessageId(sms_id);
                contact.setBody(body);
                contact.setType(type);
                contact.setTime(time);
                contact.setSelected(false);
                contact.setChecked(false);
                messages.add(contact);
            }
        }
        // Closed after the loop, because the returned list holds plain values and no reference to
        // the cursor.
        cursor.close();
        return messages;
    }

    @Override
    protected void onPostExecute(ArrayList contacts) {
        deliverMessages(contacts);
    }

    /**
     * Runs on the main thread; the listener must be non-null, while the view may be null.
     */
    protected void deliverMessages(ArrayList threads) {
        super.onPostExecute(threads);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        listener.onMessagesLoaded(threads);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
