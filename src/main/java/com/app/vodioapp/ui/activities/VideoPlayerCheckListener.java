/*
 * HD toggle handler for the video screen that passes each new checked state to the player
 * container's setHdChecked.
 */
package com.app.vodioapp.ui.activities;

import android.widget.CompoundButton;

import com.app.android_news.R;
import com.app.vodioapp.ui.controls.VideoPlayerContainer;

final class VideoPlayerCheckListener implements CompoundButton.OnCheckedChangeListener {
	private VideoActivity activity;

	VideoPlayerCheckListener(VideoActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The layout must contain video_player_container; if the lookup returns null, the next
        // call throws.
        VideoPlayerContainer container = (VideoPlayerContainer) activity.findViewById(R.id.video_player_container);
		container.setHdChecked(isChecked);
	}
}
