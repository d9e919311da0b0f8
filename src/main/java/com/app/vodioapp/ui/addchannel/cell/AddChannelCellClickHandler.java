/*
 * Handles a tap on an add-channel cell. A cell whose channel has a source is collapsed away when
 * more than five channels exist; any other cell has its height re-adapted with animation. When the
 * collapse ends, CollapseAnimationListener re-adapts the cell and calls the Refreshable given to
 * setListener.
 */
package com.app.vodioapp.ui.addchannel.cell;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.listeners.Refreshable;
import com.common.android.ui.click.CellClickHandler;

public final class AddChannelCellClickHandler extends CellClickHandler {

    Refreshable listener = null;

    @Override
    public final void onChannelCellClick(View channelCell) {

        AddChannelCellView vchannelCell = (AddChannelCellView) channelCell;

        boolean isDeletable = false;

        ChannelController feed = vchannelCell.getChannel();
        // More than five channels are required; for example, with six a sourced channel can
        // collapse, and with five none can. getChannelManager must be non-null here.
        if (feed.hasSource()
                && MainActivity.getChannelManager().getChannelCount() > 5) {
            isDeletable = true;
        }

        if (isDeletable) {

            // The index is read before the animation starts and is passed to the end listener.
            int index = MainActivity.getChannelManager().indexOfChannel(vchannelCell.getChannel());

            vchannelCell.select();

            Animation.AnimationListener animationListener = new CollapseAnimationListener(
                    AddChannelCellClickHandler.this, channelCell, index);

            // The measured height is where the collapse starts shrinking toward zero over 200 ms.
            final int initialHeight = channelCell.getMeasuredHeight();

            Animation anim = new CollapseAnimation(channelCell,
                    initialHeight);

            anim.setAnimationListener(animationListener);
            anim.setDuration(200);
            channelCell.startAnimation(anim);

        } else {
            AddChannelCellView
                    .adaptHeightToOrientationAnimated(
                            (Activity) MainActivity.getActiveListener(),
                            vchannelCell);

        }

    }

    /**
     * Must be set before any collapse ends, because the end listener calls onRefresh without a
     * null check.
     */
    public final void setListener(Refreshable listener) {
        this.listener = listener;
    }
}
