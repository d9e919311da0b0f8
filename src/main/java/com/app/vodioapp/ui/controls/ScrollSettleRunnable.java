/*
 * Polls the scroll view's horizontal offset until scrolling stops.
 */
package com.app.vodioapp.ui.controls;

final class ScrollSettleRunnable implements Runnable
{
    private AddChannelSelectBundleScrollView  view;

    ScrollSettleRunnable(final AddChannelSelectBundleScrollView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        final int scrollX = this.view.getScrollX();
        // If the offset equals the one saved at the previous poll, polling ends. Otherwise the new
        // offset is saved and scrollRunnable is posted again after scrollDelay.
        if (this.view.scrollPosition - scrollX == 0)
        {
            // has stopped
            final AddChannelSelectBundleScrollView stoppedView = this.view;
        } else
        {
            this.view.scrollPosition = this.view.getScrollX();
            this.view.handler.postDelayed(this.view.scrollRunnable,
                    this.view.scrollDelay);
        }
    }
}
