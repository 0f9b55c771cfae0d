/*
 * Runs on the popup's first global layout, reading and writing the AlertSmsService package fields
 * set up in bindViews and onCreate.
 */
package com.evtavia.myservice;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

// Sizes the popup container to 85% of the screen width once the layout is measured
class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AlertSmsService service;

    LayoutSizeListener(AlertSmsService service) {
        this.service = service;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before changing the layout params, so the new layout that setLayoutParams
        // triggers does not call back into this listener.
        service.mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        service.popupHeight = service.mainLayout.getHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (service.screenWidth * 0.85), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        service.containLayout.setLayoutParams(layoutParams);
    }
}
