/*
 * Removes a channel loading view from its RelativeLayout parent and from the channel, unless the
 * owner is hidden.
 */
package com.app.vodioapp.ui.controls;

import android.view.ViewParent;
import android.widget.RelativeLayout;

final class LoadingRemoveRunnable implements Runnable
{
    private ChannelLoadingView owner;
    private ChannelLoadingView view;

    LoadingRemoveRunnable(final ChannelLoadingView channelLoadingView, final ChannelLoadingView view)
    {
        this.owner = channelLoadingView;
        this.view = view;
    }

    @Override
    public final void run()
    {
        // When the owner is hidden nothing is removed, but clearScheduler() and rotect() still run
        // at the end.
        if (!this.owner.hidden)
        {
            final ViewParent parent = this.view.getParent();
            if (parent != null)
            {
                new StringBuilder("LoadingView removed ")
                        .append(this.owner.channel.getTitle());
                ((RelativeLayout) parent).removeView(this.view);
                this.owner.channel.removeItem(this.view);
                // onHidden() and stopRittainLoading() run only when the view was actually detached
                // from a parent.
                if (this.owner.loadingListener != null)
                {
                    this.owner.loadingListener.onHidden();
                }
                this.owner.stopRittainLoading();
            }
            // The channel entry is removed even when the view has no parent.
            this.owner.channel.removeItem(this.view);
        }
        this.owner.clearScheduler();
        this.owner.rotect();
    }
}
