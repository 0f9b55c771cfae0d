/*
 * Handles the popup's copy action: it closes the popup, then copies the body of the Contact whose
 * position is in the anchor view's tag to the clipboard.
 */
package com.evtavia.adapter;

import android.view.View;

import com.evtavia.model.Contact;

class CopyClickListener implements View.OnClickListener {
	final EventMessageAdapter adapter;
	final View view;

	CopyClickListener(EventMessageAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		adapter.copyText(adapter.context,
				((Contact) adapter.items.get((Integer) view
						.getTag())).getBody());
	}
}
