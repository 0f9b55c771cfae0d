/*
 * Completes the first thread load: it enables the edit button and puts the loaded list behind a
 * new adapter on the screen's list, whatever the success flag says.
 */
package com.evtavia.messageros10style;

import com.evtavia.adapter.MessageListAdapter;
import com.evtavia.tasks.ThreadsCallback;

import java.util.ArrayList;

// Listener for threads list load completion
class ListLoadCallback implements ThreadsCallback {
    final MainMessScreen screen;

    ListLoadCallback(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onThreadsLoaded(boolean success, ArrayList threads) {
        screen.editButton.setEnabled(true);
        // The screen's items become this very list, so later removals and checked-state changes on
        // items act on what the adapter shows.
        screen.items = threads;
        screen.conversationAdapter = new MessageListAdapter(screen, screen.items);
        screen.messageList.setAdapter(screen.conversationAdapter);
        // Position 1 is the first conversation, because list positions run one past adapter
        // indexes (see ItemClickHandler).
        screen.messageList.setSelection(1);
    }
}
