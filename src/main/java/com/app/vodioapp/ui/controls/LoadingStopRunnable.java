/*
 * Deferred task that calls clear() on the vertical bundle list's listener, and skips the call when
 * the listener is null.
 */
package com.app.vodioapp.ui.controls;

final class LoadingStopRunnable implements Runnable
{
    private AddChannelSelectBundleVertical vertical;

    LoadingStopRunnable(final AddChannelSelectBundleVertical vertical)
    {
        this.vertical = vertical;
    }

    @Override
    public final void run()
    {
        if (this.vertical.listener != null)
        {
            this.vertical.listener.clear();
        }
    }
}
