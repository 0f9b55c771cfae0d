package com.evtavia.messageros10style;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.evtavia.tasks.MessageListTask;
import com.evtavia.utils.SmsUtils;

/**
 * Receives the delivery report for an outgoing SMS on the detail screen.
 */
class SmsDeliveredReceiver extends BroadcastReceiver {
    final DetailMessScreen screen;

    SmsDeliveredReceiver(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.getResultCode()) {
            // The thread id is looked up again by phone number before
            // reloading, then the thread is reloaded.
            case Activity.RESULT_OK:
                this.screen.sendingProgress.setVisibility(View.GONE);
                // Removing before posting keeps at most one pending refresh.
                this.screen.handler.removeCallbacks(this.screen.refreshRunnable);
                this.screen.handler.postDelayed(this.screen.refreshRunnable, 100L);
                this.screen.currentMessage.setThreadId(SmsUtils.getThreadId(this.screen, this.screen.currentMessage.getAddress()));
                MessageListTask reloadTask = new MessageListTask(this.screen, this.screen.currentMessage, null, new ReloadCallback(this));
                reloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            // The progress is hidden and nothing is reloaded.
            case Activity.RESULT_CANCELED:
                this.screen.sendingProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }
}
