/*
 * Tick handler that keeps the share buttons from covering the thumbnail. In landscape it posts a
 * measuring task; in any other orientation it simply shows the data container.
 */
package com.app.vodioapp.ui.activities;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import com.app.vodioapp.ui.listeners.Tickable;

final class ShareLayoutListener implements Tickable {
    final ShareVideoActivity activity;

    ShareLayoutListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTick() {
        Configuration config = activity.getBaseContext().getResources().getConfiguration();
        if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //in landscape mode we make sure that the buttons don't hide the preview
            Handler handler = new Handler();
            // Posted rather than run inline, so the positions are read once the current message
            // has finished; the task reaches the activity through this listener's field.
            handler.post(new ShareLayoutRunnable(this));
        } else {
            activity.dataContainer.setVisibility(View.VISIBLE);
        }
    }
}
