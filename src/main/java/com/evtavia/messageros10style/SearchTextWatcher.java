/*
 * Keeps the conversation list filtered to the search field's text: after each edit the whole
 * current text goes to the screen's adapter, and the other two callbacks do nothing.
 */
package com.evtavia.messageros10style;

import android.text.Editable;
import android.text.TextWatcher;

// Filters the conversation list by name as the search text changes
class SearchTextWatcher implements TextWatcher {
    final MainMessScreen screen;

    SearchTextWatcher(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void afterTextChanged(Editable s) {
        screen.conversationAdapter.filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
