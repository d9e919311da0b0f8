/*
 * Click handler that sends a favorite action to the post currently held by the player controls
 * view.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.channel.VideoActivityType;

final class FavoriteClickListener implements View.OnClickListener {
	private VideoViewPlayerControlsSuperView controlsView;
	
	FavoriteClickListener(VideoViewPlayerControlsSuperView controlsView) { this.controlsView = controlsView; }
	
	@Override
	public final void onClick(View v) {
		// With no current post, the click is ignored.
		if (controlsView.currentPost != null)
			controlsView.currentPost.onActivityAction(VideoActivityType.ACTIVITY_FAVORITE);
	}
	
}
