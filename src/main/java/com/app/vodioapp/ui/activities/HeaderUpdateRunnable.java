/*
 * Passes a page position and scroll offset, captured at construction, to the channel header views
 * of the owning listener's activity when it runs.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.controls.ChannelsHeaderView;

final class HeaderUpdateRunnable implements Runnable {

    private ChannelsPageChangeListener owner;

    private int currPos;

    private float offset;

    private int scrollPosition = 0;

    HeaderUpdateRunnable(ChannelsPageChangeListener owner, int currPos, float offset, int scrollPosition) {
        this.owner = owner;
        this.currPos = currPos;
        this.offset = offset;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public final void run() {

        // Each header is skipped when it is null, so one header alone still gets the position and
        // offset.
        if (owner.activity.headerView != null) {
			ChannelsHeaderView view = owner.activity.headerView;
			view.onPageScrolled(currPos, offset);
		}

        if (owner.activity.secondaryHeaderView != null) {
			ChannelsHeaderView view = owner.activity.secondaryHeaderView;
			view.onPageScrolled(currPos, offset);
		}
    }
}
