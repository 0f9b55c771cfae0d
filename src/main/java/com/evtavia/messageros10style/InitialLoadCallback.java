/*
 * Handles the first message load for a DetailMessScreen. It hides the sending progress, stores the
 * loaded list on the screen, wraps it in a new EventMessageAdapter, and scrolls to the newest row.
 */
package com.evtavia.messageros10style;

import android.view.View;

import com.evtavia.adapter.EventMessageAdapter;
import com.evtavia.tasks.MessagesCallback;

import java.util.ArrayList;

class InitialLoadCallback implements MessagesCallback {
    final DetailMessScreen screen;

    InitialLoadCallback(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onMessagesLoaded(ArrayList list) {
        this.screen.sendingProgress.setVisibility(View.GONE);
        this.screen.messages = list;
        this.screen.messageAdapter = new EventMessageAdapter(this.screen, this.screen.messages);
        this.screen.messageList.setAdapter(this.screen.messageAdapter);

        // Any exception from the scroll to the last row is caught and only logged, so the list and
        // adapter stay set even if the scroll fails.
        try {
            this.screen.messageList.setSelection(this.screen.messageAdapter.getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
