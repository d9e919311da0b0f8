/*
 * Retry button for AddChannelCallback's failure dialog: it calls loadChannels on that callback's
 * activity to fetch again, then dismisses the dialog.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private AddChannelCallback owner;

    RetryClickListener(AddChannelCallback addChannelCallback) {
        this.owner = addChannelCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.activity.loadChannels();
        dialogInterface.dismiss();
    }
}
