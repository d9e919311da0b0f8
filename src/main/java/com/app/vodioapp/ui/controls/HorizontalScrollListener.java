/*
 * Selects the item under the horizontal strip's center point once scrolling stops. When the scroll
 * goes idle, it tests each visible child against horizontal.center. If that child's bundle key
 * differs from the key of the bundle at selectedIndex, it posts a SelectItemRunnable, which calls
 * selectBundle.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Rect;
import android.os.Handler;

final class HorizontalScrollListener implements ScrollStateListener
{
    final AddChannelSelectBundleHorizontal horizontal;

    HorizontalScrollListener(final AddChannelSelectBundleHorizontal horizontal)
    {
        this.horizontal = horizontal;
    }

    @Override
    public final void onScrollStateChanged(final ScrollState scrollState)
    {
        if ((scrollState == ScrollState.SCROLL_STATE_IDLE))
        {
            for (int i = 0; i < horizontal.listView.getChildCount(); i++)
            {
                final AddChannelSelectBundleItem b = (AddChannelSelectBundleItem) horizontal.listView
                        .getChildAt(i);
                final Rect selector = new Rect(b.getLeft(), b.getTop(),
                        b.getRight(), b.getBottom());
                final boolean contains = selector.contains(
                        horizontal.center.x, horizontal.center.y);
                // Keys are compared rather than positions, so an item that is already selected is
                // not selected again.
                if (contains
                        && !horizontal.bundles
                                .get(horizontal.selectedIndex).getKey()
                                .equals(b.getBundle().getKey()))
                {
                    // Posting delays the selection until this scroll callback has returned.
                    new Handler().post(new SelectItemRunnable(this, b));
                }
            }
        }
    }
}
