/*
 * Drives the single-thread conversation screen under Robolectric. It is reached by tapping a row
 * in the list screen, by the list's new-message button, or from a share intent. setUp seeds a
 * saved contact with an unread incoming and a read sent message, plus one message from another
 * number. Tests cover reading, sending with and without the default-SMS role, contact picking, the
 * long-press popup's copy and select modes, deleting, sharing, the top-bar actions, arrival
 * refresh and emoji insertion. Sends are checked through the shadow SMS manager, stored messages
 * through the helper's queries.
 */
package com.evtavia.messageros10style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtavia.model.Contact;
import com.evtavia.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * The contact's id, used to build the contacts URI that the picker returns and the info button
     * opens.
     */
    private long aliceId;
    private long hiId;
    private DetailMessScreen screen;
    private ActivityController<MainMessScreen> list;

    @Before
    public void setUp() {
        Phone.install();
        // Clearing the last send lets a null from sent() mean nothing was sent since setup.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        long now = System.currentTimeMillis();
        aliceId = Phone.contact("Alice", "5551234");
        hiId = Phone.sms("5551234", "Hi", now - 60000, 1, 0);
        Phone.sms("5551234", "Hello back", now - 30000, 2, 1);
        Phone.sms("5559876", "Other thread", now - 10000, 1, 1);
    }

    private DetailMessScreen open(Intent intent) {
        screen = Robolectric.buildActivity(DetailMessScreen.class, intent).setup().get();
        Phone.wait(100);
        return screen;
    }

    /** Taps Alice's row in the conversation list and opens what it starts. */
    private DetailMessScreen openAlice() {
        // The list controller is kept in a field so a test can pause and stop the list later.
        list = Robolectric.buildActivity(MainMessScreen.class).setup();
        Phone.wait(100);
        MainMessScreen screen = list.get();
        int index = 0;
        // Scans for the named thread. If there is none, it runs past the end of items and throws.
        while (!((Contact) screen.items.get(index)).getName().equals("Alice")) {
            index++;
        }
        // Child 0 is the list header, so items index i is child i + 1. The tap starts the
        // conversation activity, and the captured intent is then built into a real activity.
        screen.messageList.performItemClick(screen.messageList.getChildAt(index + 1), index + 1, 0);
        return open(shadowOf(screen).getNextStartedActivity());
    }

    private DetailMessScreen compose() {
        MainMessScreen list = Robolectric.buildActivity(MainMessScreen.class).setup().get();
        // The new-message button starts the compose screen, which is opened from its captured
        // intent the same way.
        list.findViewById(R.id.btnNew).performClick();
        return open(shadowOf(list).getNextStartedActivity());
    }

    private void send(String number, String text) {
        // A null number leaves the recipient field as it is, which serves replies in an open
        // thread and repeat sends to a number already typed.
        if (number != null) {
            ((EditText) screen.findViewById(R.id.tvNumberSend)).setText(number);
        }
        screen.inputField.setText(text);
        screen.sendButton.performClick();
        Phone.wait(100);
    }

    /**
     * Returns null when nothing has been sent since the last clear.
     */
    private ShadowSmsManager.TextSmsParams sent() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private View row(int index) {
        return screen.messageAdapter.getView(index, null, screen.messageList);
    }

    private String text(View row) {
        TextView going = row.findViewById(R.id.tvGoing);
        // Outgoing rows hold tvGoing and incoming rows tvComing, so the text is read from
        // whichever is present.
        return (going != null ? going : (TextView) row.findViewById(R.id.tvComing)).getText().toString();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip returns null when nothing was copied, so this throws in that case.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Long-presses the message at index and taps Copy or More in its popup. */
    private void popup(int index, int item) {
        // Index 0 is the incoming message and any other index is taken as outgoing, matching the
        // seeded thread, so the long press lands on the right bubble container.
        View container = screen.messageList.getChildAt(index).findViewById(
                index == 0 ? R.id.llComing : R.id.llGoing);
        container.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        // The 300 ms wait lets the popup item's effect, such as the select-mode bars, take place.
        Phone.wait(300);
    }

    @Test
    public void openingAThreadMarksItReadAndShowsItsMessages() {
        // Threads 3 to 10: the id of thread 10 holds Alice's thread id 1.
        for (int i = 3; i <= 10; i++) {
            // Each extra thread gets one read message older than the named thread's, so only the
            // opened thread's two messages should appear.
            Phone.sms("55500" + i, "Thread " + i, System.currentTimeMillis() - 90000, 1, 1);
        }
        openAlice();

        // Opening the thread marks every message read, including the one seeded unread.
        assertEquals("", Phone.stored("read = 0"));
        assertEquals(2, screen.messageAdapter.getCount());
        assertNotNull(row(0).findViewById(R.id.tvComing));
        assertEquals("Hi", text(row(0)));
        assertNotNull(row(1).findViewById(R.id.tvGoing));
        assertEquals("Hello back", text(row(1)));
        // The title shows the contact's name rather than the number.
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void composeAsTheDefaultAppStoresTheMessageAndShowsItsThread() {
        // With the role, the app stores the sent message itself, as type 2. The screen then
        // switches from compose to the thread view, which has the delete-all control.
        Phone.defaultSmsApp(true);
        compose();
        send("5550100", "Hey there");

        assertEquals("5550100", sent().getDestinationAddress());
        assertEquals("Hey there", sent().getText());
        assertEquals("Hey there", Phone.stored("address = ? AND type = 2", "5550100"));
        assertNotNull(screen.findViewById(R.id.tvDeleteAll));
        assertEquals(1, screen.messageAdapter.getCount());
        assertEquals("Hey there", text(row(0)));
    }

    @Test
    public void composeWithoutTheRoleSendsWithStatusIntents() throws Exception {
        // Without the role the app stores nothing. The sent and delivery PendingIntents are fired
        // by hand to drive the status receivers.
        Phone.defaultSmsApp(false);
        compose();
        send("5550100", "Hey there");

        assertEquals("5550100", sent().getDestinationAddress());
        assertEquals("", Phone.stored("address = ?", "5550100"));
        // Firing the sent intent with RESULT_OK produces the success toast.
        sent().getSentIntent().send(screen, Activity.RESULT_OK, null);
        Phone.wait(100);
        assertEquals("ItemSMS sent", ShadowToast.getTextOfLatestToast());

        // The phone's own store records the sent message; the delivery report reloads the thread.
        Phone.sms("5550100", "Hey there", System.currentTimeMillis(), 2, 1);
        // SmsDeliveredReceiver's RESULT_OK branch looks up the thread id by number and reloads, so
        // the message just stored becomes the adapter's single row.
        sent().getDeliveryIntent().send(screen, Activity.RESULT_OK, null);
        Phone.wait(200);
        assertEquals(1, screen.messageAdapter.getCount());
        assertEquals("Hey there", text(row(0)));

        // A send that fails gets no delivery report: its result alone ends the progress.
        send(null, "Still there?");
        // The progress stays visible until a send result arrives. A no-service error shows its
        // toast and hides the progress.
        assertEquals(View.VISIBLE, screen.sendingProgress.getVisibility());
        sent().getSentIntent().send(screen, SmsManager.RESULT_ERROR_NO_SERVICE, null);
        Phone.wait(100);
        assertEquals("No service", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.sendingProgress.getVisibility());
    }

    @Test
    public void emptyTextShowsItsHintAndSendsNothing() {
        // Text made only of spaces counts as empty: the hint toast shows and nothing is sent.
        compose();
        send("5550100", "   ");

        assertEquals(screen.getString(R.string.please_input), ShadowToast.getTextOfLatestToast());
        assertNull(sent());
    }

    @Test
    public void emptyNumberShowsItsHintAndKeepsTheText() {
        // In both role states, sending with no recipient set must show the same hint and keep the
        // typed text.
        for (boolean role : new boolean[] { true, false }) {
            Phone.defaultSmsApp(role);
            compose();
            send(null, "Hey there");

            assertEquals(screen.getString(R.string.please_choose_phone), ShadowToast.getTextOfLatestToast());
            assertEquals("Hey there", screen.inputField.getText().toString());
            assertNull(sent());

            // A name typed without picking a contact is no number: the send fails and says so.
            send("Bob", "Hey there");
            assertEquals("Send messageros10style fail", ShadowToast.getTextOfLatestToast());
            assertEquals("Hey there", screen.inputField.getText().toString());
            // After the failure the progress is hidden again and the draft stays for another try.
            assertEquals(View.GONE, screen.sendingProgress.getVisibility());
            assertNull(sent());
        }
    }

    @Test
    public void aPickedContactIsShownAndReceivesTheMessage() {
        Phone.defaultSmsApp(false);
        compose();
        // The add button starts ACTION_PICK for a result, which is answered with a contacts URI
        // built from the seeded contact's id.
        screen.findViewById(R.id.btnAddPhone).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/" + aliceId)));

        // The field shows the picked name, while the send goes to the contact's stored number.
        assertEquals("Alice", ((EditText) screen.findViewById(R.id.tvNumberSend)).getText().toString());
        send(null, "Picked you");
        assertEquals("5551234", sent().getDestinationAddress());
        assertEquals("Picked you", sent().getText());

        // A contact without a number, picked next, does not get Alice's.
        long bobId = Phone.contact("Bob", null);
        // Cleared again, so a null sent() shows that the second send did nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/" + bobId)));
        // The new name replaces the field text. With no number behind it the send is refused and
        // the draft is kept.
        assertEquals("Bob", ((EditText) screen.findViewById(R.id.tvNumberSend)).getText().toString());
        send(null, "Not for Alice");
        assertNull(sent());
        assertEquals("Not for Alice", screen.inputField.getText().toString());
    }

    @Test
    public void aReplyJoinsTheOpenThread() {
        // With the role, the reply is stored in the open thread, so that number's stored bodies
        // read in sending order with the reply last.
        Phone.defaultSmsApp(true);
        openAlice();
        send(null, "On my way");

        assertEquals("5551234", sent().getDestinationAddress());
        assertEquals("Hi,Hello back,On my way", Phone.stored("address = ?", "5551234"));
        assertEquals(3, screen.messageAdapter.getCount());
        assertEquals("On my way", text(row(2)));
    }

    @Test
    public void copyPutsTheMessageOnTheClipboard() {
        openAlice();
        // Copy on the incoming message puts its text on the clipboard and confirms with a toast.
        popup(0, R.id.tvCopyPopUp);

        assertEquals("Hi", clipboard());
        assertEquals(screen.getString(R.string.notify_copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectModeDeletesTheCheckedMessagesAndClosesWhenNoneAreLeft() {
        Phone.defaultSmsApp(true);
        openAlice();
        // More enters select mode with the long-pressed message already checked, so the first
        // delete removes only that message.
        popup(0, R.id.tvMorePopUp);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relSelectMore).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relDeleteSelect).getVisibility());
        assertEquals(View.VISIBLE, screen.messageList.getChildAt(1)
                .findViewById(R.id.itemCheckVisibleGo).getVisibility());

        screen.findViewById(R.id.imgDelete).performClick();
        assertEquals("Hello back", Phone.stored("address = ?", "5551234"));
        assertEquals(1, screen.messageAdapter.getCount());
        // One message remains, so the screen stays open.
        assertFalse(screen.isFinishing());

        Phone.wait(100);
        // Tapping the remaining bubble checks it, and deleting the last message finishes the
        // screen.
        screen.messageList.getChildAt(0).findViewById(R.id.llGoing).performClick();
        screen.findViewById(R.id.imgDelete).performClick();
        assertEquals("", Phone.stored("address = ?", "5551234"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletingNeedsTheRoleAndACheckedMessage() {
        // Without the role, delete is refused with a toast and the store is unchanged.
        Phone.defaultSmsApp(false);
        openAlice();
        popup(0, R.id.tvMorePopUp);
        screen.findViewById(R.id.imgDelete).performClick();
        assertEquals(screen.getString(R.string.notify_set_default), ShadowToast.getTextOfLatestToast());
        assertEquals("Hi,Hello back", Phone.stored("address = ?", "5551234"));

        Phone.defaultSmsApp(true);
        // The tap unchecks the message that More checked, so with the role granted delete is
        // refused for want of a checked message.
        screen.messageList.getChildAt(0).findViewById(R.id.llComing).performClick();
        screen.findViewById(R.id.imgDelete).performClick();
        assertEquals(screen.getString(R.string.notify_select), ShadowToast.getTextOfLatestToast());
        assertEquals("Hi,Hello back", Phone.stored("address = ?", "5551234"));
    }

    @Test
    public void shareJoinsTheCheckedMessages() {
        openAlice();
        popup(0, R.id.tvMorePopUp);
        // Checking the sent message too makes share join both checked bodies with a newline, copy
        // that text, and offer it through a chooser.
        screen.messageList.getChildAt(1).findViewById(R.id.llGoing).performClick();
        screen.findViewById(R.id.imgShare).performClick();

        assertEquals("Hi\nHello back", clipboard());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hi\nHello back", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cancelLeavesSelectMode() {
        openAlice();
        popup(0, R.id.tvMorePopUp);
        // Cancel hides both select-mode bars and leaves the first message neither selected nor
        // checked.
        screen.findViewById(R.id.tvCancelMoreSelect).performClick();
        Phone.wait(300);

        assertEquals(View.GONE, screen.findViewById(R.id.relSelectMore).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.relDeleteSelect).getVisibility());
        assertFalse(screen.messages.get(0).isSelected() || screen.messages.get(0).isChecked());
    }

    @Test
    public void deleteAllRemovesTheThreadAndCloses() {
        Phone.defaultSmsApp(true);
        openAlice();
        popup(0, R.id.tvMorePopUp);
        // Delete all removes every message for the thread's number, leaves the other thread
        // stored, and finishes the screen.
        screen.findViewById(R.id.tvDeleteAll).performClick();

        assertEquals("", Phone.stored("address = ?", "5551234"));
        assertEquals("Other thread", Phone.stored(null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void topBarCallsShowsTheContactAndGoesBack() {
        openAlice();
        // Call dials the thread's number, and info opens the contact's entry by its id.
        screen.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());

        screen.findViewById(R.id.btnInfo).performClick();
        assertEquals("content://com.android.contacts/contacts/" + aliceId,
                shadowOf(screen).getNextStartedActivity().getDataString());

        View about = screen.findViewById(R.id.relAboutPhone);
        // Each press of the contact button toggles the about panel.
        screen.findViewById(R.id.btnContact).performClick();
        assertEquals(View.VISIBLE, about.getVisibility());
        screen.findViewById(R.id.btnContact).performClick();
        assertEquals(View.GONE, about.getVisibility());

        // Back explicitly starts the list screen and finishes this one.
        screen.findViewById(R.id.llBack).performClick();
        assertEquals(MainMessScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anArrivedSmsJoinsTheOpenThreadAndIsMarkedRead() {
        openAlice();
        // The list stays underneath, paused and stopped, as the phone leaves it; at this timing
        // its poll would come before the conversation's.
        list.pause().stop();
        // The arrival is stored unread and flagged. Within 600 ms the open conversation reloads,
        // shows it last and marks it read, and the flag is cleared.
        Phone.sms("5551234", "Again", System.currentTimeMillis(), 1, 0);
        AppPreferences.setSmsComing(screen, true);
        Phone.wait(600);

        assertEquals(3, screen.messageAdapter.getCount());
        assertEquals("Again", text(row(2)));
        assertEquals("", Phone.stored("read = 0"));
        assertFalse(AppPreferences.isSmsComing(screen));
    }

    @Test
    public void sharedTextLandsInTheComposeField() {
        // A plain-text ACTION_SEND is resolved to whichever of the app's activities handles it,
        // and that activity is opened directly.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this");
        share.setClassName(Phone.APP, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(share, 0).activityInfo.name);
        open(share);

        assertEquals("Look at this", screen.inputField.getText().toString());
        // The shared text goes into the compose field, and the recipient field is shown as for a
        // new message.
        assertNotNull(screen.findViewById(R.id.tvNumberSend));
    }

    @Test
    public void aChosenEmojiGoesIntoTheMessageField() {
        openAlice();
        screen.inputField.setText("Hi ");
        // The cursor is placed after the typed text, so the chosen emoji is expected to follow it.
        screen.inputField.setSelection(3);
        screen.findViewById(R.id.btnChatEmoji).performClick();
        ViewGroup emoji = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        // Tapping the popup's first child should append that child's text at the cursor.
        emoji.getChildAt(0).performClick();

        assertEquals("Hi " + ((TextView) emoji.getChildAt(0)).getText(), screen.inputField.getText().toString());
    }
}
