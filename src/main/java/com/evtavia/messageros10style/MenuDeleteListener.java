package com.evtavia.messageros10style;

import android.net.Uri;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evtavia.model.Contact;

// Handles swipe-delete menu item clicks — removes the entry from the ContentProvider and the list
class MenuDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MainMessScreen screen;

    MenuDeleteListener(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
        try {
            // The Contact holds the conversation thread id (see AlertSmsService), which
            // forms the conversations URI.
            Uri uri = Uri.parse("content://sms/conversations/" + ((Contact) screen.items.get(position)).getThreadId());
            screen.getContentResolver().delete(uri, null, null);
            // Removed from the list only after the provider delete returned without throwing.
            screen.items.remove(position);
            screen.conversationAdapter.notifyDataSetChanged();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when something above threw.
        return false;
    }
}
