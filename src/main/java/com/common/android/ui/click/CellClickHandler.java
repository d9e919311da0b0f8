package com.common.android.ui.click;

import android.app.Activity;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.AddChannelCellView;

/**
 * Default handler for taps on a channel cell: the cell's channel is added, or removed when it was
 * already added. Subclasses handle the bundles whose cells need more.
 */
public class CellClickHandler {

    public void onChannelCellClick(View channelCell) {

        AddChannelCellView
                .adaptHeightToOrientationAnimated(
                        (Activity) MainActivity.getActiveListener(),
                        (AddChannelCellView) channelCell);
    }
}
