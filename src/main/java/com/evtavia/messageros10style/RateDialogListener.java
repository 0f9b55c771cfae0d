/*
 * Click handler for the rating dialog that, on any button, dismisses it, records that the app was
 * rated, finishes the screen and then opens the store page.
 */
package com.evtavia.messageros10style;

import android.content.DialogInterface;

import com.evtavia.utils.AppPreferences;

// Marks the app as rated and opens the Play Store
class RateDialogListener implements DialogInterface.OnClickListener {
    final MainMessScreen screen;

    RateDialogListener(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        AppPreferences.setRateApp(screen, true);
        // finish() only schedules the activity's teardown, so openPlayStore below still runs.
        screen.finish();
        screen.openPlayStore();
    }
}
