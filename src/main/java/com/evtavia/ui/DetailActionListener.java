/*
 * Callbacks the host activity receives from ContactDetailFragment's selection panel.
 */
package com.evtavia.ui;

public abstract interface DetailActionListener {
    public abstract void onCancelSelect();

    public abstract void onDeleteAll();
}
