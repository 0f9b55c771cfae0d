/*
 * Dialog click handler that ignores which button was pressed: it dismisses the dialog first and
 * then finishes the screen it was built with.
 */
package com.evtavia.messageros10style;

import android.content.DialogInterface;

// Dismisses the exit dialog and closes the screen
class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainMessScreen screen;

    ExitDialogListener(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        screen.finish();
    }
}
