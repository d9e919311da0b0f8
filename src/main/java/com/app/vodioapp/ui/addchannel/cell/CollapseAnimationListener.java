/*
 * Finishes a cell collapse: only the end event acts, re-adapting the cell's height for the active
 * activity and then asking the owner's Refreshable to refresh.
 */
package com.app.vodioapp.ui.addchannel.cell;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.AddChannelCellView;

final class CollapseAnimationListener implements Animation.AnimationListener {

    private AddChannelCellClickHandler owner;

    private View channelCell;

    private int initialSize;

    CollapseAnimationListener(AddChannelCellClickHandler owner, View channelCell,
                              int initialSize) {

        this.owner = owner;

        this.channelCell = channelCell;

        this.initialSize = initialSize;
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
        // ignore
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // ignore
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        AddChannelCellView
                .adaptHeightToOrientationAnimated(
                        (Activity) MainActivity.getActiveListener(),
                        (AddChannelCellView) channelCell);

        // owner.listener is not null-checked, so a collapse that ends without setListener having
        // been called throws here.
        owner.listener.onRefresh();
    }
}
