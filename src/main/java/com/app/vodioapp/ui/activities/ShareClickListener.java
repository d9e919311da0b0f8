/*
 * Share button handler. It shares only when at least one network toggle is checked. Otherwise it
 * shows a three-second notice on the thumbnail, offset to the vertical middle of the status text
 * field.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

import com.app.android_news.R;
import com.app.vodioapp.ui.popups.NotificationPopup;

final class ShareClickListener implements View.OnClickListener {

    private ShareVideoActivity activity;

    ShareClickListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //check if at least one channel is selected for sharing (twitter, facebook or google+)
        boolean proceed = activity.twitterToggle.isChecked() || activity.facebookToggle.isChecked() || activity.gplusToggle.isChecked();
        if(proceed) {
            //proceed with sharing video
            activity.shareVideo();
        } else {
            // Window coordinates of the text field: y is its top plus half its height, so a top of
            // 400 and a height of 120 give an offset of 460.
            int textLocation[] = new int[2];
            activity.editText.getLocationInWindow(textLocation);
            int y = textLocation[1] + (activity.editText.getHeight()/2);

            NotificationPopup popup = new NotificationPopup(activity.getBaseContext());
            popup.setMessageRes(R.string.share_no_option_selected);
            popup.setOffsetY(y);
            popup.setDuration(3000);
            popup.show(activity.thumbnail);
        }
    }
}
