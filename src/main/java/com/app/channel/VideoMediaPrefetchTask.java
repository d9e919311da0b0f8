/*
 * Task that runs loadFormats only to fill the video's format cache, discarding the list and
 * swallowing any Exception.
 */
package com.app.channel;

import com.app.common.CompatAsyncTask;

final class VideoMediaPrefetchTask extends CompatAsyncTask {

	private VideoItem item;
	VideoMediaPrefetchTask(VideoItem data) {
		super();
		item = data;
	}

	private Void prefetch() {
		try {
			item.loadFormats();
		} catch (Exception ex) {

		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return prefetch();
	}
}
