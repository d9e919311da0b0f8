/*
 * Handles the result of loading the channel list for AddChannelActivity. On success it stores the
 * list, prepends the account's bundle and type, and passes it to onBundlesLoaded. On failure it
 * shows a Retry/Cancel dialog.
 */
package com.app.vodioapp.ui.activities;

import java.util.List;

import com.app.android_news.R;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.popups.AlertDialogBuilder;

final class AddChannelCallback implements ResultListener {
    final AddChannelActivity activity;
    private AddChannelActivity dialogActivity;

    AddChannelCallback(AddChannelActivity addChannelActivity, AddChannelActivity addChannelActivity2) {
        this.activity = addChannelActivity;
        this.dialogActivity = addChannelActivity2;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.channels = (List) obj;
        // Both inserts go to index 0, so the bundle ends up first and the type second, e.g. [x, y]
        // becomes [bundle, type, x, y].
        this.activity.channels.add(0, MainActivity.getCurrentAccount().getType());
        this.activity.channels.add(0, MainActivity.getCurrentAccount().getBundle());
        AddChannelActivity.onBundlesLoaded(this.activity, this.activity.channels);
    }

    @Override
    public final void onFailure(Throwable th) {
        // The dialog uses dialogActivity as its context, while the strings come from activity;
        // Retry reloads and Cancel only dismisses.
        new AlertDialogBuilder(this.dialogActivity).setPositiveButton(this.activity.getString(R.string.retry), new RetryClickListener(this)).setNegativeButton(this.activity.getString(R.string.cancel), new CancelDialogListener()).setMessage(this.activity.getString(R.string.add_channel_failed_to_retrieve_channels)).buildAndShow();
    }
}
