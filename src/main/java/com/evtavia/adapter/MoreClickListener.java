/*
 * Handles the popup's more action: it closes the popup, marks the pressed row's Contact checked
 * and redraws the list. It then toggles select mode on the host screen, which must be a
 * DetailMessScreen or the cast throws.
 */
package com.evtavia.adapter;

import android.view.View;

import com.evtavia.messageros10style.DetailMessScreen;
import com.evtavia.model.Contact;

class MoreClickListener implements View.OnClickListener {
	final EventMessageAdapter adapter;
	final View view;

	MoreClickListener(EventMessageAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		((Contact) adapter.items.get((Integer) view.getTag()))
				.setChecked(true);
		adapter.notifyDataSetChanged();
		((DetailMessScreen) adapter.context).toggleSelectMode();
	}
}
