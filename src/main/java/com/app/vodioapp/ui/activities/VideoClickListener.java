package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * Any click on the bound view re-evaluates button visibility.
 */
final class VideoClickListener implements View.OnClickListener {
	private VideoActivity activity;
	
	VideoClickListener(VideoActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		activity.updateButtonVisibility();
	}
}
