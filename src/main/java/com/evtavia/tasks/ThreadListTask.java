/*
 * Builds one summary row per SMS conversation on a background thread and passes the list, with the
 * caller's loadAll flag, to a ThreadsCallback. The query groups the SMS table by thread_id, and
 * each row becomes a Contact holding message id, address, resolved name, body, formatted time,
 * thread id and read flag. An optional ProgressLoading is shown before the query and hidden before
 * the callback runs.
 */
package com.evtavia.tasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.evtavia.model.Contact;
import com.evtavia.utils.SmsUtils;
import com.evtavia.widget.ProgressLoading;

import java.util.ArrayList;

public class ThreadListTask extends AsyncTask<Void, Void, ArrayList> {

    private Context context;
    /**
     * Not used by the query; it is only handed back through onThreadsLoaded.
     */
    private boolean loadAll;
    private ThreadsCallback callback;
    private ProgressLoading progress;

    public ThreadListTask(Context context, boolean loadAll, ProgressLoading progress, ThreadsCallback callback) {
        this.context = context;
        this.loadAll = loadAll;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        return loadThreads();
    }

    protected ArrayList loadThreads() {
        ArrayList contacts = new ArrayList<Contact>();
        Uri SMS_INBOX = Uri.parse("content://sms/");
        String[] c = { "_id", "thread_id", "address", "body", "date", "read" };
        // The selection closes the WHERE parenthesis so that rows are grouped by thread.
        Cursor cur = context.getContentResolver().query(SMS_INBOX, c,
                "thread_id IS NOT NULL) GROUP BY (thread_id", null, null);
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String address = cur.getString(2);
                String sms_id = cur.getString(0);
                String body = cur.getString(3);
                // One contacts lookup per row; when no contact matches, the raw address is used as
                // the name.
                String contactName = SmsUtils.getContactName(context, cur.getString(2));
                String read = cur.getString(5);
                String time = SmsUtils.formatTimestamp(cur.getString(4));
                String threadId = cur.getString(1);
                Contact contact = new Contact(sms_id, address, body, contactName, true, time, threadId, read, false, false);
                contacts.add(contact);
            }
        }
        cur.close();
        return contacts;
    }

    @Override
    protected void onPostExecute(ArrayList contacts) {
        deliverResult(contacts);
    }

    protected void deliverResult(ArrayList threads)  {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        // Runs on the main thread; the callback must be non-null, while progress may be null.
        callback.onThreadsLoaded(loadAll, threads);
    }

    @Override
    protected void onPreExecute() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }
}
