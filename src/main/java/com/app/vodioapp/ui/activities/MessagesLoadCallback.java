package com.app.vodioapp.ui.activities;

import com.app.common.ResultListener;
import com.app.vodioapp.ui.adapters.MessageAdapter;

final class MessagesLoadCallback implements ResultListener {
    private MessagesActivity activity;

    MessagesLoadCallback(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    /**
     * On failure the progress bar is hidden, unless the screen is gone, and the grid keeps its
     * current adapter.
     */
    @Override
    public final void onFailure(Throwable throwable) {
        if (!this.activity.isDestroyed()) {
            MessagesActivity.hideProgressBar(this.activity);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // Each successful load builds a new adapter, which replaces the old one. Its cells live in
        // the activity: the welcome cell finishes it, the others start screens from it.
        this.activity.adapter = new MessageAdapter(this.activity);
        this.activity.gridView.setAdapter(this.activity.adapter);
        // The column count is applied after the adapter is attached to the grid.
        this.activity.adapter.setColumnCount(this.activity.columnCount);
        MainActivity.getChannelManager().getCache().reload();
        MessagesActivity.hideProgressBar(this.activity);
    }
}
