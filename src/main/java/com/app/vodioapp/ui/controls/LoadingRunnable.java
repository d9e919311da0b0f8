/*
 * Deferred task that calls removeLoading() on its loading view when it runs.
 */
package com.app.vodioapp.ui.controls;

final class LoadingRunnable implements Runnable
{
    private ChannelLoadingView view;

    LoadingRunnable(final ChannelLoadingView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        this.view.removeLoading();
    }
}
