/*
 * Writes a checkbox toggle back to the checked flag of the Contact whose position is stored in the
 * checkbox tag of a ComingViewHolder row, then redraws the whole list.
 */
package com.evtavia.adapter;

import android.widget.CompoundButton;

import com.evtavia.model.Contact;

class ComingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final EventMessageAdapter adapter;
	final ComingViewHolder holder;

	ComingCheckListener(EventMessageAdapter adapter, ComingViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((Contact) adapter.items.get((Integer) holder.checkBox.getTag())).setChecked(isChecked);
		adapter.notifyDataSetChanged();
	}
}
