/*
 * Click handler on the controls view. It does nothing unless there is a current post that has a
 * channel. Otherwise it pauses MainActivity's active listener and then calls onLayout on the
 * controls listener, if one is set.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;

final class MainActivityClickListener
		implements View.OnClickListener
{
	private VideoViewPlayerControlsSuperView owner;

	MainActivityClickListener(VideoViewPlayerControlsSuperView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		if ((this.owner.currentPost == null) || (this.owner.currentPost.getChannel() == null)) {
			return;
		}
		MainActivity.pauseActiveListener();
		if (this.owner.controlsListener != null) {
			this.owner.controlsListener.onLayout();
		}
	}
}
