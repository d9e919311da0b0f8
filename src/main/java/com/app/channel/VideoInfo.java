package com.app.channel;

import java.util.Date;

import com.app.model.Logger;
import com.app.common.AuthCallback;
import com.app.common.LoadListener;

/**
 * Video metadata with a count and a thumbnail load sized by width and height.
 */
public interface VideoInfo extends Logger {

	public int getCount();

	public AuthCallback loadThumbnail(int width, int height,
			LoadListener callback);

	public String getTitle();

	public String getSubtitle();

	public Date getPublishDate();

	public String getLink();
}
