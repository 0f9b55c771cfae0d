/*
 * Loads a thread's messages into a DetailMessScreen. It stores the list on the screen, builds a
 * new EventMessageAdapter over it, installs the adapter, and selects the last row so the newest
 * message shows. Unlike the other load callbacks, it neither hides a progress view nor catches
 * exceptions.
 */
package com.evtavia.messageros10style;

import com.evtavia.adapter.EventMessageAdapter;
import com.evtavia.tasks.MessagesCallback;

import java.util.ArrayList;

class MessageListCallback implements MessagesCallback {
    final DetailMessScreen screen;

    MessageListCallback(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onMessagesLoaded(ArrayList list) {
        this.screen.messages = list;
        this.screen.messageAdapter = new EventMessageAdapter(this.screen, this.screen.messages);
        this.screen.messageList.setAdapter(this.screen.messageAdapter);
        this.screen.messageList.setSelection(this.screen.messageAdapter.getCount() - 1);
    }
}
