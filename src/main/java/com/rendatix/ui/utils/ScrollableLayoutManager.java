/*
 * A LinearLayoutManager with a switch that, when off, tells RecyclerView no vertical scrolling is
 * possible.
 */
package com.rendatix.ui.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical list whose scrolling can be switched off. */
public class ScrollableLayoutManager extends LinearLayoutManager {
    private boolean canScroll = true;

    public ScrollableLayoutManager(Context context) {
        super(context);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so turning the switch on never makes a horizontal list scroll
        // vertically.
        return canScroll && super.canScrollVertically();
    }
}
