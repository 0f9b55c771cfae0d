/*
 * Holds the views of one row inflated from layout_go_item_list. bind looks them up once so that
 * EventMessageAdapter and the Going listeners share direct references. The container takes the
 * click and long-click listeners and anchors the popup. The checkbox tag carries the row position
 * that the listeners use to find the Contact.
 */
package com.evtavia.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtavia.messageros10style.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

class GoingViewHolder {
	public final RelativeLayout rootView;
	public final LinearLayout container;
	public final CheckBox checkBox;
	public final EmojiconTextView messageText;
	public final TextView timeText;

	private GoingViewHolder(RelativeLayout rootView, LinearLayout container, CheckBox checkBox,
			EmojiconTextView messageText, TextView timeText) {
		this.rootView = rootView;
		this.container = container;
		this.checkBox = checkBox;
		this.messageText = messageText;
		this.timeText = timeText;
	}

	/**
	 * Looks up each child by id under the given root. A missing id leaves the matching field null,
	 * and a view of another type makes its cast throw ClassCastException.
	 */
	public static GoingViewHolder bind(RelativeLayout rootView) {
		LinearLayout container = (LinearLayout) rootView.findViewById(R.id.llGoing);
		EmojiconTextView messageText = (EmojiconTextView) rootView.findViewById(R.id.tvGoing);
		TextView timeText = (TextView) rootView.findViewById(R.id.tvTimeGoing);
		CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.itemCheckVisibleGo);
		return new GoingViewHolder(rootView, container, checkBox, messageText, timeText);
	}
}
