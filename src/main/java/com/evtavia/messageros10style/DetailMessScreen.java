/*
 * Shows one SMS conversation and sends new messages to it. onCreate reads a Contact extra and a
 * flag that choose between ContactDetailFragment (existing conversation) and NewSmsFragment (new
 * one). It starts a MessageListTask to load the thread, sets up the emoji popup, prefills the
 * input from a plain-text share and posts refreshRunnable. Sending goes through onClick, which
 * takes one of two paths depending on whether this app is the default SMS package. Select mode
 * marks the messages as selected and slides a panel in. The delete and share buttons then act on
 * the adapter's checked items. The activity and its fragment share currentMessage and
 * currentFragment as state.
 */
package com.evtavia.messageros10style;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.evtavia.widget.ProgressLoading;
import com.evtavia.adapter.EventMessageAdapter;
import com.evtavia.model.Contact;
import com.evtavia.tasks.MessageListTask;
import com.evtavia.ui.ContactDetailFragment;
import com.evtavia.ui.DetailActionListener;
import com.evtavia.ui.NewSmsFragment;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.SmsUtils;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;

/**
 * As an OnClickListener it handles the send, delete, share and panel views; as a
 * DetailActionListener it supplies onCancelSelect and onDeleteAll.
 */
public class DetailMessScreen extends FragmentActivity implements View.OnClickListener, DetailActionListener {

	public ListView messageList;
	public EmojiconEditText inputField;

	ProgressBar sendingProgress;
	TextView sendButton;
	private ImageView emojiButton;
	private ImageView deleteButton;
	private ImageView shareButton;

	/**
	 * Filled in onActivityResult from the contact the user picked; stays empty when that contact
	 * has no phone number.
	 */
	private String phoneNumber = "";
	private ArrayList colors;
	/**
	 * Copied from the "checkFrag" extra; true opens the existing-conversation fragment, false the
	 * new-message fragment.
	 */
	private boolean checkFragment;
	private Typeface typeface;
	private RelativeLayout selectMorePanel;
	/**
	 * Rows shown in messageList; delete removes entries, and select mode flips their selected and
	 * checked flags before the adapter is notified.
	 */
	ArrayList<Contact> messages;
	EventMessageAdapter messageAdapter;
	private RelativeLayout chatParent;
	private EmojIconActions emojiPopup;
	private YoYo.YoYoString animator;
	private SmsSentStatusReceiver sentReceiver;
	private SmsDeliveredReceiver deliveredReceiver;
	private ProgressLoading loadingView;
	/**
	 * Current conversation target (address, name, message id, thread id); replaced when a contact
	 * is picked or a typed number is accepted.
	 */
	Contact currentMessage;
	/**
	 * Holds either a NewSmsFragment or a ContactDetailFragment; the instanceof checks in onClick,
	 * onActivityResult and toggleSelectMode branch on it.
	 */
	private Fragment currentFragment;

	/**
	 * Set only by playAnimationAndTrack, so HideOnEndListener, which is built with this activity,
	 * can reach the view being animated.
	 */
	View animatedView;
	/**
	 * Created on the thread that constructs the activity, so refreshRunnable runs on that thread;
	 * it is posted in onCreate and removed in onDestroy.
	 */
	Handler handler = new Handler();
	Runnable refreshRunnable = new PeriodicRefresh(this);

	/**
	 * Uses findViewById, so it must run after setContentView; onCreate calls it before anything
	 * that touches these views.
	 */
	private void initViews() {
		messageList = (ListView) findViewById(R.id.smsDetails);
		sendButton = (TextView) findViewById(R.id.btnSend);
		inputField = (EmojiconEditText) findViewById(R.id.edMessages);
		emojiButton = (ImageView) findViewById(R.id.btnChatEmoji);
		selectMorePanel = (RelativeLayout) findViewById(R.id.relSelectMore);
		chatParent = (RelativeLayout) findViewById(R.id.chatfragment_parent);
		sendingProgress = (ProgressBar) findViewById(R.id.prSending);
		deleteButton = (ImageView) findViewById(R.id.imgDelete);
		shareButton = (ImageView) findViewById(R.id.imgShare);
		sendingProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#007aff"),
				PorterDuff.Mode.SRC_IN);
		sendingProgress.getProgressDrawable().setColorFilter(Color.parseColor("#007aff"), PorterDuff.Mode.SRC_IN);
		sendButton.setOnClickListener(this);
		selectMorePanel.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		typeface = SmsUtils.loadFont(this, "ROBOTO.TTF");
		inputField.setTypeface(typeface);
		sendButton.setTypeface(typeface);
		// SendButtonWatcher gets this activity, so each text change can reach sendButton.
		inputField.addTextChangedListener(new SendButtonWatcher(this));
	}

	@Override
	public void onClick(View v) {
		// Send: an empty trimmed text only shows a toast. As default SMS app the code writes the
		// sent row to the provider and sends with no status intents; otherwise it sends through
		// sendSms, which reports status to receivers.
		if (v == sendButton) {
			String message = inputField.getText().toString().trim();
			// The field is cleared before validation. The missing-number paths and a failed send put
			// the text back, so only an empty message is simply dropped.
			inputField.setText("");
			if (message.equals("")) {
				Toast.makeText(this, getResources().getString(R.string.please_input), Toast.LENGTH_SHORT).show();
				return;
			}
			String currentPackage = getPackageName();
			try {
				// Only the default SMS app may write to the SMS provider, so the insert and delete
				// paths depend on this check.
				if (Telephony.Sms.getDefaultSmsPackage(this).equals(currentPackage)) {
					sendingProgress.setVisibility(View.VISIBLE);
					ContentResolver cResolver = getContentResolver();
					// With a new conversation, the number typed in NewSmsFragment becomes the
					// address. "+" is stripped before the numeric test, so "+15551234" passes; a
					// non-numeric entry leaves currentMessage unchanged.
					if (currentFragment instanceof NewSmsFragment) {
						String number = ((NewSmsFragment) currentFragment).getNumber();
						if (number.equals("")) {
							Toast.makeText(this, getResources().getString(R.string.please_choose_phone),
									Toast.LENGTH_SHORT).show();
							inputField.setText(message);
							return;
						} else if (SmsUtils.isNumeric(number.replace("+", ""))) {
							if (currentMessage == null) {
								currentMessage = new Contact();
							}
							currentMessage.setAddress(number);

							// The name is set from SmsUtils.lookupContactId for the number, and
							// the message id from the latest message at that address.
							currentMessage.setName(SmsUtils.lookupContactId(this, number));
							currentMessage.setMessageId(SmsUtils.getMessageIdForAddress(this, number));

							// Once a number is accepted, the screen switches to
							// ContactDetailFragment, so later sends treat it as an existing
							// conversation.
							if (!(currentFragment instanceof ContactDetailFragment)) {
								currentFragment = ContactDetailFragment.newInstance(currentMessage);
								if (currentFragment != null)
									getSupportFragmentManager().beginTransaction()
											.replace(R.id.frContain, currentFragment).commit();
							}

						}
					}
					// The sent row is inserted before the thread id lookup and the list reload, so
					// the reload for that thread can include the new message.
					currentMessage.setBody(message);
					SmsUtils.insertSentSms(cResolver, currentMessage);
					currentMessage.setThreadId(SmsUtils.getThreadId(this, currentMessage.getAddress()));
					MessageListTask refreshTask = new MessageListTask(this, currentMessage, null,
							new InitialLoadCallback(this));
					// THREAD_POOL_EXECUTOR lets the reload run alongside other AsyncTasks instead
					// of waiting on the serial default executor.
					refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					try {
						SmsManager sm = SmsManager.getDefault();
						// The address is the destination number here and in every send
						// path.
						sm.sendTextMessage(currentMessage.getAddress(), null, message, null, null);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					// As a non-default app nothing is written to the provider here; the same
					// number resolution as above runs, then sendSms registers the status
					// receivers.
					if (currentFragment instanceof NewSmsFragment) {
						String number = ((NewSmsFragment) currentFragment).getNumber();
						if (number.equals("")) {
							Toast.makeText(this, getResources().getString(R.string.please_choose_phone),
									Toast.LENGTH_SHORT).show();
							inputField.setText(message);
							return;
						} else if (SmsUtils.isNumeric(number.replace("+", ""))) {
							if (currentMessage == null) {
								currentMessage = new Contact();
							}
							currentMessage.setAddress(number);
							currentMessage.setName(SmsUtils.lookupContactId(this, number));
							currentMessage.setMessageId(SmsUtils.getMessageIdForAddress(this, number));
							if (!(currentFragment instanceof ContactDetailFragment)) {
								currentFragment = ContactDetailFragment.newInstance(currentMessage);
								if (currentFragment != null)
									getSupportFragmentManager().beginTransaction()
											.replace(R.id.frContain, currentFragment).commit();
							}
						}
					}
					sendingProgress.setVisibility(View.VISIBLE);
					sendSms(currentMessage.getAddress(), message);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				sendingProgress.setVisibility(View.GONE);
				inputField.setText(message);
				Toast.makeText(this, "Send messageros10style fail", Toast.LENGTH_SHORT).show();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
				if (currentFragment instanceof NewSmsFragment) {
					String number = ((NewSmsFragment) currentFragment).getNumber();
					if (number.equals("")) {
						Toast.makeText(this, getResources().getString(R.string.please_choose_phone),
								Toast.LENGTH_SHORT).show();
						inputField.setText(message);
						return;
					} else if (SmsUtils.isNumeric(number.replace("+", ""))) {
						if (currentMessage == null) {
							currentMessage = new Contact();
						}
						currentMessage.setAddress(number);
						currentMessage.setName(SmsUtils.lookupContactId(this, number));
						currentMessage.setMessageId(SmsUtils.getMessageIdForAddress(this, number));
						if (!(currentFragment instanceof ContactDetailFragment)) {
							currentFragment = ContactDetailFragment.newInstance(currentMessage);
							if (currentFragment != null)
								getSupportFragmentManager().beginTransaction()
										.replace(R.id.frContain, currentFragment).commit();
						}
					}
				}

				try {
					currentMessage.setBody(message);
					SmsUtils.insertSentSms(getContentResolver(), currentMessage);
					currentMessage.setThreadId(SmsUtils.getThreadId(this, currentMessage.getAddress()));
					sendingProgress.setVisibility(View.VISIBLE);
					sendSms(currentMessage.getAddress(), message);
				} catch (Exception ex) {
					ex.printStackTrace();
					Toast.makeText(this, "Send messageros10style fail", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (v == deleteButton) {
			String currentPackage = getPackageName();
			if (Telephony.Sms.getDefaultSmsPackage(this).equals(currentPackage)) {
				if (messageAdapter.getCheckedItems().size() == 0) {
					Toast.makeText(this, getResources().getString(R.string.notify_select), Toast.LENGTH_SHORT)
							.show();
				} else {
					ArrayList<Contact> list = messageAdapter.getCheckedItems();
					for (int i = 0; i < list.size(); i++) {
						getContentResolver().delete(
								Uri.parse("content://sms/" + list.get(i).getMessageId()), null,
								null);
						// Removes the same Contact instance the adapter returned, so the visible
						// list drops that row.
						messages.remove(list.get(i));
						messageAdapter.notifyDataSetChanged();
					}
					if (messages.size() == 0) {
						AppPreferences.setSmsComing(this, true);
						finish();
						overridePendingTransition(R.anim.move_left_in_activity,
								R.anim.move_right_out_activity);
					}
					// The smsComing flag is set after every delete, whether or not the
					// conversation became empty.
					AppPreferences.setSmsComing(this, true);
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.notify_set_default), Toast.LENGTH_SHORT)
						.show();
			}

		} else if (v == shareButton) {
			// Share needs at least one checked message; the joined text is both copied to the
			// clipboard and offered through a chooser.
			if (messageAdapter.getCheckedItems().size() == 0) {
				Toast.makeText(this, getResources().getString(R.string.notify_select_share), Toast.LENGTH_SHORT)
						.show();
			} else {
				String result = "";
				ArrayList<Contact> list = messageAdapter.getCheckedItems();
				for (int i = 0; i < list.size(); i++) {
					// isChecked marks a checked message; onCancelSelect resets it together with
					// the selected flag. Bodies are joined with newlines, for example "hi" and
					// "ok" give "hi\nok".
					if (list.get(i).isChecked()) {
						if (result.equals(""))
							result += list.get(i).getBody();
						else
							result += "\n" + list.get(i).getBody();
					}
				}
				copyToClipboard(result);
				shareText(result);

			}
		} else if (v == selectMorePanel) {
			// Setting a click listener makes the panel clickable, so taps on it are absorbed here
			// and do nothing else.
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initViews and the emoji popup, which look up and wrap its
		// views.
		setContentView(R.layout.layout_conversation_details);
		colors = SmsUtils.getThemeColors();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		AppPreferences.setAppRunning(this, true);
		// The running flag set here is cleared in onPause and set again in onResume.
		AppPreferences.setCurrentRun(this, 2);
		initViews();
		// Without the extra, currentMessage is null, the fragment is created with null and no load
		// task runs.
		currentMessage = (Contact) getIntent().getParcelableExtra("messageros10style");
		checkFragment = getIntent().getBooleanExtra("checkFrag", false);
		if (checkFragment) {
			currentFragment = ContactDetailFragment.newInstance(currentMessage);
		} else {
			currentFragment = NewSmsFragment.newInstance(currentMessage);
		}
		if (currentFragment != null)
			getSupportFragmentManager().beginTransaction().replace(R.id.frContain, currentFragment).commit();
		if (currentMessage != null) {
			MessageListTask refreshTask = new MessageListTask(this, currentMessage, loadingView,
					new MessageListCallback(this));
			refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		// Needs chatParent, inputField and emojiButton, so it must follow initViews; the
		// system-emoji choice comes from preferences.
		emojiPopup = new EmojIconActions(this, chatParent, inputField, emojiButton);
		emojiPopup.ShowEmojIcon();
		emojiPopup.setKeyboardListener(new EmojiListener(this));
		emojiPopup.setUseSystemEmoji(AppPreferences.isDefaultEmoji(this));
		// Runs after initViews because it writes into inputField.
		handleIncomingIntent();
		// refreshRunnable first runs 100 ms after creation.
		handler.postDelayed(refreshRunnable, 100);

	}

	/**
	 * Sends with status tracking: the sent and delivered PendingIntents broadcast "SMS_SENT" and
	 * "SMS_DELIVERED", which the receivers registered below pick up.
	 */
	private void sendSms(String number, String message) {
		// ---sends an SMS message to another device---
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT"), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent("SMS_DELIVERED"), 0);
		// ---when the SMS has been sent---
		// Receivers are created and registered once, at the first send, and unregistered only in
		// onDestroy.
		if (sentReceiver == null) {
			sentReceiver = new SmsSentStatusReceiver(this);
			registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
		}
		// ---when the SMS has been delivered---
		if (deliveredReceiver == null) {
			deliveredReceiver = new SmsDeliveredReceiver(this);
			registerReceiver(deliveredReceiver, new IntentFilter("SMS_DELIVERED"));
		}
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(number, null, message, sentPI, deliveredPI);
	}

	/**
	 * Prefills the input when the activity was opened by a share; called once, at the end of
	 * onCreate.
	 */
	public void handleIncomingIntent() {
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		// Only plain-text ACTION_SEND shares are taken. A missing EXTRA_TEXT leaves the field empty.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				String text = intent.getStringExtra(Intent.EXTRA_TEXT);
				inputField.setText(text);
			}
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (1):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				@SuppressWarnings("deprecation")
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// HAS_PHONE_NUMBER is "1" when the contact has at least one number. Only the
					// first phone row is used. If there is none, phoneNumber stays empty.
					phoneNumber = "";
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
						phones.moveToFirst();
						// "data1" is the column behind CommonDataKinds.Phone.NUMBER.
						phoneNumber = phones.getString(phones.getColumnIndex("data1"));
						phones.close();
					}

					String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					currentMessage = new Contact();
					currentMessage.setAddress(phoneNumber);
					currentMessage.setName(name);
					currentMessage.setMessageId(SmsUtils.getMessageIdForAddress(this, phoneNumber));
					if (currentFragment instanceof NewSmsFragment) {
						((NewSmsFragment) currentFragment).showContact(currentMessage);
					}
				}

			}
			break;
		}
	}

	private void clearState() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to MainMessScreen. FLAG_ACTIVITY_CLEAR_TOP closes activities above an
		// existing instance of it, and this one finishes with the slide transition. The event is
		// still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainMessScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCancelSelect() {

		for (int i = 0; i < messages.size(); i++) {
			messages.get(i).setSelected(false);
			messages.get(i).setChecked(false);
		}
		messageAdapter.notifyDataSetChanged();
		playAnimationAndTrack(selectMorePanel, Techniques.SlideOutDown.ordinal(), 200);
	}

	/**
	 * Unlike playAnimationAndTrack, this leaves animatedView unchanged and uses a listener built
	 * as NoOpAnimatorListener; toggleSelectMode uses it for the slide-in.
	 */
	public void playAnimation(View view, int effect, int duration) {
		view.setVisibility(View.VISIBLE);

		// effect is an ordinal into Techniques.values(). A value outside that range throws
		// ArrayIndexOutOfBoundsException.
		animator = YoYo.with(Techniques.values()[effect]).duration(duration)
				.interpolate(new AccelerateDecelerateInterpolator()).withListener(new NoOpAnimatorListener(this)).playOn(view);
	}

	/**
	 * Opens a chooser to share the given text.
	 * 
	 * @param text
	 *            text to share
	 */
	public void shareText(String text) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// With this flag the chooser's activity is cleared from the task when the task is reset.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(share, "Send ItemSMS"));
	}

	@Override
	public void onDeleteAll() {
		String currentPackage = getPackageName();
		if (Telephony.Sms.getDefaultSmsPackage(this).equals(currentPackage)) {
			getContentResolver().delete(
					Uri.parse("content://sms/conversations/" + currentMessage.getThreadId()), null, null);
			AppPreferences.setSmsComing(this, true);
			messages.clear();
			messageAdapter.notifyDataSetChanged();
			finish();
			overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
		} else {
			Toast.makeText(this, getResources().getString(R.string.notify_set_default), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Records the view in animatedView before playing, so HideOnEndListener can act on it; the
	 * slide-out paths use this.
	 */
	public void playAnimationAndTrack(View view, int effect, int duration) {
		view.setVisibility(View.VISIBLE);
		animatedView = view;
		animator = YoYo.with(Techniques.values()[effect]).duration(duration)
				.interpolate(new AccelerateDecelerateInterpolator()).withListener(new HideOnEndListener(this)).playOn(view);
	}

	/**
	 * @param textForCopy
	 *            for insert to clipboard
	 */
	public void copyToClipboard(String textForCopy) {
		// Before Honeycomb only android.text.ClipboardManager exists; later versions set a
		// plain-text ClipData labelled "linkshare".
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(DetailMessScreen.CLIPBOARD_SERVICE);
			clipboard.setText("");
			clipboard.setText(textForCopy);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(DetailMessScreen.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText("linkshare", textForCopy);
			clipboard.setPrimaryClip(clip);
		}
		Toast.makeText(DetailMessScreen.this, getResources().getString(R.string.notify_copy), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppPreferences.setAppRunning(this, false);
		clearState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			if (sentReceiver != null)
				unregisterReceiver(sentReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			if (deliveredReceiver != null)
				unregisterReceiver(deliveredReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// Stops the delayed refreshRunnable posted in onCreate so it does not run after the
			// activity is gone.
			handler.removeCallbacks(refreshRunnable);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The panel's visibility acts as the select-mode state. Entering sets every message selected,
	 * asks a ContactDetailFragment to show its delete panel and slides the panel up. Leaving
	 * clears only the selected flag and slides it down.
	 */
	public void toggleSelectMode() {
		if (selectMorePanel.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i).isSelected()) {
					messages.get(i).setSelected(false);
				}
			}
			messageAdapter.notifyDataSetChanged();
			playAnimationAndTrack(selectMorePanel, Techniques.SlideOutDown.ordinal(), 200);

		} else {
			for (int i = 0; i < messages.size(); i++) {
				if (!messages.get(i).isSelected()) {
					messages.get(i).setSelected(true);
				}
			}
			if (currentFragment instanceof ContactDetailFragment) {
				((ContactDetailFragment) currentFragment).showDeletePanel();
			}
			messageAdapter.notifyDataSetChanged();
			playAnimation(selectMorePanel, Techniques.SlideInUp.ordinal(), 200);
		}
	}

	@Override
	protected void onResume() {
		// Sets the running flag again after onPause cleared it.
		super.onResume();
		AppPreferences.setAppRunning(this, true);
	}

}
