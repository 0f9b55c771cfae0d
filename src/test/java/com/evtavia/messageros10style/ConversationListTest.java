/*
 * Drives the conversation list screen under Robolectric. Each test seeds a thread from a saved
 * contact and a thread from an unknown number, starts the screen and waits briefly. It then checks
 * the rows, the default-app request, search, edit-mode and swipe deletion, the refresh after an
 * arrival and the back-button rating flow. Rows are read by building views straight from the
 * adapter, and stored messages are checked through the helper's query results.
 */
package com.evtavia.messageros10style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtavia.model.Contact;
import com.evtavia.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    private MainMessScreen screen;

    @Before
    public void setUp() {
        // Each test starts from fresh stores. The contact's name stands for its number in the
        // thread row, while the other thread shows its bare number.
        Phone.install();
        long now = System.currentTimeMillis();
        Phone.contact("Alice", "5551234");
        Phone.sms("5551234", "Hi Alice", now - 60000, 2, 1);
        // This message is seeded unread, which the unread-mark checks rely on.
        Phone.sms("5559876", "Lunch?", now - 30000, 1, 0);
    }

    private void start() {
        // setup() runs create, start and resume, and the short wait gives the list time to fill
        // before a test reads it.
        screen = Robolectric.buildActivity(MainMessScreen.class).setup().get();
        Phone.wait(100);
    }

    private String row(int index, int id) {
        View row = screen.conversationAdapter.getView(index, null, screen.messageList);
        TextView text = row.findViewById(id);
        // Returns null when the row lacks the view, and an empty string when the view exists but
        // is not visible, so a hidden field compares as empty.
        return text == null ? null : text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private boolean unreadMark(int index) {
        View row = screen.conversationAdapter.getView(index, null, screen.messageList);
        return row.findViewById(R.id.itemImgRead).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns -1 when no item has the name. A thread without a saved contact is found by its
     * number, since that is what getName holds for it.
     */
    private int indexOf(String name) {
        for (int i = 0; i < screen.items.size(); i++) {
            if (((Contact) screen.items.get(i)).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void startListsOneRowPerThreadAndAsksForTheRole() {
        Phone.defaultSmsApp(false);
        start();

        // There are two threads, so two rows. When the app is not the default, the role request is
        // the first activity the screen starts.
        assertEquals(2, screen.conversationAdapter.getCount());
        int alice = indexOf("Alice");
        int other = indexOf("5559876");
        assertEquals("Hi Alice", row(alice, R.id.itemSms));
        assertEquals("Lunch?", row(other, R.id.itemSms));
        assertFalse(row(other, R.id.itemTime).isEmpty());
        assertFalse(unreadMark(alice));
        assertTrue(unreadMark(other));
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, ask.getAction());
        assertEquals(Phone.APP, ask.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void asTheDefaultAppItDoesNotAsk() {
        Phone.defaultSmsApp(true);
        start();

        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void searchKeepsMatchingNamesAndCancelRestoresTheBar() {
        // A contact saved without a name.
        Phone.contact(null, "5550000");
        Phone.sms("5550000", "No name", System.currentTimeMillis(), 1, 1);
        start();
        // Position 0 is the header row above the first thread, so selecting it brings the search
        // field into view before it is focused.
        screen.messageList.setSelection(0);
        Phone.wait(100);
        screen.searchField.requestFocus();
        Phone.wait(300);
        // After the 300 ms wait, focus has hidden the top bar and shown Cancel.
        assertEquals(View.GONE, screen.topLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.cancelSearchButton.getVisibility());

        // Matching ignores case, so the mixed-case query keeps only the named contact. Clearing
        // the text brings all three rows back.
        screen.searchField.setText("aLi");
        assertEquals(1, screen.conversationAdapter.getCount());
        assertEquals("Alice", ((Contact) screen.items.get(0)).getName());
        screen.searchField.setText("");
        assertEquals(3, screen.conversationAdapter.getCount());

        // Cancel clears a pending query and restores the bar, so afterwards the field is empty and
        // all three rows are back.
        screen.searchField.setText("555");
        screen.cancelSearchButton.performClick();
        Phone.wait(300);
        assertEquals("", screen.searchField.getText().toString());
        assertEquals(3, screen.conversationAdapter.getCount());
        assertEquals(View.VISIBLE, screen.topLayout.getVisibility());
        assertEquals(View.GONE, screen.cancelSearchButton.getVisibility());
    }

    @Test
    public void editModeDeletesTheCheckedThreads() {
        start();
        View delete = screen.findViewById(R.id.tvDelete);
        screen.editButton.performClick();
        Phone.wait(300);
        assertEquals("Cancel", screen.editButton.getText().toString());
        // Delete stays disabled until at least one row is checked.
        assertFalse(delete.isEnabled());
        // Child 0 of the list is the header, so the thread at items index i is child i + 1.
        View firstRow = screen.messageList.getChildAt(1);
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.itemCheckVisible).getVisibility());

        int other = indexOf("5559876");
        screen.messageList.performItemClick(screen.messageList.getChildAt(other + 1), other + 1, 0);
        Phone.wait(100);
        assertTrue(delete.isEnabled());
        delete.performClick();

        assertEquals(1, screen.conversationAdapter.getCount());
        // After deleting, stored(null) is expected to hold only the surviving thread's body.
        assertEquals("Hi Alice", Phone.stored(null));
    }

    @Test
    public void tappingACheckedRowAgainUnchecksItAndDisablesDelete() {
        start();
        View delete = screen.findViewById(R.id.tvDelete);
        screen.editButton.performClick();
        Phone.wait(100);
        screen.messageList.performItemClick(screen.messageList.getChildAt(1), 1, 0);
        Phone.wait(100);
        // A second tap on the same row unchecks it, leaving nothing checked and Delete disabled
        // again.
        screen.messageList.performItemClick(screen.messageList.getChildAt(1), 1, 0);
        Phone.wait(100);

        assertFalse(delete.isEnabled());
        assertTrue(screen.conversationAdapter.getCheckedItems().isEmpty());
    }

    @Test
    public void cancelAndReadAllLeaveEditModeAndClearTheChecks() {
        start();
        // The same steps run once for Cancel, which is the edit button, and once for Read all.
        // Each pass enters edit mode and checks the first row before leaving.
        for (int button : new int[] { R.id.tvEdit, R.id.tvReadAll }) {
            screen.editButton.performClick();
            screen.messageList.performItemClick(screen.messageList.getChildAt(1), 1, 0);
            Phone.wait(100);
            screen.findViewById(button).performClick();
            Phone.wait(300);

            assertEquals("Edit", screen.editButton.getText().toString());
            assertTrue(screen.normalMode);
            assertTrue(screen.conversationAdapter.getCheckedItems().isEmpty());
            assertEquals(View.GONE, screen.findViewById(R.id.relDelete).getVisibility());
            assertEquals(View.GONE, screen.messageList.getChildAt(1)
                    .findViewById(R.id.itemCheckVisible).getVisibility());
        }
        // Neither button deletes anything, so both threads remain.
        assertEquals(2, screen.conversationAdapter.getCount());
        // Read-all marked every message read.
        assertEquals("", Phone.stored("read = 0"));
        assertFalse(unreadMark(indexOf("5559876")));
    }

    /**
     * Synthesizes a leftward drag at the row's vertical middle, from x 300 through 200 to 60 (240
     * pixels over 150 ms). It then returns the row's second child, which the tests treat as the
     * swipe menu.
     */
    private ViewGroup swipe(int position) {
        View row = screen.messageList.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.messageList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        screen.messageList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
        screen.messageList.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 60, y, 0));
        screen.messageList.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 60, y, 0));
        return (ViewGroup) ((ViewGroup) screen.messageList.getChildAt(position)).getChildAt(1);
    }

    @Test
    public void swipingARowRevealsDeleteWhichDeletesThatThread() {
        start();
        int alice = indexOf("Alice");
        ViewGroup menu = swipe(alice + 1);
        assertEquals(View.VISIBLE, menu.getVisibility());

        // The menu's first child deletes that thread at once, from both the list and the store.
        menu.getChildAt(0).performClick();
        assertEquals(1, screen.conversationAdapter.getCount());
        assertEquals(-1, indexOf("Alice"));
        assertEquals("Lunch?", Phone.stored(null));
    }

    @Test
    public void inEditModeASwipedMenuClosesAtOnce() {
        start();
        screen.editButton.performClick();
        Phone.wait(100);

        // In edit mode the same swipe leaves the menu gone.
        assertEquals(View.GONE, swipe(1).getVisibility());
    }

    @Test
    public void anArrivedSmsShowsUpWithinTheRefreshPeriod() {
        start();
        // Storing the message alone changes nothing on screen. Setting the arrival flag is what
        // the screen's poll reacts to, and 600 ms covers one poll period plus the reload.
        Phone.sms("5550000", "New one", System.currentTimeMillis(), 1, 0);
        AppPreferences.setSmsComing(screen, true);
        Phone.wait(600);

        assertEquals(3, screen.conversationAdapter.getCount());
        assertTrue(indexOf("5550000") >= 0);
        // The refresh callback clears the flag whatever the result.
        assertFalse(AppPreferences.isSmsComing(screen));
    }

    @Test
    public void backAsksForARatingUntilRated() {
        start();
        // While the app is unrated, back opens a dialog. The negative button only finishes, while
        // the positive one records the rating and starts a view intent carrying the app's package
        // id.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.wait(10);
        assertTrue(screen.isFinishing());
        assertFalse(AppPreferences.isRateApp(screen));

        // A second activity shares the same preferences, so the rating flag still reads false
        // here.
        start();
        screen.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.wait(10);
        assertTrue(screen.isFinishing());
        assertTrue(AppPreferences.isRateApp(screen));
        assertEquals("market://details?id=" + Phone.APP,
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void onceRatedBackTwiceLeaves() {
        // With the rating already recorded, back needs two presses: the first shows a toast and
        // keeps the screen, the second finishes it.
        AppPreferences.setRateApp(org.robolectric.RuntimeEnvironment.getApplication(), true);
        start();
        screen.onBackPressed();
        assertEquals(screen.getString(R.string.question_back), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
