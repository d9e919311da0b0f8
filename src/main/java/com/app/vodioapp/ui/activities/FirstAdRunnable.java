/*
 * Pauses the items of page 0 of the activity's topic adapter, and does nothing when getPage(0)
 * returns null.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.adapters.SelectTopicAdapter;

final class FirstAdRunnable implements Runnable {

    private SelectTopicsActivity activity;

    FirstAdRunnable(SelectTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SelectTopicAdapter selectTopicAdapter = activity.topicAdapter.getPage(0);

        if (selectTopicAdapter != null) {
            selectTopicAdapter.pauseItems();
        }
    }
}
