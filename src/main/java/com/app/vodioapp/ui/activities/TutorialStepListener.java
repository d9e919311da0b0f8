package com.app.vodioapp.ui.activities;

import android.view.LayoutInflater;
import android.view.View;

import com.app.android_news.R;
import com.app.vodioapp.ui.listeners.OnActionListener;

final class TutorialStepListener implements OnActionListener {
	
	final MainActivity activity;

	TutorialStepListener(final MainActivity act) {
		activity = act;
	}
	
	@Override
	public final void onAction() {
		LayoutInflater inf = LayoutInflater.from(activity.getBaseContext());
		View view = inf.inflate(R.layout.control_tutrial_customize_channels, null);
		activity.tutorialOverlay.setView(view);
		activity.tutorialOverlay.show();
		activity.tutorialOverlay.start();
		activity.tutorialOverlay.setButtonText(activity.getBaseContext().getString(R.string.ok));
		activity.tutorialOverlay.setDismissListener(new TutorialDismissListener(this));
	}
}
