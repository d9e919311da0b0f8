/*
 * Compares the on-screen top of the share button with the bottom of the thumbnail, and hides the
 * data container when the two overlap.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

final class ShareLayoutRunnable implements Runnable {

    private ShareLayoutListener listener;

    ShareLayoutRunnable(ShareLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        //called on ui thread
        int topOfButtons = 0;
        int buttonOfImage = 0;
        int coordinates[] = new int[2];
        listener.activity.shareButton.getLocationOnScreen(coordinates);
        topOfButtons = coordinates[1];
        listener.activity.thumbnail.getLocationOnScreen(coordinates);
        // The coordinates array is reused. The image bottom is its top plus its height: a top of
        // 100 and a height of 300 give 400, so a button top of 350 hides the container.
        buttonOfImage = coordinates[1] + listener.activity.thumbnail.getHeight();

        new StringBuilder().append("onSizeChanged topOfButtons").append(" = ").append(topOfButtons)
                .append(" buttonOfImage ").append(buttonOfImage);

        //check if the share button are hiding the thumbnail and hide the buttons on that case
        if(topOfButtons < buttonOfImage) {
            // Reached only on strict overlap; a button top equal to the image bottom keeps the
            // container visible.
            listener.activity.dataContainer.setVisibility(View.INVISIBLE);
        } else {
            listener.activity.dataContainer.setVisibility(View.VISIBLE);
        }
    }
}
