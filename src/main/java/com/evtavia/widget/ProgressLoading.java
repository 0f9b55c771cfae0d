package com.evtavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading spinner of the conversation list, shown while ThreadListTask runs.
 */
public class ProgressLoading extends ProgressBar {

    public ProgressLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
