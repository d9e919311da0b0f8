/*
 * Keeps SelectTopicsActivity's page control in step with the pager by passing each selected page
 * index to setSelectedIndex. Scroll offset and scroll state callbacks are ignored.
 */
package com.app.vodioapp.ui.activities;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    private SelectTopicsActivity activity;

    PageChangeListener(SelectTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.pageControl.setSelectedIndex(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
