/*
 * Task that downloads a channel thumbnail, passing itself to the loader, writes the bitmap's
 * dominant colour into the ChannelItem's defaultValue, and returns the bitmap as its result.
 */
package com.app.channel;

import android.graphics.Bitmap;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;
import com.app.vodioapp.ui.utils.DisplayUtils;

final class ChannelThumbnailTask extends AsyncCallbackTask {

	private ChannelItem channelItem;
	ChannelThumbnailTask(ChannelItem data, ResultListener callback) {
		super(callback);
		channelItem = data;
	}

	@Override
	protected final Object compute(Object[] params) {
		String[] param = (String[]) params;
		String url = param[0];
		Bitmap bitmap = AppContext.getInstance().imageLoader.downloadBitmap(url, 0, 0, this);
		channelItem.defaultValue = DisplayUtils.getDominantColor(bitmap);
		return bitmap;
	}
}
