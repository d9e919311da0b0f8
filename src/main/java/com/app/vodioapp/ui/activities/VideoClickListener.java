package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * Any click on the bound view opens the channel strip.
 */
final class VideoClickListener implements View.OnClickListener {
	private VideoActivity activity;
	
	VideoClickListener(VideoActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		VideoActivity.openChannelStrip(activity);
	}
}
