/*
 * Dialog button listener that reloads channels through the owning ChannelListCallback's activity,
 * then dismisses the dialog.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class ReloadDialogListener implements DialogInterface.OnClickListener {
    private ChannelListCallback owner;

    ReloadDialogListener(ChannelListCallback channelListCallback) {
        this.owner = channelListCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.activity.loadChannels();
        dialogInterface.dismiss();
    }
}
