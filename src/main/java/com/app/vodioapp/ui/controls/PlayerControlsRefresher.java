/*
 * Runnable that, only when the account manager allows watching, sets up the container's controls
 * and then puts the controls superview into its loading state.
 */
package com.app.vodioapp.ui.controls;

import com.app.android_news.R;
import com.app.vodioapp.ui.activities.MainActivity;

final class PlayerControlsRefresher implements Runnable {
	private VideoPlayerContainer container;
	
	PlayerControlsRefresher(VideoPlayerContainer container) {
		this.container = container;
	}
	
	@Override
	public final void run() {
		if (MainActivity.getAccountManager().isWatchAllowed()) {
			this.container.setupControls();
			VideoViewPlayerControlsSuperView controls = (VideoViewPlayerControlsSuperView) container
					.findViewById(R.id.video_player_container_controls_superview);
			// The lookup may return null, and in that case only the setup happens.
			if (controls != null)
				controls.showLoading();
		}
	}
}
