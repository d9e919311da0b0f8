/*
 * Measures how fast the channel grid scrolls, and turns off prefetching in the adapter during fast
 * scrolls that the finger is not driving. Speed is measured each time the first visible item
 * changes. Any change of scroll state turns prefetch back on.
 */
package com.app.vodioapp.ui.controls;

import android.widget.AbsListView;

final class ScrollSpeedListener implements AbsListView.OnScrollListener
{
    private ChannelFragmentView view;
    private int scrollState;
    private int lastFirstItem;
    private double scrollSpeed;
    /**
     * Zero until the first item change, so the first speed sample divides by the full epoch time
     * and comes out near zero.
     */
    private long lastScrollTime;

    ScrollSpeedListener(final ChannelFragmentView channel)
    {
        this.view = channel;
        this.scrollSpeed = 0;
        this.lastFirstItem = 0;
        this.lastScrollTime = 0;
    }

    @Override
    public final void onScroll(final AbsListView view,
            final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount)
    {
        if (this.lastFirstItem != firstVisibleItem)
        {
            final long currentTimeMillis = System.currentTimeMillis();
            // For example, a change 250 ms after the previous one gives 1/250*1000 = 4 items per
            // second. A 0 ms gap gives positive infinity, because the division is done in double.
            final long timeToScrollOneElement = currentTimeMillis
                    - this.lastScrollTime;
            // items per second
            this.scrollSpeed = 1.0d / timeToScrollOneElement * 1000.0d;
            this.lastFirstItem = firstVisibleItem;
            this.lastScrollTime = currentTimeMillis;
            if (this.view.gridAdapter != null)
            {
                // Above 2 items per second, prefetch is turned off unless the user is
                // touch-dragging, for example while the list flings.
                if (this.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        && this.scrollSpeed > 2)
                {
                    this.view.gridAdapter.setPrefetchEnabled(false);
                } else
                {
                    this.view.gridAdapter.setPrefetchEnabled(true);
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsListView list,
            final int state)
    {
        this.scrollState = state;
        if (this.view.gridAdapter != null)
        {
            this.view.gridAdapter.setPrefetchEnabled(true);
        }
    }
}
