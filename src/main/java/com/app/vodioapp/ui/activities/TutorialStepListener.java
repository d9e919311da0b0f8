/*
 * On action, inflates the customize-channels tutorial layout and drives MainActivity's tutorial
 * overlay. It passes the view to a(view), calls a() and start(), sets the localized OK text
 * through b(), and registers a TutorialDismissListener that moves on to the next step.
 */
package com.app.vodioapp.ui.activities;

import android.view.LayoutInflater;
import android.view.View;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.Actionable;

final class TutorialStepListener implements Actionable {
	
	/**
	 * Package-visible so TutorialDismissListener can reach the same activity and its overlay.
	 */
	final MainActivity activity;

	TutorialStepListener(final MainActivity act) {
		activity = act;
	}
	
	@Override
	public final void onAction() {
		LayoutInflater inf = LayoutInflater.from(activity.getBaseContext());
		View view = inf.inflate(R.layout.control_tutrial_customize_channels, null);
		activity.tutorialOverlay.a(view);
		activity.tutorialOverlay.a();
		activity.tutorialOverlay.start();
		activity.tutorialOverlay.b(activity.getBaseContext().getString(R.string.ok));
		activity.tutorialOverlay.a(new TutorialDismissListener(this));
	}
}
