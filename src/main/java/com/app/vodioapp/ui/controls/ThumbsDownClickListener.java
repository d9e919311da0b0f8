/*
 * Click handler that records a thumbs-down activity on the controls view's current post. Clicks
 * made while no post is bound are ignored.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.channel.VideoActivityType;

final class ThumbsDownClickListener
		implements View.OnClickListener
{
	private VideoViewPlayerControlsSuperView owner;

	ThumbsDownClickListener(VideoViewPlayerControlsSuperView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.owner.currentPost != null) {
			this.owner.currentPost.onActivityAction(VideoActivityType.ACTIVITY_THUMBSDOWN);
		}
	}
}
