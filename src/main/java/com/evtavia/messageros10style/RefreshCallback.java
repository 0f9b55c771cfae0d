package com.evtavia.messageros10style;

import com.evtavia.adapter.EventMessageAdapter;
import com.evtavia.model.Contact;
import com.evtavia.tasks.MessagesCallback;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.SmsUtils;

import java.util.ArrayList;

/**
 * Handles the reloaded list from a poll. Installs a new adapter and scrolls to the end.
 */
class RefreshCallback implements MessagesCallback {
    final PeriodicRefresh parent;

    RefreshCallback(PeriodicRefresh parent) {
        this.parent = parent;
    }

    @Override
    public void onMessagesLoaded(ArrayList list) {
        // Clearing the flag first stops the next poll from reloading again for the same message.
        AppPreferences.setSmsComing(this.parent.screen, false);
        this.parent.screen.messages = list;
        this.parent.screen.messageAdapter = new EventMessageAdapter(this.parent.screen, this.parent.screen.messages);
        this.parent.screen.messageList.setAdapter(this.parent.screen.messageAdapter);
        this.parent.screen.messageList.setSelection(this.parent.screen.messageAdapter.getCount() - 1);

        // The last message arrived in the conversation on screen, so it is marked read. An empty
        // list throws here, and the exception is only logged.
        try {
            SmsUtils.markAsRead(this.parent.screen, (Contact) this.parent.screen.messages.get(this.parent.screen.messages.size() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
