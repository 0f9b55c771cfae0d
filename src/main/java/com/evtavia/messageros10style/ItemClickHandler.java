package com.evtavia.messageros10style;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtavia.model.Contact;
import com.evtavia.utils.SmsUtils;

// Opens the detail screen for a tapped conversation item
class ItemClickHandler implements AdapterView.OnItemClickListener {
    final MainMessScreen screen;

    ItemClickHandler(MainMessScreen screen) {
        this.screen = screen;
    }

    /**
     * Handles taps on a conversation list item.
     * Marks the item as read (if unread) and opens the detail screen (normal mode),
     * or toggles the checked state of the tapped contact (edit mode).
     *
     * @param parent the adapter view containing the clicked item
     * @param view the clicked view
     * @param position position of the item in the list, one past the adapter index
     * @param id row id of the clicked item
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Normal mode opens the conversation; edit mode only toggles the checked mark.
        if (screen.normalMode) {
            // Minus 1 skips the header row at list position 0.
            Contact item = (Contact) screen.conversationAdapter.getItem(position - 1);
            // "0" marks unread; after marking, read is set to "1".
            if (item.getRead().equals("0")) {
                // If marking read fails, the local read flag is still set to "1", so the row shows as
                // read.
                try {
                    SmsUtils.markAsRead(screen, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.setRead("1");
                screen.conversationAdapter.notifyDataSetChanged();
            }

            Intent intent = new Intent(screen, DetailMessScreen.class);
            // The Contact travels under the "messageros10style" key, the same key AlertSmsService
            // uses.
            intent.putExtra("messageros10style", item);
            intent.putExtra("checkFrag", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            screen.startActivity(intent);
            // Must come right after startActivity to replace the default transition.
            screen.overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        } else {
            // The adapter wraps screen.items, so this index matches the adapter item at position -
            // 1.
            Contact contact = (Contact) screen.items.get(position - 1);
            if (contact.isChecked()) {
                contact.setChecked(false);
            } else {
                contact.setChecked(true);
            }
            // Redraws rows so the changed checked mark appears.
            screen.conversationAdapter.notifyDataSetChanged();
        }
    }
}
