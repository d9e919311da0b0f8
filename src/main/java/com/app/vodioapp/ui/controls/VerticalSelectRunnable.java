/*
 * Deferred task posted by VerticalScrollListener that scrolls the vertical list to the centered
 * item's bundle, passing true as the second argument of scrollToBundle.
 */
package com.app.vodioapp.ui.controls;

final class VerticalSelectRunnable implements Runnable
{
    private AddChannelSelectBundleItem item;
    private VerticalScrollListener listener;

    VerticalSelectRunnable(final VerticalScrollListener gl, final AddChannelSelectBundleItem item)
    {
        this.listener = gl;
        this.item = item;
    }

    @Override
    public final void run()
    {
        this.listener.vertical.scrollToBundle(this.item.getBundle(), true);
    }
}
