/*
 * Polls for incoming SMS on a DetailMessScreen. Each run reloads the open thread through
 * MessageListTask when the sms-coming flag is set and a current message exists. It then reposts
 * itself after 500 ms, so it keeps running until removed from the handler.
 */
package com.evtavia.messageros10style;

import com.evtavia.tasks.MessageListTask;
import com.evtavia.utils.AppPreferences;

class PeriodicRefresh implements Runnable {
    final DetailMessScreen screen;

    PeriodicRefresh(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if(AppPreferences.isSmsComing(this.screen) && this.screen.currentMessage != null) {
            MessageListTask reloadTask = new MessageListTask(this.screen, this.screen.currentMessage, null, new RefreshCallback(this));
            reloadTask.execute();
        }

        // Reposts unconditionally, even when no reload happened, so polling continues at 500 ms
        // intervals.
        this.screen.handler.postDelayed(this, 500L);
    }
}
