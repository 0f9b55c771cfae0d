package com.evtavia.messageros10style;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a toast for each send result code. -1 is Activity.RESULT_OK. 1 to 4 match SmsManager's
 * generic failure, radio off, null PDU and no service. Any other code shows nothing. A failed
 * send hides the sending progress, since no delivery report follows it.
 */
class SmsSentStatusReceiver extends BroadcastReceiver {
    final DetailMessScreen screen;

    SmsSentStatusReceiver(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.getResultCode() != -1)
            this.screen.sendingProgress.setVisibility(View.GONE);
        switch (this.getResultCode()) {
            case -1:
                Toast.makeText(this.screen.getBaseContext(), "ItemSMS sent", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this.screen.getBaseContext(), "Generic failure", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this.screen.getBaseContext(), "Radio off", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this.screen.getBaseContext(), "Null PDU", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this.screen.getBaseContext(), "No service", Toast.LENGTH_SHORT).show();
        }

    }
}
