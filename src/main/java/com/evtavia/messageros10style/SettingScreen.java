/*
 * Runs the settings screen. onCreate loads the layout, binds the views and ticks each switch whose
 * stored preference is true. After that, flipping a switch writes its preference through
 * onCheckedChanged. Clicking a row toggles the same preference in AppPreferences and mirrors it
 * onto the matching switch. Other clicks request default-SMS status, go back to MainMessScreen,
 * open the store page, or share the app link.
 */
package com.evtavia.messageros10style;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.SmsUtils;

import java.util.ArrayList;

public class SettingScreen extends AppCompatActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private ArrayList colors;

	private RelativeLayout topLayout;
	private LinearLayout backLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView backText;
	private TextView smsSettingTitle;
	private RelativeLayout defaultLayout;
	private TextView defaultText;
	private RelativeLayout popupLayout;
	private TextView popupText;
	private SwitchButton popupSwitch;
	private RelativeLayout soundLayout;
	private TextView soundText;
	private SwitchButton soundSwitch;
	private SwitchButton emojiSwitch;
	private TextView otherSettingTitle;
	private LinearLayout rateLayout;
	private TextView rateText;
	private TextView shareText;
	private ArrayList themes;
	private TextView chooseThemeText;
	private TextView smsThemeTitle;
	private RelativeLayout themeLayout;
	private Typeface boldFont;
	private Typeface regularFont;

	/**
	 * Must run after setContentView, because all lookups search the inflated layout. It has to
	 * precede the switch restore in onCreate, which uses these fields.
	 */
	private void bindViews() {

		// Bind views
		topLayout = (RelativeLayout) findViewById(R.id.frTop);
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		themeLayout =(RelativeLayout)findViewById(R.id.relTheme);
		backButton = (ImageView) findViewById(R.id.btnBack);
		backText = (TextView) findViewById(R.id.tvBack);
		titleText = (TextView) findViewById(R.id.tvTitle);
		smsSettingTitle = (TextView) findViewById(R.id.tvSmsSetting);
		defaultLayout = (RelativeLayout) findViewById(R.id.relDefault);
		defaultText = (TextView) findViewById(R.id.tvDefault);
		popupLayout = (RelativeLayout) findViewById(R.id.relPopupSms);
		popupText = (TextView) findViewById(R.id.tvPopupSms);
		popupSwitch = (SwitchButton) findViewById(R.id.cbPopup);
		soundLayout = (RelativeLayout) findViewById(R.id.relSound);
		soundText = (TextView) findViewById(R.id.tvSound);
		soundSwitch = (SwitchButton) findViewById(R.id.cbSound);
		emojiSwitch = (SwitchButton) findViewById(R.id.cbEmoji);
		otherSettingTitle = (TextView) findViewById(R.id.tvOtherSetting);
		rateLayout = (LinearLayout) findViewById(R.id.llRateApp);
		rateText = (TextView) findViewById(R.id.tvRateApp);
		shareText = (TextView) findViewById(R.id.tvShareApp);
		chooseThemeText = (TextView)findViewById(R.id.tvChooseTheme);
		smsThemeTitle = (TextView)findViewById(R.id.tvSmsTheme);
		// Register Event
		popupSwitch.setOnCheckedChangeListener(this);
		soundSwitch.setOnCheckedChangeListener(this);
		emojiSwitch.setOnCheckedChangeListener(this);
		defaultLayout.setOnClickListener(this);
		popupLayout.setOnClickListener(this);
		soundLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		rateText.setOnClickListener(this);
		shareText.setOnClickListener(this);
		themeLayout.setOnClickListener(this);

		// Set font for win
		boldFont = SmsUtils.loadFont(this, "ROBOTO-BOLD.TTF");
		regularFont = SmsUtils.loadFont(this, "ROBOTO.TTF");
		titleText.setTypeface(boldFont);
		backText.setTypeface(regularFont);
		defaultText.setTypeface(regularFont);
		shareText.setTypeface(regularFont);
		rateText.setTypeface(regularFont);
		popupText.setTypeface(regularFont);
		soundText.setTypeface(regularFont);
		otherSettingTitle.setTypeface(boldFont);
		smsSettingTitle.setTypeface(boldFont);
		smsThemeTitle.setTypeface(boldFont);
		chooseThemeText.setTypeface(regularFont);
		
	}

	/**
	 * The link shared is the store details page built from this package's id.
	 */
	private void shareApp() {
		String appLink = "https://play.google.com/store/apps/details?id="
				+ this.getPackageName();
		try {
			Intent sharingIntent = new Intent();

			// Targets one share activity of another app by its explicit package and class names.
			// If that app is missing, startActivity throws, and the catch below handles it.
			sharingIntent.setClassName("com.facebook.katana",
					"com.facebook.katana.activity.composer.ImplicitShareIntentHandler");
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");

			sharingIntent.putExtra(Intent.EXTRA_TEXT, appLink);
			startActivity(sharingIntent);

		} catch (Exception e) {
			// Fallback: opens a web sharer in a browser with the app link appended as its query
			// value.
			String linkFacebook = "https://www.facebook.com/sharer/sharer.php?u=";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkFacebook
					+ appLink)));
		}

	}

	private void refreshState() {

	}
	/**
	 * Tries the store app's details intent for the given package. If no activity handles it, the
	 * store's web page for that package is opened instead.
	 */
	public void openPlayStore(String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ packageName)));
		}
	}
	/**
	 * Each switch writes only its own preference. A change from any other compound button is
	 * ignored.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == popupSwitch) {
			AppPreferences.setSettingPopUp(this, isChecked);
		}

		else if (buttonView == soundSwitch) {
			AppPreferences.setSettingSound(this, isChecked);
		}

		else if (buttonView == emojiSwitch) {
			AppPreferences.setDefaultEmoji(this, isChecked);
		}

	}

	@Override
	public void onClick(View v) {
		// Asks the user to make this app the default SMS handler, but only when it isn't already.
		if (v == defaultLayout) {
			String myPackageName = getPackageName();
			try {
				// A null default package throws NullPointerException here. It lands in the
				// Exception clause, which logs it and shows the noty_defaut toast.
				if (!Telephony.Sms.getDefaultSmsPackage(this).equals(
						myPackageName)) {

					Intent intent = new Intent(
							Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(
							Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,
							myPackageName);
					startActivity(intent);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this,
						getResources().getString(R.string.noty_defaut),
						Toast.LENGTH_SHORT).show();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
				Toast.makeText(this,
						getResources().getString(R.string.noty_defaut),
						Toast.LENGTH_SHORT).show();
			}
		}

		else if (v == popupLayout) {
			// Clicking the row flips the stored popup preference and sets the switch to match, so
			// the row and switch stay in agreement.
			if (AppPreferences.isSettingPopUp(this)) {
				AppPreferences.setSettingPopUp(this, false);
				popupSwitch.setChecked(false);
			} else {
				AppPreferences.setSettingPopUp(this, true);
				popupSwitch.setChecked(true);
			}
		} else if (v == soundLayout) {
			if (AppPreferences.isSettingSound(this)) {
				AppPreferences.setSettingSound(this, false);
				soundSwitch.setChecked(false);
			} else {
				AppPreferences.setSettingSound(this, true);
				soundSwitch.setChecked(true);
			}
		}

		else if (v == backLayout) {
			// CLEAR_TOP returns to an existing MainMessScreen by removing the activities above it,
			// and NEW_TASK is added alongside. This screen then finishes.
			Intent intent = new Intent(this, MainMessScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			// Called after finish so the closing uses the reverse slide, left in and right out.
			overridePendingTransition(R.anim.move_left_in_activity,
					R.anim.move_right_out_activity);
		}
		
		else if(v == rateText){
			
			openPlayStore(this.getPackageName());
		}
		
		else if(v == shareText){
			shareApp();
		}
		
		else if(v == themeLayout){
			// The theme row toggles the emoji preference and its switch, in the same way as the
			// popup and sound rows.
			if (AppPreferences.isDefaultEmoji(this)) {
				AppPreferences.setDefaultEmoji(this, false);
				emojiSwitch.setChecked(false);
			} else {
				AppPreferences.setDefaultEmoji(this, true);
				emojiSwitch.setChecked(true);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		colors = SmsUtils.getThemeColors();
		themes = SmsUtils.getThemeDrawables();
		
		// Views must exist before the stored preferences are shown on the switches below.
		bindViews();

		// check status for switch
		if (AppPreferences.isSettingPopUp(this)) {
			popupSwitch.setChecked(true);
		}

		if (AppPreferences.isSettingSound(this)) {
			soundSwitch.setChecked(true);
		}

		if (AppPreferences.isDefaultEmoji(this)) {
			emojiSwitch.setChecked(true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshState();

	}

}
