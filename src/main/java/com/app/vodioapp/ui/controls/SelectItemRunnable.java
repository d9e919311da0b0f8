/*
 * Deferred task posted by HorizontalScrollListener that selects the bundle of the item found under
 * the strip's center.
 */
package com.app.vodioapp.ui.controls;

final class SelectItemRunnable implements Runnable
{
    private AddChannelSelectBundleItem item;
    private HorizontalScrollListener listener;

    SelectItemRunnable(final HorizontalScrollListener gl, final AddChannelSelectBundleItem item)
    {
        this.listener = gl;
        this.item = item;
    }

    @Override
    public final void run()
    {
        final AddChannelSelectBundleHorizontal horizontal = this.listener.horizontal;
        final AddChannelSelectBundleItem item = this.item;
        final Boolean animated = Boolean.valueOf(true);
        // selectBundle gets only the bundle. The item and the listener are held just to reach that
        // bundle and the strip.
        horizontal.selectBundle(item.getBundle());
    }
}
