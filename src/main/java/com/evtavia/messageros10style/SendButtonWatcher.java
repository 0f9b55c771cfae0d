/*
 * Enables the detail screen's send button only while the input field holds text, and colours it
 * blue when enabled and grey-brown when disabled.
 */
package com.evtavia.messageros10style;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class SendButtonWatcher implements TextWatcher {
    final DetailMessScreen screen;

    SendButtonWatcher(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is read from inputField rather than the Editable argument, so the state
        // follows that field's current text after each change.
        if(this.screen.inputField.getText().length() > 0) {
            this.screen.sendButton.setEnabled(true);
            this.screen.sendButton.setTextColor(Color.parseColor("#0061ed"));
        } else {
            this.screen.sendButton.setEnabled(false);
            this.screen.sendButton.setTextColor(Color.parseColor("#776b5d"));
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
