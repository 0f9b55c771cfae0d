package com.evtavia.messageros10style;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a toast for each send result code: OK, and SmsManager's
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
        if (this.getResultCode() != Activity.RESULT_OK)
            this.screen.sendingProgress.setVisibility(View.GONE);
        switch (this.getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(this.screen.getBaseContext(), "ItemSMS sent", Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                Toast.makeText(this.screen.getBaseContext(), "Generic failure", Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                Toast.makeText(this.screen.getBaseContext(), "Radio off", Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                Toast.makeText(this.screen.getBaseContext(), "Null PDU", Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                Toast.makeText(this.screen.getBaseContext(), "No service", Toast.LENGTH_SHORT).show();
        }

    }
}
