/*
 * Focus listener for the screen's search field that hides the top layout with a 200 ms SlideOutUp
 * exit animation and reveals the cancel-search button.
 */
package com.evtavia.messageros10style;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

// Animates the title bar when the search field gains focus
class FocusScrollListener implements View.OnFocusChangeListener {
    final MainMessScreen screen;

    FocusScrollListener(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing, and a focus gain while the top layout is no longer VISIBLE is
        // ignored, so the exit animation is not replayed on a hidden bar.
        if (hasFocus && screen.topLayout.getVisibility() == View.VISIBLE) {
            // The technique is passed as its enum ordinal, not as the enum value.
            screen.playExitAnimation(screen.topLayout, Techniques.SlideOutUp.ordinal(), 200);
            screen.cancelSearchButton.setVisibility(View.VISIBLE);
        }
    }
}
