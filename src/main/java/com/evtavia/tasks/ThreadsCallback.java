/*
 * Receives ThreadListTask's conversation rows and the loadAll flag it was given.
 */
package com.evtavia.tasks;

import java.util.ArrayList;

public interface ThreadsCallback {

    void onThreadsLoaded(boolean loadAll, ArrayList threads);
}
