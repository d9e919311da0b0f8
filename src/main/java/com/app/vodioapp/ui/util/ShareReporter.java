package com.app.vodioapp.ui.util;

import com.app.channel.VideoActivityType;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.ads.VideoCell;

import java.util.List;

/**
 * Posts a video with the user's text to the given social accounts, and records the share on the
 * video once the server has taken it.
 */
public final class ShareReporter implements ResultListener {
	private VideoCell video;

	public final void share(VideoCell video, List accounts, String text) {
		this.video = video;
		video.getChannel().saveOrder(accounts, text, this);
	}

	/**
	 * The result holds each account's state; the share counts once the server has taken it.
	 */
	@Override
	public final void onSuccess(Object states) {
		this.video.onActivityAction(VideoActivityType.ACTIVITY_SHARED);
	}

	/**
	 * The share screen has already closed, so a failure shows nothing.
	 */
	@Override
	public final void onFailure(Throwable t) {
	}
}
