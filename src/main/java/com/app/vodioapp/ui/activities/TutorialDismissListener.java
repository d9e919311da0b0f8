package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.listeners.OnActionListener;

final class TutorialDismissListener implements OnActionListener {
	
	private TutorialStepListener step;
	
	TutorialDismissListener(final TutorialStepListener tsl) {
		step = tsl;
	}
	
	@Override
	public final void onAction() {
		step.activity.tutorialOverlay.hide();
		step.activity.showNextTutorialStep();
	}
}
