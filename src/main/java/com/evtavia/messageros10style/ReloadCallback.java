/*
 * Runs when a SmsDeliveredReceiver's reload finishes. It hides the sending progress, replaces the
 * screen's message list and adapter with the freshly loaded list, and scrolls to the newest row.
 */
package com.evtavia.messageros10style;

import android.view.View;

import com.evtavia.adapter.EventMessageAdapter;
import com.evtavia.tasks.MessagesCallback;

import java.util.ArrayList;

class ReloadCallback implements MessagesCallback {
    final SmsDeliveredReceiver parent;

    ReloadCallback(SmsDeliveredReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void onMessagesLoaded(ArrayList list) {
        this.parent.screen.sendingProgress.setVisibility(View.GONE);
        this.parent.screen.messages = list;
        this.parent.screen.messageAdapter = new EventMessageAdapter(this.parent.screen, this.parent.screen.messages);
        this.parent.screen.messageList.setAdapter(this.parent.screen.messageAdapter);

        // Any exception from the scroll is caught and only logged, so the new adapter stays
        // installed.
        try {
            this.parent.screen.messageList.setSelection(this.parent.screen.messageAdapter.getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
