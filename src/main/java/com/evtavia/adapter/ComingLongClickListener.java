/*
 * Handles a long press on a ComingViewHolder row. While popups are enabled, it builds a fresh
 * popup tied to the row container and shows it below that container. Returning true consumes the
 * press so that no click follows.
 */
package com.evtavia.adapter;

import android.view.View;

class ComingLongClickListener implements View.OnLongClickListener {
	final EventMessageAdapter adapter;
	final ComingViewHolder holder;

	ComingLongClickListener(EventMessageAdapter adapter, ComingViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.popupEnabled) {
			adapter.showPopup(holder.container);
			if (adapter.popupWindow.isShowing()) {
				adapter.popupWindow.dismiss();
			} else {
				adapter.popupWindow.showAsDropDown(holder.container, 0, 0);
			}
		}
		return true;
	}
}
