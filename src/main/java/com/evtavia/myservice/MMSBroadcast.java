/*
 * Broadcast receiver with a no-argument constructor whose onReceive throws
 * UnsupportedOperationException for any intent.
 */
package com.evtavia.myservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MMSBroadcast extends BroadcastReceiver {

    public MMSBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
