/*
 * Relays ViewPager events for MainActivity's static channelsPager. Scroll progress is posted back
 * to the pager as a HeaderUpdateRunnable. A selected page moves both header views, when present,
 * and is then loaded. Scroll-state changes go to updatePageState.
 */
package com.app.vodioapp.ui.activities;

import android.support.v4.view.ViewPager;

final class ChannelsPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    ChannelsPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        // Posting defers the header update until after this callback returns, carrying the
        // position, offset and pixel values captured now.
        MainActivity.channelsPager.post(new HeaderUpdateRunnable(this, i, f, i2));
    }

    @Override
    public final void onPageSelected(int i) {
        if (this.activity.headerView != null) {
            this.activity.headerView.goToPage(i);
        }
        if (this.activity.secondaryHeaderView != null) {
            this.activity.secondaryHeaderView.goToPage(i);
        }
        MainActivity.channelsPager.loadPage(i);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        MainActivity.channelsPager.updatePageState(i);
    }
}
