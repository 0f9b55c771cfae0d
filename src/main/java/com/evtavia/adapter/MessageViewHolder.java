/*
 * Holds the views of one conversation row from layout_item_lv. bind finds them once, and the
 * holder is then kept in the row's tag so MessageListAdapter can rebind recycled rows without
 * searching again. The checkbox and read icon carry the row position in their tags. The checkbox,
 * read icon and arrow change visibility with selection and read state, and the name, time and
 * message text views take the Contact's fields.
 */
package com.evtavia.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtavia.messageros10style.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

class MessageViewHolder {
	public final RelativeLayout rootView;
	public final CheckBox checkBox;
	public final ImageView readIcon;
	public final ImageView avatar;
	public final TextView nameText;
	public final TextView timeText;
	public final EmojiconTextView smsText;
	public final ImageView arrowIcon;

	private MessageViewHolder(RelativeLayout rootView, CheckBox checkBox, ImageView readIcon,
			ImageView avatar, TextView nameText, TextView timeText,
			EmojiconTextView smsText, ImageView arrowIcon) {
		this.rootView = rootView;
		this.checkBox = checkBox;
		this.readIcon = readIcon;
		this.avatar = avatar;
		this.nameText = nameText;
		this.timeText = timeText;
		this.smsText = smsText;
		this.arrowIcon = arrowIcon;
	}

	/**
	 * Looks up each child by id under the given root. A missing id leaves the matching field null,
	 * and a view of another type makes its cast throw ClassCastException.
	 */
	public static MessageViewHolder bind(RelativeLayout rootView) {
		CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.itemCheckVisible);
		ImageView readIcon = (ImageView) rootView.findViewById(R.id.itemImgRead);
		ImageView avatar = (ImageView) rootView.findViewById(R.id.imgAvatar);
		TextView nameText = (TextView) rootView.findViewById(R.id.itemName);
		TextView timeText = (TextView) rootView.findViewById(R.id.itemTime);
		EmojiconTextView smsText = (EmojiconTextView) rootView.findViewById(R.id.itemSms);
		ImageView arrowIcon = (ImageView) rootView.findViewById(R.id.imgArrow);
		return new MessageViewHolder(rootView, checkBox, readIcon, avatar,
				nameText, timeText, smsText, arrowIcon);
	}
}
