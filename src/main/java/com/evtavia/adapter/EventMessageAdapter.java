/*
 * Adapts a list of Contact messages to a ListView. Each item picks one of two row layouts: type
 * "2" uses the Going layout and views, and any other type uses the Coming ones. Each getView call
 * binds text, typeface and checkbox state. It tags the container and checkbox with the position
 * and attaches new listener objects, which read that tag back to reach the item and call
 * notifyDataSetChanged after changing it. The bound rows also set the shared selectionMode and
 * popupEnabled flags that the click and long-click listeners read. Long presses go through
 * showPopup, whose copy and more actions act on the pressed row.
 */
package com.evtavia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtavia.messageros10style.R;
import com.evtavia.model.Contact;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.SmsUtils;

import java.util.ArrayList;
import java.util.List;

public class EventMessageAdapter extends BaseAdapter {
	Context context;
	/**
	 * Every element must be a Contact, because getView, getCheckedItems and all listeners cast
	 * each element they read.
	 */
	List items;
	private LayoutInflater inflater;
	private Typeface typeface;
	/**
	 * Each getView call overwrites this from the bound row's isSelected flag, so it reflects the
	 * last row bound. Click listeners toggle the checked flag only while it is true.
	 */
	boolean selectionMode = false;
	/**
	 * Each showPopup call replaces this, so listeners act on whichever window was built last.
	 */
	PopupWindow popupWindow;
	/**
	 * After any bind this is the opposite of selectionMode, as it also is initially. Long-press
	 * listeners open the popup only while it is true.
	 */
	boolean popupEnabled = true;

	/**
	 * Keeps the caller's list by reference, so the caller's changes appear after
	 * notifyDataSetChanged. The regular font is loaded once here.
	 */
	public EventMessageAdapter(Context context, List items) {
		super();

		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = SmsUtils.loadFont(context, "ROBOTO.TTF");
	}

	/**
	 * Builds a new focusable popup of 143 by 45 dp from the copy/more layout and wires both
	 * actions to the given anchor, whose tag must hold a row position. It does not show the
	 * window; the long-click listeners do. The empty BitmapDrawable background and the
	 * outside-touchable flag let a touch outside the popup close it.
	 */
	final void showPopup(View view) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(
				R.layout.layout_popup_select_sms_details, null);

		TextView copyText = (TextView) layout.findViewById(R.id.tvCopyPopUp);
		TextView moreText = (TextView) layout.findViewById(R.id.tvMorePopUp);

		copyText.setTypeface(typeface);
		moreText.setTypeface(typeface);

		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(layout);

		popupWindow.setFocusable(true);
		popupWindow.setWidth(SmsUtils.dpToPx(context, 143.0F));
		popupWindow.setHeight(SmsUtils.dpToPx(context, 45.0F));

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		copyText.setOnClickListener(new CopyClickListener(this, view));
		moreText.setOnClickListener(new MoreClickListener(this, view));

	}

	/**
	 * Returns, in list order, the items whose checked flag is set, or an empty list when none are.
	 */
	public ArrayList getCheckedItems() {
		ArrayList tempList = new ArrayList();
		for (Contact item : (List<Contact>) items) {
			if (item.isChecked()) {
				tempList.add(item);
			}
		}
		return tempList;
	}

	/**
	 * Before Honeycomb this uses the text ClipboardManager. From Honeycomb on it stores a
	 * plain-text ClipData labelled "linkshare" as the primary clip. Either way, a short toast
	 * confirms the copy.
	 */
	public void copyText(Context ctx, String text) {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText("");
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ctx
					.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData
					.newPlainText("linkshare", text);
			clipboard.setPrimaryClip(clip);
		}
		Toast.makeText(ctx, ctx.getResources().getString(R.string.notify_copy),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0, so listeners read items directly
	 * by the tagged position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so no view state or listener
	 * carries over from a recycled row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// getType must not be null. It is compared to "2" ignoring case: "2" selects the Going
		// layout, and any other value selects the Coming layout.
		if (((Contact) items.get(position)).getType().equalsIgnoreCase("2")) {

			rowView = inflater.inflate(R.layout.layout_go_item_list, parent,
					false);
			final GoingViewHolder holder = GoingViewHolder.bind((RelativeLayout) rowView);

			holder.messageText.setUseSystemDefault(AppPreferences
					.isDefaultEmoji(context));

		
			holder.messageText.setTypeface(typeface);
			holder.timeText.setTypeface(typeface);
			// Both tags hold the position so that the listeners can later look up this row's
			// Contact.
			holder.container.setTag(position);
			holder.checkBox.setTag(position);
			// A selected item shows its checkbox and puts the shared flags into selection mode,
			// with popups off. An unselected one hides the checkbox and reverses both flags.
			if (((Contact) items.get(position)).isSelected()) {
				holder.checkBox.setVisibility(View.VISIBLE);
				selectionMode = true;
				popupEnabled = false;
			} else {
				holder.checkBox.setVisibility(View.GONE);
				selectionMode = false;
				popupEnabled = true;
			}
			// The checked state is set before any listener is attached to this new checkbox, so
			// binding never writes back into the item.
			if (((Contact) items.get(position)).isChecked()) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			holder.messageText.setText(((Contact) items.get(position)).getBody());
			holder.timeText.setText(((Contact) items.get(position)).getTime());

			holder.checkBox
					.setOnCheckedChangeListener(new GoingCheckListener(this, holder));

			holder.container.setOnClickListener(new GoingClickListener(this, holder));
			
			holder.container.setOnLongClickListener(new GoingLongClickListener(this, holder));
		} else {
			rowView = inflater.inflate(R.layout.layout_come_item_list, parent,
					false);
			final ComingViewHolder holder = ComingViewHolder.bind((RelativeLayout) rowView);
			holder.messageText.setUseSystemDefault(AppPreferences
					.isDefaultEmoji(context));

	
		
			holder.messageText.setTypeface(typeface);
			holder.timeText.setTypeface(typeface);
			holder.container.setTag(position);
			holder.checkBox.setTag(position);
			// Same rule as the Going branch: a selected item shows its checkbox and sets
			// selectionMode true and popupEnabled false.
			if (((Contact) items.get(position)).isSelected()) {
				holder.checkBox.setVisibility(View.VISIBLE);
				selectionMode = true;
				popupEnabled = false;
			} else {
				holder.checkBox.setVisibility(View.GONE);
				selectionMode = false;
				popupEnabled = true;
			}
			// Set before ComingCheckListener is attached, so binding fires no write-back.
			if (((Contact) items.get(position)).isChecked()) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			holder.messageText.setText(((Contact) items.get(position)).getBody());
			holder.timeText.setText(((Contact) items.get(position)).getTime());
			holder.container.setOnClickListener(new ComingClickListener(this, holder));
			
			holder.checkBox
					.setOnCheckedChangeListener(new ComingCheckListener(this, holder));

			holder.container.setOnLongClickListener(new ComingLongClickListener(this, holder));
		

		}

		return rowView;
	}

}
