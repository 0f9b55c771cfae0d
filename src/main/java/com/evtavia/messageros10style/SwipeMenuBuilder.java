/*
 * Creates one delete item per swipe menu, with a fixed red background, the remove icon and a 65 dp
 * width.
 */
package com.evtavia.messageros10style;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

// Defines the appearance of the swipe-delete menu item
class SwipeMenuBuilder implements SwipeMenuCreator {
    final MainMessScreen screen;

    SwipeMenuBuilder(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The menu item is built on the application context, not on the activity itself.
        SwipeMenuItem deleteItem = new SwipeMenuItem(screen.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#bf052d")));
        // setWidth takes pixels, so the 65 dp width is converted through the screen's dpToPx; at a
        // density of 2 that is 130 px.
        deleteItem.setWidth(screen.dpToPx(65));
        deleteItem.setIcon(R.drawable.ac_remove);
        menu.addMenuItem(deleteItem);
    }
}
