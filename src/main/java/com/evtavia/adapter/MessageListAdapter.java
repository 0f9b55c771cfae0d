/*
 * Adapts a filterable list of Contact conversations to a ListView, recycling rows through a
 * MessageViewHolder kept in each row's tag. items is the list shown and is edited in place.
 * originalItems is a separate copy that filter rebuilds items from, so callers refresh it with
 * setOriginalItems when the full data changes. getView sets checkbox, read icon and arrow
 * visibility from each Contact's selected and read flags. It also gives every checkbox a
 * MessageCheckListener that writes the checked flag back.
 */
package com.evtavia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.evtavia.messageros10style.R;
import com.evtavia.model.Contact;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.SmsUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MessageListAdapter extends BaseAdapter {
	Context context;
	/**
	 * The caller's own list object: filter clears and refills it, so the caller sees the filtered
	 * contents too.
	 */
	ArrayList items;
	/**
	 * A private copy taken at construction; filter only reads it.
	 */
	private ArrayList originalItems;
	private LayoutInflater inflater;
	private Typeface boldTypeface;
	private Typeface typeface;

	public MessageListAdapter(Context context, ArrayList items) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		originalItems = new ArrayList();
		originalItems.addAll(this.items);
		boldTypeface = SmsUtils.loadFont(this.context,
				"ROBOTO-BOLD.TTF");
		typeface = SmsUtils.loadFont(this.context,
				"ROBOTO.TTF");
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Matches a case-insensitive substring of the contact name in the default locale, and an empty
	 * query restores every item. For example, "an" keeps "Anna" and "Dan" but drops "Bob". A null
	 * name is matched as the text "null" that its row shows.
	 */
	public void filter(String query) {
		// A null query throws NullPointerException here.
		query = query.toLowerCase(Locale.getDefault());
		items.clear();
		if (query.length() == 0) {
			items.addAll(originalItems);
		} else {
			for (Contact contact : (ArrayList<Contact>) originalItems) {
				if ((contact.getName() + "").toLowerCase(Locale.getDefault())
						.contains(query)) {
					items.add(contact);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Copies the elements rather than keeping the reference, so later changes to the argument do
	 * not affect filtering. items stays as it is until the next filter call.
	 */
	public void setOriginalItems(ArrayList originalItems) {
		this.originalItems.clear();
		this.originalItems.addAll(originalItems);
	}

	/**
	 * Scans only items, so checked contacts hidden by the current filter are not returned.
	 */
	public ArrayList getCheckedItems() {
		ArrayList tempList = new ArrayList();
		for (Contact item : (ArrayList<Contact>) items) {
			if (item.isChecked()) {
				tempList.add(item);
			}
		}
		return tempList;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * A recycled convertView brings its stored holder, so every visibility and checked state below
	 * is set on each bind to clear the previous row's values.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final MessageViewHolder holder;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.layout_item_lv, parent, false);
			holder = MessageViewHolder.bind((RelativeLayout) rowView);
			rowView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// Both tags hold the position that MessageCheckListener reads to find this row's Contact.
		holder.checkBox.setTag(position);
		holder.readIcon.setTag(position);
		// On a recycled row, the previous MessageCheckListener is still attached at this point.
		// Because the tag already holds the new position, any change it fires writes this item's
		// own flag back to it.
		if (((Contact) items.get(position)).isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// Read value "1" hides the unread icon; any other value shows it.
		if (((Contact) items.get(position)).getRead().equals("1")) {
			holder.readIcon.setVisibility(View.GONE);
		} else {
			holder.readIcon.setVisibility(View.VISIBLE);
		}
		// In selection, the checkbox replaces the arrow and the read icon is hidden. Outside it,
		// the read check above stands. For example, read "0" and not selected shows the icon and
		// arrow; the same item when selected shows only the checkbox.
		if (((Contact) items.get(position)).isSelected()) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.arrowIcon.setVisibility(View.GONE);
			holder.readIcon.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.VISIBLE);
			if (((Contact) items.get(position)).getRead().equals("0")) {
				holder.readIcon.setVisibility(View.VISIBLE);

			}
		}

		holder.nameText.setTypeface(boldTypeface);
		holder.timeText.setTypeface(typeface);
		holder.smsText.setTypeface(typeface);

		holder.smsText.setUseSystemDefault(AppPreferences.isDefaultEmoji(context));
		holder.nameText.setText(((Contact) items.get(position)).getName() + "");
		holder.smsText.setText(((Contact) items.get(position)).getBody());
		holder.timeText.setText(((Contact) items.get(position)).getTime());

		holder.checkBox
				.setOnCheckedChangeListener(new MessageCheckListener(this, holder));

		return rowView;

	}
}
