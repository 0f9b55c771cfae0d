/*
 * Receives the message rows that MessageListTask loads, one Contact per SMS.
 */
package com.evtavia.tasks;

import java.util.ArrayList;

public interface MessagesCallback {

    void onMessagesLoaded(ArrayList messages);
}
