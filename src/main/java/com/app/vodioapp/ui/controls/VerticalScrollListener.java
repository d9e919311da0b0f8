/*
 * Scrolls the vertical bundle list to the item at its vertical midpoint once scrolling stops. When
 * the scroll goes idle, each visible child's bounds are tested against a point one pixel inside
 * that child's left edge, at half the container's height. A match posts a VerticalSelectRunnable,
 * which scrolls to that bundle.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Rect;
import android.os.Handler;
import android.widget.AbsListView;

final class VerticalScrollListener implements AbsListView.OnScrollListener
{
    final AddChannelSelectBundleVertical vertical;

    VerticalScrollListener(final AddChannelSelectBundleVertical horizontal)
    {
        this.vertical = horizontal;
    }

    /**
     * Only the change to idle matters, so positions during the scroll are ignored.
     */
    @Override
    public final void onScroll(final AbsListView view,
            final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view,
            final int scrollState)
    {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            final int h = this.vertical.getHeight();
            // Integer half of the height; for example, 601 gives 300.
            final int center = h / 2;
            // There is no check against the current selection, so the centered item is scrolled to
            // again on every idle.
            for (int i = 0; i < vertical.listView.getChildCount(); i++)
            {
                // A child that is not an AddChannelSelectBundleItem throws on the cast and is
                // skipped.
                try
                {
                    final AddChannelSelectBundleItem b = (AddChannelSelectBundleItem) vertical.listView
                            .getChildAt(i);
                    final Rect selector = new Rect(b.getLeft(), b.getTop(),
                            b.getRight(), b.getBottom());
                    final boolean contains = selector.contains(
                            b.getLeft() + 1, center);
                    if (contains)
                    {
                        new Handler().post(new VerticalSelectRunnable(this, b));
                    }
                } catch (final Exception ex)
                {
                }
            }
        }
    }
}
