/*
 * Task whose result is the video's format list from loadFormats; any failure there propagates out
 * of compute.
 */
package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class VideoMediaTask extends AsyncCallbackTask {
	private VideoItem item;
	VideoMediaTask(ResultListener callback, VideoItem data) {
		super(callback);
		item = data;
	}

	@Override
	protected final Object compute(Object[] params) {

		return item.loadFormats();
	}
}
