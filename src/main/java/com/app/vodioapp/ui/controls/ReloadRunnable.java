/*
 * Deferred task that calls clear() on the horizontal bundle list's listener. There is no null
 * check, so the listener must be set when the task runs.
 */
package com.app.vodioapp.ui.controls;

final class ReloadRunnable implements Runnable
{
    private AddChannelSelectBundleHorizontal horizontal;

    ReloadRunnable(final AddChannelSelectBundleHorizontal horizontal)
    {
        this.horizontal = horizontal;
    }

    @Override
    public final void run()
    {
        this.horizontal.listener.clear();
    }
}
