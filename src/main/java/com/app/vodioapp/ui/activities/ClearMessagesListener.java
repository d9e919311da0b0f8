/*
 * Handles the "yes" button of the clear-messages confirmation. It clears the channel manager's
 * cache, refreshes the messages grid adapter and then closes the dialog.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

final class ClearMessagesListener implements DialogInterface.OnClickListener {

    private MessagesActivity activity;

    ClearMessagesListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.getCurrentAccount().isEmpty();

        MainActivity.getChannelManager().clearCache();
        // Redraws the grid once the cache has been cleared.
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
