/*
 * Action handler for the video screen's tutorial. When the tutorial state says step "30" should
 * show, it inflates the rotation tutorial layout and passes it to the overlay, together with an OK
 * label and a follow-up listener. Otherwise it dismisses the tutorial.
 */
package com.app.vodioapp.ui.activities;

import android.view.LayoutInflater;
import android.view.View;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.Actionable;

final class VideoTutorialListener implements Actionable {
	final VideoActivity activity;

    VideoTutorialListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if(MainActivity.getTutorialState().shouldShow("30")) {
            //we need to show the screen rotation tutorial
            View content = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.control_tutrial_video_rotate, null);
            activity.tutorialOverlay.b(activity.getBaseContext().getString(R.string.ok));
            activity.tutorialOverlay.a(content);
            // The follow-up listener dismisses the tutorial, reaching the activity through this
            // object's field.
            activity.tutorialOverlay.a(new VideoTutorialNextListener(this));
        } else {
            activity.dismissTutorial();
        }
    }
}
