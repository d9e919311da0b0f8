/*
 * On action, calls c() on MainActivity's tutorial overlay and then has the activity show its next
 * tutorial step.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.listeners.Actionable;

final class TutorialDismissListener implements Actionable {
	
	private TutorialStepListener step;
	
	TutorialDismissListener(final TutorialStepListener tsl) {
		step = tsl;
	}
	
	@Override
	public final void onAction() {
		step.activity.tutorialOverlay.c();
		step.activity.showNextTutorialStep();
	}
}
