/*
 * Handles a tap on a ComingViewHolder row. It flips the checked flag of the Contact found through
 * the checkbox tag and redraws the list, but only while the adapter's selectionMode is true.
 */
package com.evtavia.adapter;

import android.view.View;

import com.evtavia.model.Contact;

class ComingClickListener implements View.OnClickListener {
	final EventMessageAdapter adapter;
	final ComingViewHolder holder;

	ComingClickListener(EventMessageAdapter adapter, ComingViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// selectionMode holds whatever the most recently bound row set in getView, so this test
		// reflects that row rather than the tapped one.
		if (adapter.selectionMode) {
			if (((Contact) adapter.items.get((Integer) holder.checkBox.getTag())).isChecked())
				((Contact) adapter.items.get((Integer) holder.checkBox.getTag())).setChecked(false);
			else
				((Contact) adapter.items.get((Integer) holder.checkBox.getTag())).setChecked(true);
			adapter.notifyDataSetChanged();
		}
	}
}
