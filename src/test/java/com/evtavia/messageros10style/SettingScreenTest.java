/*
 * Opens SettingScreen the way a user does, through MainMessScreen's settings button, then checks
 * its switches, the default-SMS row, and the rate, share and back actions. setUp installs the
 * Phone fakes before the first open(), and open() replaces screen each time it runs, so any later
 * lookup reads the newest instance.
 */
package com.evtavia.messageros10style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.evtavia.utils.AppPreferences;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {
    private SettingScreen screen;

    @Before
    public void setUp() {
        Phone.install();
        open();
    }

    /** Opens settings from the conversation list's settings button. */
    private void open() {
        MainMessScreen list = Robolectric.buildActivity(MainMessScreen.class).setup().get();
        list.findViewById(R.id.btnSetting).performClick();
        // The screen is built from the very intent the list started, so it receives whatever
        // extras the list put on it.
        screen = Robolectric.buildActivity(SettingScreen.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
    }

    private SwitchButton switchButton(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void eachSwitchAndRowStoresItsPreferenceAndMatchesTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        // Each pair is a switch id and the id of its row; the order matches the preference readers
        // in stored.
        int[][] settings = { { R.id.cbPopup, R.id.relPopupSms }, { R.id.cbSound, R.id.relSound },
                { R.id.cbEmoji, R.id.relTheme } };
        List<Predicate<Context>> stored = Arrays.asList(
                AppPreferences::isSettingPopUp, AppPreferences::isSettingSound, AppPreferences::isDefaultEmoji);
        for (int i = 0; i < settings.length; i++) {
            SwitchButton button = switchButton(settings[i][0]);
            // All three settings start on.
            assertTrue(button.isChecked());

            // Flipping the switch itself writes the preference at once.
            button.setChecked(false);
            assertFalse(stored.get(i).test(context));
            // A row tap toggles the preference and moves its switch to match.
            screen.findViewById(settings[i][1]).performClick();
            assertTrue(stored.get(i).test(context));
            assertTrue(button.isChecked());
            screen.findViewById(settings[i][1]).performClick();
            assertFalse(stored.get(i).test(context));
            assertFalse(button.isChecked());

            // Reopening reads the stored value, so the switch stays off; the next setting still
            // starts on, showing the three are stored apart.
            open();
            assertFalse(switchButton(settings[i][0]).isChecked());
        }
    }

    @Test
    public void setDefaultAsksForTheRoleOrShowsItsHint() {
        // Before Phone.defaultSmsApp has named another package, the row only shows the noty_defaut
        // hint.
        screen.findViewById(R.id.relDefault).performClick();
        assertEquals(screen.getString(R.string.noty_defaut), ShadowToast.getTextOfLatestToast());

        Phone.defaultSmsApp(false);
        screen.findViewById(R.id.relDefault).performClick();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        // ACTION_CHANGE_DEFAULT with this app's package in EXTRA_PACKAGE_NAME is the platform's
        // request to make it the default SMS app.
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, ask.getAction());
        assertEquals(Phone.APP, ask.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void rateShareAndBack() {
        screen.findViewById(R.id.tvRateApp).performClick();
        assertEquals("market://details?id=" + Phone.APP, shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.tvShareApp).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + Phone.APP,
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Back starts the conversation list itself and finishes settings.
        screen.findViewById(R.id.llBack).performClick();
        assertEquals(MainMessScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
