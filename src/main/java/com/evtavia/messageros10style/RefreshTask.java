package com.evtavia.messageros10style;

import com.evtavia.tasks.ThreadListTask;
import com.evtavia.utils.AppPreferences;

// Periodically checks whether a new SMS has arrived and refreshes the list
class RefreshTask implements Runnable {
    final MainMessScreen screen;

    RefreshTask(MainMessScreen screen) {
        this.screen = screen;
    }

    /**
     * Runs every 500ms and updates the message list when new SMS arrives.
     */
    @Override
    public void run() {
        // The SMS receivers set this flag; ListRefreshCallback clears it after reloading.
        if (AppPreferences.isSmsComing(screen)) {
            new ThreadListTask(screen, true, null, new ListRefreshCallback(this)).execute();
        }
        // Re-posts itself every 500 ms, so it runs until removed from screen.handler.
        screen.handler.postDelayed(this, 500);
    }
}
