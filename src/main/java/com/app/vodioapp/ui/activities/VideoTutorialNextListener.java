/*
 * Follow-up action for the rotation tutorial: it dismisses the tutorial on the activity reached
 * through the parent tutorial listener.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.listeners.Actionable;

final class VideoTutorialNextListener implements Actionable {

    private VideoTutorialListener listener;
	
	VideoTutorialNextListener(VideoTutorialListener tutorialListener) {
        this.listener = tutorialListener;
    }

	@Override
	public void onAction() {
        listener.activity.dismissTutorial();
    }
}
