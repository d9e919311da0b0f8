/*
 * Pull-to-refresh callback: a() resubscribes the fragment's channel to its source, and does
 * nothing when no channel is set.
 */
package com.app.vodioapp.ui.controls;

import com.c.a.a.l;

final class RefreshListener implements l
{
    private ChannelFragmentView fragmentView;

    RefreshListener(final ChannelFragmentView fragmentView)
    {
        this.fragmentView = fragmentView;
    }

    @Override
    public final void a()
    {
        if (this.fragmentView.channel != null)
        {
            this.fragmentView.channel.subscribeSource();
        }
    }
}
