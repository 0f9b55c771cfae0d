/*
 * Drives the app's incoming-SMS path under Robolectric by broadcasting a hand-built SMS-DELIVER
 * PDU from Alice. After each delivery it checks the SMS store, the unread counter, the sms-coming
 * flag, sound and vibration, notification 100, and the AlertSmsService popup with its overlay
 * buttons. setUp installs the Phone fakes, adds Alice's contact, makes every sound 500 ms long,
 * records each MediaPlayer shadow in players and resets the ringer to normal. deliver, popup() and
 * PendingIntent sends are each followed by a 100 ms wait on the main looper, so the app's posted
 * work has run before anything is asserted.
 */
package com.evtavia.messageros10style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.evtavia.model.Contact;
import com.evtavia.myservice.AlertSmsService;
import com.evtavia.utils.AppPreferences;
import com.evtavia.utils.UnreadCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {
    private Application app;
    /**
     * Shadows of every MediaPlayer the app creates, in creation order; playing() looks only at the
     * first, so a test expecting sound must have delivered just one message first.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The intent the app asked to start the popup with, kept so a test can hand the same intent to
     * onStartCommand again as a redelivery.
     */
    private Intent started;

    @Before
    public void setUp() {
        // Must run before any delivery: it registers the fake sms and contacts providers and makes
        // AsyncTask work run inline, so the app's background loads finish inside deliver's wait.
        Phone.install();
        app = RuntimeEnvironment.getApplication();
        // Alice's number is the sender of most deliveries, which lets the app show her name rather
        // than the number.
        Phone.contact("Alice", "5551234");
        // The phone's codecs: every sound the app loads is half a second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Tests change the ringer, so each one starts from normal mode, where sound plays and
        // there is no vibration.
        ringer(AudioManager.RINGER_MODE_NORMAL);
    }

    private void ringer(int mode) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
    }

    /** A GSM SMS-DELIVER PDU from a national number, its text in UCS-2. */
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre
        out.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes: 7 for 5551234.
        out.write(from.length());
        out.write(0x81);
        // An odd count is padded with F so the digits fill whole bytes: 5551234 becomes 5551234F.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each byte holds two digits swapped, the second in the high nibble, so 55, 51, 23 and
            // 4F are written as 0x55, 0x15, 0x32 and 0xF4.
            out.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        out.write(0x00); // protocol
        out.write(0x08); // UCS-2
        out.writeBytes(new byte[] { 0x62, 0x21, 0x61, 0x21, 0x43, 0x65, 0x00 }); // 26-12-16 12:34:56
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length is in bytes, two per UTF-16 unit: "Are you there?" has 14
        // characters and writes 28.
        out.write(body.length);
        out.writeBytes(body);
        return out.toByteArray();
    }

    private void deliver(String action, String from, String text) {
        // The platform's SMS broadcasts carry their PDUs as an Object[] of byte[] under "pdus";
        // here there is one part per message.
        app.sendBroadcast(new Intent(action).putExtra("pdus", new Object[] { pdu(from, text) }));
        Phone.wait(100);
    }

    private void deliver(String from, String text) {
        // SMS_DELIVER is the broadcast only the default SMS app receives; the pre-KitKat test
        // sends SMS_RECEIVED instead.
        deliver("android.provider.Telephony.SMS_DELIVER", from, text);
    }

    private Notification notification() {
        // 100 is the id the app's message notification is checked under; the result is null once
        // it is cancelled or if none was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(100);
    }

    private boolean playing() {
        return !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /** Delivers an SMS from Alice while the app is away and starts the popup it asks for. */
    private ServiceController<AlertSmsService> popup() {
        deliver("5551234", "Are you there?");
        // getNextStartedService removes the intent from the queue, so a later call sees only later
        // starts.
        started = shadowOf(app).getNextStartedService();
        // create() and then a first start command with flags 0 and start id 1, as the system would
        // run them.
        return Robolectric.buildService(AlertSmsService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void anSmsIsStoredCountedAndNotifiedWithItsPopup() {
        // increment() both reads and bumps the counter, so this probe adds one, and before + 2
        // below means the delivery itself added exactly one.
        int before = UnreadCounter.getInstance().increment();
        deliver("5551234", "Are you there?");

        // Type 1 with read = 0 selects Alice's unread inbox rows, so this also proves the message
        // was stored unread.
        assertEquals("Are you there?", Phone.stored("address = ? AND read = 0 AND type = 1", "5551234"));
        assertEquals(before + 2, UnreadCounter.getInstance().increment());
        assertTrue(AppPreferences.isSmsComing(app));
        // The sound plays with no setting changed, so the sound setting is on by default and the
        // ringer is normal.
        assertTrue(playing());
        // A player that reports an error is released, never started again.
        players.get(0).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        players.get(0).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // END is the state a player reaches only after release().
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // In normal ringer mode the alert is sound only.
        assertFalse(vibrating());
        assertEquals("Alice", shadowOf(notification()).getContentTitle().toString());
        assertEquals("Are you there?", shadowOf(notification()).getContentText().toString());
        // The popup is started even though no test step started it; its extra "messageros10style"
        // carries a Contact holding the body.
        Intent popup = shadowOf(app).getNextStartedService();
        assertEquals(AlertSmsService.class.getName(), popup.getComponent().getClassName());
        assertEquals("Are you there?", ((Contact) popup.getParcelableExtra("messageros10style")).getBody());
    }

    @Test
    public void soundAndVibrationFollowTheRingerAndTheSoundSetting() {
        // With the sound setting off, even a normal ringer gives neither sound nor vibration.
        AppPreferences.setSettingSound(app, false);
        deliver("5551234", "Quiet please");
        assertTrue(players.isEmpty());
        assertFalse(vibrating());

        AppPreferences.setSettingSound(app, true);
        // Vibrate mode buzzes and still creates no player.
        ringer(AudioManager.RINGER_MODE_VIBRATE);
        deliver("5551234", "Buzz");
        assertTrue(players.isEmpty());
        assertTrue(vibrating());

        ringer(AudioManager.RINGER_MODE_SILENT);
        ((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
        deliver("5551234", "Silence");
        assertTrue(players.isEmpty());
        assertFalse(vibrating());
        // Every message is stored whatever the alert did, oldest first: stored(null) comma-joins
        // all bodies by date.
        assertEquals("Quiet please,Buzz,Silence", Phone.stored(null));
    }

    @Test
    public void withTheAppInFrontThereIsNoNotificationNorPopup() {
        // With the app marked in front, the message is stored but neither the notification nor the
        // popup appears.
        AppPreferences.setAppRunning(app, true);
        deliver("5551234", "Seen it live");

        assertEquals("Seen it live", Phone.stored(null));
        assertNull(notification());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withThePopupSettingOffOnlyTheNotificationShows() {
        // Turning the popup off still leaves the notification.
        AppPreferences.setSettingPopUp(app, false);
        deliver("5551234", "No popup");

        assertNotNull(notification());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void thePreKitKatReceiverAlertsWithoutStoringOrConsultingTheSettings() throws Exception {
        AppPreferences.setSettingSound(app, false);
        AppPreferences.setSettingPopUp(app, false);
        int before = UnreadCounter.getInstance().increment();
        deliver("android.provider.Telephony.SMS_RECEIVED", "5551234", "Old style");

        // An empty result means SMS_RECEIVED stored nothing, while the counter, flag, sound,
        // notification and popup below all still fire.
        assertEquals("", Phone.stored(null));
        assertEquals(before + 1, UnreadCounter.getInstance().increment());
        assertTrue(AppPreferences.isSmsComing(app));
        assertTrue(playing());
        assertEquals("Old style", shadowOf(notification()).getContentText().toString());
        assertNotNull(shadowOf(app).getNextStartedService());

        // A later sender replaces the notification, with where it leads.
        deliver("android.provider.Telephony.SMS_RECEIVED", "5559876", "Second sender");
        // send() fires the notification's PendingIntent; the wait lets the activity start be
        // queued before it is read.
        notification().contentIntent.send();
        Phone.wait(100);
        Intent thread = shadowOf(app).getNextStartedActivity();
        assertEquals("5559876", ((Contact) thread.getParcelableExtra("messageros10style")).getAddress());
    }

    @Test
    public void thePopupShowsTheMessageAndCloseMarksItRead() {
        // An older unread message from Alice, date 1000; it is the only one left unread after
        // Close, so Close marks just the popup's message read.
        Phone.sms("5551234", "Invoice attached", 1000, 1, 0);
        ServiceController<AlertSmsService> controller = popup();
        AlertSmsService service = controller.get();
        assertEquals("Alice", text(service, R.id.tvName));
        assertEquals("Are you there?", text(service, R.id.tvSmsPopUp));
        // Only non-empty is checked, since the shown time depends on when the test runs.
        assertFalse(text(service, R.id.tvTimePopUp).isEmpty());
        // Killed and restarted, the popup gets its intent again, never a null one.
        assertEquals(Service.START_REDELIVER_INTENT,
                service.onStartCommand(started, Service.START_FLAG_REDELIVERY, 2));

        // The buttons are found on the newest window view, the overlay the service added.
        overlay(service).findViewById(R.id.tvClose).performClick();
        assertEquals("Invoice attached", Phone.stored("read = 0"));
        assertFalse(AppPreferences.isSmsComing(app));
        assertNull(notification());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // Destroying the service removes every view it added to the window manager.
        assertTrue(windows(service).isEmpty());
    }

    private static List<View> windows(AlertSmsService service) {
        // The Robolectric window-manager shadow lists the views added through it, oldest first.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    /** The popup's overlay, as the phone shows it. */
    private static View overlay(AlertSmsService service) {
        // Takes the last view added; with no overlay the list is empty and this throws
        // IndexOutOfBoundsException.
        return windows(service).get(windows(service).size() - 1);
    }

    private static String text(AlertSmsService service, int id) {
        return ((TextView) overlay(service).findViewById(id)).getText().toString();
    }

    @Test
    public void replyOpensThatThread() {
        // This seeded message is already read, so after Reply nothing is unread, and the thread
        // shows it plus the delivered one: 2 rows.
        Phone.sms("5551234", "Invoice attached", 1000, 1, 1);
        AlertSmsService service = popup().get();
        overlay(service).findViewById(R.id.tvReply).performClick();

        assertEquals("", Phone.stored("read = 0"));
        assertNull(notification());
        assertTrue(shadowOf(service).isStoppedBySelf());
        Intent thread = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailMessScreen.class.getName(), thread.getComponent().getClassName());
        DetailMessScreen screen = Robolectric.buildActivity(DetailMessScreen.class, thread).setup().get();
        // Lets the screen's message load and layout run before the count is read.
        Phone.wait(100);
        assertEquals(2, screen.messageAdapter.getCount());
    }

    @Test
    public void theSettingsIconOpensSettingsAndATapOutsideOnlyCloses() {
        AlertSmsService service = popup().get();
        // The settings icon opens SettingScreen and also stops the popup.
        overlay(service).findViewById(R.id.btnSetting).performClick();
        assertEquals(SettingScreen.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());

        service = popup().get();
        // A tap on relMain only stops the popup: the flag, both unread copies, the notification
        // all stay, and no activity starts.
        overlay(service).findViewById(R.id.relMain).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(AppPreferences.isSmsComing(app));
        assertEquals("Are you there?,Are you there?", Phone.stored("read = 0"));
        assertNotNull(notification());
        // The SettingScreen start was already taken from the queue, so null here means relMain
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappingTheNotificationOpensThatThread() throws Exception {
        // The notification of an earlier sender is replaced, with where it leads.
        deliver("5559876", "Earlier");
        deliver("5551234", "Tap me");
        notification().contentIntent.send();
        Phone.wait(100);

        assertNull(notification());
        Intent thread = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailMessScreen.class.getName(), thread.getComponent().getClassName());
        DetailMessScreen screen = Robolectric.buildActivity(DetailMessScreen.class, thread).setup().get();
        Phone.wait(100);
        // One row: the thread holds only Alice's message, not the earlier sender's.
        assertEquals(1, screen.messageAdapter.getCount());
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
    }
}
