/*
 * Deferred task that refreshes the fragment's grid adapter when one is set, and swallows any
 * exception the refresh throws.
 */
package com.app.vodioapp.ui.controls;

final class RefreshTask implements Runnable
{
    private ChannelFragmentView view;

    RefreshTask(final ChannelFragmentView channel)
    {
        this.view = channel;
    }

    @Override
    public final void run()
    {
        try
        {
            if (this.view.gridAdapter != null)
            {
                this.view.gridAdapter.refresh();
            }
        } catch (Exception e)
        {
        }
    }
}
