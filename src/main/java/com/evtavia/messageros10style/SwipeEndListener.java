package com.evtavia.messageros10style;

import com.baoyz.swipemenulistview.SwipeMenuListView;

// Closes the swipe menu after a swipe gesture ends while not in normal mode
class SwipeEndListener implements SwipeMenuListView.OnSwipeListener {
    final MainMessScreen screen;

    SwipeEndListener(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSwipeEnd(int position) {
        // In edit mode any opened swipe menu shuts at once, so delete is reachable only in normal
        // mode.
        if (!screen.normalMode) {
            screen.messageList.smoothCloseMenu();
        }
    }

    @Override
    public void onSwipeStart(int position) {
    }
}
