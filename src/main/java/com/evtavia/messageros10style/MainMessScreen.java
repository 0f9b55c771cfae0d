/*
 * Runs the conversation-list screen. onCreate binds the views, starts a ThreadListTask whose
 * ListLoadCallback receives the threads, and attaches the swipe menu and list listeners. onResume
 * and onPause set the app-running flag and start or cancel the delayed RefreshTask on the shared
 * handler. onClick picks its action by comparing the clicked view with the stored buttons. It
 * toggles edit mode through normalMode and the per-Contact flags, marks everything read, deletes
 * checked threads through the SMS provider, or opens another screen. items and conversationAdapter
 * must be filled before the edit, read-all or delete buttons are used, because those branches
 * dereference them.
 */
package com.evtavia.messageros10style;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.evtavia.adapter.MessageListAdapter;
import com.evtavia.model.Contact;
import com.evtavia.myservice.SmsReciver;
import com.evtavia.tasks.ThreadListTask;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.SmsUtils;
import com.evtavia.widget.ProgressLoading;

import java.util.ArrayList;

public class MainMessScreen extends Activity implements
		View.OnClickListener {

	public  SwipeMenuListView messageList;
	View headerView ;
	EditText searchField;
	RelativeLayout topLayout;
	TextView editButton;
	TextView cancelSearchButton;
	View animatedView;
	MessageListAdapter conversationAdapter;
	ArrayList items;
	/**
	 * True while browsing, false while the Edit button reads Cancel. Edit, Cancel and read-all
	 * keep it in step with the button label.
	 */
	boolean normalMode = true;
	private TextView floatSmsText;
	private ImageView deleteButton;
	private ImageView readAllButton;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	Handler handler = new Handler();
	private ImageView newButton;
	private ImageView settingButton;
	private ProgressLoading progressBar;
	private RelativeLayout deleteLayout;
	private Typeface boldFont;
	private Typeface regularFont;
	private SwipeMenuCreator menuCreator;
	/**
	 * Starting at 0 means the first back press always falls to the toast branch, since 0 + 2000 is
	 * far below the current time in milliseconds.
	 */
	private long lastBackPressTime = 0;

	// Convert dp to pixels
	int dpToPx(int dp) {
		// applyDimension multiplies dp by the display density, and the int cast truncates. For
		// example, 10 dp at density 1.5 gives 15.0, which becomes 15 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Must run after setContentView, because every lookup here searches the inflated layout. Any
	 * other method that uses these fields needs this to have run first.
	 */
	public void bindViews() {

		editButton = (TextView) findViewById(R.id.tvEdit);
		deleteButton = (ImageView) findViewById(R.id.tvDelete);
		readAllButton = (ImageView) findViewById(R.id.tvReadAll);
		floatSmsText = (TextView) findViewById(R.id.tvFloatSms);
		messageList = (SwipeMenuListView) findViewById(R.id.lvSMS);
		progressBar = (ProgressLoading) findViewById(R.id.prLoading);

		settingButton = (ImageView) findViewById(R.id.btnSetting);

		newButton = (ImageView) findViewById(R.id.btnNew);
		topLayout = (RelativeLayout) findViewById(R.id.relTop);
		deleteLayout = (RelativeLayout) findViewById(R.id.relDelete);

		// Header view of the list
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header becomes list position 0, so conversation rows start at position 1.
		headerView = inflater.inflate(R.layout.layout_header_lv, null);

		searchField = (EditText) headerView.findViewById(R.id.edSearch);
		cancelSearchButton = (TextView) headerView
				.findViewById(R.id.tvCancelSearch);

		// add header view to message list
		messageList.addHeaderView(headerView);

		// register Event
		settingButton.setOnClickListener(this);

		cancelSearchButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		readAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		newButton.setOnClickListener(this);
		searchField.setOnFocusChangeListener(new FocusScrollListener(this));
		searchField.addTextChangedListener(new SearchTextWatcher(this));

		// Set font for controls
		boldFont = SmsUtils.loadFont(this, "ROBOTO-BOLD.TTF");
		 regularFont = SmsUtils.loadFont(this, "ROBOTO.TTF");

		editButton.setTypeface(regularFont);
		floatSmsText.setTypeface(boldFont);
		searchField.setTypeface(regularFont);
		cancelSearchButton.setTypeface(regularFont);

	}

	// hide Keyboard
	public static void hideKeyboard(Activity activity) {
		// The window token comes from the decor view, so no view needs to hold the focus.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
				0);
	}


	/**
	 * Makes the view visible, then plays the animation at index effect of Techniques.values(). An index
	 * outside that array throws.
	 */
	public void playEnterAnimation(View v, int effect, int dur) {
		v.setVisibility(View.VISIBLE);
		// The YoYoString handle is kept in animator, and each new enter or exit animation
		// overwrites it.
		animator = YoYo
				.with(Techniques.values()[effect])
				.duration(dur)
				.interpolate(new AccelerateDecelerateInterpolator())
				.withListener(new EnterAnimationListener(this))
				.playOn(v);

	}

	private YoYo.YoYoString animator;

	/**
	 * Switches the delete button between enabled with a blue multiply tint and disabled with a
	 * grey tint. Read-all is set enabled in both branches.
	 */
	public void setDeleteEnabled(boolean isEnable) {
		if (isEnable) {
			deleteButton.setEnabled(true);
			readAllButton.setEnabled(true);
			readAllButton.setImageResource(R.drawable.ac_realall);
			deleteButton.setColorFilter(Color.parseColor("#1976d2"),
					PorterDuff.Mode.MULTIPLY);
		} else {
			deleteButton.setEnabled(false);
			readAllButton.setEnabled(true);
			readAllButton.setImageResource(R.drawable.ac_realall);
			deleteButton.setColorFilter(Color.parseColor("#d4cbc4"),
					PorterDuff.Mode.MULTIPLY);
		}

	}

	/**
	 * Posted 100 ms after each onResume and removed in onPause, so the list polls only while it
	 * is in front.
	 */
	Runnable runTask = new RefreshTask(this);


	/**
	 * The negative button is handled by ExitDialogListener and the positive one by
	 * RateDialogListener.
	 */
	public void showRateDialog() {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		builder.setMessage("Rate 5* to support the developer. Thank for rating");
		builder.setNegativeButton("Later", new ExitDialogListener(this));
		builder.setPositiveButton("Rate", new RateDialogListener(this));
		
		
		builder.show();

	}

	/**
	 * Makes v visible first so the slide-out can be seen, and records it in animatedView before
	 * playing with ExitAnimationListener.
	 */
	public void playExitAnimation(View v, int effect, int dur) {
		
		v.setVisibility(View.VISIBLE);
		animatedView = v;

		animator = YoYo.with(Techniques.values()[effect]).duration(dur)
				.interpolate(new AccelerateDecelerateInterpolator())
				.withListener(new ExitAnimationListener(this)).playOn(v);

	}

	/**
	 * Tries the store app's details intent for this package. If no activity handles it, the same
	 * package id is opened as the store's web page instead.
	 */
	public void openPlayStore() {
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ this.getPackageName())));
		}
	}

	private void refreshScreen() {
		// The 100 ms delay gives the first RefreshTask run after each onResume. onPause removes it
		// again.
		handler.postDelayed(runTask, 100);
	}

	@Override
	public void onBackPressed() {

		// Until the app is marked rated, every back press opens the rate dialog instead of
		// leaving.
		if (!AppPreferences.isRateApp(this)) {
			showRateDialog();
		} else if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
			finish();
		} else {
			Toast.makeText(this, R.string.question_back, Toast.LENGTH_SHORT)
					.show();

			lastBackPressTime = System.currentTimeMillis();
		}

	}

	@Override
	public void onClick(View v) {
		if (v == newButton) {

			Intent intent = new Intent(this, DetailMessScreen.class);
			intent.putExtra("checkFrag", false);
			startActivity(intent);
			overridePendingTransition(R.anim.move_right_in_activity,
					R.anim.move_left_out_activity);
		}

		else if (v == cancelSearchButton) {

			// Undoes the search state: the top bar slides back, the cancel label hides, the query
			// is cleared and focus and keyboard are released.
			playEnterAnimation(topLayout, Techniques.SlideInDown.ordinal(), 200);
			cancelSearchButton.setVisibility(View.GONE);
			searchField.setText("");
			searchField.clearFocus();
			// Position 1 is the first conversation, so this scrolls the search header just out of
			// view.
			messageList.setSelection(1);
			hideKeyboard(this);

		}

		else if (v == editButton) {
			// The button's own text decides the direction, so the label and normalMode must always
			// change together.
			if (editButton.getText().toString().equalsIgnoreCase("Edit")) {
				editButton.setText("Cancel");
				normalMode = false;
				for (int i = 0; i < items.size(); i++) {
					((Contact) items.get(i)).setSelected(true);

				}
				// Delete starts disabled when edit mode is entered, then the delete bar slides up.
				setDeleteEnabled(false);
				conversationAdapter.notifyDataSetChanged();
				playEnterAnimation(deleteLayout, Techniques.SlideInUp.ordinal(),
						200);

			} else {
				editButton.setText("Edit");
				normalMode = true;
				// Leaving edit mode clears both selected and checked, so no stale checks carry
				// into the next edit session.
				for (int i = 0; i < items.size(); i++) {
					((Contact) items.get(i)).setSelected(false);
					((Contact) items.get(i)).setChecked(false);

				}
				conversationAdapter.notifyDataSetChanged();
				playExitAnimation(deleteLayout, Techniques.SlideOutDown.ordinal(),
						200);
			}
		}

		else if (v == readAllButton) {

			// Marks every unread message read, then leaves edit mode the same way Cancel does.
			ContentValues values = new ContentValues();
			values.put(Telephony.Sms.READ, 1);
			// Only rows with READ = 0 are rewritten, across every SMS box under the provider URI.
			getContentResolver().update(Uri.parse("content://sms"), values, Telephony.Sms.READ + " = 0", null);
			editButton.setText("Edit");
			normalMode = true;
			for (int i = 0; i < items.size(); i++) {
				((Contact) items.get(i)).setSelected(false);
				((Contact) items.get(i)).setChecked(false);
				((Contact) items.get(i)).setRead("1");

			}
			conversationAdapter.notifyDataSetChanged();
			playExitAnimation(deleteLayout, Techniques.SlideOutDown.ordinal(),
					200);

		}

		else if (v == deleteButton) {
			// Each checked conversation is deleted through the SMS provider using its thread
			// id, then removed from items.
			ArrayList checkedItems = conversationAdapter.getCheckedItems();
			if (checkedItems.size() > 0) {
				for (int i = 0; i < checkedItems.size(); i++) {
					Uri uri = Uri.parse("content://sms/conversations/"
							+ ((Contact) checkedItems.get(i)).getThreadId());
					getContentResolver().delete(uri, null, null);
					// Removal goes by object identity in items, so the checked Contact must be the
					// same instance the list holds.
					items.remove(checkedItems.get(i));
					conversationAdapter.notifyDataSetChanged();
				}
			}

			// Runs after every delete click, so the adapter's original items match its current
			// items.
			conversationAdapter.setOriginalItems(conversationAdapter.getItems());

		}

		else if (v == settingButton) {
			Intent intent = new Intent(this, SettingScreen.class);
			// Adds NEW_TASK before opening settings with the slide transition.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.move_right_in_activity,
					R.anim.move_left_out_activity);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_conversation);
		com.admedia.s.a.a(this,"YOUR_APP_ID");
		// Marks the app running as soon as it is created, before onResume sets the same flag.
		AppPreferences.setAppRunning(this, true);
		
		
		// From KitKat on, the SmsReciver component is disabled. DONT_KILL_APP keeps this process
		// alive while the setting changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ComponentName receiver = new ComponentName(this, SmsReciver.class);
			PackageManager pm = getPackageManager();

			pm.setComponentEnabledSetting(receiver,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}
		bindViews();

		// Runs after bindViews because the task is handed progressBar, which bindViews assigns. It
		// uses the thread pool so it need not wait behind other AsyncTasks.
		new ThreadListTask(this, true, progressBar, new ListLoadCallback(this)).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);

		// init menu creator
		menuCreator = new SwipeMenuBuilder(this);

		messageList.setMenuCreator(menuCreator);
		messageList.setOnItemClickListener(new ItemClickHandler(this));
		messageList.setOnSwipeListener(new SwipeEndListener(this));
		messageList.setOnMenuItemClickListener(new MenuDeleteListener(this));

		String myPackageName = getPackageName();
		try {
			// Asks the user to make this app the default SMS app when it isn't already. A null
			// default package throws NullPointerException, which the Exception clause catches.
			if (!Telephony.Sms.getDefaultSmsPackage(this)
					.equals(myPackageName)) {

				Intent intent = new Intent(
						Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,
						myPackageName);
				startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Removes any pending refresh so it cannot run after the activity is destroyed.
			handler.removeCallbacks(runTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		AppPreferences.setAppRunning(this, false);
		// Removes the refresh before the activity leaves the foreground, and onResume posts it
		// again.
		handler.removeCallbacks(runTask);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		AppPreferences.setAppRunning(this, true);
		refreshScreen();

	}
}
