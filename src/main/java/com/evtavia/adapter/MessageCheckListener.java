/*
 * Keeps a Contact's checked flag in step with its checkbox, using the position in the checkbox
 * tag, and redraws the list. It then enables the host screen's delete action only while at least
 * one visible item is checked.
 */
package com.evtavia.adapter;

import android.widget.CompoundButton;

import com.evtavia.messageros10style.MainMessScreen;
import com.evtavia.model.Contact;

class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MessageListAdapter adapter;
	final MessageViewHolder holder;

	MessageCheckListener(MessageListAdapter adapter, MessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((Contact) adapter.items.get((Integer) holder.checkBox.getTag()))
				.setChecked(isChecked);
		adapter.notifyDataSetChanged();
		// The adapter's context must be a MainMessScreen, or these casts throw ClassCastException.
		if (adapter.getCheckedItems().size() > 0) {
			((MainMessScreen)adapter.context).setDeleteEnabled(true);
		} else {
			((MainMessScreen)adapter.context).setDeleteEnabled(false);
		}
	}
}
