/*
 * Checks SmsUtils.formatTimestamp, given epoch milliseconds as a string and measured from the
 * current time: a message from now shows a time of day, the same day last month does not, and a
 * year ago shows a date with two digits, a word and two digits.
 */
package com.evtavia.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SmsUtilsTest {

    private static String format(int field, int amount) {
        Calendar time = Calendar.getInstance();
        time.add(field, amount);
        return SmsUtils.formatTimestamp(String.valueOf(time.getTimeInMillis()));
    }

    @Test
    public void onlyTodaysMessagesShowTheirTimeOfDay() {
        // Two-digit hour and minute, then a colon and an AM or PM marker in either case.
        String timeOfDay = "\\d\\d:\\d\\d:(AM|PM|am|pm)";
        assertTrue(format(Calendar.SECOND, 0).matches(timeOfDay));
        // The same day of last month is not today.
        assertFalse(format(Calendar.MONTH, -1).matches(timeOfDay));
        assertTrue(format(Calendar.YEAR, -1).matches("\\d\\d \\S+ \\d\\d"));
    }
}
