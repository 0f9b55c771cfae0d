package com.evtavia.messageros10style;

import com.evtavia.adapter.MessageListAdapter;
import com.evtavia.tasks.ThreadsCallback;
import com.evtavia.utils.AppPreferences;

import java.util.ArrayList;

// Callback invoked after an incremental list refresh is complete
class ListRefreshCallback implements ThreadsCallback {
    final RefreshTask task;

    ListRefreshCallback(RefreshTask task) {
        this.task = task;
    }

    /**
     * Called when the incremental query finishes.
     * Resets the SMS flag and rebuilds the adapter with the updated thread list.
     *
     * @param success whether the query succeeded
     * @param refreshed new list of contact threads returned by the task
     */
    @Override
    public void onThreadsLoaded(boolean success, ArrayList refreshed) {
        // Cleared whatever success is, so the same arrival does not trigger another reload on the
        // next 500 ms poll.
        AppPreferences.setSmsComing(task.screen, false);
        // The adapter is rebuilt over the new list so the screen's list and the adapter stay the
        // same object.
        task.screen.items = refreshed;
        task.screen.conversationAdapter = new MessageListAdapter(task.screen, task.screen.items);
        task.screen.messageList.setAdapter(task.screen.conversationAdapter);
        task.screen.messageList.setSelection(1);
    }
}
