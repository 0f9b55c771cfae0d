/*
 * Shows an incoming SMS as a full-screen overlay window and handles its buttons. onCreate inflates
 * the popup, adds it to the WindowManager, loads the two typefaces and binds the views;
 * onStartCommand then fills in the name, body and time from the Contact extra. Close and reply
 * clear the SMS-coming flag, mark the message read, cancel notification 100 and stop the service,
 * and reply also opens the detail screen with the same contact. Each stopSelf leads to onDestroy,
 * which removes the overlay window.
 */
package com.evtavia.myservice;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtavia.model.Contact;
import com.evtavia.messageros10style.DetailMessScreen;
import com.evtavia.messageros10style.R;
import com.evtavia.messageros10style.SettingScreen;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.SmsUtils;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;

public class AlertSmsService
        extends Service
        implements android.view.View.OnClickListener {

    private  TextView       nameText;
    private  TextView       timeText;
    private  EmojiconTextView    messageText;
    private  TextView       closeText;
    private  TextView       replyText;
    private ImageView       settingIcon;

    /**
     * Inflated once in onCreate and added to the window; onDestroy removes it.
     */
    View rootView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * The message on display, replaced on every start command; close and reply mark it read, and
     * reply forwards it to the detail screen.
     */
    private Contact item;
    private boolean showDetail;

    private Typeface regularTypeface, boldTypeface;

    /**
     * Package-visible so LayoutSizeListener can read mainLayout's height and resize containLayout.
     */
    RelativeLayout  mainLayout, containLayout;
    /**
     * screenWidth is set in onCreate before the layout listener fires; popupHeight is written by
     * LayoutSizeListener after the first layout.
     */
    int popupHeight, screenWidth;

    private ArrayList colors;

    /**
     * Callers pass 100, the id under which both SMS receivers post their notification.
     */
    public void cancelNotification(Context context, int notifyId) {
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    public void bindViews(View view) {
        mainLayout      = (RelativeLayout)  view.findViewById(R.id.relMain);
        containLayout   = (RelativeLayout)  view.findViewById(R.id.relContain);
        nameText        = (TextView)        view.findViewById(R.id.tvName);
        timeText        = (TextView)        view.findViewById(R.id.tvTimePopUp);
        messageText     = (EmojiconTextView)     view.findViewById(R.id.tvSmsPopUp);
        closeText       = (TextView)        view.findViewById(R.id.tvClose);
        replyText       = (TextView)        view.findViewById(R.id.tvReply);
        settingIcon     = (ImageView)        view.findViewById(R.id.btnSetting);

        // The listener removes itself on its first call, so the container is resized once per
        // inflated popup.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));

        nameText.setTypeface(boldTypeface);
        closeText.setTypeface(boldTypeface);
        replyText.setTypeface(boldTypeface);
        messageText.setTypeface(regularTypeface);

        closeText.setOnClickListener(this);
        replyText.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        settingIcon.setColorFilter(Color.parseColor("#0061ed"));
    }

    /**
     * The service is only started, never bound; returning null refuses any bind.
     */
    @Override
    @Nullable
    public IBinder  onBind(Intent intent) {
        return null;
    }

    @Override
    public void         onClick(View v) {
        // Close and reply first clear the SMS-coming flag; a failure in markAsRead is only logged,
        // so the notification is still cancelled and the service still stops.
        if (v == closeText) {
            AppPreferences.setSmsComing(AlertSmsService.this, false);
            try {
                SmsUtils.markAsRead(AlertSmsService.this, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cancelNotification(AlertSmsService.this, 100);
            stopSelf();
        } else if (v == replyText) {
            AppPreferences.setSmsComing(AlertSmsService.this, false);
                try {
                    SmsUtils.markAsRead(AlertSmsService.this, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            cancelNotification(AlertSmsService.this, 100);
            stopSelf();
            Intent i = new Intent(AlertSmsService.this, DetailMessScreen.class);
            i.putExtra("messageros10style", item);
            i.putExtra("checkFrag", true);
            // NEW_TASK is required to start an activity from a service, and with CLEAR_TASK the
            // detail screen opens in a fresh task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else if (v == mainLayout) {
            stopSelf();
        } else if (v == settingIcon) {
            stopSelf();
            Intent intent = new Intent(this, SettingScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void         onCreate() {
        super.onCreate();

        rootView        = View.inflate(this, R.layout.layout_popup_send_sms, null);

        windowManager   = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Full-screen TYPE_PHONE overlay, which needs the draw-over-other-apps permission;
        // FLAG_NOT_FOCUSABLE keeps it from taking key focus, and TRANSLUCENT lets the area around
        // the popup show through.
        layoutParams    =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                );

        layoutParams.gravity = Gravity.CENTER;

        windowManager.addView(rootView, layoutParams);

        colors = SmsUtils.getThemeColors();
        boldTypeface = SmsUtils.loadFont(this, "ROBOTO-BOLD.TTF");
        regularTypeface = SmsUtils.loadFont(this, "ROBOTO.TTF");

        // Must follow the font loading above, because bindViews applies boldTypeface and
        // regularTypeface, which would still be null before it.
        bindViews(rootView);
    }

    @Override
    public void         onDestroy() {
        // Runs after every stopSelf in onClick, so removing the view here is what closes the
        // overlay.
        windowManager.removeView(rootView);
        super.onDestroy();
    }

    @Override
    public int          onStartCommand(Intent intent, int flags, int startId) {
        // onCreate runs once per service instance, so a second start while the popup is showing
        // replaces item and the texts in the same overlay.
        item = (Contact) intent.getParcelableExtra("messageros10style");
        showDetail = intent.getBooleanExtra("checkFrag", false);
        // The address is the raw sender address; the thread id is replaced with that
        // sender's thread id.
        item.setThreadId(SmsUtils.getThreadId(this, item.getAddress()));
        // nameText and the other views were bound in onCreate, which always runs before
        // onStartCommand.
        nameText.setText(item.getName());
        messageText.setText(item.getBody());
        timeText.setText(item.getTime());
        // A restart after the system kills the service brings the same intent back, never null.
        return START_REDELIVER_INTENT;
    }
}
