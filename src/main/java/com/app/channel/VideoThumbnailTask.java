/*
 * Task that downloads the video's thumbnail through the image loader with width and height 0 and a
 * null task. It discards the bitmap and swallows any Throwable.
 */
package com.app.channel;

import android.os.AsyncTask;

import com.app.common.CompatAsyncTask;

final class VideoThumbnailTask extends CompatAsyncTask {

	private VideoItem item;
	VideoThumbnailTask(VideoItem data) {
		super();
		item = data;
	}

	private Void loadThumbnail() {
		try {
			VideoItem vl = item;

			AppContext.getInstance().imageLoader.downloadBitmap(vl.getImageUrl(),
					0, 0, (AsyncTask) null);

		} catch (Throwable th) {
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadThumbnail();
	}
}
