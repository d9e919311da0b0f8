/*
 * Runs 100 ms after the progress bar fades out and makes the messages grid, reached through the
 * listener's activity, visible again.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

final class ShowGridRunnable implements Runnable {

    private HideProgressListener listener;

    ShowGridRunnable(HideProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.gridView.setVisibility(View.VISIBLE);
    }

}
